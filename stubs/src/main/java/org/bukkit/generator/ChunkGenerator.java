// Stand-in for the server's API: fills a world's chunks when they are first touched.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;

public abstract class ChunkGenerator {
    /** The blocks of one chunk, by x and z inside it (0 to 15) and world height. */
    public interface ChunkData {
        int getMinHeight();

        void setBlock(int x, int y, int z, Material material);

        Material getType(int x, int y, int z);
    }

    public void generateNoise(WorldInfo worldInfo, Random random, int chunkX, int chunkZ, ChunkData chunkData) {
    }

    public BiomeProvider getDefaultBiomeProvider(WorldInfo worldInfo) {
        return null;
    }
}
