// Stand-in for the game: an entity's attribute value (base value only, no modifiers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        baseValue = value;
    }

    /** getValue */
    public double m_22135_() {
        return baseValue;
    }
}
