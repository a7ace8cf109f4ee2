// Stand-in for Minecraft's LootItemCondition: a test a loot roll must pass (the JSON kinds the mod's data may use).
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /** Decodes {"condition": type, ...}: minecraft:random_chance (chance) and neoforge:loot_table_id (loot_table_id). */
    Codec<LootItemCondition> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(LootItemCondition input, DynamicOps<T> ops, T prefix) {
            // Unlike Minecraft's codec, which can write conditions out, this stub fails every
            // encode.
            return DataResult.error(() -> "Loot conditions are not encoded by the stand-in");
        }

        @Override
        public <T> DataResult<Pair<LootItemCondition, T>> decode(DynamicOps<T> ops, T input) {
            JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
            if (!json.isJsonObject() || !json.getAsJsonObject().has("condition")) {
                return DataResult.error(() -> "Not a loot condition: " + json);
            }
            var obj = json.getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(obj.get("condition").getAsString());
            LootItemCondition condition;
            switch (type.toString()) {
                case "minecraft:random_chance" -> {
                    float chance = obj.get("chance").getAsFloat();
                    condition = ctx -> ctx.getRandom().nextFloat() < chance;
                }
                case "neoforge:loot_table_id" -> {
                    ResourceLocation id = ResourceLocation.parse(obj.get("loot_table_id").getAsString());
                    condition = ctx -> ctx.getQueriedLootTableId().equals(id);
                }
                // Every condition type except these two fails here, while Minecraft decodes many
                // more, such as match_tool or killed_by_player.
                default -> {
                    return DataResult.error(() -> "Unknown loot condition type: " + type);
                }
            }
            return DataResult.success(Pair.of(condition, input));
        }
    };
}
