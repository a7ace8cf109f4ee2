// Stand-in for Minecraft's ReloadableServerRegistries: the server's data-driven tables (loot tables).
package net.minecraft.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new ConcurrentHashMap<>();

        /** The loot table with the key; the vanilla tables the host knows, else the empty table. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.computeIfAbsent(key, BuiltInLootTables::createTable);
        }
    }
}
