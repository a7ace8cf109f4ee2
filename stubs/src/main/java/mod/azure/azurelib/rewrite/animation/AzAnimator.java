// Stand-in for AzureLib's AzAnimator: holds the animation controllers of one animatable.
package mod.azure.azurelib.rewrite.animation;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import mod.azure.azurelib.rewrite.animation.controller.AzAnimationControllerContainer;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AzAnimator<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AzAnimator.class);
    private final AzAnimationControllerContainer<T> animationControllerContainer = new AzAnimationControllerContainer<>();

    /**
     * The config is ignored in this stub; the library's animator keeps it and reads its settings.
     */
    protected AzAnimator(AzAnimatorConfig config) {
        registerControllers(animationControllerContainer);
    }

    public abstract void registerControllers(AzAnimationControllerContainer<T> animationControllerContainer);

    public abstract ResourceLocation getAnimationLocation(T animatable);

    public AzAnimationControllerContainer<T> getAnimationControllerContainer() {
        return animationControllerContainer;
    }

    /**
     * Stand-in helper: whether the animatable's animation file, read from the class path, names the animation (a warning
     * if not); fails without the file, as the library does.
     */
    public boolean standinHasAnimation(T animatable, String name) {
        ResourceLocation location = getAnimationLocation(animatable);
        try (InputStream stream = getClass().getClassLoader().getResourceAsStream("assets/" + location.getNamespace() + "/" + location.getPath())) {
            if (stream == null) {
                throw new IllegalStateException(location + ": Unable to find animation file");
            }
            boolean found = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations").has(name);
            if (!found) {
                LOGGER.warn("Unable to find animation: {} for {}", name, animatable.getClass().getSimpleName());
            }
            return found;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
