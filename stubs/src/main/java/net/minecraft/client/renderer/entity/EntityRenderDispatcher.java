// Stand-in for Minecraft's EntityRenderDispatcher: finds the renderer of an entity.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final EntityModelSet entityModels;
    private final Font font;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<PlayerSkin.Model, EntityRenderer<?>> playerRenderers = Map.of();
    /** Stand-in record: ids of the entities drawn in the current frame (a renderer may decide to draw nothing). */
    public final Set<Integer> standinDrawn = new LinkedHashSet<>();

    public EntityRenderDispatcher(EntityModelSet entityModels, Font font) {
        this.entityModels = entityModels;
        this.font = font;
    }

    /** The renderer for the entity: players by skin model, others by type; null when none is registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<?> renderer = playerRenderers.get(player.getSkin().model());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get(PlayerSkin.Model.WIDE));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** Stand-in for the resource reload: creates every renderer from the registered providers. */
    public void standinCreateRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, entityModels, font);
        this.renderers = EntityRenderers.createEntityRenderers(context);
        this.playerRenderers = EntityRenderers.createPlayerRenderers(context);
    }
}
