// Stand-in for the server's API: a player's 36 slots, one of them in hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(36);
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /** Air when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }
}
