// Stand-in for the server's API: the meta of a shulker box item, whose block state holds the contents.
package org.bukkit.inventory.meta;

import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.ItemStack;

public class BlockStateMeta extends ItemMeta {
    private ShulkerBox state = new ShulkerBox();

    /** A copy: changes reach the meta only through setBlockState. */
    public ShulkerBox getBlockState() {
        return copy(state);
    }

    public void setBlockState(ShulkerBox state) {
        this.state = copy(state);
    }

    @Override
    public BlockStateMeta clone() {
        BlockStateMeta copy = (BlockStateMeta) super.clone();
        copy.state = copy(state);
        return copy;
    }

    private static ShulkerBox copy(ShulkerBox box) {
        ShulkerBox copy = new ShulkerBox();
        ItemStack[] items = box.getInventory().getContents();
        for (int slot = 0; slot < items.length; slot++) {
            copy.getInventory().setItem(slot, items[slot] == null ? null : items[slot].clone());
        }
        return copy;
    }
}
