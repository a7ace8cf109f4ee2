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

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;
import standin.registry.Registration;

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
                case "summon" -> summon(words);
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
                case "sneak" -> host.localPlayer().setShiftKeyDown(on(words));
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
        boolean ctrl = words[1].startsWith("ctrl+");
        String name = ctrl ? words[1].substring(5) : words[1];
        int mods = ctrl ? GLFW.GLFW_MOD_CONTROL : 0;
        String action = words.length > 2 ? words[2] : "tap";
        if (!action.equals("release")) {
            host.key(name, GLFW.GLFW_PRESS, mods);
        }
        if (action.equals("hold")) {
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

    /** give <item> [count] [main|off]: the stack goes into that hand. */
    private void give(String[] words) {
        int count = words.length > 2 && !words[2].matches("main|off") ? Integer.parseInt(words[2]) : 1;
        host.serverPlayer().setItemInHand(hand(words, words.length - 1), stack(words[1], count));
        host.syncTwins();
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
        if (clientSide) {
            out.append(host.client().standinFrameReport()).append('\n');
        }
        for (Entity entity : level.getAllEntities()) {
            if (entity == player) {
                continue;
            }
            out.append("entity id=").append(entity.getId()).append(' ').append(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()))
                    .append(" pos=").append(vec(entity.getX(), entity.getY(), entity.getZ()));
            if (entity instanceof LivingEntity living) {
                out.append(" health=").append(living.getHealth());
            }
            out.append('\n');
        }
        return out.toString().stripTrailing();
    }

    private static String effect(MobEffectInstance instance) {
        return instance.getEffect().getRegisteredName() + " x" + (instance.getAmplifier() + 1) + " " + instance.getDuration() + "t";
    }

    private static String vec(double x, double y, double z) {
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
