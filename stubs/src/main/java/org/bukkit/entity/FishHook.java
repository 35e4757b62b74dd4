// Stand-in for the server's API: the hook at the end of a fishing line.
package org.bukkit.entity;

public class FishHook extends Entity {
}
