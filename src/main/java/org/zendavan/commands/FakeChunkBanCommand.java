package org.zendavan.commands;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Handles /fakechunkban. It bans the chunk the named player stands in and kicks whoever joins in or
 * moves into a banned chunk, with a reason that reads like a real chunk ban's error.
 */
public class FakeChunkBanCommand implements CommandExecutor, Listener {

    /**
     * Banned chunks as "world,chunkX,chunkZ". FakeChunkBanDisablerCommand clears them all.
     */
    public static final Set<String> fakeBannedChunks = new HashSet<>();

    private static final String KICK_REASON = "Internal Exception: io.netty.handler.codec.DecoderException: java.lang.IndexOutOfBoundsException";

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /fakechunkban <player>");
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Player not found: " + args[0]);
            return true;
        }

        fakeBannedChunks.add(chunkKey(target.getLocation()));
        target.kickPlayer(KICK_REASON);
        sender.sendMessage(ChatColor.GREEN + "Fake chunk banned " + target.getName() + ".");
        return true;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        kickIfBanned(event.getPlayer(), event.getPlayer().getLocation());
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (event.getTo() != null) {
            kickIfBanned(event.getPlayer(), event.getTo());
        }
    }

    private void kickIfBanned(Player player, Location location) {
        if (fakeBannedChunks.contains(chunkKey(location))) {
            player.kickPlayer(KICK_REASON);
        }
    }

    private static String chunkKey(Location location) {
        // The shift is floor division by 16, as for Location.getChunk.
        return location.getWorld().getName() + "," + (location.getBlockX() >> 4) + "," + (location.getBlockZ() >> 4);
    }
}
