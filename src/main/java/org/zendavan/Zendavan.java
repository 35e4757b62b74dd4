/*
 * On enable, creates the_underworld with the Underworld generator, then binds each command name to
 * its executor and registers four listeners with the plug-in manager. The world is made first so
 * it already exists when a listener looks it up by name.
 */
package org.zendavan;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.zendavan.commands.FakeChunkBanCommand;
import org.zendavan.commands.FakeChunkBanDisablerCommand;
import org.zendavan.commands.OrbitalShulkerCommand;
import org.zendavan.listeners.NetherFallListener;
import org.zendavan.listeners.RodListener;

/**
 * The plug-in's main class: makes the underworld and registers the commands and listeners.
 */
public class Zendavan extends JavaPlugin {

    @Override
    public void onEnable() {
        // NetherFallListener finds this world by name.
        new WorldCreator("the_underworld").generator(new Underworld()).createWorld();

        OrbitalShulkerCommand orbitalShulker = new OrbitalShulkerCommand(this);
        // One object serves as both executor and tab completer. getCommand gives null for a name
        // missing from plugin.yml, so each name here must be declared there.
        getCommand("orbitalshulker").setExecutor(orbitalShulker);
        getCommand("orbitalshulker").setTabCompleter(orbitalShulker);
        getCommand("windchargecannon").setExecutor(new WindChargeCannon(this));
        FakeChunkBanCommand fakeChunkBan = new FakeChunkBanCommand();
        getCommand("fakechunkban").setExecutor(fakeChunkBan);
        getCommand("fakechunkbandisabler").setExecutor(new FakeChunkBanDisablerCommand());

        PluginManager plugins = Bukkit.getPluginManager();
        plugins.registerEvents(new LocalDeathListener(), this);
        plugins.registerEvents(new NetherFallListener(this), this);
        plugins.registerEvents(new RodListener(this), this);
        plugins.registerEvents(fakeChunkBan, this);
    }
}
