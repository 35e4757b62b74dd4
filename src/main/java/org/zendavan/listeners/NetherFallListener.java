package org.zendavan.listeners;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

/**
 * Links the Nether floor to the underworld roof. Falling below Y -64 in the Nether drops into the
 * underworld, and rising to 315.5 there returns to the Nether. Bedrock broken in the Nether floor
 * is shown to underworld players as fake bedrock at the mirrored height.
 */
public class NetherFallListener implements Listener {

    private static final double NETHER_BOTTOM_Y = -64.0;
    private static final double UNDERWORLD_ROOF_Y = 310.0;
    private static final double TRANSITION_HEIGHT = 5.0;
    private static final double UNDERWORLD_TOP_Y = 315.5;
    private static final double NETHER_RETURN_Y = -60.0;
    private static final String UNDERWORLD_NAME = "the_underworld";
    private static final String META_KEY = "void_link";

    private final Plugin plugin;
    /**
     * Only the last broken Y per "x,z" column is kept.
     */
    private final Map<String, Double> brokenBedrockMap = new HashMap<>();
    /**
     * A player's entries are dropped when a fall moves them between worlds, since the client then
     * forgets the fake blocks it was sent.
     */
    private final Map<UUID, Set<String>> mirroredBlocks = new HashMap<>(); // Player -> Set of "x,z" already sent

    public NetherFallListener(Plugin plugin) {
        this.plugin = plugin;
    }

    private String key(int x, int z) {
        return x + "," + z;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        // Nothing to do without a destination
        if (event.getTo() == null) {
            return;
        }

        // Skip movement logic while a teleport is in progress
        if (player.hasMetadata(META_KEY)) {
            return;
        }

        if (player.getWorld().getEnvironment() == World.Environment.NETHER && event.getTo().getY() <= NETHER_BOTTOM_Y) {
            World underworld = Bukkit.getWorld(UNDERWORLD_NAME);
            if (underworld != null) teleportFall(player, underworld, UNDERWORLD_ROOF_Y);
            return;
        }

        if (player.getWorld().getName().equals(UNDERWORLD_NAME) && event.getTo().getY() >= UNDERWORLD_TOP_Y) {
            World nether = Bukkit.getWorlds().stream()
                    .filter(w -> w.getEnvironment() == World.Environment.NETHER)
                    .findFirst().orElse(null);
            // Arrival is at -63.8, above -64, so landing doesn't immediately trigger the fall back
            // again.
            if (nether != null) teleportFall(player, nether, -63.0);
            return;
        }

        // Mirror blocks if in underworld and entering new chunk
        if (player.getWorld().getName().equals(UNDERWORLD_NAME)) {
            Location from = event.getFrom();
            Location to = event.getTo();
            // Mirroring only runs when a move crosses a chunk boundary.
            if (from.getChunk().getX() != to.getChunk().getX() || from.getChunk().getZ() != to.getChunk().getZ()) {
                mirrorRoofChunk(player, to.getChunk().getX(), to.getChunk().getZ());
            }
        }
    }

    private void teleportFall(Player player, World targetWorld, double targetY) {
        player.setMetadata(META_KEY, new FixedMetadataValue(plugin, true));

        // compute landing location, keeping momentum and fall distance
        Location from = player.getLocation();
        Vector velocity = player.getVelocity();
        float fallDistance = player.getFallDistance();

        // The 0.8 offset lands the player below targetY. An underworld arrival is at 309.2, under
        // the 315.5 return height.
        Location dest = new Location(targetWorld, from.getX(), targetY - 0.8, from.getZ(), from.getYaw(), from.getPitch());

        // The shift is floor division by 16: block -1 is in chunk -1, block 31 in chunk 1.
        int cx = dest.getBlockX() >> 4;
        int cz = dest.getBlockZ() >> 4;
        // load the target chunk first, then teleport asynchronously
        targetWorld.getChunkAtAsync(cx, cz, true).thenCompose(chunk -> {
            return player.teleportAsync(dest).thenAccept(success -> {
                if (!success) {
                    // The player stays where they were, so their moves are handled again.
                    player.removeMetadata(META_KEY, plugin);
                    return;
                }
                Bukkit.getScheduler().runTask(plugin, () -> {
                    // restore momentum after the teleport
                    player.setVelocity(velocity);
                    player.setFallDistance(fallDistance);
                    // remove marker
                    player.removeMetadata(META_KEY, plugin);
                    mirroredBlocks.remove(player.getUniqueId());

                    // mirror the roof of the chunk the player has landed in
                    mirrorRoofChunk(player, dest.getChunk().getX(), dest.getChunk().getZ());
                });
            });
        }).exceptionally(failure -> {
            // A failed chunk load or teleport also leaves the player where they were.
            player.removeMetadata(META_KEY, plugin);
            return null;
        });
    }

    @EventHandler
    public void onVoidDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.VOID) return;
        // Void damage is cancelled in both worlds, so a player below the floor survives until the
        // move handler teleports them.
        if (player.getWorld().getEnvironment() == World.Environment.NETHER || player.getWorld().getName().equals(UNDERWORLD_NAME)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBedrockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Player player = event.getPlayer();

        // Only trap bedrock broken in the Nether's bottom layers
        if (player.getWorld().getEnvironment() != World.Environment.NETHER) return;
        if (block.getType() != Material.BEDROCK) return;
        // Only bedrock at Y -64 to -61 is handled.
        if (block.getY() > NETHER_BOTTOM_Y + 3) return; // Ignore bedrock above the bottom layers

        // The real bedrock stays; only its column and height are recorded.
        event.setCancelled(true);
        brokenBedrockMap.put(key(block.getX(), block.getZ()), (double) block.getY());
        updateUnderworldBlock(block.getX(), block.getZ());
    }

    private void updateUnderworldBlock(int x, int z) {
        World underworld = Bukkit.getWorld(UNDERWORLD_NAME);
        if (underworld == null) return;

        // Send the mirrored block to every player in the underworld
        for (Player p : underworld.getPlayers()) {
            mirrorRoofBlockForPlayer(p, x, z);
        }
    }

    private void mirrorRoofChunk(Player player, int chunkX, int chunkZ) {
        Set<String> sent = mirroredBlocks.computeIfAbsent(player.getUniqueId(), uuid -> new HashSet<>());
        // Covers all 16x16 columns; chunk 2 spans x 32 to 47.
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                String k = key(x, z);
                if (!sent.contains(k)) {
                    mirrorRoofBlockForPlayer(player, x, z);
                    sent.add(k);
                }
            }
        }
    }

    private void mirrorRoofBlockForPlayer(Player player, int x, int z) { // Send fake bedrock block to player
        // Fake blocks go only to players currently in the underworld.
        if (!player.getWorld().getName().equals(UNDERWORLD_NAME)) return;

        // Default Y is bottom of Nether (-64) if not recorded
        double netherY = brokenBedrockMap.getOrDefault(key(x, z), NETHER_BOTTOM_Y);
        // Heights mirror about the floor and roof. Nether Y -62, two above -64, maps to 312, two
        // above 310. Unrecorded columns map to 310.
        double mirroredY = UNDERWORLD_ROOF_Y - (NETHER_BOTTOM_Y - netherY); // mirror broken bedrock relative to roof
        player.sendBlockChange(new Location(player.getWorld(), x, mirroredY, z), Material.BEDROCK.createBlockData());
    }
}
