// Stand-in for the server's API: a world of chunks made when first touched, whose entities tick.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.generator.BiomeProvider;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Keeps blocks in chunks made on first touch, flat stone over bedrock when there is no generator;
 * entities move only when tick runs, and particles and explosions are only counted.
 */
public class World implements WorldInfo {
    /** The kinds of world the plug-in tells apart. */
    public enum Environment { NORMAL, NETHER }

    /**
     * Every world here spans y -64 to 319, nether worlds too, though a real nether runs from 0 to
     * 255.
     */
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;

    private final String name;
    private final Environment environment;
    private final ChunkGenerator generator;
    private final BiomeProvider biomes;
    private final Map<Long, Material[]> chunks = new HashMap<>();
    /** The entities in this world, in the order they entered it. */
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
    public int explosions;

    World(String name, Environment environment, ChunkGenerator generator) {
        this.name = name;
        this.environment = environment;
        this.generator = generator;
        this.biomes = generator == null ? null : generator.getDefaultBiomeProvider(this);
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public long getSeed() {
        // The seed is the name's hash, not a stored seed as in Bukkit.
        return name.hashCode();
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    private Material[] chunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL), k -> generate(chunkX, chunkZ));
    }

    private Material[] generate(int chunkX, int chunkZ) {
        Material[] blocks = new Material[HEIGHT * 256];
        Arrays.fill(blocks, Material.AIR);
        if (generator == null) {
            // Flat: bedrock at -64, stone up to 63.
            Arrays.fill(blocks, 0, 256, Material.BEDROCK);
            Arrays.fill(blocks, 256, (64 - MIN_Y) * 256, Material.STONE);
            return blocks;
        }
        generator.generateNoise(this, new Random(), chunkX, chunkZ, new ChunkGenerator.ChunkData() {
            @Override
            public int getMinHeight() {
                return MIN_Y;
            }

            @Override
            public void setBlock(int x, int y, int z, Material type) {
                if (inside(y)) {
                    blocks[index(x, y, z)] = type;
                }
            }

            @Override
            public Material getType(int x, int y, int z) {
                return inside(y) ? blocks[index(x, y, z)] : Material.AIR;
            }
        });
        return blocks;
    }

    private static boolean inside(int y) {
        return y >= MIN_Y && y < MIN_Y + HEIGHT;
    }

    private static int index(int x, int y, int z) {
        return ((y - MIN_Y) * 16 + (z & 15)) * 16 + (x & 15);
    }

    public Material getType(int x, int y, int z) {
        return inside(y) ? chunk(x >> 4, z >> 4)[index(x, y, z)] : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        if (inside(y)) {
            chunk(x >> 4, z >> 4)[index(x, y, z)] = type;
        }
    }

    public Biome getBiome(int x, int y, int z) {
        if (biomes != null) {
            return biomes.getBiome(this, x, y, z);
        }
        return environment == Environment.NETHER ? Biome.NETHER_WASTES : Biome.PLAINS;
    }

    public int getHighestBlockYAt(Location location) {
        int y = MIN_Y + HEIGHT - 1;
        while (y > MIN_Y && getType(location.getBlockX(), y, location.getBlockZ()) == Material.AIR) {
            y--;
        }
        return y;
    }

    /**
     * The generate flag is ignored: the chunk is always made, and the future is already complete.
     */
    public CompletableFuture<Chunk> getChunkAtAsync(int x, int z, boolean generate) {
        chunk(x, z);
        return CompletableFuture.completedFuture(new Chunk(x, z));
    }

    /**
     * The stack is ignored, so the spawned Item carries nothing.
     */
    public Item dropItem(Location location, ItemStack item) {
        return spawn(location, Item.class);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        return spawn(location, type, entity -> { });
    }

    /** The consumer sets the entity up before it enters the world. */
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> setup) {
        T entity;
        try {
            entity = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " cannot be spawned", e);
        }
        setup.accept(entity);
        entity.teleport(location);
        return entity;
    }

    /** The entities inside the box that reaches x, y and z from center each way. */
    public Collection<Entity> getNearbyEntities(Location center, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            // Only entity positions are compared, where Bukkit tests bounding boxes.
            if (Math.abs(at.getX() - center.getX()) <= x && Math.abs(at.getY() - center.getY()) <= y
                    && Math.abs(at.getZ() - center.getZ()) <= z) {
                near.add(entity);
            }
        }
        return near;
    }

    /** Walks the ray in hundredths of a block to the first block that is not air. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance,
            FluidCollisionMode fluidCollisionMode, boolean ignorePassableBlocks) {
        // The fluid mode and passable flag are ignored, and the result holds only the hit point,
        // with no block or face.
        Vector step = direction.clone().normalize().multiply(0.01);
        Location at = start.clone();
        for (int i = 0; i * 0.01 <= maxDistance; i++) {
            Location next = at.clone().add(step);
            if (next.getBlock().getType() != Material.AIR) {
                // The last point outside the block: where the ray meets its face, to a hundredth.
                return new RayTraceResult(new Vector(at.getX(), at.getY(), at.getZ()));
            }
            at = next;
        }
        return null;
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        // Only the count is kept, and nothing is shown.
        particles.merge(particle, count, Integer::sum);
    }

    /** Heard by the players within 16 blocks, further for a volume over 1. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= 16 * Math.max(1, volume)) {
                player.playSound(location, sound, volume, pitch);
            }
        }
    }

    /** Counted only: explosions break no blocks here. */
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        explosions++;
        return true;
    }

    void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isValid()) {
                entity.tick();
            }
        }
    }
}
