// Stand-in for Minecraft's Player: a living entity with inventory, food, experience and abilities.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private static final EntityDimensions STANDING_DIMENSIONS = EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F);
    private static final EntityDimensions CROUCHING_DIMENSIONS = EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F);
    private static final EntityDimensions LOW_DIMENSIONS = EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F);
    private static final EntityDimensions DYING_DIMENSIONS = EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(1.62F);

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    @Nullable
    private Pose forcedPose;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /**
     * Omits the block and entity interaction-range attributes that Minecraft's Player registers.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1F)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.ATTACK_KNOCKBACK)
                .add(Attributes.LUCK);
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isHurt() {
        return getHealth() > 0.0F && getHealth() < getMaxHealth();
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    // ---- pose ----

    @Nullable
    public Pose getForcedPose() {
        return forcedPose;
    }

    public void setForcedPose(@Nullable Pose pose) {
        this.forcedPose = pose;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return switch (pose) {
            case CROUCHING -> CROUCHING_DIMENSIONS;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> LOW_DIMENSIONS;
            case SLEEPING, DYING -> DYING_DIMENSIONS;
            default -> STANDING_DIMENSIONS;
        };
    }

    /**
     * Never picks the swimming, sleeping, fall-flying or spin-attack poses and never tests whether
     * the player fits, unlike Minecraft's updatePlayerPose.
     */
    protected void updatePlayerPose() {
        Pose pose;
        if (forcedPose != null) {
            pose = forcedPose;
        } else if (isDeadOrDying()) {
            pose = Pose.DYING;
        } else if (isShiftKeyDown() && !abilities.flying) {
            pose = Pose.CROUCHING;
        } else {
            pose = Pose.STANDING;
        }
        setPose(pose);
    }

    // ---- items ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public HumanoidArm getMainArm() {
        // Always right-handed here; Minecraft's Player reads the main arm from its synced entity
        // data.
        return HumanoidArm.RIGHT;
    }

    /** Throws the stack out in front of the player as an item entity (server side). */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty() || level().isClientSide()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copy());
        item.setPickUpDelay(40);
        if (includeThrowerName) {
            item.setThrower(this);
        }
        // Throws straight along the look vector, without the small random spread that Minecraft's
        // drop adds to the motion.
        Vec3 look = getLookAngle().scale(0.3);
        item.setDeltaMovement(look.x, look.y + 0.1, look.z);
        level().addFreshEntity(item);
        return item;
    }

    // ---- food and experience ----

    public void causeFoodExhaustion(float exhaustion) {
        if (!abilities.invulnerable && !level().isClientSide()) {
            foodData.addExhaustion(exhaustion);
        }
    }

    /** Adds (or removes) levels after PlayerXpEvent.LevelChange, which may change or cancel it. */
    public void giveExperienceLevels(int levels) {
        PlayerXpEvent.LevelChange event = NeoForge.EVENT_BUS.post(new PlayerXpEvent.LevelChange(this, levels));
        if (event.isCanceled()) {
            return;
        }
        levels = event.getLevels();
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    // ---- combat ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Mob damage is not scaled by difficulty here, unlike Minecraft's Player.hurt.
        if (abilities.invulnerable && !source.bypassesInvulnerability()) {
            return false;
        }
        return super.hurt(source, amount);
    }

    /** A melee hit: AttackEntityEvent (cancellable), then damage from the attack attribute and knockback. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) {
            return;
        }
        if (!target.isAttackable()) {
            return;
        }
        // Full attribute damage on every swing, with no attack-strength cooldown, critical hit,
        // sweep or enchantment bonus as in Minecraft's attack.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (isSprinting() ? 1.0F : 0.0F);
        if (target.hurt(damageSources().playerAttack(this), damage)) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                float yaw = getYRot() * ((float) Math.PI / 180.0F);
                living.knockback(knockback * 0.5F, Mth.sin(yaw), -Mth.cos(yaw));
            }
            causeFoodExhaustion(0.1F);
        }
    }

    /** A dead player stays in the level until the host respawns it. */
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    // ---- movement ----

    @Override
    protected float getFlyingSpeed() {
        // Ignores flight; Minecraft's returns the abilities' flying speed while flying, doubled
        // when sprinting.
        return isSprinting() ? 0.025999999F : 0.02F;
    }

    @Override
    public void jumpFromGround() {
        super.jumpFromGround();
        causeFoodExhaustion(isSprinting() ? 0.2F : 0.05F);
    }

    /** Exhaustion for distance walked, sprinted or swum (the server learns moves from the client). */
    public void checkMovementStatistics(double dx, double dy, double dz) {
        if (isPassenger()) {
            return;
        }
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        int centimetres = Math.round((float) horizontal * 100.0F);
        // Only sprinting on the ground costs food here; Minecraft's also charges swimming and
        // moving in water, and awards movement statistics.
        if (centimetres > 0 && onGround() && isSprinting()) {
            causeFoodExhaustion(0.1F * centimetres * 0.01F);
        }
    }

    @Override
    public void aiStep() {
        setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
        super.aiStep();
    }

    /** Posts PlayerTickEvent.Pre and Post around the tick, as NeoForge's Player.tick does. */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        // Only spectators pass through blocks; anything that set noPhysics for one move is undone here.
        noPhysics = isSpectator();
        super.tick();
        if (!level().isClientSide()) {
            foodData.tick(this);
        }
        updatePlayerPose();
        refreshDimensions();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public boolean isControlledByLocalInstance() {
        return false;
    }

    @Override
    protected void copyLivingStateTo(LivingEntity twin) {
        super.copyLivingStateTo(twin);
        if (twin instanceof Player player) {
            foodData.copyTo(player.foodData);
            player.experienceLevel = experienceLevel;
            player.totalExperience = totalExperience;
            player.experienceProgress = experienceProgress;
            player.forcedPose = forcedPose;
            inventory.copyTo(player.inventory);
        }
    }
}
