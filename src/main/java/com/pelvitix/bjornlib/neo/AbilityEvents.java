package com.pelvitix.bjornlib.neo;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.capability.IPlayerAbilities;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * Base of the events fired when a player uses an ability. Subclasses fill the fields in their
 * constructors.
 */
public class AbilityEvents extends Event {

    /** The player using the ability. */
    public Player player;
    /** The type of the ability used. */
    public AbilityType abilityType;
    /** The abilities the player holds. */
    public IPlayerAbilities playerAbilities;
}
