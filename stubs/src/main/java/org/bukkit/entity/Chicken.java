// Stand-in for the server's API: a chicken.
package org.bukkit.entity;

public class Chicken extends LivingEntity {
}
