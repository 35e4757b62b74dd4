/*
 * Common contract for effects that deploy at a center location in a world.
 */
package org.zendavan;

import org.bukkit.Location;
import org.bukkit.World;

public interface Payload {
    void deploy(World world, Location center);
}
