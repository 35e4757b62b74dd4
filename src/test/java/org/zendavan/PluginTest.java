package org.zendavan;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.zendavan.commands.FakeChunkBanCommand;

import standin.Console;

/**
 * Boots the stand-in server and loads the plug-in through plugin.yml, as the console does.
 */
abstract class PluginTest {
    JavaPlugin plugin;

    @BeforeEach
    void startServer() throws Exception {
        // Static, so it would outlive a test that stops halfway.
        FakeChunkBanCommand.fakeBannedChunks.clear();
        Bukkit.boot();
        plugin = JavaPlugin.load(getClass().getClassLoader());
    }

    /** Carries out console lines. */
    static void run(String... lines) {
        for (String line : lines) {
            Console.run(line);
        }
    }

    static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    static String lastMessage(String player) {
        List<String> received = player(player).received;
        return received.get(received.size() - 1);
    }

    static <T extends Entity> List<T> entities(String world, Class<T> type) {
        return Bukkit.getWorld(world).entities.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
