// Stand-in for the server's API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    ENTITY_ENDERMAN_TELEPORT, ENTITY_WIND_CHARGE_WIND_BURST, ENTITY_WITHER_SPAWN
}
