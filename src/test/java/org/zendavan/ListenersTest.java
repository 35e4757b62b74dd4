/*
 * Exercises the listeners on a fresh server: death messages bounded by distance and world, and the
 * link between world_nether's floor and the_underworld's roof with the fake roof blocks sent to
 * clients. It also covers retries after failed teleports, which floor bedrock survives breaking,
 * and the underworld's generated terrain.
 */
package org.zendavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;

class ListenersTest extends PluginTest {

    @Test
    void deathMessagesReachOnlyPlayersWithin192BlocksInTheSameWorld() {
        // bob is exactly 192 blocks away and hears, while carol at 193 does not, so the bound is
        // inclusive. dave shares alice's coordinates in another world.
        run("join alice world 0 64 0", "join bob world 192 64 0", "join carol world 193 64 0",
                "join dave world_nether 0 64 0", "alice die");
        for (String near : List.of("alice", "bob")) {
            // The dying player is among those near and gets the message and the sound too.
            assertEquals(List.of("alice died", "sound ENTITY_WITHER_SPAWN"), player(near).received);
        }
        for (String far : List.of("carol", "dave")) {
            assertEquals(List.of(), player(far).received);
        }
    }

    @Test
    void netherFloorAndUnderworldRoofLeadIntoEachOther() {
        // Falling below y -64 in the nether lands alice in the_underworld at y 309.2.
        run("join alice world_nether 5 -60 5", "alice move 5 -64.5 5");
        Player alice = player("alice");
        assertEquals("the_underworld", alice.getWorld().getName());
        assertEquals(309.2, alice.getLocation().getY(), 1e-9);

        run("tick 1");
        // A tick later her client has 256 fake blocks, with bedrock at y 310 among them. Moving to
        // x 20, which is chunk 1 since 20 >> 4 is 1, adds 256 more.
        assertEquals(Material.BEDROCK, alice.fakeBlocks.get("5,310,5"));
        assertEquals(256, alice.fakeBlocks.size());
        run("alice move 20 300 5");
        assertEquals(512, alice.fakeBlocks.size());

        // Rising to 315.5, above the roof, returns her to the nether at -63.8.
        run("alice move 20 315.5 5");
        assertEquals("world_nether", alice.getWorld().getName());
        assertEquals(-63.8, alice.getLocation().getY(), 1e-9);
        // Falling again, the roof is sent afresh: the client forgot it on leaving.
        run("tick 1", "alice move 20 -64.5 5", "tick 1");
        assertEquals(Material.BEDROCK, alice.fakeBlocks.get("20,310,5"));

        run("join bob");
        for (Player player : List.of(alice, player("bob"))) {
            EntityDamageEvent damage = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
            Bukkit.getPluginManager().callEvent(damage);
            // Void damage is cancelled for alice, who has used the link, and not for bob in world.
            assertEquals(player == alice, damage.isCancelled());
        }
    }

    @Test
    void aFallWhoseTeleportFailsOrIsRefusedCanBeTriedAgain() {
        Deque<CompletableFuture<Boolean>> failures = new ArrayDeque<>(
                List.of(CompletableFuture.failedFuture(new IllegalStateException()), CompletableFuture.completedFuture(false)));
        Player alice = new Player("alice") {
            @Override
            public CompletableFuture<Boolean> teleportAsync(Location destination) {
                return failures.isEmpty() ? super.teleportAsync(destination) : failures.poll();
            }
        };
        alice.teleport(new Location(Bukkit.getWorld("world_nether"), 5, -60, 5));
        Bukkit.players.put("alice", alice);

        // Neither failure moves her, and the third fall goes through, so a failed fall is not
        // counted as done.
        run("alice move 5 -64.5 5", "alice move 5 -64.5 5");
        assertEquals("world_nether", alice.getWorld().getName());
        run("alice move 5 -64.5 5");
        assertEquals("the_underworld", alice.getWorld().getName());
    }

    @Test
    void netherFloorBedrockStaysAndShowsUnderTheUnderworldRoof() {
        run("join alice world_nether 5 -60 5", "join bob the_underworld 5 300 5");
        World nether = Bukkit.getWorld("world_nether");
        nether.setType(5, -62, 5, Material.BEDROCK);
        nether.setType(6, -60, 6, Material.BEDROCK);

        // Bedrock at y -62 survives breaking, bedrock at -60 does not, and other blocks at -62
        // still break.
        run("alice break 5 -62 5", "alice break 6 -60 6", "alice break 7 -62 7");
        assertEquals(Material.BEDROCK, nether.getType(5, -62, 5));
        assertEquals(Material.AIR, nether.getType(6, -60, 6));
        assertEquals(Material.AIR, nether.getType(7, -62, 7));
        // bob in the_underworld is sent just the surviving bedrock, shown at y 312.
        assertEquals(Map.of("5,312,5", Material.BEDROCK), player("bob").fakeBlocks);
    }

    @Test
    void underworldHasAFloorNear64TreesOnTheGridAndABedrockRoof() {
        World underworld = Bukkit.getWorld("the_underworld");
        // Scans down from just under the roof at 310 to the first solid block of column 0,200.
        int floor = 309;
        while (underworld.getType(0, floor, 200) == Material.AIR) {
            floor--;
        }
        assertTrue(Math.abs(floor - 64) <= 16, "floor at " + floor);
        assertTrue(List.of(Material.MUD, Material.BLACKSTONE).contains(underworld.getType(0, floor, 200)));
        assertEquals(Material.BEDROCK, underworld.getType(0, 310, 200));
        for (int y = 311; y <= 315; y++) {
            assertEquals(Material.NETHERRACK, underworld.getType(0, y, 200));
        }
        assertEquals(Material.AIR, underworld.getType(0, 316, 200));
        assertEquals(Biome.SOUL_SAND_VALLEY, underworld.getBiome(0, 64, 200));
        // A trunk stands at offset (50, 50) of each 400-block cell.
        assertEquals(Material.OCHRE_FROGLIGHT, underworld.getType(450, 100, -350));
        // Column 0,200 holds no trunk. The froglight above, at 450,-350, is offset 50,50 of cell
        // 1,-1, so the grid also holds at negative coordinates.
        assertEquals(Material.AIR, underworld.getType(0, 100, 200));
    }
}
