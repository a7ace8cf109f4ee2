// Stand-in for Minecraft's ItemEntity: a dropped item stack that falls, ages and is picked up.
package net.minecraft.world.entity.item;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    @Nullable
    private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setDefaultPickUpDelay() {
        this.pickupDelay = 10;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower.getUUID();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04;
    }

    /** Falls and slides with friction, ages out after five minutes, and lets nearby players pick it up. */
    @Override
    public void tick() {
        if (item.isEmpty() && !level().isClientSide()) {
            discard();
            return;
        }
        super.tick();
        if (pickupDelay > 0) {
            pickupDelay--;
        }
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        // Ground friction is fixed here; Minecraft uses the friction of the block beneath, so ice
        // slides farther.
        float friction = onGround() ? 0.6F * 0.98F : 0.98F;
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x * friction, motion.y * 0.98, motion.z * friction);
        if (onGround() && motion.y < 0.0) {
            setDeltaMovement(getDeltaMovement().multiply(1.0, -0.5, 1.0));
        }
        age++;
        if (!level().isClientSide()) {
            if (age >= LIFETIME) {
                discard();
                return;
            }
            if (pickupDelay == 0) {
                // Pickup is driven from the item's own tick here; in Minecraft the player's touch
                // check calls playerTouch.
                List<Player> players = level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0, 0.5, 1.0));
                for (Player player : players) {
                    playerTouch(player);
                    if (isRemoved()) {
                        break;
                    }
                }
            }
        }
    }

    public void playerTouch(Player player) {
        if (level().isClientSide() || pickupDelay > 0 || !player.isAlive()) {
            return;
        }
        // Skips the owner check, pickup animation and stats that Minecraft's playerTouch performs.
        if (player.getInventory().add(item)) {
            if (item.isEmpty()) {
                discard();
            }
        }
    }

    @Override
    public void copyStateTo(Entity twin) {
        super.copyStateTo(twin);
        if (twin instanceof ItemEntity other) {
            if (!ItemStack.matches(item, other.item)) {
                other.item = item.copy();
            }
            other.age = age;
            other.pickupDelay = pickupDelay;
        }
    }
}
