// Stand-in for the server's API: an entity, which each tick moves by its velocity and stops on solid blocks.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

/**
 * Each tick adds velocity to position, with gravity but no air drag, and lands on top of any block
 * that is not air; teleport and remove keep the world's entity list up to date.
 */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private final Set<String> scoreboardTags = new HashSet<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;
    private boolean dead;
    private boolean invisible;
    private boolean silent;
    private boolean invulnerable;

    public EntityType getType() {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == getClass()) {
                return type;
            }
        }
        throw new IllegalStateException(getClass() + " has no type");
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Moves the entity, into another world too. */
    public boolean teleport(Location destination) {
        if (location != null) {
            getWorld().entities.remove(this);
        }
        location = destination.clone();
        getWorld().entities.add(this);
        return true;
    }

    public CompletableFuture<Boolean> teleportAsync(Location destination) {
        return CompletableFuture.completedFuture(teleport(destination));
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        near.remove(this);
        return near;
    }

    /**
     * Here there is one value per key, while Bukkit keeps a value for each plug-in under a key.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    /**
     * The plug-in is ignored, so any value under the key is removed.
     */
    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.remove(key);
    }

    public boolean addScoreboardTag(String tag) {
        return scoreboardTags.add(tag);
    }

    public boolean isDead() {
        return dead;
    }

    public boolean isValid() {
        return !dead;
    }

    public void remove() {
        dead = true;
        getWorld().entities.remove(this);
    }

    /** One tick: gravity takes 0.04 off the vertical speed, and a move into a solid block ends on top of it. */
    public void tick() {
        if (gravity) {
            velocity.setY(velocity.getY() - 0.04);
        }
        Location next = location.clone().add(velocity);
        if (next.getBlock().getType() != Material.AIR) {
            next.setY(next.getBlockY() + 1);
            velocity.setY(0);
        }
        location = next;
    }
}
