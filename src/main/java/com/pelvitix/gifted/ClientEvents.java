/*
 * Client-only setup for the mod's visuals: particle sprite providers, model layer definitions,
 * player animation layers, block-entity renderers, item renderers and an injector item property.
 * Particle and layer registration each run from their own loading event at a fixed priority.
 * onClientSetup registers the animation layer factories and, through registerRender, the
 * block-entity renderers straight away. It then queues input init, registerItemProperties and the
 * item renderer bindings to run as one deferred task. isInjectorCharged supplies the value behind
 * the injector's "charged" property.
 */
package com.pelvitix.gifted;

import com.pelvitix.gifted.client.GiftedAdjustmentModifier;
import com.pelvitix.gifted.client.item.renderer.BioTankItemRenderer;
import com.pelvitix.gifted.client.item.renderer.DNAExtractorItemRenderer;
import com.pelvitix.gifted.client.item.renderer.DNASplicerItemRenderer;
import com.pelvitix.gifted.client.item.renderer.MeteoriteCoreItemRenderer;
import com.pelvitix.gifted.client.item.renderer.TableItemRenderer;
import com.pelvitix.gifted.client.item.renderer.WeaponCrafterItemRenderer;
import com.pelvitix.gifted.client.particles.BloodParticleFollowType;
import com.pelvitix.gifted.client.particles.BloodParticleType;
import com.pelvitix.gifted.client.particles.PlasmaHandParticleType;
import com.pelvitix.gifted.client.particles.PlasmaParticleType;
import com.pelvitix.gifted.client.particles.ThunderClapParticle;
import com.pelvitix.gifted.client.playerarms.PlasmaFist;
import com.pelvitix.gifted.common.InputEvents;
import com.pelvitix.gifted.common.block.blockentity.DNAExtractor.DNAExtractorBERenderer;
import com.pelvitix.gifted.common.block.blockentity.DNASplicer.DNASplicerBERenderer;
import com.pelvitix.gifted.common.block.blockentity.biotank.BioTankBERenderer;
import com.pelvitix.gifted.common.block.blockentity.meteoritecore.MeteoriteCoreBERenderer;
import com.pelvitix.gifted.common.block.blockentity.table.TableBERenderer;
import com.pelvitix.gifted.common.block.blockentity.weaponcrafter.WeaponCrafterBERenderer;
import com.pelvitix.gifted.core.registry.BlockEntityRegistry;
import com.pelvitix.gifted.core.registry.DataComponentRegistry;
import com.pelvitix.gifted.core.registry.ItemRegistry;
import com.pelvitix.gifted.core.registry.ParticleRegistry;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AdjustmentModifier;
import dev.kosmx.playerAnim.api.layered.modifier.MirrorModifier;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;

import java.util.Optional;

import mod.azure.azurelib.rewrite.render.item.AzItemRendererRegistry;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = Gifted.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    public ClientEvents() {
    }

    /**
     * LOWEST priority makes this listener run after higher-priority listeners of the same event.
     * Each call pairs a registered particle type with a provider factory built from its sprite
     * set, and .get() resolves the deferred particle type.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerPaticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ParticleRegistry.THUNDER_CLAP_PARTICLE.get(), ThunderClapParticle.Provider::new);
        event.registerSpriteSet(ParticleRegistry.BLOOD_PARTICLE.get(), BloodParticleType.Provider::new);
        event.registerSpriteSet(ParticleRegistry.BLOOD_FOLLOW_PARTICLE.get(), BloodParticleFollowType.Provider::new);
        event.registerSpriteSet(ParticleRegistry.PLASMA_PARTICLE.get(), PlasmaParticleType.Provider::new);
        event.registerSpriteSet(ParticleRegistry.PLASMA_HAND_PARTICLE.get(), PlasmaHandParticleType.Provider::new);
    }

    /**
     * HIGHEST priority runs these ahead of other listeners of this event. The suppliers are lazy,
     * so each body layer is only built when the game bakes it. The boolean picks the variant: the
     * player model passes false for WIDE and true for SLIM, and the plasma fist passes true for
     * SLIM and false for WIDE.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(GiftedPlayerModel.LAYER_LOCATION_WIDE, () -> GiftedPlayerModel.createBodyLayer(CubeDeformation.NONE, false));
        event.registerLayerDefinition(GiftedPlayerModel.LAYER_LOCATION_SLIM, () -> GiftedPlayerModel.createBodyLayer(CubeDeformation.NONE, true));
        event.registerLayerDefinition(PlasmaFist.LAYER_LOCATION_SLIM, () -> PlasmaFist.createFistLayer(true));
        event.registerLayerDefinition(PlasmaFist.LAYER_LOCATION_WIDE, () -> PlasmaFist.createFistLayer(false));
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // Each player gets an empty layer at priority 1000, which is a higher number than the
        // priority-1 layers registered below. Ability code can fill this layer with an animation
        // later.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ResourceLocation.fromNamespaceAndPath("gifted", "charged_jump_animation"), 1000, (player) -> {
            return new ModifierLayer<>();
        });

        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ResourceLocation.fromNamespaceAndPath("gifted", "wall_climb_animation"), 1000, (player) -> {
            return new ModifierLayer<>();
        });

        // Builds a per-player layer whose adjustment modifier bends the head and arms toward where
        // the player is looking, with mirroring always on. The lambda captures both animation and
        // player, so the modifier reads the animation playing in this same layer.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ResourceLocation.fromNamespaceAndPath("gifted", "thunder_clap_animation"), 1, (player) -> {
            ModifierLayer<IAnimation> animation = new ModifierLayer<>();
            GiftedAdjustmentModifier giftedAdjustmentModifier = new GiftedAdjustmentModifier((modelName, partialTick) -> {
                // The head is only adjusted while an animation is playing and its head rotation,
                // sampled at tick delta 0.5 with zero as the default, is nonzero. Otherwise the
                // head gets no offset.
                boolean handleHead = animation.getAnimation() != null && !animation.getAnimation().get3DTransform("head", TransformType.ROTATION, 0.5f, Vec3f.ZERO).equals(Vec3f.ZERO);
                switch (modelName) {
                    case "head" -> {
                        if (handleHead) {
                            // Head yaw offset is the head-minus-body yaw, interpolated by
                            // partialTick and turned into radians. For example, a previous offset
                            // of 10°, a current offset of 30° and a partialTick of 0.5 give 20°,
                            // about 0.349 rad on Y.
                            return Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(0, Mth.lerp(partialTick, player.yHeadRotO - player.yBodyRotO, player.yHeadRot - player.yBodyRot) * Mth.DEG_TO_RAD, 0), Vec3f.ZERO));
                        } else {
                            return Optional.empty();
                        }
                    }
                    case "body" -> {
                        // This writes to the player entity each time the body part is queried:
                        // body yaw is snapped to head yaw. No pose change is returned.
                        player.setYBodyRot(player.yHeadRot);
                        return Optional.empty();
                    }
                    case "rightArm" -> {
                        // x is interpolated pitch and y is interpolated head-relative yaw. The
                        // right arm takes yaw on its X axis and negated pitch on its Y axis. For
                        // example, a pitch of 30° with no yaw offset gives (0, -0.524, 0).
                        float x = Mth.lerp(partialTick, player.xRotO, player.getXRot());
                        float y = Mth.lerp(partialTick, player.yHeadRotO - player.yBodyRotO, player.yHeadRot - player.yBodyRot);
                        return Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(y * Mth.DEG_TO_RAD, -x * Mth.DEG_TO_RAD, 0), Vec3f.ZERO));
                    }
                    case "leftArm" -> {
                        float x = Mth.lerp(partialTick, player.xRotO, player.getXRot());
                        float y = Mth.lerp(partialTick, player.yHeadRotO - player.yBodyRotO, player.yHeadRot - player.yBodyRot);
                        // The left arm negates both components of the right arm, so the same 30°
                        // pitch gives (0, 0.524, 0). This keeps the two arms symmetric.
                        return Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(-y * Mth.DEG_TO_RAD, x * Mth.DEG_TO_RAD, 0), Vec3f.ZERO));
                    }
                    default -> {
                        return Optional.empty();
                    }
                }
            });
            // Inserted at index 0, so the adjustment sits at the front of the modifier list. The
            // mirror is appended after it.
            animation.addModifier(giftedAdjustmentModifier, 0);
            // isEnabled is overridden to return true unconditionally, so the mirror applies for
            // this layer's whole lifetime rather than following any toggle.
            MirrorModifier mirrorModifier = new MirrorModifier() {
                @Override
                public boolean isEnabled() {
                    return true;
                }
            };
            animation.addModifierLast(mirrorModifier);
            return animation;
        });

        // Uses the same look-following adjustment as the thunder clap layer, also at priority 1,
        // but without a mirror modifier.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ResourceLocation.fromNamespaceAndPath("gifted","inject_animation"), 1, (player) -> {
            ModifierLayer<IAnimation> animation = new ModifierLayer<>();
            GiftedAdjustmentModifier giftedAdjustmentModifier = new GiftedAdjustmentModifier((modelName, partialTick) -> {
                boolean handleHead = animation.getAnimation() != null && !animation.getAnimation().get3DTransform("head", TransformType.ROTATION, 0.5f, Vec3f.ZERO).equals(Vec3f.ZERO);
                switch (modelName) {
                    case "head" -> {
                        if (handleHead) {
                            return Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(0, Mth.lerp(partialTick, player.yHeadRotO - player.yBodyRotO, player.yHeadRot - player.yBodyRot) * Mth.DEG_TO_RAD, 0), Vec3f.ZERO));
                        } else {
                            return Optional.empty();
                        }
                    }
                    case "body" -> {
                        player.setYBodyRot(player.yHeadRot);
                        return Optional.empty();
                    }
                    case "rightArm" -> {
                        float x = Mth.lerp(partialTick, player.xRotO, player.getXRot());
                        float y = Mth.lerp(partialTick, player.yHeadRotO - player.yBodyRotO, player.yHeadRot - player.yBodyRot);
                        return Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(y * Mth.DEG_TO_RAD, -x * Mth.DEG_TO_RAD, 0), Vec3f.ZERO));
                    }
                    case "leftArm" -> {
                        float x = Mth.lerp(partialTick, player.xRotO, player.getXRot());
                        float y = Mth.lerp(partialTick, player.yHeadRotO - player.yBodyRotO, player.yHeadRot - player.yBodyRot);
                        return Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(-y * Mth.DEG_TO_RAD, x * Mth.DEG_TO_RAD, 0), Vec3f.ZERO));
                    }
                    default -> {
                        return Optional.empty();
                    }
                }
            });
            // This is the only modifier here, so the inject animation plays unmirrored.
            animation.addModifier(giftedAdjustmentModifier, 0);
            return animation;
        });

        // Like charged jump and wall climb, this is an empty layer, but at priority 1.
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(ResourceLocation.fromNamespaceAndPath("gifted", "titan_stomp_animation"), 1, (player) -> {
            return new ModifierLayer<>();
        });

        // Block-entity renderers are registered directly on the setup event's thread, outside the
        // queued work below.
        registerRender();

        // enqueueWork runs this block later as a single task on the main thread, rather than
        // alongside other mods' parallel setup. The item property registration and the AzureLib
        // renderer bindings happen inside this task.
        event.enqueueWork(() -> {
            InputEvents.init();
            registerItemProperties();
            // Each AzureLib item renderer is bound to the block item of its matching block entity,
            // pairing with the block-entity renderers in registerRender.
            AzItemRendererRegistry.register(BioTankItemRenderer::new,  ItemRegistry.BIO_TANK.get());
            AzItemRendererRegistry.register(DNAExtractorItemRenderer::new,  ItemRegistry.DNA_EXTRACTOR.get());
            AzItemRendererRegistry.register(DNASplicerItemRenderer::new, ItemRegistry.DNA_SPLICER.get());
            AzItemRendererRegistry.register(MeteoriteCoreItemRenderer::new, ItemRegistry.METEORITE_CORE.get());
            AzItemRendererRegistry.register(TableItemRenderer::new, ItemRegistry.TABLE.get());
            AzItemRendererRegistry.register(WeaponCrafterItemRenderer::new, ItemRegistry.WEAPON_CRAFTER.get());
        });
    }

    /**
     * The BlockEntityRendererProvider context is ignored. Every time the provider is invoked it
     * returns a new renderer instance.
     */
    @OnlyIn(Dist.CLIENT)
    public static void registerRender() {
        BlockEntityRenderers.register(BlockEntityRegistry.METEORITE_CORE.get(), context -> new MeteoriteCoreBERenderer());
        BlockEntityRenderers.register(BlockEntityRegistry.DNA_EXTRACTOR.get(), context -> new DNAExtractorBERenderer());
        BlockEntityRenderers.register(BlockEntityRegistry.DNA_SPLICER.get(), context -> new DNASplicerBERenderer());
        BlockEntityRenderers.register(BlockEntityRegistry.BIO_TANK.get(), context -> new BioTankBERenderer());
        BlockEntityRenderers.register(BlockEntityRegistry.TABLE.get(), context -> new TableBERenderer());
        BlockEntityRenderers.register(BlockEntityRegistry.WEAPON_CRAFTER.get(), context -> new WeaponCrafterBERenderer());
    }


    @OnlyIn(Dist.CLIENT)
    public static void registerItemProperties(){
        // The property is registered under the default namespace as "charged", so injector item
        // model overrides can key on it. The int returned by isInjectorCharged is widened to the
        // float the property function yields.
        ItemProperties.register(ItemRegistry.INJECTOR.get(), ResourceLocation.withDefaultNamespace( "charged"), (stack, level, entity, seed) -> isInjectorCharged(stack));
    }

    // 1 when the injector holds serum phial data, 0 otherwise
    private static int isInjectorCharged(ItemStack stack) {
        // Only the presence of the component is checked. Its contents are never inspected, so an
        // empty or partly filled phial still counts as charged.
        if(stack.has(DataComponentRegistry.SERUM_PHIAL_DATA)){
            return 1;
        }
        else{
            return 0;
        }
    }

}
