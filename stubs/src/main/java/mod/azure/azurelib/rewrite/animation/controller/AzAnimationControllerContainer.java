// Stand-in for AzureLib's AzAnimationControllerContainer: an animator's controllers by name.
package mod.azure.azurelib.rewrite.animation.controller;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AzAnimationControllerContainer<T> {
    private final Map<String, AzAnimationController<T>> controllers = new LinkedHashMap<>();

    @SafeVarargs
    public final void add(AzAnimationController<T> controller, AzAnimationController<T>... more) {
        controllers.put(controller.name(), controller);
        for (AzAnimationController<T> other : more) {
            controllers.put(other.name(), other);
        }
    }

    @Nullable
    public AzAnimationController<T> getOrNull(String name) {
        return controllers.get(name);
    }
}
