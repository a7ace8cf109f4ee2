// Stand-in for Minecraft's LootTable: rolls its drops, then the global loot modifiers change them.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<Drop> drops;
    private ResourceLocation lootTableId;

    public LootTable(List<Drop> drops) {
        this.drops = drops;
    }

    /** The table of a block that drops its own item. */
    public static LootTable dropping(Block block) {
        LootTable table = new LootTable(List.of(new Drop(block::asItem, 1, 1, 1.0F)));
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id != null) {
            table.setLootTableId(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
        }
        return table;
    }

    public void setLootTableId(ResourceLocation id) {
        this.lootTableId = id;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(params, params.getLevel().getRandom());
    }

    private ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        LootContext context = new LootContext(params, random, lootTableId);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // Block drops survive an explosion with a chance of 1/radius.
        Float explosionRadius = params.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        for (Drop drop : drops) {
            // This stub runs the 1/radius survival check on every drop itself; in Minecraft it
            // happens only where a table's data lists a survives_explosion condition or an
            // explosion_decay function.
            if (explosionRadius != null && random.nextFloat() > 1.0F / explosionRadius) {
                continue;
            }
            if (random.nextFloat() < drop.chance()) {
                int count = drop.min() + (drop.max() > drop.min() ? random.nextInt(drop.max() - drop.min() + 1) : 0);
                ItemStack stack = new ItemStack(drop.item().get(), count);
                if (!stack.isEmpty()) {
                    loot.add(stack);
                }
            }
        }
        return LootModifierManager.modifyLoot(loot, context);
    }

    /** Stand-in helper: one possible drop of a table (item, count range, chance). */
    public record Drop(Supplier<Item> item, int min, int max, float chance) {
    }
}
