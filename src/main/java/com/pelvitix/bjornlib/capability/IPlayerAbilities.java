package com.pelvitix.bjornlib.capability;

import com.pelvitix.bjornlib.ability.Ability;

import java.util.List;

/**
 * The abilities a player holds.
 */
public interface IPlayerAbilities {

    /**
     * The player's abilities, in order. The list is live: changes to it change the player's
     * abilities.
     */
    List<Ability> getRoots();
}
