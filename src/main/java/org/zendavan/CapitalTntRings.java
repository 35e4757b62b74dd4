/*
 * Launches a burst of primed TNT from a point high above the center. One stationary core charge is
 * placed at that point. For each ring, a batch of TNT is spawned one block off the center and
 * thrown outward toward that ring's radius before the fuse runs out. Construct it with the radii,
 * then call spawnRings once. The core charge is spawned at once; each ring's batch is spawned by
 * its own task on the next tick.
 */
package org.zendavan;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class CapitalTntRings {
    private final JavaPlugin plugin;
    private final World world;
    @SuppressWarnings("FieldCanBeLocal")
    private final Location center;
    private final int[] radii;
    @SuppressWarnings("unused")
    private final double spawnHeight;

    private static final int TOTAL_TICKS = 80;
    private static final double VELOCITY_MULTIPLIER = 1.7;
    private static final int CORE_TNT_COUNT = 1;
    private static final int STARTING_TNT_COUNT = 80;
    private static final int TNT_INCREMENT = 20;

    private final Random random = new Random();

    public CapitalTntRings(JavaPlugin plugin, World world, Location center, int[] radii, double spawnHeight) {
        this.plugin = plugin;
        this.world = world;
        this.center = center.clone();
        this.radii = radii;
        this.spawnHeight = spawnHeight;
        // The center is a clone raised to spawnHeight above the highest block in its column, so
        // the caller's Location keeps its Y; for example, a surface of 64 plus 72 gives Y 136.
        this.center.setY(world.getHighestBlockYAt(center) + spawnHeight);
    }

    public void spawnRings() {
        spawnCoreCluster();

        for (int ringIndex = 0; ringIndex < radii.length; ringIndex++) {
            final int radius = radii[ringIndex];
            // The count grows by 20 per ring: ring 0 gets 80 and ring 19 gets 80 + 19 * 20 = 460.
            final int tntCount = STARTING_TNT_COUNT + (ringIndex * TNT_INCREMENT);

            new BukkitRunnable() {
                @Override
                public void run() {
                    for (int i = 0; i < tntCount; i++) {
                        double angle = random.nextDouble() * 2 * Math.PI;
                        // CORE_TNT_COUNT (1) doubles as the spawn offset, so each charge starts
                        // one block from the center in the direction of its random angle.
                        double x = center.getX() + Math.cos(angle) * CORE_TNT_COUNT;
                        double z = center.getZ() + Math.sin(angle) * CORE_TNT_COUNT;
                        Location loc = new Location(world, x, center.getY(), z);
                        TNTPrimed tnt = (TNTPrimed) world.spawnEntity(loc, EntityType.TNT);
                        tnt.setFuseTicks(TOTAL_TICKS);

                        double distance = radius - CORE_TNT_COUNT;
                        // The distance left to cover is spread over the 80-tick fuse and scaled by
                        // 1.7; for example, radius 13 gives 12 / 80 * 1.7 = 0.255 blocks per tick.
                        double speed = (distance / TOTAL_TICKS) * VELOCITY_MULTIPLIER;
                        // A small upward push of 0.05 goes with the outward push along the same
                        // angle.
                        Vector velocity = new Vector(Math.cos(angle) * speed, 0.05, Math.sin(angle) * speed);
                        tnt.setVelocity(velocity);
                    }
                }
            }.runTaskLater(plugin, 0L);
        }
    }

    private void spawnCoreCluster() {
        // Each core charge gets a fuse of 75 to 85 ticks, because nextInt(11) - 5 yields an offset
        // from -5 to 5.
        for (int i = 0; i < CORE_TNT_COUNT; i++) {
            Location spawnLoc = center.clone();
            TNTPrimed tnt = (TNTPrimed) world.spawnEntity(spawnLoc, EntityType.TNT);

            int randomOffset = random.nextInt(11) - 5;
            tnt.setFuseTicks(TOTAL_TICKS + randomOffset);
            tnt.setVelocity(new Vector(0, 0, 0));
            // Gravity is off at spawn and is turned back on by the task below one tick later, so
            // the charge hangs in place for its first tick.
            tnt.setGravity(false);

            new BukkitRunnable() {
                @Override
                public void run() {
                    tnt.setGravity(true);
                }
            }.runTaskLater(plugin, 1L);
        }
    }
}
