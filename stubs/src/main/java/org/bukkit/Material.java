// Stand-in for the server's API: the block and item types the plug-in and the stand-in worlds use.
package org.bukkit;

import org.bukkit.block.data.BlockData;

/**
 * A few block and item types; durability is 0 except for fishing rods and crossbows, unlike
 * Bukkit's real values.
 */
public enum Material {
    AIR, STONE, BEDROCK, BARRIER, END_PORTAL_FRAME, MUD, BLACKSTONE, NETHERRACK, OCHRE_FROGLIGHT,
    GREEN_STAINED_GLASS, LIME_STAINED_GLASS, FISHING_ROD, CROSSBOW, WOLF_ARMOR, SHULKER_BOX,
    WHITE_SHULKER_BOX, ORANGE_SHULKER_BOX, MAGENTA_SHULKER_BOX, LIGHT_BLUE_SHULKER_BOX, YELLOW_SHULKER_BOX,
    LIME_SHULKER_BOX, PINK_SHULKER_BOX, GRAY_SHULKER_BOX, LIGHT_GRAY_SHULKER_BOX, CYAN_SHULKER_BOX,
    PURPLE_SHULKER_BOX, BLUE_SHULKER_BOX, BROWN_SHULKER_BOX, GREEN_SHULKER_BOX, RED_SHULKER_BOX,
    BLACK_SHULKER_BOX;

    public short getMaxDurability() {
        return switch (this) {
            case FISHING_ROD -> 64;
            case CROSSBOW -> 465;
            default -> 0;
        };
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
