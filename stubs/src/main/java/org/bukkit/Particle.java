// Stand-in for the server's API: the particles the plug-in shows.
package org.bukkit;

public enum Particle {
    END_ROD
}
