// Stand-in for Minecraft's BlockEntityRenderDispatcher: one renderer per block entity type, made on first use.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final EntityModelSet entityModels;
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public BlockEntityRenderDispatcher(EntityModelSet entityModels) {
        this.entityModels = entityModels;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRenderer<?> renderer = renderers.get(type);
        // Each renderer is built on first use and then cached per type; Minecraft builds every
        // renderer when resources reload and only looks them up.
        if (renderer == null) {
            BlockEntityRendererProvider<?> provider = BlockEntityRenderers.standinProvider(type);
            if (provider == null) {
                return null;
            }
            renderer = provider.create(new BlockEntityRendererProvider.Context(entityModels));
            renderers.put(type, renderer);
        }
        return (BlockEntityRenderer<E>) renderer;
    }
}
