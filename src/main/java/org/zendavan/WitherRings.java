/*
 * Drops rings of charged wither skulls straight down from a point high above the center. Each
 * skull that is about to hit a block, or is touching an entity, becomes a small strike. spawnRings
 * starts the collision watcher, then one core skull, then one task per ring. Each ring task spawns
 * skulls every tick for 80 ticks while its spawn radius widens from zero to the ring radius. All
 * skulls go into a static weak set shared by every instance, and the watcher polls that set each
 * tick. A strike breaks the blocks in a 3x3x3 cube and shows a zero-power explosion.
 */
package org.zendavan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.WitherSkull;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class WitherRings {
    private final JavaPlugin plugin;
    private final World world;
    @SuppressWarnings("FieldCanBeLocal")
    private final Location center;
    private final int[] radii;
    @SuppressWarnings("unused")
    private final double spawnHeight;

    private static final int TOTAL_TICKS = 80;
    private static final int STARTING_SKULL_COUNT = 100;

    private final Random random = new Random();
    // Weakly-referenced set tracking the skulls spawned by strikes
    private static final Set<WitherSkull> activeSkulls = Collections.newSetFromMap(new WeakHashMap<>());

    public WitherRings(JavaPlugin plugin, World world, Location center, int[] radii, double spawnHeight) {
        this.plugin = plugin;
        this.world = world;
        this.center = center.clone();
        this.radii = radii;
        this.spawnHeight = spawnHeight;
        // The center is a clone raised to spawnHeight above the surface in its column, leaving the
        // caller's Location unchanged.
        this.center.setY(world.getHighestBlockYAt(center) + spawnHeight);
    }

    public void spawnRings() {
        // The watcher's first run comes on a later tick, after the core skull has already been
        // added, so it does not cancel itself straight away on an empty set.
        startCollisionWatcher();
        spawnCoreCluster();

        for (int ringIndex = 0; ringIndex < radii.length; ringIndex++) {
            final int radius = radii[ringIndex];
            // Ring 0 is given 100 skulls and ring 9 is given 100 + 9 * 20 = 280.
            final int skullCount = STARTING_SKULL_COUNT + (ringIndex * 20);

            new BukkitRunnable() {
                private int ticks = 0;
                @Override
                public void run() {
                    if (ticks >= TOTAL_TICKS) {
                        cancel();
                        return;
                    }
                    // The spawn radius grows with the tick count; for example, at tick 40 a ring
                    // of radius 50 spawns skulls 25 blocks out.
                    double currentRadius = radius * ((double) ticks / TOTAL_TICKS);
                    // Integer division sets the count per tick: 100 / 80 = 1 and 280 / 80 = 3, so
                    // rings spawn 80 and 240 skulls over their 80 ticks.
                    for (int i = 0; i < (skullCount / TOTAL_TICKS); i++) {
                        double angle = random.nextDouble() * 2 * Math.PI;
                        double x = center.getX() + Math.cos(angle) * currentRadius + 0.5;
                        double z = center.getZ() + Math.sin(angle) * currentRadius + 0.5;

                        Location loc = new Location(world, x, center.getY(), z);

                        // Setting the skull up in the spawn callback applies every setting before
                        // the skull enters the world.
                        world.spawn(loc, WitherSkull.class, skull -> {
                            skull.setCharged(true);
                            skull.setGravity(false);
                            skull.setYield(0F);
                            // With gravity off, the skull moves straight down at 6.5 blocks per
                            // tick.
                            skull.setVelocity(new Vector(0, -6.5, 0));

                            skull.setMetadata("zendavan", new FixedMetadataValue(plugin, true));
                            skull.addScoreboardTag("zendavan");

                            // Only skulls in this set are checked by the watcher.
                            activeSkulls.add(skull);
                        });
                    }
                    ticks++;
                }
            }.runTaskTimer(plugin, 0L, 1L);
        }
    }

    /**
     * Applies the ring skull settings except the scoreboard tag. It also starts a per-skull task
     * that removes and untracks the skull once it is dead, invalid or more than 300 ticks old.
     */
    private void setupSkull(WitherSkull skull) {
        skull.setCharged(true);
        skull.setGravity(false);
        skull.setYield(0F);
        skull.setVelocity(new Vector(0, -6.5, 0));

        skull.setMetadata("zendavan", new FixedMetadataValue(plugin, true));
        activeSkulls.add(skull);
        new BukkitRunnable() {
            int age = 0;
            @Override
            public void run() {
                age++;
                if (skull.isDead() || !skull.isValid() || age > 300) {
                    skull.remove();
                    activeSkulls.remove(skull);
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Each tick, checks every tracked skull for a hit, turns hits into strikes, and removes spent
     * skulls from the set. The timer cancels itself once the set is empty.
     */
    private void startCollisionWatcher() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (activeSkulls.isEmpty()) {
                    cancel();
                    return;
                }

                // Iterate over a copy to avoid ConcurrentModificationException
                for (WitherSkull skull : new ArrayList<>(activeSkulls)) {
                    if (!skull.isValid()) {
                        activeSkulls.remove(skull);
                        continue;
                    }

                    // Check for collision with both blocks and entities
                    Vector velocity = skull.getVelocity();
                    // The ray looks ahead one tick's travel plus half a block; for a ring skull
                    // that is 6.5 + 0.5 = 7 blocks down.
                    double rayDistance = velocity.length() + 0.5;
                    RayTraceResult ray = skull.getWorld().rayTraceBlocks(skull.getLocation(), velocity.normalize(), rayDistance, FluidCollisionMode.NEVER, true);
                    // Any entity within half a block on each axis counts as a hit.
                    boolean hitEntity = !skull.getNearbyEntities(0.5, 0.5, 0.5).isEmpty();

                    if (ray != null || hitEntity) {
                        // Use the exact hit position if available
                        Location impactLoc = (ray != null) ? ray.getHitPosition().toLocation(skull.getWorld()) : skull.getLocation();
                        performOrbitalStrike(impactLoc);
                        skull.remove();
                        activeSkulls.remove(skull);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Breaks every non-air block in a 3x3x3 cube around the impact for which
     * StrikeUtils.isProtectedBlock returns false. breakNaturally drops items as mining would.
     */
    private void performOrbitalStrike(Location impactLoc) {
        // 1. Direct Block Destruction
        int radius = 1;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // Create a new location for each block in the radius
                    Location bLoc = impactLoc.clone().add(x, y, z);
                    Block block = bLoc.getBlock();

                    // Skip air and protected blocks
                    if (block.getType() != Material.AIR && !StrikeUtils.isProtectedBlock(block)) {
                        block.breakNaturally();
                    }
                }
            }
        }

        // 2. Zero-power explosion for effect only, no fire or block damage
        impactLoc.getWorld().createExplosion(impactLoc, 0F, false, false);
    }

    private void spawnCoreCluster() {
        final int CORE_SKULL_COUNT = 1;

        for (int i = 0; i < CORE_SKULL_COUNT; i++) {
            // The core skull is spawned at the raised center and set up by setupSkull, which also
            // gives it the 300-tick age limit.
            WitherSkull skull = (WitherSkull) world.spawnEntity(center, EntityType.WITHER_SKULL);
            setupSkull(skull);
        }
    }
}
