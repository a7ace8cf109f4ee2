// Stand-in for playerAnimator's PlayerAnimationRegistry: animations read from assets/<ns>/player_animations/<name>.json.
package dev.kosmx.playerAnim.minecraftApi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public final class PlayerAnimationRegistry {
    private static final Map<ResourceLocation, Optional<KeyframeAnimation>> ANIMATIONS = new HashMap<>();

    private PlayerAnimationRegistry() {
    }

    /** The animation file named by the id, loaded from the class path on first request; null if there is none. */
    @Nullable
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        // Files are loaded lazily from the class path and cached for the whole run, misses
        // included; the library fills its registry from the resource manager on each resource
        // reload.
        return ANIMATIONS.computeIfAbsent(id, PlayerAnimationRegistry::load).orElse(null);
    }

    private static Optional<KeyframeAnimation> load(ResourceLocation id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = PlayerAnimationRegistry.class.getClassLoader();
        }
        for (String folder : new String[] {"player_animations", "player_animation"}) {
            String path = "assets/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json";
            try (InputStream stream = loader.getResourceAsStream(path)) {
                if (stream != null) {
                    try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        return Optional.of(KeyframeAnimation.fromJson(id.getPath(), json));
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Bad player animation " + path, e);
            }
        }
        return Optional.empty();
    }
}
