// Stand-in for the server's API: an effect, how many ticks it lasts and its amplifier (0 is level I).
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
