// Stand-in for Minecraft's BuiltInLootTables: the keys of the vanilla chest tables the host rolls.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public final class BuiltInLootTables {
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = key("chests/simple_dungeon");

    private BuiltInLootTables() {
    }

    private static ResourceKey<LootTable> key(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace(path));
    }

    /** Stand-in helper: the contents of a table by key (a little iron for chests; unknown tables are empty). */
    public static LootTable createTable(ResourceKey<LootTable> key) {
        LootTable table = key.location().getPath().startsWith("chests/")
                ? new LootTable(List.of(
                        new LootTable.Drop(() -> Items.IRON_SWORD, 1, 1, 0.3F),
                        new LootTable.Drop(() -> Items.IRON_BLOCK, 1, 3, 0.5F)))
                : new LootTable(List.of());
        table.setLootTableId(key.location());
        return table;
    }
}
