// Stand-in for Minecraft's AttributeSupplier: the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    /** Keyed by the attribute itself, so registry holders and mod holders of one attribute agree. */
    private final Map<Attribute, Double> baseValues;
    private final Map<Attribute, Holder<Attribute>> holders;

    AttributeSupplier(Map<Attribute, Double> baseValues, Map<Attribute, Holder<Attribute>> holders) {
        this.baseValues = Map.copyOf(baseValues);
        this.holders = Map.copyOf(holders);
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return baseValues.containsKey(attribute.value());
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        Double value = baseValues.get(attribute.value());
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public double getValue(Holder<Attribute> attribute) {
        return getBaseValue(attribute);
    }

    AttributeInstance createInstance(java.util.function.Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        if (!baseValues.containsKey(attribute.value())) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(holders.get(attribute.value()), onDirty);
        // onDirty fires only when the base differs from the default, so an instance left at its
        // default is not marked dirty; Minecraft copies a template via replaceFrom, which always
        // marks it.
        instance.setBaseValue(baseValues.get(attribute.value()));
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        private final Map<Attribute, Holder<Attribute>> holders = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier from) {
            values.putAll(from.baseValues);
            holders.putAll(from.holders);
        }

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double value) {
            values.put(attribute.value(), value);
            holders.put(attribute.value(), attribute);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(values, holders);
        }
    }
}
