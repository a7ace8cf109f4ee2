// Stand-in for Apothic Attributes' ALObjects: the library's attributes the mod names, as plain ranged attributes.
package dev.shadowsoffire.apothic_attributes.api;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public class ALObjects {
    public static class Attributes {
        public static final Holder<Attribute> CRIT_CHANCE = register("crit_chance", 0.05, 0.0, 10.0);
        public static final Holder<Attribute> DODGE_CHANCE = register("dodge_chance", 0.0, 0.0, 1.0);

        private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
            RangedAttribute attribute = new RangedAttribute("apothic_attributes:" + name, defaultValue, min, max);
            attribute.setSyncable(true);
            return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.fromNamespaceAndPath("apothic_attributes", name), attribute);
        }
    }
}
