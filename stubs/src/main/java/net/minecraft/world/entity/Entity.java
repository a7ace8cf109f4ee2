// Stand-in for Minecraft's Entity: a thing in a level with position, motion, collision, fire and flags.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity extends AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    protected boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    public boolean minorHorizontalCollision;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public boolean noPhysics;
    public float fallDistance;
    public boolean wasOnFire;
    public boolean isInPowderSnow;
    public boolean wasInPowderSnow;
    public float walkDistO;
    public float walkDist;
    public float moveDist;
    public float flyDist;
    protected float nextStep = 1.0F;
    protected int remainingFireTicks = -1;
    protected Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    public int tickCount;
    public int invulnerableTime;
    protected boolean firstTick = true;
    protected boolean wasTouchingWater;
    protected final RandomSource random = RandomSource.create();
    @Nullable
    private RemovalReason removalReason;
    private boolean invisible;
    private boolean invulnerable;
    private boolean glowingTag;
    private boolean silent;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean swimming;
    private boolean fireImmune;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder dataBuilder = new SynchedEntityData.Builder(this);
        defineSynchedData(dataBuilder);
        this.entityData = dataBuilder.build();
        this.fireImmune = type.fireImmune();
        this.dimensions = type.getDimensions();
        this.eyeHeight = dimensions.eyeHeight();
        this.bb = dimensions.makeBoundingBox(0.0, 0.0, 0.0);
        this.remainingFireTicks = -getFireImmuneTicks();
    }

    /** Declares this entity's synced data slots (subclasses add theirs after calling super). */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    // ---- identity ----

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public RandomSource getRandom() {
        return random;
    }

    public Component getName() {
        // Always the type's description in this stub; Minecraft's Entity returns the custom name
        // first when one is set.
        return getTypeName();
    }

    protected Component getTypeName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public void sendSystemMessage(Component message) {
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    // ---- position and rotation ----

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + eyeHeight;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public Vec3 getPosition(float partialTick) {
        double x = Mth.lerp(partialTick, xo, getX());
        double y = Mth.lerp(partialTick, yo, getY());
        double z = Mth.lerp(partialTick, zo, getZ());
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    /** The block below the feet that the entity stands on. */
    public BlockPos getOnPos() {
        return getOnPos(1.0E-5F);
    }

    public BlockPos getOnPosLegacy() {
        return getOnPos(0.2F);
    }

    protected BlockPos getOnPos(float yOffset) {
        return BlockPos.containing(position.x, position.y - yOffset, position.z);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setOldPosAndRot() {
        this.xo = this.xOld = getX();
        this.yo = this.yOld = getY();
        this.zo = this.zOld = getZ();
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z);
        resetFallDistance();
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
        }
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setYBodyRot(float yBodyRot) {
    }

    public float getViewYRot(float partialTick) {
        return partialTick == 1.0F ? yRot : Mth.lerp(partialTick, yRotO, yRot);
    }

    public float getViewXRot(float partialTick) {
        return partialTick == 1.0F ? xRot : Mth.lerp(partialTick, xRotO, xRot);
    }

    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    /** The unit vector for a pitch and yaw in degrees (yaw 0 looks toward +z, pitch 90 down). */
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public double distanceTo(Entity other) {
        return Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x;
        double dy = getY() - y;
        double dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- size and pose ----

    public AABB getBoundingBox() {
        return bb;
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public void setPose(Pose pose) {
        if (this.pose != pose) {
            this.pose = pose;
            refreshDimensions();
        }
    }

    public boolean hasPose(Pose pose) {
        return this.pose == pose;
    }

    /** Recomputes the size for the current pose, letting EntityEvent.Size change it. */
    public void refreshDimensions() {
        EntityDimensions oldSize = this.dimensions;
        EntityDimensions newSize = getDimensions(pose);
        EntityEvent.Size event = NeoForge.EVENT_BUS.post(new EntityEvent.Size(this, pose, oldSize, newSize));
        this.dimensions = event.getNewSize();
        this.eyeHeight = this.dimensions.eyeHeight();
        this.bb = dimensions.makeBoundingBox(getX(), getY(), getZ());
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 motion) {
        setDeltaMovement(deltaMovement.add(motion));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
        this.hasImpulse = true;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setOnGroundWithMovement(boolean onGround, Vec3 movement) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    protected void applyGravity() {
        double gravity = getGravity();
        if (gravity != 0.0) {
            setDeltaMovement(deltaMovement.add(0.0, -gravity, 0.0));
        }
    }

    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
        resetFallDistance();
        this.stuckSpeedMultiplier = motionMultiplier;
    }

    /** Moves by the given amount, stopped by solid blocks; updates collision flags and fall distance. */
    public void move(MoverType moverType, Vec3 movement) {
        // This is a reduced form of Minecraft's Entity.move: it plays no step or swim sounds and
        // sends no movement game events, so the emission hooks below are never reached from here.
        if (noPhysics) {
            setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
            return;
        }
        wasOnFire = isOnFire();
        if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7) {
            movement = movement.multiply(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.ZERO;
            setDeltaMovement(Vec3.ZERO);
        }
        movement = maybeBackOffFromEdge(limitPistonMovement(movement), moverType);
        Vec3 collided = collide(movement);
        if (collided.lengthSqr() > 1.0E-7) {
            setPos(getX() + collided.x, getY() + collided.y, getZ() + collided.z);
        }
        boolean xBlocked = !Mth.equal(movement.x, collided.x);
        boolean zBlocked = !Mth.equal(movement.z, collided.z);
        horizontalCollision = xBlocked || zBlocked;
        verticalCollision = movement.y != collided.y;
        verticalCollisionBelow = verticalCollision && movement.y < 0.0;
        minorHorizontalCollision = horizontalCollision && isHorizontalCollisionMinor(collided);
        setOnGroundWithMovement(verticalCollisionBelow, collided);
        BlockPos onPos = getOnPosLegacy();
        BlockState onState = level.getBlockState(onPos);
        checkFallDamage(collided.y, onGround(), onState, onPos);
        if (isRemoved()) {
            return;
        }
        if (horizontalCollision) {
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(xBlocked ? 0.0 : motion.x, motion.y, zBlocked ? 0.0 : motion.z);
        }
        if (movement.y != collided.y) {
            onState.getBlock().updateEntityAfterFallOn(level, this);
        }
        walkDist += (float) collided.horizontalDistance() * 0.6F;
        moveDist += (float) collided.length() * 0.6F;
        tryCheckInsideBlocks();
        float speedFactor = getBlockSpeedFactor();
        setDeltaMovement(getDeltaMovement().multiply(speedFactor, 1.0, speedFactor));
        if (!isInFireOrLava()) {
            if (remainingFireTicks <= 0) {
                setRemainingFireTicks(-getFireImmuneTicks());
            }
        }
        if (isOnFire() && (isInPowderSnow || isInWaterRainOrBubble())) {
            setRemainingFireTicks(-getFireImmuneTicks());
        }
    }

    /** Clips a movement against the solid blocks around the box: y first, then x, then z. */
    protected Vec3 collide(Vec3 movement) {
        AABB box = getBoundingBox();
        // Minecraft clips against each block's real collision shape, the world border and nearby
        // entities. This stub clips only against blocks that are not air and block motion, and
        // treats each of them as a full unit cube.
        List<AABB> blocks = blockBoxes(box.expandTowards(movement));
        double dy = movement.y;
        for (AABB block : blocks) {
            dy = clip(block, box, 1, dy);
        }
        box = box.move(0.0, dy, 0.0);
        double dx = movement.x;
        for (AABB block : blocks) {
            dx = clip(block, box, 0, dx);
        }
        box = box.move(dx, 0.0, 0.0);
        double dz = movement.z;
        for (AABB block : blocks) {
            dz = clip(block, box, 2, dz);
        }
        Vec3 result = new Vec3(dx, dy, dz);
        float step = maxUpStep();
        boolean landing = onGround() || (movement.y != dy && movement.y < 0.0);
        if (step > 0.0F && landing && (dx != movement.x || dz != movement.z)) {
            Vec3 stepped = collideStepped(new Vec3(movement.x, step, movement.z));
            if (stepped.horizontalDistanceSqr() > result.horizontalDistanceSqr()) {
                return stepped;
            }
        }
        return result;
    }

    private Vec3 collideStepped(Vec3 movement) {
        AABB box = getBoundingBox();
        List<AABB> blocks = blockBoxes(box.expandTowards(movement).expandTowards(0.0, -movement.y, 0.0));
        double up = movement.y;
        for (AABB block : blocks) {
            up = clip(block, box, 1, up);
        }
        box = box.move(0.0, up, 0.0);
        double dx = movement.x;
        for (AABB block : blocks) {
            dx = clip(block, box, 0, dx);
        }
        box = box.move(dx, 0.0, 0.0);
        double dz = movement.z;
        for (AABB block : blocks) {
            dz = clip(block, box, 2, dz);
        }
        box = box.move(0.0, 0.0, dz);
        double down = -up;
        for (AABB block : blocks) {
            down = clip(block, box, 1, down);
        }
        return new Vec3(dx, up + down, dz);
    }

    private List<AABB> blockBoxes(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        int minX = Mth.floor(area.minX - 1.0E-7);
        int minY = Mth.floor(area.minY - 1.0E-7);
        int minZ = Mth.floor(area.minZ - 1.0E-7);
        int maxX = Mth.floor(area.maxX + 1.0E-7);
        int maxY = Mth.floor(area.maxY + 1.0E-7);
        int maxZ = Mth.floor(area.maxZ + 1.0E-7);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockState state = level.getBlockState(new BlockPos(x, y, z));
                    if (!state.isAir() && state.blocksMotion()) {
                        boxes.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        return boxes;
    }

    /** How far the box may move by d along an axis (0 x, 1 y, 2 z) before it meets the block. */
    private static double clip(AABB block, AABB box, int axis, double d) {
        double[] blockMin = {block.minX, block.minY, block.minZ};
        double[] blockMax = {block.maxX, block.maxY, block.maxZ};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (blockMax[other] <= min[other] || blockMin[other] >= max[other])) {
                return d;
            }
        }
        if (d > 0.0 && blockMin[axis] >= max[axis] - 1.0E-7) {
            return Math.min(d, blockMin[axis] - max[axis]);
        }
        if (d < 0.0 && blockMax[axis] <= min[axis] + 1.0E-7) {
            return Math.max(d, blockMax[axis] - min[axis]);
        }
        return d;
    }

    public float maxUpStep() {
        return 0.0F;
    }

    protected Vec3 limitPistonMovement(Vec3 movement) {
        return movement;
    }

    protected Vec3 maybeBackOffFromEdge(Vec3 movement, MoverType moverType) {
        return movement;
    }

    protected boolean isHorizontalCollisionMinor(Vec3 deltaMovement) {
        return false;
    }

    /** On landing applies the fall distance as damage; while falling accumulates it. */
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (fallDistance > 0.0F) {
                // In Minecraft a landing goes through the block's fallOn, which lets blocks change
                // the damage, and sends a game event. This stub calls causeFallDamage directly
                // with multiplier 1.0.
                causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            }
            resetFallDistance();
        } else if (y < 0.0) {
            fallDistance -= (float) y;
        }
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void resetFallDistance() {
        this.fallDistance = 0.0F;
    }

    protected MovementEmission getMovementEmission() {
        return MovementEmission.ALL;
    }

    protected boolean isStateClimbable(BlockState state) {
        return false;
    }

    protected float nextStep() {
        return (int) moveDist + 1;
    }

    protected boolean vibrationAndSoundEffectsFromBlock(BlockPos pos, BlockState state, boolean playStepSound, boolean playInAirSound, Vec3 deltaMovement) {
        return !state.isAir();
    }

    protected void waterSwimSound() {
    }

    protected void processFlappingMovement() {
    }

    protected void tryCheckInsideBlocks() {
    }

    protected float getBlockSpeedFactor() {
        return 1.0F;
    }

    // ---- fire ----

    protected int getFireImmuneTicks() {
        return 1;
    }

    protected void playEntityOnFireExtinguishedSound() {
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public void igniteForSeconds(float seconds) {
        igniteForTicks(Mth.floor(seconds * 20.0F));
    }

    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) {
            setRemainingFireTicks(ticks);
        }
    }

    public boolean isOnFire() {
        // Minecraft also reads the synced on-fire flag on the client. This stub goes only by
        // remainingFireTicks on either side.
        return !fireImmune && remainingFireTicks > 0;
    }

    public void lavaHurt() {
        if (!fireImmune) {
            igniteForSeconds(15.0F);
            hurt(damageSources().lava(), 4.0F);
        }
    }

    private boolean isInFireOrLava() {
        return blockStatesInside().stream().anyMatch(state -> state.is(BlockTags.FIRE) || state.is(Blocks.LAVA));
    }

    private List<BlockState> blockStatesInside() {
        AABB area = getBoundingBox().deflate(1.0E-6);
        List<BlockState> states = new ArrayList<>();
        for (int x = Mth.floor(area.minX); x <= Mth.floor(area.maxX); x++) {
            for (int y = Mth.floor(area.minY); y <= Mth.floor(area.maxY); y++) {
                for (int z = Mth.floor(area.minZ); z <= Mth.floor(area.maxZ); z++) {
                    states.add(level.getBlockState(new BlockPos(x, y, z)));
                }
            }
        }
        return states;
    }

    public boolean isInLava() {
        return !firstTick && blockStatesInside().stream().anyMatch(state -> state.is(Blocks.LAVA));
    }

    public boolean isInWater() {
        return wasTouchingWater;
    }

    public boolean isInWaterRainOrBubble() {
        // Only water counts here, whereas Minecraft's version is also true in rain or in a bubble
        // column.
        return isInWater();
    }

    public boolean isInFluidType() {
        return isInWater() || isInLava();
    }

    /** Tests the fluids the entity is in (lava or water) with their height. */
    public boolean isInFluidType(BiPredicate<FluidType, Double> predicate) {
        // The stub passes a fixed height of 1.0 and knows only lava and water. NeoForge passes the
        // tracked height of each fluid type the entity touches.
        if (isInLava() && predicate.test(Fluids.LAVA.getFluidType(), 1.0)) {
            return true;
        }
        return isInWater() && predicate.test(Fluids.WATER.getFluidType(), 1.0);
    }

    public boolean isInFluidType(FluidType type) {
        return isInFluidType((fluidType, height) -> fluidType == type);
    }

    public boolean canFluidExtinguish(FluidType type) {
        return type == Fluids.WATER.getFluidType();
    }

    /** True when the eyes are inside a solid block (suffocation). */
    public boolean isInWall() {
        if (noPhysics) {
            return false;
        }
        // Minecraft tests a thin box at eye height against suffocating blocks' shapes. This stub
        // tests whole block cells at eye height with blocksMotion, so partial blocks count as
        // filling their cell.
        float half = getBbWidth() * 0.8F / 2.0F;
        double eyeY = getEyeY();
        for (int x = Mth.floor(getX() - half); x <= Mth.floor(getX() + half); x++) {
            for (int z = Mth.floor(getZ() - half); z <= Mth.floor(getZ() + half); z++) {
                BlockState state = level.getBlockState(new BlockPos(x, Mth.floor(eyeY), z));
                if (!state.isAir() && state.blocksMotion()) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- flags ----

    public boolean isCurrentlyGlowing() {
        return glowingTag;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved() || (invulnerable && !source.bypassesInvulnerability() && !source.isCreativePlayer())
                || (fireImmune && source.isFire());
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        return hasPose(Pose.CROUCHING);
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isAttackable() {
        return true;
    }

    // ---- vehicles ----

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public void ejectPassengers() {
        for (Entity passenger : new ArrayList<>(passengers)) {
            passenger.stopRiding();
        }
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- life ----

    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) {
            return false;
        }
        markHurt();
        return false;
    }

    protected void markHurt() {
        this.hurtMarked = true;
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    protected void setRemoved(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        if (reason.shouldDestroy()) {
            stopRiding();
        }
        ejectPassengers();
    }

    public void unsetRemoved() {
        this.removalReason = null;
    }

    public void revive() {
        unsetRemoved();
    }

    // ---- ticking ----

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        walkDistO = walkDist;
        xRotO = getXRot();
        yRotO = getYRot();
        xo = xOld = getX();
        yo = yOld = getY();
        zo = zOld = getZ();
        wasInPowderSnow = isInPowderSnow;
        isInPowderSnow = false;
        // Minecraft's baseTick also updates fluid contact, portals and freezing. None of that
        // happens here, so ticking never sets wasTouchingWater.
        if (!level.isClientSide()) {
            if (remainingFireTicks > 0) {
                if (fireImmune) {
                    setRemainingFireTicks(Math.max(0, remainingFireTicks - 4));
                } else {
                    if (remainingFireTicks % 20 == 0 && !isInLava()) {
                        hurt(damageSources().onFire(), 1.0F);
                    }
                    setRemainingFireTicks(remainingFireTicks - 1);
                }
            }
            if (isInLava()) {
                lavaHurt();
                fallDistance *= 0.5F;
            }
            if (getY() < level.getMinBuildHeight() - 64) {
                onBelowWorld();
            }
        }
        firstTick = false;
        tickCount++;
    }

    protected void onBelowWorld() {
        discard();
    }

    // ---- misc hooks ----

    public void gameEvent(Holder<GameEvent> event) {
    }

    public ProjectileDeflection deflection(Projectile projectile) {
        return ProjectileDeflection.NONE;
    }

    /**
     * Stand-in helper: copies the state a client learns from the server (position, old position,
     * motion, rotation, flags, fire) onto this entity's twin on the other side; once its motion is
     * sent, a pending impulse is done with.
     */
    public void copyStateTo(Entity twin) {
        hasImpulse = false;
        twin.position = this.position;
        twin.bb = this.bb;
        twin.dimensions = this.dimensions;
        twin.eyeHeight = this.eyeHeight;
        twin.pose = this.pose;
        twin.xo = this.xo;
        twin.yo = this.yo;
        twin.zo = this.zo;
        twin.xOld = this.xOld;
        twin.yOld = this.yOld;
        twin.zOld = this.zOld;
        twin.deltaMovement = this.deltaMovement;
        twin.yRot = this.yRot;
        twin.xRot = this.xRot;
        twin.yRotO = this.yRotO;
        twin.xRotO = this.xRotO;
        copyFlagsTo(twin);
        twin.onGround = this.onGround;
        twin.fallDistance = this.fallDistance;
        entityData.copyTo(twin.entityData);
    }

    /** Stand-in helper: the flags and fire a twin shares with its original. */
    protected void copyFlagsTo(Entity twin) {
        twin.remainingFireTicks = this.remainingFireTicks;
        twin.invisible = this.invisible;
        twin.invulnerable = this.invulnerable;
        twin.glowingTag = this.glowingTag;
        twin.silent = this.silent;
        twin.noGravity = this.noGravity;
        twin.shiftKeyDown = this.shiftKeyDown;
        twin.sprinting = this.sprinting;
        twin.swimming = this.swimming;
        twin.noPhysics = this.noPhysics;
        twin.tickCount = this.tickCount;
        if (this.removalReason != null && twin.removalReason == null) {
            twin.removalReason = this.removalReason;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", x=" + String.format("%.2f", getX()) + ", y=" + String.format("%.2f", getY())
                + ", z=" + String.format("%.2f", getZ()) + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return destroy;
        }
    }

    public enum MovementEmission {
        NONE(false, false),
        SOUNDS(true, false),
        EVENTS(false, true),
        ALL(true, true);

        private final boolean sounds;
        private final boolean events;

        MovementEmission(boolean sounds, boolean events) {
            this.sounds = sounds;
            this.events = events;
        }

        public boolean emitsAnything() {
            return sounds || events;
        }

        public boolean emitsEvents() {
            return events;
        }

        public boolean emitsSounds() {
            return sounds;
        }
    }
}
