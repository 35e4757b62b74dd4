/*
 * Builds a crossbow named "Railgun", left four uses from breaking, and tagged with byte 1 under
 * the plugin-namespaced key "railgun", the same key OrbitalShulkerCommand's createCrossbow writes.
 * If the item has no meta, a plain crossbow is returned without the name or the tag.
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

public class RailgunItem {

    public static ItemStack create(Plugin plugin) {
        ItemStack launcher = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = launcher.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.WHITE + "Railgun");
            
            if (meta instanceof Damageable dmgMeta) {
                // Uses the crossbow's own maximum durability, so whatever that value is, exactly
                // four uses remain before the item breaks.
                dmgMeta.setDamage(launcher.getType().getMaxDurability() - 4);
            }
            meta.setUnbreakable(false);
            meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
            
            NamespacedKey key = new NamespacedKey(plugin, "railgun");
            PersistentDataContainer pdc = meta.getPersistentDataContainer();
            pdc.set(key, PersistentDataType.BYTE, (byte) 1);
            
            launcher.setItemMeta(meta);
        }

        return launcher;
    }
}
