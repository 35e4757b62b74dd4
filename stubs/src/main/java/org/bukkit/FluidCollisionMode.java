// Stand-in for the server's API: whether a ray trace stops at fluids.
package org.bukkit;

public enum FluidCollisionMode {
    NEVER
}
