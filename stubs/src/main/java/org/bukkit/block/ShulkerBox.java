// Stand-in for the server's API: a shulker box's block state, which holds its 27 slots.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class ShulkerBox {
    private final Inventory inventory = new Inventory(27);

    public Inventory getInventory() {
        return inventory;
    }
}
