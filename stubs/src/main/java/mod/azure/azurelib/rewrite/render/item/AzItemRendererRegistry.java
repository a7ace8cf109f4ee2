// Stand-in for AzureLib's AzItemRendererRegistry: the item renderer factory of each item.
package mod.azure.azurelib.rewrite.render.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;

public final class AzItemRendererRegistry {
    private static final Map<Item, Supplier<? extends AzItemRenderer>> FACTORIES = new HashMap<>();
    private static final Map<Item, AzItemRenderer> RENDERERS = new HashMap<>();

    private AzItemRendererRegistry() {
    }

    public static void register(Supplier<? extends AzItemRenderer> factory, Item item, Item... items) {
        FACTORIES.put(item, factory);
        for (Item other : items) {
            FACTORIES.put(other, factory);
        }
    }

    /** The item's renderer, made on first request; null for items without one. */
    @Nullable
    public static AzItemRenderer getOrNull(Item item) {
        Supplier<? extends AzItemRenderer> factory = FACTORIES.get(item);
        return factory == null ? null : RENDERERS.computeIfAbsent(item, i -> factory.get());
    }
}
