// Stand-in for the server's API: what a generator may know of its world.
package org.bukkit.generator;

public interface WorldInfo {
    long getSeed();
}
