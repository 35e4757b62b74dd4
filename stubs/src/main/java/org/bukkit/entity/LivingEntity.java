// Stand-in for the server's API: an entity with potion effects and equipment.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Effects here never wear off, one per type; Bukkit counts their duration down each tick.
 */
public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final EntityEquipment equipment = new EntityEquipment();

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.type(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }
}
