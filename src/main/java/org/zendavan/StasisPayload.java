/*
 * Briefly holds entities in place. On deploy it shows end rod particles, plays a low teleport
 * sound, and turns gravity off for each entity within 5 blocks of the center on each axis. One
 * second later it turns gravity back on.
 */
package org.zendavan;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class StasisPayload implements Payload {
    private final JavaPlugin plugin;
    @SuppressWarnings("unused")
    private final Location target;

    public StasisPayload(JavaPlugin plugin, Location target) {
        this.plugin = plugin;
        this.target = target;
    }

    @Override
    public void deploy(World world, Location center) {
        world.spawnParticle(Particle.END_ROD, center, 100, 2, 2, 2, 0.1);
        world.playSound(center, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 0.5f);

        // Gravity goes off for the same box at once, which is what holds it in stasis.
        for (Entity entity : world.getNearbyEntities(center, 5, 5, 5)) {
            entity.setGravity(false);
        }

        new BukkitRunnable() {
            @Override
            public void run() {
                // The box is searched again, so gravity is restored only for entities that are
                // inside it at that moment.
                for (Entity entity : center.getWorld().getNearbyEntities(center, 5, 5, 5)) {
                    entity.setGravity(true);
                }
            }
        }.runTaskLater(plugin, 20L);
    }
}
