// Stand-in for playerAnimator's PlayerAnimationFactory: makes a player's animation layer when its animation data is created.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    @Nullable
    IAnimation invoke(AbstractClientPlayer player);

    final class FactoryHolder {
        private final List<Entry> factories = new ArrayList<>();

        public void registerFactory(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
            factories.add(new Entry(id, priority, factory));
        }

        void prepareAnimations(AbstractClientPlayer player, PlayerAnimationAccess.PlayerAssociatedAnimationData data) {
            for (Entry entry : factories) {
                IAnimation animation = entry.factory().invoke(player);
                if (animation != null) {
                    data.standinPut(entry.id(), entry.priority(), animation);
                }
            }
        }

        private record Entry(ResourceLocation id, int priority, PlayerAnimationFactory factory) {
        }
    }
}
