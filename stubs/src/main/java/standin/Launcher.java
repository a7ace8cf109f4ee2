// Stand-in host: the launcher's console; loads the mod, starts the world and runs one verb a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.stream.Collectors;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;
import standin.registry.Registration;

/**
 * Reads lines from the file named by the first argument, or else from standard input, and turns
 * each into calls on the running Host until a quit line or the end of input. A line starting with
 * a slash goes to the command dispatcher as the player. The first word of any other line picks the
 * verb. A runtime error in one line is printed and the loop goes on.
 */
public final class Launcher {
    private final Host host;

    public Launcher(Host host) {
        this.host = host;
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(Host.start());
        System.out.println("Loaded. One verb a line; see the README for the verbs.");
        try (Reader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)
                : new InputStreamReader(System.in, StandardCharsets.UTF_8);
             BufferedReader lines = new BufferedReader(in)) {
            String line;
            while ((line = lines.readLine()) != null) {
                if (!launcher.run(line)) {
                    break;
                }
            }
        }
        System.exit(0);
    }

    /** Runs one console line; false once the line is quit. */
    public boolean run(String line) {
        // A blank line splits into one empty word and is skipped, while "tick 3" gives the words
        // tick and 3.
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return true;
        }
        try {
            if (words[0].startsWith("/")) {
                host.runCommand(line.trim());
                return true;
            }
            switch (words[0]) {
                case "quit" -> {
                    return false;
                }
                case "tick" -> {
                    int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < ticks; i++) {
                        host.tick();
                    }
                }
                case "state" -> print(state(words.length > 1 && words[1].equals("client")));
                case "key" -> key(words);
                case "use" -> host.useItem(hand(words, 1));
                case "attack" -> attack();
                case "give" -> give(words);
                case "loot" -> loot(words);
                case "summon" -> summon(words);
                case "effect" -> ((LivingEntity) host.serverLevel().getEntity(Integer.parseInt(words[1]))).addEffect(new MobEffectInstance(
                        BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(words[2])).orElseThrow(), Integer.parseInt(words[3])));
                case "motion" -> {
                    Entity entity = host.serverLevel().getEntity(Integer.parseInt(words[1]));
                    entity.setDeltaMovement(dbl(words, 2), dbl(words, 3), dbl(words, 4));
                    entity.hurtMarked = true;
                    host.syncTwins();
                }
                // Yaw and pitch take effect only when both are given; with just one extra word the
                // player keeps its current rotation.
                case "tp" -> host.serverPlayer().teleportTo(host.serverLevel(), dbl(words, 1), dbl(words, 2), dbl(words, 3),
                        words.length > 5 ? Float.parseFloat(words[4]) : host.serverPlayer().getYRot(),
                        words.length > 5 ? Float.parseFloat(words[5]) : host.serverPlayer().getXRot());
                case "setblock" -> host.serverLevel().setBlockAndUpdate(pos(words), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(words[4])).defaultBlockState());
                case "break" -> host.breakBlock(pos(words));
                case "explode" -> host.serverLevel().explode(null, dbl(words, 1), dbl(words, 2), dbl(words, 3), Float.parseFloat(words[4]), Level.ExplosionInteraction.TNT);
                case "hurt" -> hurt(words);
                case "xp" -> host.serverPlayer().giveExperienceLevels(Integer.parseInt(words[1]));
                case "kill" -> host.serverPlayer().kill();
                case "respawn" -> host.respawn();
                case "relog" -> host.relog();
                case "sprint" -> host.localPlayer().setSprinting(on(words));
                case "sneak" -> host.client().options.keyShift.setDown(on(words));
                case "jump" -> host.localPlayer().setJumping(on(words));
                default -> print("Unknown verb: " + words[0]);
            }
        } catch (RuntimeException | InterruptedException e) {
            print("Error: " + e);
            e.printStackTrace();
        }
        return true;
    }

    private static boolean on(String[] words) {
        return words.length < 2 || words[1].equals("on");
    }

    private static InteractionHand hand(String[] words, int index) {
        return words.length > index && words[index].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private static double dbl(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), count);
    }

    /**
     * key <name> [press|release|tap|hold <ticks>]: a held key repeats once a tick, and each tick then
     * lasts 50 ms of real time, since the mod times held keys by the clock.
     */
    private void key(String[] words) throws InterruptedException {
        // Only a ctrl+ prefix is read as a modifier, so "ctrl+a" sends key a with the control bit
        // set.
        boolean ctrl = words[1].startsWith("ctrl+");
        String name = ctrl ? words[1].substring(5) : words[1];
        int mods = ctrl ? GLFW.GLFW_MOD_CONTROL : 0;
        String action = words.length > 2 ? words[2] : "tap";
        if (!action.equals("release")) {
            host.key(name, GLFW.GLFW_PRESS, mods);
        }
        if (action.equals("hold")) {
            // GLFW repeats at the system's key-repeat rate, but hold sends one repeat per tick
            // here. For example, "key a hold 3" sends a press, then three rounds of repeat, tick
            // and a 50 ms sleep, then a release.
            for (int i = Integer.parseInt(words[3]); i > 0; i--) {
                host.key(name, GLFW.GLFW_REPEAT, mods);
                host.tick();
                Thread.sleep(50);
            }
        }
        if (!action.equals("press")) {
            host.key(name, GLFW.GLFW_RELEASE, mods);
        }
    }

    /** give <item> [count] [main|off] [component=value]: the stack goes into that hand. */
    private void give(String[] words) {
        if (!BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(words[1]))) {
            print("Unknown item: " + words[1]);
            return;
        }
        // A count is read only from an all-digit second word, so "give minecraft:apple off" puts
        // one apple in the off hand.
        ItemStack stack = stack(words[1], words.length > 2 && words[2].matches("\\d+") ? Integer.parseInt(words[2]) : 1);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        for (int i = 2; i < words.length; i++) {
            if (words[i].contains("=")) {
                setComponent(stack, words[i].split("=", 2));
            } else if (words[i].equals("off")) {
                hand = InteractionHand.OFF_HAND;
            }
        }
        host.serverPlayer().setItemInHand(hand, stack);
        host.syncTwins();
    }

    @SuppressWarnings("unchecked")
    private static <T> void setComponent(ItemStack stack, String[] idAndValue) {
        DataComponentType<T> type = (DataComponentType<T>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(idAndValue[0]));
        stack.set(type, type.codecOrThrow().parse(JsonOps.INSTANCE, new JsonPrimitive(idAndValue[1])).getOrThrow());
    }

    /** loot [table id]: rolls a chest loot table at the player and prints the stacks. */
    private void loot(String[] words) {
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.parse(words.length > 1 ? words[1] : "minecraft:chests/simple_dungeon"));
        LootParams params = new LootParams.Builder(host.serverLevel())
                .withParameter(LootContextParams.ORIGIN, host.serverPlayer().position()).create(LootContextParamSets.CHEST);
        print("Loot " + key.location() + ": " + host.server().reloadableRegistries().getLootTable(key).getRandomItems(params));
    }

    /** summon <entity> <x> <y> <z> [item in its main hand] */
    private void summon(String[] words) {
        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[1])).create(host.serverLevel());
        entity.setPos(dbl(words, 2), dbl(words, 3), dbl(words, 4));
        if (words.length > 5 && entity instanceof LivingEntity living) {
            living.setItemInHand(InteractionHand.MAIN_HAND, stack(words[5], 1));
        }
        host.serverLevel().addFreshEntity(entity);
        print("Summoned " + words[1] + " id=" + entity.getId());
    }

    /** hurt <amount> [damage type] [attacker entity id] */
    private void hurt(String[] words) {
        Player player = host.serverPlayer();
        ResourceKey<DamageType> type = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(words.length > 2 ? words[2] : "generic"));
        Entity attacker = words.length > 3 ? host.serverLevel().getEntity(Integer.parseInt(words[3])) : null;
        player.hurt(player.damageSources().source(type, attacker), Float.parseFloat(words[1]));
    }

    /** Hits the nearest entity whose hitbox the look line crosses within reach. */
    private void attack() {
        Player player = host.serverPlayer();
        Vec3 eye = player.getEyePosition();
        // The target is picked on the server by a 3-block ray from the eyes against boxes grown by
        // 0.3, whereas the game takes it from the client's crosshair hit result.
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(3.0));
        Entity target = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : host.serverLevel().getAllEntities()) {
            Optional<Vec3> hit = entity == player ? Optional.empty() : entity.getBoundingBox().inflate(0.3).clip(eye, end);
            if (hit.isPresent() && hit.get().distanceTo(eye) < best) {
                best = hit.get().distanceTo(eye);
                target = entity;
            }
        }
        if (target == null) {
            print("Nothing to attack");
        } else {
            player.attack(target);
        }
    }

    private void print(String text) {
        host.print(text);
    }

    /** The player and every entity, as one side sees them. */
    public String state(boolean clientSide) {
        Player player = clientSide ? host.localPlayer() : host.serverPlayer();
        Level level = player.level();
        StringBuilder out = new StringBuilder();
        out.append(clientSide ? "[client] " : "[server] ").append("player ").append(player.getName().getString())
                .append(" id=").append(player.getId()).append('\n');
        out.append("  pos=").append(vec(player.getX(), player.getY(), player.getZ()))
                .append(" motion=").append(vec(player.getDeltaMovement().x, player.getDeltaMovement().y, player.getDeltaMovement().z))
                .append(" onGround=").append(player.onGround()).append('\n');
        out.append("  health=").append(player.getHealth()).append('/').append(player.getMaxHealth())
                .append(" food=").append(player.getFoodData().getFoodLevel())
                .append(" saturation=").append(player.getFoodData().getSaturationLevel())
                .append(" xpLevel=").append(player.experienceLevel).append('\n');
        out.append("  effects=").append(player.getActiveEffects().stream().map(Launcher::effect).collect(Collectors.joining(", ", "[", "]"))).append('\n');
        out.append("  mainHand=").append(player.getMainHandItem()).append(" offHand=").append(player.getOffhandItem()).append('\n');
        out.append("  attributes=").append(BuiltInRegistries.ATTRIBUTE.holders()
                .filter(holder -> player.getAttributes().hasAttribute(holder))
                .map(holder -> holder.getKey().location().getPath() + "=" + player.getAttributeValue(holder))
                .collect(Collectors.joining(", ", "[", "]"))).append('\n');
        out.append("  attachments=").append(player.serializeAttachments(Registration.access())).append('\n');
        out.append("  changed blocks=").append(changedBlocks(level, player.blockPosition())).append('\n');
        if (clientSide) {
            out.append(host.client().standinFrameReport()).append('\n');
        }
        for (Entity entity : level.getAllEntities()) {
            if (entity == player) {
                continue;
            }
            out.append("entity id=").append(entity.getId()).append(' ').append(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()))
                    .append(" pos=").append(vec(entity.getX(), entity.getY(), entity.getZ()))
                    .append(" motion=").append(vec(entity.getDeltaMovement().x, entity.getDeltaMovement().y, entity.getDeltaMovement().z))
                    .append(entity.isOnFire() ? " onFire" : "").append(entity.isInvisible() ? " invisible" : "");
            if (entity instanceof LivingEntity living) {
                out.append(" health=").append(living.getHealth());
            }
            out.append('\n');
        }
        return out.toString().stripTrailing();
    }

    /** The blocks within 16 of the centre that differ from the flat world (stone below y = 64, air above). */
    private static String changedBlocks(Level level, BlockPos centre) {
        StringBuilder out = new StringBuilder("[");
        for (int x = centre.getX() - 16; x <= centre.getX() + 16; x++) {
            for (int y = centre.getY() - 16; y <= centre.getY() + 16; y++) {
                for (int z = centre.getZ() - 16; z <= centre.getZ() + 16; z++) {
                    Block block = level.getBlockState(new BlockPos(x, y, z)).getBlock();
                    // A block counts as changed unless it is stone below GROUND_LEVEL or air at or
                    // above it; the scan covers a 33-block cube, 35,937 positions.
                    if (block != (y < Level.GROUND_LEVEL ? Blocks.STONE : Blocks.AIR)) {
                        out.append(out.length() > 1 ? " " : "").append(x).append(',').append(y).append(',').append(z)
                                .append('=').append(BuiltInRegistries.BLOCK.getKey(block).getPath());
                    }
                }
            }
        }
        return out.append(']').toString();
    }

    private static String effect(MobEffectInstance instance) {
        return instance.getEffect().getRegisteredName() + " x" + (instance.getAmplifier() + 1) + " " + instance.getDuration() + "t";
    }

    private static String vec(double x, double y, double z) {
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
