package com.pelvitix.gifted;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's common config, registered by Gifted. It holds no values yet.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Built with nothing defined, so the config has no entries.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
