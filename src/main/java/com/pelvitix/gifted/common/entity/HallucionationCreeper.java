package com.pelvitix.gifted.common.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A creeper seen only by the player whose hallucinations spawned it. The owner is synced data, so
 * the client's renderer knows whom to show it to.
 */
public class HallucionationCreeper extends Creeper implements HallucinationEntity {
    /**
     * This accessor must be defined in defineSynchedData before getOwner or setOwner reads or
     * writes it.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER = SynchedEntityData.defineId(HallucionationCreeper.class, EntityDataSerializers.OPTIONAL_UUID);

    public HallucionationCreeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts empty, so a creeper spawned without setOwner has no owner.
        builder.define(OWNER, Optional.empty());
    }

    @Override
    public Optional<UUID> getOwner() {
        return this.entityData.get(OWNER);
    }

    @Override
    public void setOwner(Player owner) {
        // Only the UUID is stored, so the owner does not have to stay loaded for the creeper to
        // keep it.
        this.entityData.set(OWNER, Optional.of(owner.getUUID()));
    }
}
