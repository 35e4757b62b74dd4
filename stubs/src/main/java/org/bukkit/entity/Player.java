// Stand-in for the server's API: a connected player, who records and prints what it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private float fallDistance;
    private boolean op;
    /** Messages, sounds and kicks, in the order they came. */
    public final List<String> received = new ArrayList<>();
    /** Fake blocks by "x,y,z". */
    public final Map<String, Material> fakeBlocks = new HashMap<>();
    /** Fake blocks sent since the console last counted them. */
    public int uncountedFakeBlocks;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    /** Every permission the plug-in declares defaults to op. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public void kickPlayer(String reason) {
        receive("kicked: " + reason);
        Bukkit.players.remove(name);
        remove();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound);
    }

    public void sendBlockChange(Location location, BlockData data) {
        fakeBlocks.put(location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ(), data.getMaterial());
        uncountedFakeBlocks++;
    }

    /** A client that changes world forgets the fake blocks it was sent. */
    @Override
    public boolean teleport(Location destination) {
        if (!fakeBlocks.isEmpty() && getWorld() != destination.getWorld()) {
            fakeBlocks.clear();
        }
        return super.teleport(destination);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    /** Players move only as the console says. */
    @Override
    public void tick() {
    }

    private void receive(String what) {
        received.add(what);
        System.out.println("[" + name + "] " + ChatColor.stripColor(what));
    }
}
