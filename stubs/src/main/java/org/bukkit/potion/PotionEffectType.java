// Stand-in for the server's API: the potion effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
    WIND_CHARGED, STRENGTH, SPEED, FIRE_RESISTANCE
}
