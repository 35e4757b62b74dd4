// Stand-in for the server's API: the one server, with its worlds, players, commands, scheduler and listeners.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    /** Online players by name, in any case. */
    public static final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The commands of the loaded plug-in's plugin.yml. */
    public static final Map<String, Command> commands = new TreeMap<>();
    static final List<World> worlds = new ArrayList<>();
    private static BukkitScheduler scheduler;
    private static PluginManager pluginManager;

    private Bukkit() {
    }

    /** Starts the server afresh: no players, commands or listeners, and the flat worlds world and world_nether. */
    public static void boot() {
        players.clear();
        commands.clear();
        worlds.clear();
        scheduler = new BukkitScheduler();
        pluginManager = new PluginManager();
        worlds.add(new World("world", World.Environment.NORMAL, null));
        worlds.add(new World("world_nether", World.Environment.NETHER, null));
    }

    /** One server tick: the tasks that are due, then every entity. */
    public static void tick() {
        scheduler.tick();
        for (World world : worlds) {
            world.tick();
        }
    }

    public static List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public static World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    public static Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public static Player getPlayer(String name) {
        return players.get(name);
    }

    public static Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
