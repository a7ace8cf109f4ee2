// Stand-in for Minecraft's RangedAttribute: an attribute whose value is clamped to a range.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        // Unchecked here; vanilla throws on bad ranges.
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public double sanitizeValue(double value) {
        if (Double.isNaN(value)) {
            return minValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }
}
