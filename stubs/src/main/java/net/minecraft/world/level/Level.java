// Stand-in for Minecraft's Level: a flat world (blocks in a map, stone below y = 64), its entities and block entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level implements LevelAccessor {
    /** Below this height the flat world is stone unless set otherwise. */
    public static final int GROUND_LEVEL = 64;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();

    protected final BlockStore blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    protected final List<Entity> entityList = new ArrayList<>();
    protected final Map<Integer, Entity> entitiesById = new HashMap<>();
    /**
     * Each level gets its own tick rate manager here, whereas in Minecraft the server's levels
     * share the server's one.
     */
    protected final TickRateManager tickRateManager = new TickRateManager();
    protected long gameTime;
    private DamageSources damageSources;

    protected Level(boolean isClientSide, BlockStore blocks) {
        this.isClientSide = isClientSide;
        this.blocks = blocks;
        blocks.levels.add(this);
        // A level joining a world that already has blocks makes its own block entities for them.
        blocks.states.forEach((pos, state) -> onBlockChanged(pos, Blocks.AIR.defaultBlockState(), state));
    }

    // ---- sides, server, registries ----

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract RegistryAccess registryAccess();

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    public GameRules getGameRules() {
        return blocks.gameRules;
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    public ProfilerFiller getProfiler() {
        return ProfilerFiller.EMPTY;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    // ---- blocks ----

    @Override
    public int getMinBuildHeight() {
        // Fixed at -64 for every level here; Minecraft takes it from the dimension type.
        return -64;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    @Override
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ), k -> new LevelChunk(this, new ChunkPos(chunkX, chunkZ)));
    }

    @Override
    public LevelChunk getChunk(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** The chunks touched so far: the loaded chunks that tick. */
    public Collection<LevelChunk> loadedChunks() {
        return new ArrayList<>(chunks.values());
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // flags are ignored: no neighbour updates, shape updates or client sync happen here,
        // unlike Minecraft, where the flags choose them.
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= 320) {
            return false;
        }
        getChunk(pos);
        BlockState old = blocks.get(pos);
        if (old == state) {
            return false;
        }
        blocks.set(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /** Breaks the block; with drops, its loot spawns as item entities. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            BlockEntity blockEntity = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, blockEntity, entity, ItemStack.EMPTY);
        }
        // Always leaves air, whereas Minecraft leaves the block's fluid, so a waterlogged block
        // would become water, and also plays the break effects.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /** Stand-in helper: this side's block entities, for the client's frames. */
    public Collection<BlockEntity> standinBlockEntities() {
        return blockEntities.values();
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Whether blocks at the position tick (block entities); always, unless a mixin says otherwise. */
    public boolean shouldTickBlocksAt(BlockPos pos) {
        return true;
    }

    /** Called by the block store when a block changes: keeps this level's block entities in step. */
    void onBlockChanged(BlockPos pos, BlockState oldState, BlockState newState) {
        BlockEntity old = blockEntities.get(pos);
        if (old != null && (oldState.getBlock() != newState.getBlock() || !newState.hasBlockEntity())) {
            old.setRemoved();
            blockEntities.remove(pos);
            old = null;
        }
        if (old == null && newState.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, newState);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        } else if (old != null) {
            old.setBlockState(newState);
        }
    }

    /** Runs the tickers of this level's block entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !shouldTickBlocksAt(be.getBlockPos())) {
                continue;
            }
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, be.getType());
                if (ticker != null) {
                    ticker.tick(this, be.getBlockPos(), state, be);
                }
            }
        }
    }

    @Override
    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    /** Whether no block collision box intersects the given box. */
    public boolean noCollision(AABB box) {
        // Only block shapes count here; Minecraft's noCollision also counts entities that can be
        // collided with, such as boats.
        for (int x = Mth.floor(box.minX); x < Mth.ceil(box.maxX); x++) {
            for (int y = Mth.floor(box.minY); y < Mth.ceil(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ); z < Mth.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    AABB shape = getBlockState(pos).getCollisionShape(this, pos).boundsAt(pos);
                    if (shape != null && shape.intersects(box)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Follows the ray through the block grid; the first block (or fluid) whose shape it enters stops it. */
    @Override
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(from.x, from.y, from.z);
        int stepX = (int) Math.signum(delta.x);
        int stepY = (int) Math.signum(delta.y);
        int stepZ = (int) Math.signum(delta.z);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : stepX / delta.x;
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : stepY / delta.y;
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / delta.z;
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? 1.0 - frac(from.x) : frac(from.x));
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? 1.0 - frac(from.y) : frac(from.y));
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? 1.0 - frac(from.z) : frac(from.z));
        // The walk stops after 4096 block cells and reports a miss, while Minecraft's ray walk has
        // no such cap, so very long rays can pass through blocks here.
        for (int guard = 0; guard < 4096; guard++) {
            BlockHitResult hit = clipBlock(context, pos.immutable(), from, to);
            if (hit != null) {
                return hit;
            }
            if (tMaxX > 1.0 && tMaxY > 1.0 && tMaxZ > 1.0) {
                break;
            }
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                pos.move(stepX, 0, 0);
                tMaxX += tDeltaX;
            } else if (tMaxY < tMaxZ) {
                pos.move(0, stepY, 0);
                tMaxY += tDeltaY;
            } else {
                pos.move(0, 0, stepZ);
                tMaxZ += tDeltaZ;
            }
        }
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = getBlockState(pos);
        BlockHitResult best = clipShape(context.getBlockShape(state, this, pos), pos, from, to);
        BlockHitResult fluid = clipShape(context.getFluidShape(state.getFluidState(), this, pos), pos, from, to);
        if (fluid != null && (best == null || from.distanceToSqr(fluid.getLocation()) < from.distanceToSqr(best.getLocation()))) {
            best = fluid;
        }
        return best;
    }

    private static BlockHitResult clipShape(VoxelShape shape, BlockPos pos, Vec3 from, Vec3 to) {
        AABB box = shape.boundsAt(pos);
        if (box == null) {
            return null;
        }
        if (box.contains(from)) {
            Vec3 back = from.subtract(to);
            return new BlockHitResult(from, Direction.getNearest(back.x, back.y, back.z), pos, true);
        }
        return box.clip(from, to).map(hit -> new BlockHitResult(hit, faceOf(box, hit), pos, false)).orElse(null);
    }

    private static Direction faceOf(AABB box, Vec3 hit) {
        double eps = 1.0E-7;
        if (Math.abs(hit.x - box.minX) < eps) {
            return Direction.WEST;
        }
        if (Math.abs(hit.x - box.maxX) < eps) {
            return Direction.EAST;
        }
        if (Math.abs(hit.y - box.minY) < eps) {
            return Direction.DOWN;
        }
        if (Math.abs(hit.y - box.maxY) < eps) {
            return Direction.UP;
        }
        if (Math.abs(hit.z - box.minZ) < eps) {
            return Direction.NORTH;
        }
        return Direction.SOUTH;
    }

    // ---- entities ----

    public abstract List<? extends Player> players();

    /** Stand-in helper: every entity of this level (players included). */
    public List<Entity> getAllEntities() {
        return new ArrayList<>(entityList);
    }

    public Entity getEntity(int id) {
        return entitiesById.get(id);
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) {
            if (p.getUUID().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entityList) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entityList) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    public <T extends LivingEntity> List<T> getNearbyEntities(Class<T> type, TargetingConditions conditions, LivingEntity source, AABB box) {
        List<T> out = new ArrayList<>();
        for (T e : getEntitiesOfClass(type, box)) {
            if (conditions.test(source, e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Only the server level keeps fresh entities. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        return false;
    }

    /** Puts the entity in this level's lists (no events, no twin). */
    protected void addEntityToLists(Entity entity) {
        if (entitiesById.containsKey(entity.getId())) {
            return;
        }
        entity.setLevel(this);
        entityList.add(entity);
        entitiesById.put(entity.getId(), entity);
    }

    /** Takes the entity out of this level's lists and posts EntityLeaveLevelEvent, as the level's tracking end does. */
    protected void removeEntityFromLists(Entity entity) {
        entityList.remove(entity);
        if (entitiesById.remove(entity.getId(), entity)) {
            NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        }
    }

    /** Ticks the entities as the level would: EntityTickEvent.Pre, tick, Post; frozen ones are skipped. */
    protected void tickEntities() {
        for (Entity entity : new ArrayList<>(entityList)) {
            if (entity.isRemoved() || entity.isPassenger() || tickRateManager().isEntityFrozen(entity)) {
                continue;
            }
            tickEntity(entity);
            // Passengers get tick() and only one level deep here, without the frozen check;
            // Minecraft gives them rideTick() and also ticks passengers of passengers.
            for (Entity passenger : new ArrayList<>(entity.getPassengers())) {
                if (!passenger.isRemoved()) {
                    tickEntity(passenger);
                }
            }
        }
        for (Entity entity : new ArrayList<>(entityList)) {
            if (entity.isRemoved()) {
                removeEntityFromLists(entity);
                onEntityRemoved(entity);
            }
        }
    }

    private void tickEntity(Entity entity) {
        entity.setOldPosAndRot();
        if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
            return;
        }
        entity.tick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
    }

    /** Hook after an entity left the level (the server tells the host). */
    protected void onEntityRemoved(Entity entity) {
    }

    // ---- sounds, particles, explosions ----

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * This playSound, the other playSound and addParticle do nothing here, whereas Minecraft
     * plays, shows or sends them.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** Posts ExplosionEvent.Start; unless cancelled, breaks blocks and hurts entities (on the server). */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Block explosions drop everything; mob and TNT explosions drop each block with a chance of 1/radius.
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE, TRIGGER -> Explosion.BlockInteraction.KEEP;
            case BLOCK -> Explosion.BlockInteraction.DESTROY;
            case MOB, TNT -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        if (interaction == ExplosionInteraction.MOB && !getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING)) {
            blocks = Explosion.BlockInteraction.KEEP;
        }
        Explosion explosion = new Explosion(this, source, x, y, z, radius, blocks);
        if (isClientSide || NeoForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion)).isCanceled()) {
            return explosion;
        }
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }

    // ---- ticking ----

    /** One level tick (the server and client levels fill it in). */
    public abstract void tick(BooleanSupplier hasTimeLeft);

    /** The blocks of a world, shared by the server level and the client level that shows it. */
    public static final class BlockStore {
        private final Map<BlockPos, BlockState> states = new ConcurrentHashMap<>();
        private final List<Level> levels = new ArrayList<>();
        /**
         * Game rules live in the shared store, so a client level reads its server level's values;
         * in Minecraft the client level has its own rules.
         */
        private final GameRules gameRules = new GameRules();

        public BlockState get(BlockPos pos) {
            BlockState state = states.get(pos);
            if (state != null) {
                return state;
            }
            return pos.getY() < GROUND_LEVEL && pos.getY() >= -64 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
        }

        void set(BlockPos pos, BlockState state) {
            BlockState old = get(pos);
            states.put(pos, state);
            for (Level level : levels) {
                level.onBlockChanged(pos, old, state);
            }
        }
    }
}
