// Stand-in for the server's API: a wither skull in flight.
package org.bukkit.entity;

public class WitherSkull extends Entity {
    private boolean charged;
    private float yield = 1;

    public boolean isCharged() {
        return charged;
    }

    public void setCharged(boolean charged) {
        this.charged = charged;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}
