/*
 * Runs the plug-in's commands as console lines and checks the messages players get, the items they
 * hold and the entities left in the world. PluginTest reboots the server before each test and
 * clears banned chunks, so no test sees another's players, entities or bans.
 */
package org.zendavan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Chicken;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

    @Test
    void orbitalShulkerGivesABoxOfTaggedRods() {
        // alice is made op first. bob, who is not, gets the permission line in the next test
        // instead of a box.
        run("join alice", "op alice", "alice /orbitalshulker RED nuke 3");

        ItemStack box = player("alice").getInventory().getItem(0);
        assertEquals(Material.RED_SHULKER_BOX, box.getType());
        // The rods lie in the box's block state, so they are read through BlockStateMeta, not from
        // the item itself.
        ItemStack[] contents = ((BlockStateMeta) box.getItemMeta()).getBlockState().getInventory().getContents();
        for (int slot = 0; slot < 3; slot++) {
            Damageable rod = (Damageable) contents[slot].getItemMeta();
            assertTrue(rod.getPersistentDataContainer().getKeys().contains(new NamespacedKey(plugin, "nuke_shot")));
            assertEquals(60, rod.getDamage());
        }
        // Amount 3 fills slots 0 to 2 and leaves slot 3 empty.
        assertNull(contents[3]);
        assertEquals("§aGave shulker box with 3 nuke rods.", lastMessage("alice"));
    }

    @Test
    void orbitalShulkerAnswersEachWrongUseWithItsOwnRedLine() {
        run("join alice", "op alice", "join bob");
        // Each line maps to the start of its red reply. startsWith lets the colour and type lists
        // run on past the text given, and 28 is one over the box's 27 slots.
        Map<String, String> answers = Map.of(
                "alice /orbitalshulker red nuke", "§cUsage: /orbitalshulker <color> <payload> <amount>",
                "bob /orbitalshulker red nuke 3", "§cYou do not have permission.",
                "alice /orbitalshulker red nuke 28", "§cAmount must be between 1 and 27.",
                "alice /orbitalshulker red nuke three", "§cAmount must be a number.",
                "alice /orbitalshulker teal nuke 3", "§cInvalid shulker color. Valid colors: white, orange,",
                "alice /orbitalshulker red laser 3", "§cInvalid rod type. Valid types: nuke, capitalnuke, stab,");
        answers.forEach((line, answer) -> {
            run(line);
            // The first word of a line names who typed it.
            String player = line.substring(0, line.indexOf(' '));
            assertTrue(lastMessage(player).startsWith(answer), line);
        });
        // No wrong use handed alice a box.
        assertNull(player("alice").getInventory().getItem(0));

        List<String> toConsole = new ArrayList<>();
        // A sender that holds every permission but is not a Player, so it reaches the players-only
        // refusal.
        CommandSender console = new CommandSender() {
            public String getName() {
                return "CONSOLE";
            }

            public void sendMessage(String message) {
                toConsole.add(message);
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Bukkit.getPluginCommand("orbitalshulker").execute(console, "orbitalshulker", new String[] { "red", "nuke", "3" });
        assertEquals(List.of("§cThis command can only be used by players."), toConsole);
    }

    @Test
    void orbitalShulkerCompletesColoursThenPayloadsThenAmounts() {
        run("join alice");
        Command command = Bukkit.getPluginCommand("orbitalshulker");
        // Colours match a prefix in any case: LI gives these three.
        assertEquals(List.of("light_blue", "lime", "light_gray"), command.tabComplete(player("alice"), "orbitalshulker", new String[] { "LI" }));
        assertEquals(List.of("capitalnuke"), command.tabComplete(player("alice"), "orbitalshulker", new String[] { "red", "c" }));
        // Amounts are not filtered by what is typed, so 9 still gets these four. A fourth argument
        // gets nothing.
        assertEquals(List.of("1", "27", "10", "5"), command.tabComplete(player("alice"), "orbitalshulker", new String[] { "red", "nuke", "9" }));
        assertEquals(List.of(), command.tabComplete(player("alice"), "orbitalshulker", new String[] { "red", "nuke", "1", "" }));
    }

    @Test
    void windChargeCannonLaunchesTheTargetAndClearsItsChickens() {
        // No target and an unknown name both spawn no chickens.
        run("join alice world 100 64 0", "join bob", "bob /windchargecannon", "bob /windchargecannon nobody");
        assertEquals(0, entities("world", Chicken.class).size());

        run("bob /windchargecannon alice");
        List<Chicken> chickens = entities("world", Chicken.class);
        assertEquals(200, chickens.size());
        for (Chicken chicken : chickens) {
            assertTrue(chicken.isInvisible() && chicken.isSilent() && chicken.isInvulnerable());
            assertEquals(new PotionEffect(PotionEffectType.WIND_CHARGED, 100, 1), chicken.getPotionEffect(PotionEffectType.WIND_CHARGED));
        }
        Location alice = player("alice").getLocation();
        assertEquals(100, alice.getX(), 1e-9);
        assertEquals(64, alice.getY(), 1e-9);
        // alice is moved to z 80000 from z 0, with x and y unchanged.
        assertEquals(80000, alice.getZ(), 1e-9);
        assertTrue(player("alice").received.contains("sound ENTITY_WIND_CHARGE_WIND_BURST"));

        // The chickens last exactly 20 ticks: all are present after 19 and none after 20.
        run("tick 19");
        assertEquals(200, entities("world", Chicken.class).size());
        run("tick 1");
        assertEquals(0, entities("world", Chicken.class).size());
    }

    @Test
    void fakeChunkBanKicksFromTheChunkUntilCleared() {
        // Block coordinates 5, 10, 12 and 15 all shift right by 4 to chunk 0,0 of world. bob at x
        // 40 is in chunk 2,0, outside it.
        run("join alice world 5 64 5", "join bob world 40 64 5", "bob /fakechunkban");
        assertEquals("§cUsage: /fakechunkban <player>", lastMessage("bob"));
        run("bob /fakechunkban nobody");
        assertEquals("§cPlayer not found: nobody", lastMessage("bob"));

        run("bob /fakechunkban alice");
        // A kicked player leaves the online map, so player gives null.
        assertNull(player("alice"));
        assertTrue(lastMessage("bob").startsWith("§a"));

        run("join alice world 10 64 10");
        assertNull(player("alice"));
        // carol is kicked from world but stays in world_nether at the same coordinates, because
        // the key holds the world name. bob is kicked on moving in.
        run("join carol world 10 64 10", "join carol world_nether 10 64 10", "bob move 15 64 15");
        assertEquals("world_nether", player("carol").getWorld().getName());
        assertNull(player("bob"));

        // After the disabler clears every ban, alice rejoins and her move to x 12 goes through.
        run("carol /fakechunkbandisabler", "join alice world 10 64 10", "alice move 12 64 12");
        assertEquals(12, player("alice").getLocation().getX(), 1e-9);
    }
}
