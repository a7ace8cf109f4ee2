// Stand-in host: the launcher's console; loads the mod, starts the world and runs one verb a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import standin.registry.Registration;

public final class Launcher {
    private final Host host;

    public Launcher(Host host) {
        this.host = host;
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(Host.start());
        System.out.println("Loaded. One verb a line: /command, tick [n], state [client], quit");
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
                default -> print("Unknown verb: " + words[0]);
            }
        } catch (RuntimeException e) {
            print("Error: " + e);
            e.printStackTrace();
        }
        return true;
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
