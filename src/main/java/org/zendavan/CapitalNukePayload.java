/*
 * Payload that waits 20 ticks (one second at the normal tick rate) after deploy is called, then
 * builds a CapitalTntRings launch around the given center. It uses twenty ring radii from 13 to
 * 203 in steps of 10 and a spawn height of 72 blocks above the surface.
 */
package org.zendavan;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CapitalNukePayload implements Payload {
    private final JavaPlugin plugin;
    @SuppressWarnings("unused")
    private final Location target;

    public CapitalNukePayload(JavaPlugin plugin, Location target) {
        this.plugin = plugin;
        this.target = target.clone();
    }

    @Override
    public void deploy(World world, Location center) {
        int[] radii = new int[] { 13, 23, 33, 43, 53, 63, 73, 83, 93, 103, 113, 123, 133, 143, 153, 163, 173, 183, 193, 203 };
        double spawnHeight = 72.0;

        new BukkitRunnable() {
            @Override
            public void run() {
                CapitalTntRings rings = new CapitalTntRings(plugin, world, center, radii, spawnHeight);
                rings.spawnRings();
            }
        }.runTaskLater(plugin, 20L);
    }
}
