// Stand-in for the server's API: makes a world, from its name and generator.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
    private final String name;
    private ChunkGenerator generator;

    public WorldCreator(String name) {
        this.name = name;
    }

    public WorldCreator generator(ChunkGenerator generator) {
        this.generator = generator;
        return this;
    }

    public World createWorld() {
        World world = new World(name, World.Environment.NORMAL, generator);
        Bukkit.worlds.add(world);
        return world;
    }
}
