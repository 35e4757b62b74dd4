// Stand-in for the server's API: where an entity wears an item.
package org.bukkit.inventory;

public enum EquipmentSlot {
    BODY
}
