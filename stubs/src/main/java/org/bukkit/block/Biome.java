// Stand-in for the server's API: the biomes of the stand-in worlds and the plug-in's.
package org.bukkit.block;

public enum Biome {
    PLAINS, NETHER_WASTES, SOUL_SAND_VALLEY
}
