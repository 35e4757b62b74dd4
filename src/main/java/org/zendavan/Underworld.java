/*
 * Chunk generator for an enclosed world. It builds a mud floor around Y 64 that rises and falls
 * with noise scaled by 12, and uses blackstone wherever that height noise is above 0.4. Ravines
 * are carved where a second low-frequency noise is near zero. One tall tree-like column stands per
 * 400 by 400 cell, and a bedrock roof at Y 310 sits under five layers of netherrack. Each column
 * is computed from world coordinates and seed-based noise, so chunks meet without seams. The biome
 * provider returns soul sand valley for every position.
 */
package org.zendavan;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.util.noise.SimplexOctaveGenerator;
import org.jetbrains.annotations.NotNull;

public class Underworld extends ChunkGenerator {

    public void generateNoise(@NotNull WorldInfo info, @NotNull Random random, int chunkX, int chunkZ, @NotNull ChunkData chunkData) {
        // The noise is rebuilt from the world seed for every chunk, so the same coordinates always
        // give the same values whichever chunk asks.
        SimplexOctaveGenerator noise = new SimplexOctaveGenerator(new Random(info.getSeed()), 8);

        int minH = chunkData.getMinHeight();
        int roofY = 310;
        int floorPlateauY = 64;

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Shifting by 4 multiplies the chunk coordinate by 16; for example, chunk -1 with
                // local x 3 gives world X -13.
                int worldX = (chunkX << 4) + x;
                int worldZ = (chunkZ << 4) + z;

                // 1. TERRAIN CALCULATION
                // Using a large scale (0.01) for gently varying terrain
                double fNoise = noise.noise(worldX * 0.01, worldZ * 0.01, 0.5, 0.5);
                // For example, an fNoise of 0.25 gives 64 + 3 = 67; the cast truncates toward
                // zero.
                int surfaceY = (int) (floorPlateauY + (fNoise * 12.0));

                // Ravines
                double ravinePath = Math.abs(noise.noise(worldX * 0.004, worldZ * 0.004, 0.5, 0.5));

                // 2. TERRAIN & CLIFFS
                // We fill from the bottom of the world up to the surface
                for (int y = minH; y <= surfaceY; y++) {
                    double interiorSpace = noise.noise(worldX * 0.05, y * 0.08, worldZ * 0.05, 0.5, 0.5);

                    // A block is carved only when all three hold: the column is in the ravine
                    // band, the block is more than five blocks above the world floor so the bottom
                    // stays solid, and the 3D noise there is above -0.4.
                    if (ravinePath < 0.08 && y > minH + 5 && interiorSpace > -0.4) {
                        chunkData.setBlock(x, y, z, Material.AIR);
                    } else {
                        // If fNoise > 0.4, we use Blackstone (exposed cliffs)
                        // Otherwise we use Mud (the "dirt" of the world)
                        Material blockType = (fNoise > 0.4) ? Material.BLACKSTONE : Material.MUD;
                        chunkData.setBlock(x, y, z, blockType);
                    }
                }

                // 3. MEGA TREES, one per 400x400 grid cell
                int gridSize = 400;
                // floorMod keeps the cell offset within 0 to 399 for negative coordinates too; for
                // example, world X -1 gives 399.
                int gX = Math.floorMod(worldX, gridSize);
                int gZ = Math.floorMod(worldZ, gridSize);
                // The tree's axis is at offset (50, 50) inside each cell, and dist is this
                // column's distance from that axis.
                double dist = Math.sqrt(Math.pow(gX - 50, 2) + Math.pow(gZ - 50, 2));

                // Only grow a tree where the surface block is solid
                if (chunkData.getType(x, surfaceY, z) != Material.AIR) {
                    // Tree Loop: Starts just above the surface
                    for (int y = surfaceY + 1; y < roofY - 15; y++) {
                        // The ratio is 0 at the surface and rises toward 1 at the roof; the loop
                        // stops 15 blocks below the roof.
                        double heightRatio = (double) (y - surfaceY) / (roofY - surfaceY);
                        // The radius tapers from 13 at the base; halfway up, with a ratio of 0.5,
                        // it is 13 * 0.5^1.8, about 3.7.
                        double baseRadius = 13.0 * Math.pow(1.0 - heightRatio, 1.8);
                        double jagged = noise.noise(worldX * 0.4, y * 0.2, worldZ * 0.4, 0.5, 0.5) * 3.5;
                        // Noise roughens the outline at each height, and the value is clamped at
                        // zero so a negative sum leaves no block there.
                        double finalRadius = Math.max(0, baseRadius + jagged);

                        if (dist < finalRadius) {
                            // Sap vs Outer Fungus
                            if (dist < finalRadius * 0.4) {
                                // The inner 40 percent of the radius is froglight, and the rest is
                                // a coin-flip mix of green and lime glass taken from the chunk's
                                // random.
                                chunkData.setBlock(x, y, z, Material.OCHRE_FROGLIGHT);
                            } else {
                                chunkData.setBlock(x, y, z, random.nextBoolean() ? Material.GREEN_STAINED_GLASS : Material.LIME_STAINED_GLASS);
                            }
                        }
                    }
                }

                // 4. BEDROCK CEILING
                chunkData.setBlock(x, roofY, z, Material.BEDROCK);
                // Five netherrack layers sit above the bedrock, from Y 311 to 315.
                for (int y = roofY + 1; y <= roofY + 5; y++) {
                    chunkData.setBlock(x, y, z, Material.NETHERRACK);
                }
            }
        }
    }

    @NotNull
    @Override
    public BiomeProvider getDefaultBiomeProvider(@NotNull WorldInfo info) {
        // Single-biome provider, consistent with getBiomes listing only soul sand valley.
        return new BiomeProvider() {
            @NotNull
            @Override
            public Biome getBiome(@NotNull WorldInfo info, int x, int y, int z) {
                return Biome.SOUL_SAND_VALLEY;
            }
            @NotNull
            @Override
            public List<Biome> getBiomes(@NotNull WorldInfo info) {
                return Collections.singletonList(Biome.SOUL_SAND_VALLEY);
            }
        };
    }

}
