// Stand-in for the server's API: a wolf, which a player can tame and own.
package org.bukkit.entity;

public class Wolf extends LivingEntity {
    /** The wolf variants the plug-in uses. */
    public enum Variant { PALE }

    private boolean tamed;
    private Player owner;
    private Variant variant;

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public Player getOwner() {
        return owner;
    }

    public void setOwner(Player owner) {
        this.owner = owner;
    }

    public Variant getVariant() {
        return variant;
    }

    public void setVariant(Variant variant) {
        this.variant = variant;
    }
}
