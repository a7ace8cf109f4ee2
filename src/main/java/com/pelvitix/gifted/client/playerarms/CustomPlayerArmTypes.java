/*
 * Lists the kinds of custom arm effect, each with a serialized key, an optional factory for an arm
 * and a lazily fetched codec. The hand layer uses the factory to build a plasma fist arm. Arm
 * codecs name a kind by its key.
 */
package com.pelvitix.gifted.client.playerarms;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.util.StringRepresentable;

public enum CustomPlayerArmTypes implements StringRepresentable {

    /**
     * BASE has no arm factory, so getArmSupplier().get() may only be called on kinds that supply
     * one, such as PLASMA_FIST.
     */
    BASE(0, "base", null, () -> CustomPlayerArm.CODEC),
    /**
     * Codecs read and write the key "cursed_fist", not the constant name.
     */
    PLASMA_FIST(1, "cursed_fist", PlasmaFist::new, () -> PlasmaFist.CODEC);

    private final Supplier<Codec<? extends CustomPlayerArm>> codecSupplier;
    private final Supplier<CustomPlayerArm> armSupplier;
    private final int id;
    private final String key;

    CustomPlayerArmTypes(int id, String key, Supplier<CustomPlayerArm> playerArmSupplier, Supplier<Codec<? extends CustomPlayerArm>> codecSupplier) {
        this.codecSupplier = codecSupplier;
        this.armSupplier = playerArmSupplier;
        this.id = id;
        this.key = key;
    }

    @Override
    public String getSerializedName() {
        return this.key;
    }

    /**
     * Matches by serialized key, so decoding an unknown name gives an error.
     */
    public static final Codec<CustomPlayerArmTypes> CODEC = StringRepresentable.fromEnum(CustomPlayerArmTypes::values);
    // Unknown names fall back to BASE
    public static final Codec<CustomPlayerArmTypes> CODEC_TYPE = Codec.STRING.xmap(
        (name) -> { for (CustomPlayerArmTypes value : values()) {if (value.key.equals(name)) {return value; }} return BASE; }, CustomPlayerArmTypes::getSerializedName);

    public Codec<? extends CustomPlayerArm> getCodec() {
        // The lambda reads the codec field only when this runs, not while the enum constants are
        // created.
        return this.codecSupplier.get();
    }

    public Supplier<CustomPlayerArm> getArmSupplier() {
        return this.armSupplier;
    }
}
