package org.zendavan;

import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Block rules the strikes share.
 */
public final class StrikeUtils {

    private StrikeUtils() {
    }

    /**
     * True for the blocks survival players cannot break, which a strike leaves standing.
     */
    public static boolean isProtectedBlock(Block block) {
        Material type = block.getType();
        return type == Material.BEDROCK || type == Material.BARRIER || type == Material.END_PORTAL_FRAME;
    }
}
