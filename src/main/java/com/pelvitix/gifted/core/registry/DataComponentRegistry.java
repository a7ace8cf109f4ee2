/*
 * Registers two item data component types, each saved with its CODEC when the item is written to
 * disk and sent to clients with its STREAM_CODEC.
 */
package com.pelvitix.gifted.core.registry;

import com.pelvitix.gifted.common.datacomponents.ExtractedDNA;
import com.pelvitix.gifted.common.datacomponents.SerumPhialData;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DataComponentRegistry {

    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "gifted");

    /**
     * cacheEncoding reuses the encoded form of equal values, so ExtractedDNA and SerumPhialData
     * values must not be changed once placed on a stack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ExtractedDNA>> EXTRACTED_DNA = DATA_COMPONENTS.registerComponentType(
            "extracted_dna",
            builder -> builder
                    .persistent(ExtractedDNA.CODEC)
                    .networkSynchronized(ExtractedDNA.STREAM_CODEC).cacheEncoding()
    );

    /**
     * Read by CreativeTabRegistry to tag each serum stack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SerumPhialData>> SERUM_PHIAL_DATA = DATA_COMPONENTS.registerComponentType(
            "serum_phial_data",
            builder -> builder
                    .persistent(SerumPhialData.CODEC)
                    .networkSynchronized(SerumPhialData.STREAM_CODEC).cacheEncoding()
    );
}
