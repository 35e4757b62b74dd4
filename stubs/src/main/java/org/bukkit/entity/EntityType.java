// Stand-in for the server's API: the kinds of entity, each with its class.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), CHICKEN(Chicken.class), WOLF(Wolf.class), TNT(TNTPrimed.class),
    WITHER_SKULL(WitherSkull.class), FISHING_BOBBER(FishHook.class), ITEM(Item.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
