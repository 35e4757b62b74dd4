/*
 * Spawns 150 tamed pale wolves at the owner's location. Each wolf belongs to that player, wears
 * wolf armor, and has strength II, speed II and fire resistance for 3600 ticks. It takes the
 * owning player rather than a world and center.
 */
package org.zendavan;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WolfPayload {
    private final JavaPlugin plugin;

    public WolfPayload(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void deploy(Player owner) {
        World world = owner.getWorld();
        // Every wolf spawns at this one location, in the owner's current world.
        Location spawnLoc = owner.getLocation();
        int count = 150;
        int duration = 3600; // 3 minutes in ticks

        for (int i = 0; i < count; i++) {
            // 1. Spawn the wolf
            Wolf wolf = world.spawn(spawnLoc, Wolf.class);

            // 2. Tame and Personalize
            wolf.setTamed(true);
            // Marking the wolf tamed and naming this player as owner makes it the player's wolf
            // from the moment it spawns.
            wolf.setOwner(owner);
            wolf.setVariant(Wolf.Variant.PALE);
            // 3. Equip Wolf Armor
            ItemStack wolfArmor = new ItemStack(Material.WOLF_ARMOR);
            // Wolf armor goes in the BODY equipment slot, which is where a wolf wears it.
            wolf.getEquipment().setItem(EquipmentSlot.BODY, wolfArmor);

            // 4. Apply Buffs (Potion Effects)
            // Strength and Speed: Amplifier 1 (Level II)
            wolf.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, duration, 1));
            wolf.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, 1));
            // Fire Resistance: Amplifier 0 (Level I)
            wolf.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration, 0));
        }
    }
}
