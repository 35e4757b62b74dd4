// Stand-in for the server's API: lit TNT, which explodes when its fuse runs out.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }

    @Override
    public void tick() {
        super.tick();
        if (--fuseTicks <= 0) {
            getWorld().createExplosion(getLocation(), 4F, false, true);
            remove();
        }
    }
}
