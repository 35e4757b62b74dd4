// Stand-in for the server's API: an item, whose meta is handed out and taken back as copies.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        if (type.name().endsWith("SHULKER_BOX")) {
            meta = new BlockStateMeta();
        } else if (type != Material.AIR) {
            meta = new Damageable();
        }
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes reach the item only through setItemMeta. Air has none. */
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.meta = getItemMeta();
        return copy;
    }
}
