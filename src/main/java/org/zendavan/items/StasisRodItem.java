/*
 * Builds a fishing rod named "Stasis rod", left four uses from breaking, and tagged with byte 1
 * under the plugin-namespaced key "stasis_rod", which matches the stasis key in
 * OrbitalShulkerCommand. If the item has no meta, a plain untagged rod is returned.
 */
package org.zendavan.items;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class StasisRodItem {

    public static ItemStack create(Plugin plugin) {
        ItemStack launcher = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = launcher.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.WHITE + "Stasis rod");
            
            if (meta instanceof Damageable dmgMeta) {
                // Damage is maximum durability minus 4. For a 64-durability fishing rod that gives
                // 60, so four uses remain.
                dmgMeta.setDamage(launcher.getType().getMaxDurability() - 4);
            }
            meta.setUnbreakable(false);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            
            NamespacedKey key = new NamespacedKey(plugin, "stasis_rod");
            PersistentDataContainer pdc = meta.getPersistentDataContainer();
            pdc.set(key, PersistentDataType.BYTE, (byte) 1);
            
            launcher.setItemMeta(meta);
        }
        return launcher;
    }
}
