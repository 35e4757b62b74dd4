// Stand-in for the server's API: one block of a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * One block by world and coordinates; breakNaturally drops no items here, unlike Bukkit.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public boolean breakNaturally() {
        boolean broken = getType() != Material.AIR;
        setType(Material.AIR);
        return broken;
    }
}
