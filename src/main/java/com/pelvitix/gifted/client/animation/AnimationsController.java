/*
 * Binds one client player to five named animation layers, taken from the player animation
 * library's per-player data, and keeps one controller per player instance in a static map. Callers
 * get a controller through getController. They then either play a keyframe animation on one of its
 * layers locally, with or without a fade, or send a sync packet to the server that names the
 * layer, the animation and the player's UUID. Two game-bus listeners remove map entries when a
 * player leaves its level or its level unloads.
 */
package com.pelvitix.gifted.client.animation;

import com.pelvitix.gifted.common.networking.PlayerAnimationSyncToServerPacket;
import com.mojang.datafixers.util.Pair;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.checkerframework.checker.nullness.qual.NonNull;

@EventBusSubscriber(modid = "gifted", bus = EventBusSubscriber.Bus.GAME)
public class AnimationsController {

    /**
     * The player whose associated animation data supplied the layers; the sync methods also read
     * its level side and UUID from it.
     */
    private final Player player;

    public final Pair<ResourceLocation,ModifierLayer<IAnimation>> CHARGED_JUMP;
    public final Pair<ResourceLocation,ModifierLayer<IAnimation>> WALL_CLIMB;
    public final Pair<ResourceLocation,ModifierLayer<IAnimation>> THUNDER_CLAP;
    public final Pair<ResourceLocation,ModifierLayer<IAnimation>> TITAN_STOMP;
    public final Pair<ResourceLocation,ModifierLayer<IAnimation>> INJECT;

    /**
     * Holds the five layer pairs in insertion order: wall climb, charged jump, thunder clap, titan
     * stomp, inject. getModifierLayer looks layers up in this deque by their ResourceLocation.
     */
    public final ConcurrentLinkedDeque<Pair<ResourceLocation, @NonNull ModifierLayer<IAnimation>>> MODIFIER_LAYERS = new ConcurrentLinkedDeque<>();

    /**
     * Keyed by player instance; an entry leaves when its player leaves its level or the level unloads.
     */
    public static ConcurrentHashMap<Player, AnimationsController> AnimationControllers = new ConcurrentHashMap<>();

    /**
     * The player must be an AbstractClientPlayer, so the cast only succeeds on the client. Each of
     * the five layers must already be registered in that player's associated data under the same
     * gifted id, or requireNonNull throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public AnimationsController(Player player){
        this.player = player;

        CHARGED_JUMP = Pair.of(ResourceLocation.fromNamespaceAndPath("gifted","charged_jump_animation"),
                (ModifierLayer<IAnimation>) Objects.requireNonNull(PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) player).get(ResourceLocation.fromNamespaceAndPath("gifted","charged_jump_animation"))));

        WALL_CLIMB = Pair.of(ResourceLocation.fromNamespaceAndPath("gifted","wall_climb_animation"),
                (ModifierLayer<IAnimation>) Objects.requireNonNull(PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) player).get(ResourceLocation.fromNamespaceAndPath("gifted","wall_climb_animation"))));

        THUNDER_CLAP = Pair.of(ResourceLocation.fromNamespaceAndPath("gifted","thunder_clap_animation"),
                (ModifierLayer<IAnimation>) Objects.requireNonNull(PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) player).get(ResourceLocation.fromNamespaceAndPath("gifted","thunder_clap_animation"))));

        TITAN_STOMP = Pair.of(ResourceLocation.fromNamespaceAndPath("gifted","titan_stomp_animation"),
                (ModifierLayer<IAnimation>) Objects.requireNonNull(PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) player).get(ResourceLocation.fromNamespaceAndPath("gifted","titan_stomp_animation"))));

        INJECT = Pair.of(ResourceLocation.fromNamespaceAndPath("gifted","inject_animation"),
                (ModifierLayer<IAnimation>) Objects.requireNonNull(PlayerAnimationAccess.getPlayerAssociatedData((AbstractClientPlayer) player).get(ResourceLocation.fromNamespaceAndPath("gifted","inject_animation"))));

        MODIFIER_LAYERS.addAll(List.of(WALL_CLIMB));
        MODIFIER_LAYERS.addAll(List.of(CHARGED_JUMP));
        MODIFIER_LAYERS.addAll(List.of(THUNDER_CLAP));
        MODIFIER_LAYERS.addAll(List.of(TITAN_STOMP));
        MODIFIER_LAYERS.addAll(List.of(INJECT));

        // putIfAbsent keeps an existing controller for this player, so constructing a second
        // controller does not replace the one already mapped.
        AnimationControllers.putIfAbsent(player,this);
    }

    public void tick(){
    }

    /**
     * Sends nothing from the server side. On the client it sends the layer id, the animation name,
     * a fade of 0 and the player's UUID as a string.
     */
    @SuppressWarnings("all")
    public void playAnimationToAllClients(Pair<ResourceLocation,ModifierLayer<IAnimation>> modifierLayer,String animName, boolean fpLocked, boolean correctItemPerspective){
        if(player.level().isClientSide) {
            PacketDistributor.sendToServer(new PlayerAnimationSyncToServerPacket(modifierLayer.getFirst(), animName, 0, fpLocked, correctItemPerspective, player.getUUID().toString()));
        }
    }

    /**
     * Behaves like playAnimationToAllClients, but carries fadeInTicks in the packet instead of 0.
     */
    @SuppressWarnings("all")
    public void playAnimationWithFadeToAllClients(Pair<ResourceLocation,ModifierLayer<IAnimation>> modifierLayer,String animName, int fadeInTicks, boolean fpLocked, boolean correctItemPerspective){
        if(player.level().isClientSide) {
            PacketDistributor.sendToServer(new PlayerAnimationSyncToServerPacket(modifierLayer.getFirst(), animName, fadeInTicks, fpLocked, correctItemPerspective, player.getUUID().toString()));
        }
    }

    /**
     * The name "null" clears the layer. Any other name is looked up under the gifted namespace and
     * throws if no animation is registered under it. With fpLocked the animation drives the
     * third-person model in first person; otherwise first-person mode is disabled. Both arms are
     * always shown, and the held items only when correctItemPerspective is true.
     */
    public void playAnimation(Pair<ResourceLocation,ModifierLayer<IAnimation>> modifierLayer, String animName, boolean fpLocked, boolean correctItemPerspective){
        modifierLayer.getSecond().setAnimation(animName.equals("null")? null: new KeyframeAnimationPlayer(Objects.requireNonNull(PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath("gifted", animName)))).setFirstPersonMode(fpLocked? FirstPersonMode.THIRD_PERSON_MODEL: FirstPersonMode.DISABLED).setFirstPersonConfiguration(new FirstPersonConfiguration().setShowRightArm(true).setShowLeftArm(true).setShowLeftItem(correctItemPerspective).setShowRightItem(correctItemPerspective)));
    }

    /**
     * Builds the animation the same way as playAnimation, then fades it in over fadeInTime. The
     * easing lambda returns its input unchanged, so the blend is linear.
     */
    public void playAnimationWithFade(Pair<ResourceLocation,ModifierLayer<IAnimation>> modifierLayer,String animName, int fadeInTime, boolean fpLocked, boolean correctItemPerspective){
        modifierLayer.getSecond().replaceAnimationWithFade(AbstractFadeModifier.functionalFadeIn(fadeInTime, (modelName, type, value) -> value), animName.equals("null")? null: new KeyframeAnimationPlayer(Objects.requireNonNull(PlayerAnimationRegistry.getAnimation(ResourceLocation.fromNamespaceAndPath("gifted", animName)))).setFirstPersonMode(fpLocked? FirstPersonMode.THIRD_PERSON_MODEL: FirstPersonMode.DISABLED).setFirstPersonConfiguration(new FirstPersonConfiguration().setShowRightArm(true).setShowLeftArm(true).setShowLeftItem(correctItemPerspective).setShowRightItem(correctItemPerspective)));
    }

    /**
     * Returns the first pair whose id equals name, or null when no layer matches.
     */
    public Pair<ResourceLocation, ModifierLayer<IAnimation>> getModifierLayer(ResourceLocation name){
        for(var mod : MODIFIER_LAYERS){
            if(mod.getFirst().equals(name)) return mod;
        }
        return null;
    }

    /**
     * The default argument is constructed before the map is read. Because its constructor
     * registers itself with putIfAbsent, a first call for a player finds that new instance already
     * mapped and returns it. A later call returns the stored controller, not the freshly built
     * one.
     */
    public static AnimationsController getController(Player player){
        return AnimationControllers.getOrDefault(player, new AnimationsController(player));
    }

    /**
     * Casts the layer's current animation to KeyframeAnimationPlayer. It returns false when the
     * layer is empty, and otherwise compares the keyframe data's name with animName.
     */
    public boolean isPlayingAnimation(Pair<ResourceLocation,ModifierLayer<IAnimation>> modifierLayer,String animName){
        KeyframeAnimationPlayer animation = (KeyframeAnimationPlayer)modifierLayer.getSecond().getAnimation();
        if(animation == null) return false;
        return animation.getData().getName().equals(animName);
    }

    @SubscribeEvent
    public static void playerLeave(EntityLeaveLevelEvent event){
        // Dropping the entry when a player instance leaves its level (a respawn replaces it, or it
        // leaves the game or view) makes the next getController build a fresh controller bound to
        // the layers of the new player instance.
        AnimationControllers.remove(event.getEntity());
    }

    @SubscribeEvent
    public static void levelUnload(LevelEvent.Unload event){
        // A dimension change or a disconnect drops the client level whole, without its players
        // leaving it one by one.
        AnimationControllers.keySet().removeIf(player -> player.level() == event.getLevel());
    }
}
