package com.pelvitix.gifted.common.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * A mob that exists only in its owner's mind: the renderers draw it for the owner alone.
 */
public interface HallucinationEntity {

    /**
     * Empty until an owner has been set.
     */
    Optional<UUID> getOwner();

    void setOwner(Player owner);
}
