/*
 * Launches primed TNT outward from a point high above the center. One core charge with a fixed
 * 80-tick fuse and normal gravity is placed at that point. For each ring, charges are spawned one
 * block off the center and thrown toward that ring's radius. The ring count rises by one per ring
 * from 80, and two charges are spawned at each random angle. Construct it, then call spawnRings
 * once.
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

public class TntRings {
    private final JavaPlugin plugin;
    private final World world;
    @SuppressWarnings("FieldCanBeLocal")
    private final Location center;
    private final int[] radii;
    @SuppressWarnings("unused")
    private final double spawnHeight;
    private final double size;

    private static final int TOTAL_TICKS = 80;
    private static final double VELOCITY_MULTIPLIER = 2.0;
    private static final int CORE_TNT_COUNT = 1;
    private static final int STARTING_TNT_COUNT = 80;

    private final Random random = new Random();

    public TntRings(JavaPlugin plugin, World world, Location center, int[] radii, double spawnHeight, double size) {
        this.plugin = plugin;
        this.world = world;
        this.center = center.clone();
        this.radii = radii;
        this.spawnHeight = spawnHeight;
        this.size = size;
        // The center is a clone lifted to spawnHeight above the highest block in its column,
        // leaving the caller's Location unchanged.
        this.center.setY(world.getHighestBlockYAt(center) + spawnHeight);
    }

    public TntRings(JavaPlugin plugin, World world, Location center, int[] radii, double spawnHeight) {
        // Defaults size to 1.0.
        this(plugin, world, center, radii, spawnHeight, 1.0);
    }

    public void spawnRings() {
        spawnCoreCluster();

        for (int ringIndex = 0; ringIndex < radii.length; ringIndex++) {
            final int radius = radii[ringIndex];
            // Ring 0 draws 80 angles and ring 5 draws 85; with two charges per angle, ring 5
            // spawns 170 TNT.
            final int tntCount = STARTING_TNT_COUNT + ringIndex;

            new BukkitRunnable() {
                @Override
                public void run() {
                    for (int i = 0; i < tntCount; i++) {
                        double angle = random.nextDouble() * 2 * Math.PI;
                        double x = center.getX() + Math.cos(angle) * CORE_TNT_COUNT;
                        double z = center.getZ() + Math.sin(angle) * CORE_TNT_COUNT;
                        Location loc = new Location(world, x, center.getY(), z);

                        double distance = radius - CORE_TNT_COUNT;
                        // For example, radius 41 gives (41 - 1) / 80 * 2.0 = 1.0 block per tick
                        // outward.
                        double speed = (distance / TOTAL_TICKS) * VELOCITY_MULTIPLIER;
                        Vector velocity = new Vector(Math.cos(angle) * speed, 0.05, Math.sin(angle) * speed);

                        // Both charges share one start point and speed, and each gets its own
                        // clone of the velocity Vector.
                        for (int d = 0; d < 2; d++) {
                            TNTPrimed tnt = (TNTPrimed) world.spawnEntity(loc, EntityType.TNT);
                            tnt.setFuseTicks(TOTAL_TICKS);
                            tnt.setVelocity(velocity.clone());
                        }
                    }
                }
            }.runTaskLater(plugin, 0L);
        }
    }

    private void spawnCoreCluster() {
        for (int i = 0; i < CORE_TNT_COUNT; i++) {
            Location spawnLoc = center.clone();
            TNTPrimed tnt = (TNTPrimed) world.spawnEntity(spawnLoc, EntityType.TNT);
            tnt.setFuseTicks(TOTAL_TICKS);
            tnt.setVelocity(new Vector(0, 0, 0));
            // Gravity stays on from the first tick here, and the fuse has no random offset.
            tnt.setGravity(true);
        }
    }
}
