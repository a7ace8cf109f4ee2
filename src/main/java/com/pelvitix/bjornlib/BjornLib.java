package com.pelvitix.bjornlib;

import net.neoforged.fml.common.Mod;

/**
 * The library as a mod of its own, so the loader registers its event subscribers.
 */
@Mod("bjornlib")
public class BjornLib {
}
