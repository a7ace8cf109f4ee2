// Stand-in for Minecraft's DefaultPlayerSkin: the skin of a player without a custom one (always the wide default here).
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final PlayerSkin STEVE = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null, PlayerSkin.Model.WIDE, true);

    private DefaultPlayerSkin() {
    }

    /** Every player gets the same wide skin, so runs repeat exactly. */
    public static PlayerSkin get(UUID uuid) {
        return STEVE;
    }
}
