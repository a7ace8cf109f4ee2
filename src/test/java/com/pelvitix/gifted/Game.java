package com.pelvitix.gifted;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import standin.Host;
import standin.Launcher;

/**
 * Test helper: the one running game of the test JVM, driven through the launcher's console as a
 * person would drive it.
 */
public final class Game {
    private static Launcher console;

    private Game() {
    }

    public static synchronized Host host() {
        // The launcher is built once per JVM; later calls reuse the running host.
        if (console == null) {
            console = new Launcher(Host.start());
        }
        return Host.get();
    }

    /** Runs console lines and returns what they printed. */
    public static List<String> run(String... lines) {
        Host host = host();
        List<String> printed = new ArrayList<>();
        // Output is captured only while these lines run and is always restored, even when a line
        // throws.
        host.setOutput(printed::add);
        try {
            for (String line : lines) {
                console.run(line);
            }
        } finally {
            host.setOutput(System.out::println);
        }
        return printed;
    }

    /** A fresh start: the other entities go and a new player with default data joins. */
    public static ServerPlayer freshPlayer() {
        Host host = host();
        for (Entity entity : host.serverLevel().getAllEntities()) {
            // Players stay in this loop; logOut below removes the old one.
            if (!(entity instanceof Player)) {
                entity.discard();
            }
        }
        host.logOut();
        host.logIn();
        // One tick after logIn lets the join finish before the player is returned.
        host.tick();
        return host.serverPlayer();
    }

    public static ServerPlayer player() {
        return host().serverPlayer();
    }

    public static LocalPlayer client() {
        return host().localPlayer();
    }
}
