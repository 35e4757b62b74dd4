// Stand-in for the server's API: a seeded gradient noise of its own, summed over octaves.
package org.bukkit.util.noise;

import java.util.Random;

public class SimplexOctaveGenerator {
    private final int[][] hashes;
    private final double[][][] gradients;

    /** Each octave gets its own shuffled hash table and random unit gradients, drawn from random. */
    public SimplexOctaveGenerator(Random random, int octaves) {
        hashes = new int[octaves][256];
        gradients = new double[octaves][256][];
        for (int octave = 0; octave < octaves; octave++) {
            for (int i = 0; i < 256; i++) {
                int j = random.nextInt(i + 1);
                hashes[octave][i] = hashes[octave][j];
                hashes[octave][j] = i;
                double[] g = { random.nextGaussian(), random.nextGaussian(), random.nextGaussian() };
                double length = Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
                gradients[octave][i] = new double[] { g[0] / length, g[1] / length, g[2] / length };
            }
        }
    }

    public double noise(double x, double y, double frequency, double amplitude) {
        return noise(x, y, 0, frequency, amplitude);
    }

    /** The sum of the octaves: octave k samples the point scaled by frequency^k and weighs amplitude^k. */
    public double noise(double x, double y, double z, double frequency, double amplitude) {
        double sum = 0;
        double scale = 1;
        double weight = 1;
        for (int octave = 0; octave < hashes.length; octave++) {
            sum += octave(octave, x * scale, y * scale, z * scale) * weight;
            scale *= frequency;
            weight *= amplitude;
        }
        return sum;
    }

    private double octave(int octave, double x, double y, double z) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int z0 = (int) Math.floor(z);
        int[] hash = hashes[octave];
        double sum = 0;
        for (int corner = 0; corner < 8; corner++) {
            int cx = x0 + (corner & 1);
            int cy = y0 + (corner >> 1 & 1);
            int cz = z0 + (corner >> 2);
            double dx = x - cx;
            double dy = y - cy;
            double dz = z - cz;
            double[] g = gradients[octave][hash[(hash[(hash[cx & 255] + cy) & 255] + cz) & 255]];
            // A corner's gradient counts for less the further the point lies from it.
            sum += (g[0] * dx + g[1] * dy + g[2] * dz) * fade(1 - Math.abs(dx)) * fade(1 - Math.abs(dy)) * fade(1 - Math.abs(dz));
        }
        // Doubled, so that one octave spans about -1 to 1.
        return 2 * sum;
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }
}
