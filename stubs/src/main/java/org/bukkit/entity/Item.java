// Stand-in for the server's API: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    @SuppressWarnings("unused")
    private ItemStack itemStack;

    public void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }
}
