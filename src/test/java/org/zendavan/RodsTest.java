/*
 * Tests each rod payload end to end. Rods are built by /orbitalshulker and placed in alice's hand,
 * then fired with a fish line. Ticks are run, and the spawned entities, blocks, particles and
 * sounds are checked. It also checks that items-package rods carry the same keys as command-built
 * ones, and that untagged or effect-less rods do nothing.
 */
package org.zendavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.zendavan.items.CapitalNukeShotItem;
import org.zendavan.items.NukeShotItem;
import org.zendavan.items.RailgunItem;
import org.zendavan.items.StasisRodItem;
import org.zendavan.items.WitherRodItem;
import org.zendavan.items.WolfShotItem;

class RodsTest extends PluginTest {

    /** alice joins at 0.5 64 0.5 holding one rod of the payload, built by /orbitalshulker. */
    static void holdRod(String payload) {
        // unbox leaves the boxed rod in her main hand, where RodListener looks.
        run("join alice", "op alice", "alice /orbitalshulker red " + payload + " 1", "alice unbox");
    }

    @Test
    void nukeRodFiresTenTntRingsTwentyTicksLater() {
        holdRod("nuke");
        // After tick 20 one TNT exists. The rings appear on tick 21.
        run("alice fish 0 64 0", "tick 20");
        assertEquals(1, entities("world", TNTPrimed.class).size());

        run("tick 1");
        List<TNTPrimed> tnt = entities("world", TNTPrimed.class);
        // 1691 is one plus ten rings of 2 x (80 + i) for i from 0 to 9: 2 x (800 + 45) = 1690.
        assertEquals(1691, tnt.size());
        // Ring i flies out at (radius - 1) / 80 * 2 blocks a tick and has 2 x (80 + i) TNT.
        Map<Double, Long> bySpeed = tnt.stream().collect(Collectors.groupingBy(
                t -> Math.round(Math.hypot(t.getVelocity().getX(), t.getVelocity().getZ()) * 1000) / 1000.0, Collectors.counting()));
        // Ring 0 has radius 6, so it flies at (6 - 1) / 80 * 2 = 0.125 with 2 x 80 = 160 TNT. Ring
        // 9 has radius 51, so it flies at 50 / 80 * 2 = 1.25 with 2 x 89 = 178 TNT. Rounding to
        // three places keeps each ring in one group.
        assertEquals(160, bySpeed.get(0.125));
        assertEquals(178, bySpeed.get(1.25));
    }

    @Test
    void capitalNukeRodFires5401Tnt72AboveTheGround() {
        holdRod("capitalnuke");
        run("alice fish 0 64 0", "tick 19");
        // Nothing has spawned by tick 19. All 5401 TNT exist by tick 21.
        assertEquals(0, entities("world", TNTPrimed.class).size());

        run("tick 2");
        List<TNTPrimed> tnt = entities("world", TNTPrimed.class);
        assertEquals(5401, tnt.size());
        // The ground's top block is at y 63 under the hook, so the TNT sits at 63 + 72 = 135.
        assertTrue(tnt.stream().allMatch(t -> Math.abs(t.getLocation().getY() - (63 + 72)) < 0.1));
    }

    @Test
    void stasisRodHoldsEntitiesWithinFiveBlocksForTwentyTicks() {
        holdRod("stasis");
        World world = Bukkit.getWorld("world");
        // near at 4 blocks and far at 8 lie on either side of the 5-block radius. Both start
        // without gravity, so their flag afterwards shows whether the payload touched them.
        Chicken near = world.spawn(new Location(world, 4, 64, 0), Chicken.class, chicken -> chicken.setGravity(false));
        Chicken far = world.spawn(new Location(world, 8, 64, 0), Chicken.class, chicken -> chicken.setGravity(false));
        // aloft is 4 blocks above the hook, inside the radius, and would fall if it were not held.
        Chicken aloft = world.spawn(new Location(world, 0, 68, 0), Chicken.class);

        run("alice fish 0 64 0");
        // The particles and the sound come at once, before any tick.
        assertEquals(100, world.particles.get(Particle.END_ROD));
        assertTrue(player("alice").received.contains("sound ENTITY_ENDERMAN_TELEPORT"));
        run("tick 19");
        assertFalse(near.hasGravity());
        assertEquals(68, aloft.getLocation().getY());
        run("tick 1");
        // On tick 20 the hold ends and gravity is switched on for every held entity, even near,
        // which had none before. far keeps it off.
        assertTrue(near.hasGravity());
        assertTrue(aloft.hasGravity());
        assertFalse(far.hasGravity());
    }

    @Test
    void witherRodRainsChargedSkullsThatBreakAllButProtectedBlocks() {
        holdRod("wither");
        World world = Bukkit.getWorld("world");
        // x -60 to -1 becomes bedrock at y 63, while x 0 to 60 keeps the flat world's ground.
        for (int x = -60; x < 0; x++) {
            for (int z = -60; z <= 60; z++) {
                world.setType(x, 63, z, Material.BEDROCK);
            }
        }

        run("alice fish 0 64 0", "tick 24");
        // No skulls exist through tick 24. They exist by tick 30.
        assertEquals(0, entities("world", WitherSkull.class).size());
        run("tick 6");
        List<WitherSkull> skulls = entities("world", WitherSkull.class);
        assertFalse(skulls.isEmpty());
        assertTrue(skulls.stream().allMatch(WitherSkull::isCharged));

        run("tick 100");
        assertEquals(0, entities("world", WitherSkull.class).size());
        int bedrock = 0;
        int brokenStone = 0;
        for (int x = -60; x <= 60; x++) {
            for (int z = -60; z <= 60; z++) {
                bedrock += world.getType(x, 63, z) == Material.BEDROCK ? 1 : 0;
                brokenStone += x >= 0 && world.getType(x, 63, z) == Material.AIR ? 1 : 0;
            }
        }
        // 60 x 121 is every bedrock block placed: 60 columns from -60 to -1 by 121 rows from -60
        // to 60, so none broke. Over 100 blocks at x 0 and above became air.
        assertEquals(60 * 121, bedrock);
        assertTrue(brokenStone > 100, brokenStone + " stone broken");
    }

    @Test
    void wolfRodSummonsTamedPaleArmouredWolvesForTheFisher() {
        holdRod("wolf");
        run("alice fish 30 64 30");
        List<Wolf> wolves = entities("world", Wolf.class);
        // The 150 wolves stand at alice's x 0.5, not at the hook at 30,30, because WolfPayload
        // gets the player.
        assertEquals(150, wolves.size());
        Player alice = player("alice");
        for (Wolf wolf : wolves) {
            assertTrue(wolf.isTamed());
            assertSame(alice, wolf.getOwner());
            assertEquals(Wolf.Variant.PALE, wolf.getVariant());
            assertEquals(Material.WOLF_ARMOR, wolf.getEquipment().getItem(EquipmentSlot.BODY).getType());
            // Strength and speed run 3600 ticks at amplifier 1, and fire resistance runs 3600
            // ticks at 0.
            assertEquals(new PotionEffect(PotionEffectType.STRENGTH, 3600, 1), wolf.getPotionEffect(PotionEffectType.STRENGTH));
            assertEquals(new PotionEffect(PotionEffectType.SPEED, 3600, 1), wolf.getPotionEffect(PotionEffectType.SPEED));
            assertEquals(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 3600, 0), wolf.getPotionEffect(PotionEffectType.FIRE_RESISTANCE));
            assertEquals(0.5, wolf.getLocation().getX(), 1e-9);
        }
    }

    @Test
    void itemsPackageRodsCarryTheCommandsKeysAndFireTheSamePayload() {
        run("join alice", "op alice");
        Player alice = player("alice");
        Map<String, ItemStack> items = Map.of("nuke", NukeShotItem.create(plugin), "capitalnuke", CapitalNukeShotItem.create(plugin),
                "stasis", StasisRodItem.create(plugin), "wither", WitherRodItem.create(plugin), "wolf", WolfShotItem.create(plugin),
                "railgun", RailgunItem.create(plugin));
        items.forEach((payload, item) -> {
            // Slot 0 is cleared so each new box lands there.
            alice.getInventory().setItem(0, null);
            run("alice /orbitalshulker red " + payload + " 1");
            ShulkerBox box = ((BlockStateMeta) alice.getInventory().getItem(0).getItemMeta()).getBlockState();
            ItemStack twin = box.getInventory().getItem(0);
            assertEquals(twin.getType(), item.getType(), payload);
            // Only the types and the key sets are compared, not the key values. railgun is checked
            // here though RodListener has no branch for it.
            assertEquals(twin.getItemMeta().getPersistentDataContainer().getKeys(), item.getItemMeta().getPersistentDataContainer().getKeys(), payload);
        });

        // An items-package wolf rod, put straight into her hand, fires the same 150 wolves.
        alice.getInventory().setItem(0, WolfShotItem.create(plugin));
        run("alice fish 30 64 30");
        assertEquals(150, entities("world", Wolf.class).size());
    }

    @Test
    void untaggedRodsAndRodsWithoutAnEffectFireNothing() {
        // A stab rod is accepted by the command but fires nothing when fished.
        run("join alice", "op alice", "alice /orbitalshulker red stab 1", "alice unbox", "alice fish 0 64 0");
        player("alice").getInventory().setItem(0, new ItemStack(Material.FISHING_ROD));
        // Next come a plain untagged rod and a cast after hold 5. The 30 ticks outlast any delayed
        // payload.
        run("alice fish 0 64 0", "alice hold 5", "alice fish 0 64 0", "tick 30");
        List<Entity> entities = Bukkit.getWorld("world").entities;
        // Only alice is left in the world, and no explosion happened.
        assertEquals(List.of(player("alice")), entities);
        assertEquals(0, Bukkit.getWorld("world").explosions);
    }
}
