/*
 * Three events for casting, continuously casting and releasing an ability, each extending
 * AbilityEvents with the slot index the ability was used from. Each constructor fills the
 * inherited player, ability type and player abilities fields, plus slot, so listeners tell the
 * three apart only by event class.
 */
package com.pelvitix.gifted.core.events;

import com.pelvitix.bjornlib.ability.AbilityType;
import com.pelvitix.bjornlib.capability.IPlayerAbilities;
import com.pelvitix.bjornlib.neo.AbilityEvents;

import net.minecraft.world.entity.player.Player;

public class GiftedAbilityEvents extends AbilityEvents {
    /**
     * transient leaves the slot out of Java serialization of the event.
     */
    public transient int slot;

    /**
     * Called when ability gets invoked by the player.
     */
    public static class castAbility extends GiftedAbilityEvents {
        public castAbility(Player player, AbilityType abilityType, int slot, IPlayerAbilities playerAbilities) {
            this.player = player;
            this.abilityType = abilityType;
            this.playerAbilities = playerAbilities;
            this.slot = slot;
        }
    }

    /**
     * Called when a continuous ability gets invoked by the player.
     */
    public static class castContinuousAbility extends GiftedAbilityEvents {
        /**
         * The fields match castAbility; only the event class tells listeners that the ability is
         * continuous.
         */
        public castContinuousAbility(Player player, AbilityType abilityType, int slot, IPlayerAbilities playerAbilities) {
            this.player = player;
            this.abilityType = abilityType;
            this.playerAbilities = playerAbilities;
            this.slot = slot;
        }
    }

    /**
     * Called when ability gets released by the player.
     */
    public static class releaseAbility extends GiftedAbilityEvents {
        /**
         * Built with the same fields as the cast events, so listeners can match a release to its
         * slot.
         */
        public releaseAbility(Player player, AbilityType abilityType, int slot, IPlayerAbilities playerAbilities) {
            this.player = player;
            this.abilityType = abilityType;
            this.playerAbilities = playerAbilities;
            this.slot = slot;
        }
    }
}
