package org.zendavan;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class WindChargeCannon implements CommandExecutor { private final JavaPlugin plugin;

public WindChargeCannon(JavaPlugin plugin) { this.plugin = plugin; }

/**
 * Does nothing when no name is given or no online player matches it. Returning true means Bukkit
 * never prints the usage message.
 */
@Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { if (args.length == 0) return true; Player target = Bukkit.getPlayer(args[0]); if (target == null) return true;

Location loc = target.getLocation();
Vector direction = loc.getDirection();
// Zeroing Y before normalizing keeps the launch horizontal and at full length whatever the pitch.
direction.setY(0);
direction.normalize();

// Spawn 200 invisible, silent, invulnerable chickens carrying the Wind Charged effect
for (int i = 0; i < 200; i++) {
    Chicken chicken = (Chicken) loc.getWorld().spawnEntity(loc, EntityType.CHICKEN);
    chicken.setInvisible(true);
    chicken.setSilent(true);
    chicken.setInvulnerable(true);
    // The effect lasts 100 ticks at amplifier 1, but each chicken is removed after 20 ticks.
    chicken.addPotionEffect(new PotionEffect(PotionEffectType.WIND_CHARGED, 100, 1));
    // Remove each chicken again after one second
    Bukkit.getScheduler().runTaskLater(plugin, chicken::remove, 20L);
}

// Wind burst sound at the player's position
loc.getWorld().playSound(loc, Sound.ENTITY_WIND_CHARGE_WIND_BURST, 2f, 0.5f);

// Teleport the player far ahead horizontally, keeping the same height
Vector travel = direction.multiply(80000);
// multiply changed direction in place, so travel is that same vector. A due-east heading moves x
// from 100 to 80100.
Location destination = loc.clone().add(travel);
// travel has Y 0, so this only pins the height already kept.
destination.setY(loc.getY());
target.teleport(destination);

return true;

} }
