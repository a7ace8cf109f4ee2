// Stand-in for Minecraft's LootContext: one loot roll in progress (its parameters, random and table id).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private ResourceLocation queriedLootTableId;

    LootContext(LootParams params, RandomSource random, ResourceLocation queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The id of the loot table being rolled (the empty id when it has none). */
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId == null ? ResourceLocation.withDefaultNamespace("empty") : queriedLootTableId;
    }
}
