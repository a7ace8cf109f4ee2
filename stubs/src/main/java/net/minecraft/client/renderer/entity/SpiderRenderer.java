// Stand-in for Minecraft's SpiderRenderer: the spider renderer (a model with nothing to pose).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

public class SpiderRenderer<T extends Spider> extends LivingEntityRenderer<T, EntityModel<T>> {
    private static final ResourceLocation SPIDER_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/spider/spider.png");

    public SpiderRenderer(EntityRendererProvider.Context context) {
        // Uses an empty model and adds no glowing-eyes layer; Minecraft bakes a spider model and
        // adds that layer.
        super(context, new EntityModel<>() {
            @Override
            public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            }

            @Override
            public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            }
        }, 0.8F);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return SPIDER_LOCATION;
    }
}
