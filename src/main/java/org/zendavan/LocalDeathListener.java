/*
 * Replaces the server-wide death broadcast with a local one. The message is cleared from the event
 * and sent, with a wither spawn sound, only to online players in the victim's world who are within
 * 192 blocks.
 */
package org.zendavan;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class LocalDeathListener implements Listener {
    private final int SIMULATION_RADIUS = 192;

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        String deathMessage = event.getDeathMessage();

        // Clearing the message stops the normal broadcast; the copy saved above is what nearby
        // players receive.
        event.setDeathMessage(null);

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer.getWorld().equals(victim.getWorld())) {
                double distance = onlinePlayer.getLocation().distance(victim.getLocation());
                if (distance <= SIMULATION_RADIUS) {
                    onlinePlayer.sendMessage(deathMessage);
                    onlinePlayer.playSound(onlinePlayer.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0f, 1.0f);
                }
            }
        }
    }
}
