/*
 * On a fishing event that ends in a plain reel-in or a hook in the ground, reads the byte tags on
 * the fisher's main-hand item and fires at most one payload. Tags are tested in a fixed order and
 * the first one present wins. Every payload but the wolf one is built and aimed at the hook's
 * location, while the wolf payload gets the player.
 */
package org.zendavan.listeners;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.zendavan.CapitalNukePayload;
import org.zendavan.NukePayload;
import org.zendavan.StasisPayload;
import org.zendavan.WitherPayload;
import org.zendavan.WolfPayload;

/**
 * Fires the payload that the rod in the fisher's main hand is tagged with, at the hook, when the
 * line is reeled in or the hook is in the ground. The keys are those OrbitalShulkerCommand and the
 * items package set.
 */
public class RodListener implements Listener {

    private final JavaPlugin plugin;

    public RodListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        // Casting, bites, catches of a fish or an entity and all other states return early, so a
        // reel that catches something fires nothing.
        if (event.getState() != PlayerFishEvent.State.REEL_IN && event.getState() != PlayerFishEvent.State.IN_GROUND) {
            return;
        }
        Player player = event.getPlayer();
        ItemMeta meta = player.getInventory().getItemInMainHand().getItemMeta();
        // An empty hand yields no meta, so there is nothing to test.
        if (meta == null) {
            return;
        }

        PersistentDataContainer data = meta.getPersistentDataContainer();
        Location hook = event.getHook().getLocation();
        World world = hook.getWorld();
        // A rod tagged for several payloads fires only the first in this chain; for example,
        // nuke_shot beats wolf_rod.
        if (tagged(data, "nuke_shot")) {
            new NukePayload(plugin, hook).deploy(world, hook);
        } else if (tagged(data, "capital_nuke_shot")) {
            new CapitalNukePayload(plugin, hook).deploy(world, hook);
        } else if (tagged(data, "stasis_rod")) {
            new StasisPayload(plugin, hook).deploy(world, hook);
        } else if (tagged(data, "wither_skull_rod")) {
            new WitherPayload(plugin, hook).deploy(world, hook);
        } else if (tagged(data, "wolf_rod")) {
            new WolfPayload(plugin).deploy(player);
        }
    }

    /**
     * A tag counts only as a BYTE under this plug-in's namespace. Its value is never read, so any
     * byte marks the rod.
     */
    private boolean tagged(PersistentDataContainer data, String key) {
        return data.has(new NamespacedKey(plugin, key), PersistentDataType.BYTE);
    }
}
