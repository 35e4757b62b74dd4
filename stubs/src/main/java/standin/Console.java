// The stand-in server's console: boots the worlds, loads the plug-in jar named as its argument and carries out
// the lines read from standard input. It stands in for a Minecraft server; it is not one.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads console lines until end of input or a line that is just quit, hands each to run, and
 * prints a line's RuntimeException rather than stopping. run treats the first word as a console
 * keyword, a slash command sent as the console, or else a player name, whose action act carries
 * out by firing the plug-in's events and then applying what the handlers left. After each line
 * that finishes, run prints and resets every online player's fake-block count.
 */
public final class Console {
    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Bukkit.boot();
        JavaPlugin.load(new URLClassLoader(new URL[] { Path.of(args[0]).toUri().toURL() }, Console.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("cannot: " + line + " (" + e + ")");
            }
        }
    }

    /** Carries out one line. What players receive prints as it comes; fake blocks print as one count a line. */
    public static void run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> join(words);
            case "op" -> Bukkit.getPlayer(words[1]).setOp(true);
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    Bukkit.tick();
                }
            }
            case "look" -> look();
            case "block" -> {
                World world = Bukkit.getWorld(words[1]);
                Block block = at(world, words, 2, 0, 0).getBlock();
                System.out.println(block.getType() + " " + world.getBiome(block.getX(), block.getY(), block.getZ()));
            }
            case "inv" -> inventory(Bukkit.getPlayer(words[1]).getInventory(), "");
            default -> {
                if (words[0].startsWith("/")) {
                    command(CONSOLE, line.substring(line.indexOf('/')));
                } else {
                    act(Bukkit.getPlayer(words[0]), words, line);
                }
            }
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.uncountedFakeBlocks > 0) {
                System.out.println("[" + player.getName() + "] " + player.uncountedFakeBlocks + " fake blocks");
                player.uncountedFakeBlocks = 0;
            }
        }
    }

    private static void act(Player player, String[] words, String line) {
        if (player == null) {
            System.out.println("no player " + words[0] + " online");
            return;
        }
        Location place = player.getLocation();
        switch (words[1]) {
            case "tab" -> {
                String[] typed = line.substring(line.indexOf('/') + 1).split(" ", -1);
                Command command = Bukkit.getPluginCommand(typed[0]);
                System.out.println("[" + player.getName() + "] tab: " + (command == null ? ""
                        : String.join(", ", command.tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length)))));
            }
            case "unbox" -> unbox(player.getInventory());
            case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            // Unlike a server, casting and reeling in happen in one step: FISHING and then REEL_IN
            // fire at once, with no bite or catch between them, and the hook is removed
            // afterwards.
            case "fish" -> {
                FishHook hook = player.getWorld().spawn(at(player.getWorld(), words, 2, 0, 0), FishHook.class);
                call(new PlayerFishEvent(player, hook, PlayerFishEvent.State.FISHING));
                call(new PlayerFishEvent(player, hook, PlayerFishEvent.State.REEL_IN));
                hook.remove();
            }
            case "move" -> {
                PlayerMoveEvent event = new PlayerMoveEvent(player, place, at(player.getWorld(), words, 2, place.getYaw(), place.getPitch()));
                call(event);
                // A handler that teleported the player has moved them already.
                boolean stayed = player.getWorld() == place.getWorld() && player.getLocation().distance(place) == 0;
                if (!event.isCancelled() && player.isOnline() && stayed) {
                    player.teleport(event.getTo());
                }
            }
            case "break" -> {
                BlockBreakEvent event = new BlockBreakEvent(at(player.getWorld(), words, 2, 0, 0).getBlock(), player);
                call(event);
                if (!event.isCancelled()) {
                    event.getBlock().breakNaturally();
                }
            }
            // Only the event fires here, with no drops or respawn as on a server; the death
            // message, if a handler leaves one, goes to every online player.
            case "die" -> {
                PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
                call(event);
                if (event.getDeathMessage() != null) {
                    Bukkit.getOnlinePlayers().forEach(online -> online.sendMessage(event.getDeathMessage()));
                }
            }
            // Here the damage is only reported as cancelled or taken; unlike on a server, no
            // health is taken away.
            case "void" -> {
                EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID);
                call(event);
                System.out.println("[" + player.getName() + "] void damage " + (event.isCancelled() ? "cancelled" : "taken"));
            }
            default -> {
                if (words[1].startsWith("/")) {
                    command(player, line.substring(line.indexOf('/')));
                } else {
                    System.out.println("unknown: " + line);
                }
            }
        }
    }

    private static void command(CommandSender sender, String typed) {
        String[] parts = typed.substring(1).trim().split(" +");
        Command command = Bukkit.getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
    }

    private static void join(String[] words) {
        Player player = new Player(words[1]);
        World world = Bukkit.getWorld(words.length > 2 ? words[2] : "world");
        player.teleport(words.length > 2 ? at(world, words, 3, 0, 0) : new Location(world, 0.5, 64, 0.5));
        Bukkit.players.put(words[1], player);
        call(new PlayerJoinEvent(player));
    }

    private static void unbox(PlayerInventory inventory) {
        if (inventory.getItemInMainHand().getItemMeta() instanceof BlockStateMeta box) {
            inventory.setItemInMainHand(null);
            Arrays.stream(box.getBlockState().getInventory().getContents()).filter(item -> item != null).forEach(inventory::addItem);
        }
    }

    private static void look() {
        for (World world : Bukkit.getWorlds()) {
            // Per type: how many, and how many of them have gravity off.
            Map<EntityType, int[]> counts = new TreeMap<>();
            for (Entity entity : world.entities) {
                int[] count = counts.computeIfAbsent(entity.getType(), type -> new int[2]);
                count[0]++;
                count[1] += entity.hasGravity() ? 0 : 1;
            }
            StringBuilder line = new StringBuilder(world.getName() + ":");
            counts.forEach((type, count) -> line.append(" ").append(type).append(" ").append(count[0])
                    .append(" (").append(count[1]).append(" without gravity)"));
            System.out.println(line + "; explosions " + world.explosions + "; particles " + world.particles);
        }
        Bukkit.getOnlinePlayers().forEach(player -> System.out.println(player.getName() + " in " + player.getLocation()));
    }

    private static void inventory(Inventory inventory, String indent) {
        ItemStack[] items = inventory.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                ItemMeta meta = items[slot].getItemMeta();
                System.out.println(indent + slot + ": " + items[slot].getType() + " \"" + ChatColor.stripColor(meta.getDisplayName())
                        + "\" damage " + (meta instanceof Damageable damageable ? damageable.getDamage() : 0)
                        + " keys " + meta.getPersistentDataContainer().getKeys());
                if (meta instanceof BlockStateMeta box) {
                    inventory(box.getBlockState().getInventory(), indent + "  ");
                }
            }
        }
    }

    private static Location at(World world, String[] words, int first, float yaw, float pitch) {
        return new Location(world, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]),
                Double.parseDouble(words[first + 2]), yaw, pitch);
    }

    private static void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }
}
