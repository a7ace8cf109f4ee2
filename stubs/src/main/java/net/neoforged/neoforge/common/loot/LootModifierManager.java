// Stand-in for NeoForge's LootModifierManager: loads the global loot modifiers from the data JSON and applies them.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LootModifierManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
    private static final String LIST = "data/neoforge/loot_modifiers/global_loot_modifiers.json";

    /**
     * Filled once on first use and never reloaded, unlike NeoForge, where the manager is a reload
     * listener that rebuilds the modifiers on each data pack reload.
     */
    private static Map<ResourceLocation, IGlobalLootModifier> modifiers;

    private LootModifierManager() {
    }

    /** Applies every loaded modifier, in the listed order, to the rolled loot. */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : getAllLootMods()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    public static synchronized Collection<IGlobalLootModifier> getAllLootMods() {
        if (modifiers == null) {
            modifiers = load();
        }
        return modifiers.values();
    }

    private static Map<ResourceLocation, IGlobalLootModifier> load() {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        // The lists and modifier files are read from the class path, not from data packs as in
        // NeoForge, so a world's data packs cannot add or replace modifiers here.
        for (URL url : resources(LIST)) {
            JsonObject list = read(url).getAsJsonObject();
            if (list.has("replace") && list.get("replace").getAsBoolean()) {
                ids.clear();
            }
            for (JsonElement entry : list.getAsJsonArray("entries")) {
                ids.add(ResourceLocation.parse(entry.getAsString()));
            }
        }
        Map<ResourceLocation, IGlobalLootModifier> out = new LinkedHashMap<>();
        for (ResourceLocation id : ids) {
            String path = "data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json";
            List<URL> found = resources(path);
            if (found.isEmpty()) {
                LOGGER.warn("Missing loot modifier {} ({})", id, path);
                continue;
            }
            JsonObject json = read(found.get(found.size() - 1)).getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
            if (codec == null) {
                LOGGER.warn("Unknown loot modifier type {} in {}", type, id);
                continue;
            }
            DataResult<? extends IGlobalLootModifier> result = codec.codec().parse(JsonOps.INSTANCE, json);
            result.ifSuccess(modifier -> out.put(id, modifier));
            result.error().ifPresent(error -> LOGGER.warn("Could not decode loot modifier {}: {}", id, error.message()));
        }
        return out;
    }

    private static List<URL> resources(String path) {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = LootModifierManager.class.getClassLoader();
            }
            Enumeration<URL> urls = loader.getResources(path);
            return urls == null ? List.of() : new ArrayList<>(Collections.list(urls));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list " + path, e);
        }
    }

    private static JsonElement read(URL url) {
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
    }
}
