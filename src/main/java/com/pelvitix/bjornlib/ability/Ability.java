package com.pelvitix.bjornlib.ability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * One player's instance of an AbilityType: its level and its cooldown.
 */
public class Ability {

    public final AbilityType type;
    public final Player player;
    public int level;
    /**
     * Ticks left before the ability can be cast again; 0 or less means ready.
     */
    public float cooldownTimer;

    public Ability(AbilityType type, Player player, int level) {
        this.type = type;
        this.player = player;
        this.level = level;
    }

    /**
     * True once the cooldown has run out.
     */
    public boolean canCastAbility() {
        // A negative timer also counts as ready.
        return cooldownTimer <= 0;
    }

    /**
     * Counts the cooldown down by one tick; called once per player tick.
     */
    public void tick() {
        if (cooldownTimer > 0) {
            // Clamped at 0 so a fractional cooldown ends at 0: a timer of 0.5 becomes 0, not -0.5.
            cooldownTimer = Math.max(0, cooldownTimer - 1);
        }
    }

    public void writeTag(CompoundTag tag) {
        tag.putInt("level", level);
        tag.putFloat("cooldown", cooldownTimer);
    }

    public void readTag(CompoundTag tag) {
        // A tag without these keys reads as level 0 with no cooldown.
        level = tag.getInt("level");
        cooldownTimer = tag.getFloat("cooldown");
    }
}
