// Stand-in for the server's API: a dropped item; nothing here reads its stack, so it keeps none.
package org.bukkit.entity;

public class Item extends Entity {
}
