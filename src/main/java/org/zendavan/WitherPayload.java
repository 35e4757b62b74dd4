/*
 * Payload that waits 25 ticks after deploy is called, then starts a WitherRings strike around the
 * center. It uses ten ring radii from 5 to 50 and a spawn height of 60 blocks above the surface.
 */
package org.zendavan;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class WitherPayload implements Payload {
    private final JavaPlugin plugin;
    @SuppressWarnings("unused")
    private final Location target;

    public WitherPayload(JavaPlugin plugin, Location target) {
        this.plugin = plugin;
        this.target = target.clone();
    }

    @Override
    public void deploy(World world, Location center) {
        int[] radii = new int[] { 5, 10, 15, 20, 25, 30, 35, 40, 45, 50 };
        double spawnHeight = 60.0;

        new BukkitRunnable() {
            @Override
            public void run() {
                WitherRings rings = new WitherRings(plugin, world, center, radii, spawnHeight);
                rings.spawnRings();
            }
        }.runTaskLater(plugin, 25L);
    }
}
