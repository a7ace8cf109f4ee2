// Stand-in for Minecraft's LivingEntity: health, damage, death, effects, attributes, held items and walking physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private static final ResourceLocation SPRINTING_MODIFIER_ID = ResourceLocation.withDefaultNamespace("sprinting");
    private static final AttributeModifier SPRINTING_MODIFIER = new AttributeModifier(SPRINTING_MODIFIER_ID, 0.3, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    private final AttributeMap attributes;
    /** Keyed by the effect itself, so registry holders and mod holders of one effect agree. */
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    protected boolean dead;
    protected float lastHurt;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private int noJumpDelay;
    private float speed;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    protected Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier);
        this.health = getMaxHealth();
        this.yBodyRot = getYRot();
        this.yHeadRot = getYRot();
        refreshDimensions();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.MAX_ABSORPTION)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.SCALE)
                .add(Attributes.GRAVITY)
                .add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH);
    }

    // ---- attributes ----

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    @Override
    public float maxUpStep() {
        return (float) getAttributeValue(Attributes.STEP_HEIGHT);
    }

    @Override
    protected double getDefaultGravity() {
        return getAttributeValue(Attributes.GRAVITY);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        super.setSprinting(sprinting);
        AttributeInstance movementSpeed = getAttribute(Attributes.MOVEMENT_SPEED);
        if (movementSpeed != null) {
            movementSpeed.removeModifier(SPRINTING_MODIFIER_ID);
            if (sprinting) {
                movementSpeed.addTransientModifier(SPRINTING_MODIFIER);
            }
        }
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * Unlike NeoForge, no LivingHealEvent is posted, so listeners cannot change or cancel healing.
     */
    public void heal(float amount) {
        float current = getHealth();
        if (current > 0.0F) {
            setHealth(current + amount);
        }
    }

    public float getAbsorptionAmount() {
        return absorptionAmount;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorptionAmount = Mth.clamp(amount, 0.0F, getMaxAbsorption());
    }

    public float getMaxAbsorption() {
        return (float) getAttributeValue(Attributes.MAX_ABSORPTION);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    // ---- damage ----

    /**
     * Damage as NeoForge does it: LivingIncomingDamageEvent (cancellable), invulnerability frames,
     * armor and resistance, LivingDamageEvent.Pre/Post around the health change, and death.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) {
            return false;
        }
        if (source.isFire() && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) {
            return false;
        }
        amount = incoming.getAmount();
        if (amount <= 0.0F) {
            return false;
        }
        // Unlike Minecraft, a raised shield is never checked, so no hit is blocked here.
        boolean fullHit = true;
        // Only generic kill damage skips the cooldown here, whereas Minecraft lets every type in
        // the bypasses-cooldown tag skip it.
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity livingAttacker) {
            setLastHurtByMob(livingAttacker);
            if (attacker instanceof Player player) {
                // Unlike Minecraft, no timer clears this or the last attacking mob, so both stay
                // set until replaced.
                lastHurtByPlayer = player;
            }
        }
        if (fullHit) {
            markHurt();
            Entity direct = source.getDirectEntity();
            if (direct != null && !source.isExplosion()) {
                double dx = direct.getX() - getX();
                double dz = direct.getZ() - getZ();
                knockback(0.4, dx, dz);
            }
        }
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return;
        }
        float damage = amount;
        // Armor items lose no durability and protection enchantments reduce nothing here, unlike
        // Minecraft.
        if (!source.bypassesArmor()) {
            float armor = (float) getAttributeValue(Attributes.ARMOR);
            float toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            float softening = 2.0F + toughness / 4.0F;
            float effective = Mth.clamp(armor - damage / softening, armor * 0.2F, 20.0F);
            damage = damage * (1.0F - effective / 25.0F);
        }
        MobEffectInstance resistance = getEffect(MobEffects.DAMAGE_RESISTANCE);
        // Resistance is skipped for armor-bypassing sources here; Minecraft skips it only for its
        // bypasses-resistance tag.
        if (resistance != null && !source.bypassesArmor()) {
            int reduction = (resistance.getAmplifier() + 1) * 5;
            damage = Math.max(damage * (25 - reduction) / 25.0F, 0.0F);
        }
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount, damage));
        damage = pre.getNewDamage();
        if (damage <= 0.0F) {
            return;
        }
        float afterAbsorption = Math.max(damage - getAbsorptionAmount(), 0.0F);
        setAbsorptionAmount(getAbsorptionAmount() - (damage - afterAbsorption));
        if (afterAbsorption != 0.0F) {
            if (this instanceof Player player) {
                player.causeFoodExhaustion(source.getFoodExhaustion());
            }
            setHealth(getHealth() - afterAbsorption);
        }
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, afterAbsorption));
    }

    public void knockback(double strength, double x, double z) {
        // Unlike NeoForge, no LivingKnockBackEvent is posted, so listeners cannot change or cancel
        // the push.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            hasImpulse = true;
            Vec3 motion = getDeltaMovement();
            double length = Math.sqrt(x * x + z * z);
            if (length < 1.0E-5) {
                return;
            }
            Vec3 push = new Vec3(x / length, 0.0, z / length).scale(strength);
            setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
        }
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // No LivingFallEvent is posted first, unlike NeoForge, so listeners cannot change the
        // distance or cancel the damage.
        double safe = getAttributeValue(Attributes.SAFE_FALL_DISTANCE);
        float damageMultiplier = (float) getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER);
        int damage = Mth.ceil((fallDistance - safe) * multiplier * damageMultiplier);
        if (damage > 0) {
            hurt(source, damage);
            return true;
        }
        return false;
    }

    /** Death as NeoForge does it: LivingDeathEvent first; when it is cancelled the entity lives on. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        // Unlike Minecraft, nothing is dropped on death here: no loot, equipment or experience.
        dead = true;
        Entity killer = source.getEntity();
        if (killer instanceof LivingEntity living) {
            living.killedEntity(this);
        }
        setPose(Pose.DYING);
    }

    @Override
    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    protected void killedEntity(LivingEntity victim) {
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
    }

    // ---- effects ----

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    /**
     * Every effect is accepted here, whereas Minecraft refuses some by entity type and NeoForge
     * lets listeners decide.
     */
    public boolean canBeAffected(MobEffectInstance instance) {
        return true;
    }

    public final boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        if (!canBeAffected(instance)) {
            return false;
        }
        // Unlike NeoForge, no MobEffectEvent.Added is posted here.
        MobEffectInstance existing = activeEffects.get(instance.getEffect().value());
        if (existing == null) {
            MobEffectInstance added = new MobEffectInstance(instance);
            activeEffects.put(added.getEffect().value(), added);
            onEffectAdded(added, source);
            added.onEffectAdded(this);
            return true;
        }
        if (existing.update(instance)) {
            onEffectUpdated(existing, true, source);
            return true;
        }
        return false;
    }

    protected void onEffectAdded(MobEffectInstance instance, @Nullable Entity source) {
        if (!level().isClientSide()) {
            instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
            instance.onEffectStarted(this);
        }
    }

    protected void onEffectUpdated(MobEffectInstance instance, boolean forced, @Nullable Entity source) {
        if (forced && !level().isClientSide()) {
            MobEffect effect = instance.getEffect().value();
            effect.removeAttributeModifiers(attributes);
            effect.addAttributeModifiers(attributes, instance.getAmplifier());
        }
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        if (!level().isClientSide()) {
            instance.getEffect().value().removeAttributeModifiers(attributes);
        }
    }

    /**
     * Unlike NeoForge, no cancellable MobEffectEvent.Remove is posted, so removal always goes
     * ahead.
     */
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) {
            onEffectRemoved(removed);
            return true;
        }
        return false;
    }

    /** Ticks each effect on the server; those whose time is up are removed. */
    protected void tickEffects() {
        // Minecraft also ticks effects on the client, and NeoForge posts MobEffectEvent.Expired
        // before removal; this stub does neither.
        if (level().isClientSide()) {
            return;
        }
        Iterator<MobEffect> keys = new ArrayList<>(activeEffects.keySet()).iterator();
        while (keys.hasNext()) {
            MobEffect key = keys.next();
            MobEffectInstance instance = activeEffects.get(key);
            if (instance == null) {
                continue;
            }
            if (!instance.tick(this, () -> onEffectUpdated(instance, true, null))) {
                if (activeEffects.get(key) == instance) {
                    activeEffects.remove(key);
                    onEffectRemoved(instance);
                }
            }
        }
    }

    @Override
    public boolean isInvisible() {
        return super.isInvisible() || hasEffect(MobEffects.INVISIBILITY);
    }

    @Override
    public boolean isCurrentlyGlowing() {
        return super.isCurrentlyGlowing() || hasEffect(MobEffects.GLOWING);
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /**
     * Always the right arm here; in Minecraft, mobs may be left-handed and players choose their
     * arm.
     */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    // ---- sight ----

    /** True when no solid block lies on the straight line between the two eye positions. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) {
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        double distance = from.distanceTo(to);
        if (distance > 128.0) {
            return false;
        }
        // Minecraft casts one ray against block collision shapes; this stub tests points a quarter
        // block apart instead, so it can miss thin or corner blocks and treats any motion-blocking
        // block as a full cube.
        int steps = Math.max(1, (int) Math.ceil(distance * 4.0));
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.add(to.subtract(from).scale((double) i / steps));
            BlockState state = level().getBlockState(BlockPos.containing(point.x, point.y, point.z));
            if (!state.isAir() && state.blocksMotion()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Teleports to the spot, dropped onto the first solid block below it; gives up (and stays)
     * when there is no ground or the entity would not fit there.
     */
    public boolean randomTeleport(double x, double y, double z, boolean broadcastTeleport) {
        double oldX = getX();
        double oldY = getY();
        double oldZ = getZ();
        int blockX = Mth.floor(x);
        int blockY = Mth.floor(y);
        int blockZ = Mth.floor(z);
        boolean ground = false;
        while (!ground && blockY > level().getMinBuildHeight()) {
            BlockState below = level().getBlockState(new BlockPos(blockX, blockY - 1, blockZ));
            if (!below.isAir() && below.blocksMotion()) {
                ground = true;
            } else {
                blockY--;
            }
        }
        if (!ground) {
            return false;
        }
        // The broadcastTeleport flag is ignored and liquid at the target is not checked, whereas
        // Minecraft sends a teleport event when asked and refuses spots with liquid.
        teleportTo(x, blockY, z);
        if (!level().noCollision(getBoundingBox())) {
            teleportTo(oldX, oldY, oldZ);
            return false;
        }
        return true;
    }

    // ---- rotation ----

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // ---- movement ----

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * Minecraft also scales this by the block's jump factor and adds Jump Boost; this stub uses
     * the attribute alone.
     */
    protected float getJumpPower() {
        return (float) getAttributeValue(Attributes.JUMP_STRENGTH);
    }

    public void jumpFromGround() {
        float power = getJumpPower();
        if (power <= 1.0E-5F) {
            return;
        }
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x, Math.max(power, motion.y), motion.z);
        if (isSprinting()) {
            float yaw = getYRot() * ((float) Math.PI / 180.0F);
            addDeltaMovement(new Vec3(-Mth.sin(yaw) * 0.2, 0.0, Mth.cos(yaw) * 0.2));
        }
        hasImpulse = true;
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    /** Whether this side simulates the entity's movement (server mobs, the local player). */
    public boolean isControlledByLocalInstance() {
        return !level().isClientSide();
    }

    public boolean isImmobile() {
        return isDeadOrDying();
    }

    public void aiStep() {
        if (noJumpDelay > 0) {
            noJumpDelay--;
        }
        Vec3 motion = getDeltaMovement();
        double mx = Math.abs(motion.x) < 0.003 ? 0.0 : motion.x;
        double my = Math.abs(motion.y) < 0.003 ? 0.0 : motion.y;
        double mz = Math.abs(motion.z) < 0.003 ? 0.0 : motion.z;
        setDeltaMovement(mx, my, mz);
        if (isImmobile()) {
            jumping = false;
            xxa = 0.0F;
            zza = 0.0F;
        }
        if (jumping && onGround() && noJumpDelay == 0) {
            jumpFromGround();
            noJumpDelay = 10;
        }
        if (isControlledByLocalInstance()) {
            travel(new Vec3(xxa * 0.98F, yya, zza * 0.98F));
        }
    }

    /** Walking physics: input and friction, the move itself, then gravity and drag. */
    public void travel(Vec3 input) {
        // Ground friction is always 0.6 here, unlike Minecraft, which takes it from the block
        // below, such as ice or slime.
        float blockFriction = onGround() ? 0.6F : 1.0F;
        float friction = blockFriction * 0.91F;
        moveRelative(getFrictionInfluencedSpeed(blockFriction), input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 motion = getDeltaMovement();
        double y = motion.y;
        // Slow falling and levitation are not applied, and water, lava and elytra flight are not
        // handled, unlike Minecraft.
        if (!isNoGravity()) {
            y -= getGravity();
        }
        setDeltaMovement(motion.x * friction, y * 0.98F, motion.z * friction);
    }

    protected float getFrictionInfluencedSpeed(float friction) {
        return onGround() ? getSpeed() * (0.21600002F / (friction * friction * friction)) : getFlyingSpeed();
    }

    protected float getFlyingSpeed() {
        return 0.02F;
    }

    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.lengthSqr();
        if (lengthSqr < 1.0E-7) {
            return;
        }
        Vec3 scaled = (lengthSqr > 1.0 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(getYRot() * ((float) Math.PI / 180.0F));
        float cos = Mth.cos(getYRot() * ((float) Math.PI / 180.0F));
        addDeltaMovement(new Vec3(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
    }

    // ---- ticking ----

    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && !level().isClientSide() && isInWall()) {
            hurt(damageSources().inWall(), 1.0F);
        }
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (isDeadOrDying() && level().isClientSide() == false) {
            tickDeath();
        }
        tickEffects();
        yHeadRotO = yHeadRot;
        yBodyRotO = yBodyRot;
    }

    @Override
    public void tick() {
        super.tick();
        // Health above a lowered maximum health is capped once the attribute change is seen.
        if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
        aiStep();
        // Body yaw snaps to the entity's yaw each tick here, whereas Minecraft turns the body
        // gradually toward the movement and head.
        yBodyRot = getYRot();
    }

    @Override
    public void copyStateTo(Entity twin) {
        super.copyStateTo(twin);
        if (twin instanceof LivingEntity living) {
            copyLivingStateTo(living);
        }
    }

    /** Stand-in helper: health, effects, attributes and held items a client twin shows. */
    protected void copyLivingStateTo(LivingEntity twin) {
        twin.health = this.health;
        twin.absorptionAmount = this.absorptionAmount;
        twin.hurtTime = this.hurtTime;
        twin.deathTime = this.deathTime;
        twin.dead = this.dead;
        twin.yBodyRot = this.yBodyRot;
        twin.yHeadRot = this.yHeadRot;
        twin.activeEffects.clear();
        for (MobEffectInstance instance : this.activeEffects.values()) {
            twin.activeEffects.put(instance.getEffect().value(), new MobEffectInstance(instance));
        }
        twin.attributes.assignAllValues(this.attributes);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.getItemBySlot(slot);
            if (!ItemStack.matches(stack, twin.getItemBySlot(slot))) {
                twin.setItemSlot(slot, stack.copy());
            }
        }
    }
}
