// Stand-in for Minecraft's MobEffect: an effect with the attribute modifiers it adds while it lasts,
// and its tick.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are dropped here; Minecraft keeps both and returns them from getCategory
     * and getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) { // addAttributeModifier
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), m_19481_(), amount, op));
        return this;
    }

    public Map<Attribute, AttributeModifier> m_19485_() { return modifiers; } // getAttributeModifiers

    public boolean m_6584_(int duration, int amplifier) { return false; } // isDurationEffectTick

    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
    }

    public String m_19481_() { // getDescriptionId
        var id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }
}
