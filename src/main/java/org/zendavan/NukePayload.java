package org.zendavan;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Strike that launches 10 expanding TNT rings from a point 60 blocks above the highest block at
 * center.
 */
public class NukePayload implements Payload {
    private final JavaPlugin plugin;
    @SuppressWarnings("unused")
    private final Location target;

    public NukePayload(JavaPlugin plugin, Location target) {
        this.plugin = plugin;
        this.target = target.clone();
    }

    @Override
    public void deploy(World world, Location center) {
        int[] radii = new int[] { 6, 11, 16, 21, 26, 31, 36, 41, 46, 51 };
        double spawnHeight = 60.0;

        // Rings start 20 ticks after deploy, as the capital nuke's do.
        new BukkitRunnable() {
            @Override
            public void run() {
                TntRings rings = new TntRings(plugin, world, center, radii, spawnHeight);
                rings.spawnRings();
            }
        }.runTaskLater(plugin, 20L);
    }
}
