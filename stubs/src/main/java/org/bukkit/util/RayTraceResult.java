// Stand-in for the server's API: where a ray trace hit.
package org.bukkit.util;

public class RayTraceResult {
    private final Vector hitPosition;

    public RayTraceResult(Vector hitPosition) {
        this.hitPosition = hitPosition;
    }

    public Vector getHitPosition() {
        return hitPosition.clone();
    }
}
