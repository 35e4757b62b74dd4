/*
 * Handles a command that builds a dyed shulker box filled with a chosen number of tagged rod or
 * crossbow items and gives it to the calling player, and suggests tab completions for its three
 * arguments. onCommand checks the arguments, then picks the box material through
 * getShulkerMaterial and builds one template item through createRod, which hands the railgun type
 * to createCrossbow. The template is cloned into the box's inventory. Each item is tagged with a
 * byte 1 under a key namespaced by the plugin, using the same key names as the item factory
 * classes.
 */
package org.zendavan.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.ShulkerBox;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class OrbitalShulkerCommand implements CommandExecutor, TabCompleter {

    /**
     * Acts only as the namespace for the NamespacedKey tags, so the items carry the same keys as
     * those built elsewhere with this plugin.
     */
    private final JavaPlugin plugin;

    public OrbitalShulkerCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Sets the order of the tab suggestions and of the error message; each entry needs its own
     * case in getShulkerMaterial or it falls back to an undyed box.
     */
    private static final List<String> COLORS = Arrays.asList(
        "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
        "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"
    );

    /**
     * Each type needs matching cases in both switches of createRod; "railgun" is diverted to
     * createCrossbow before those switches run.
     */
    private static final List<String> ROD_TYPES = Arrays.asList(
        "nuke", "capitalnuke", "stab", "wolf", "stasis", "railgun", "wither"
    );

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The argument count is checked before the permission, so a sender without orbital.use who
        // types the wrong number of arguments gets the usage text.
        if (args.length != 3) {
            sender.sendMessage(ChatColor.RED + "Usage: /orbitalshulker <color> <payload> <amount>");
            return true;
        }
        if (!sender.hasPermission("orbital.use")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission.");
            return true;
        }

        String color = args[0].toLowerCase();
        String payload = args[1].toLowerCase();
        int amount;

        // The range 1 to 27 matches the box's 27 slots; rods and crossbows do not stack, so each
        // copy takes a slot of its own. For example, "30" is rejected by the range check and "abc"
        // by the catch.
        try {
            amount = Integer.parseInt(args[2]);
            if (amount < 1 || amount > 27) {
                sender.sendMessage(ChatColor.RED + "Amount must be between 1 and 27.");
                return true;
            }
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + "Amount must be a number.");
            return true;
        }

        // Color and payload are checked only after the amount parses, so "teal nuke 0" reports the
        // amount error first.
        if (!COLORS.contains(color)) {
            sender.sendMessage(ChatColor.RED + "Invalid shulker color. Valid colors: " + String.join(", ", COLORS));
            return true;
        }

        if (!ROD_TYPES.contains(payload)) {
            sender.sendMessage(ChatColor.RED + "Invalid rod type. Valid types: " + String.join(", ", ROD_TYPES));
            return true;
        }

        Material shulkerMaterial = getShulkerMaterial(color);
        ItemStack shulkerBox = new ItemStack(shulkerMaterial);
        // The cast depends on the material being a shulker box, which holds for every branch of
        // getShulkerMaterial.
        BlockStateMeta meta = (BlockStateMeta) shulkerBox.getItemMeta();

        if (meta != null) {
            // The filled contents reach the item only through setBlockState and then setItemMeta
            // below; if either step is skipped, the box stays empty.
            ShulkerBox shulker = (ShulkerBox) meta.getBlockState();
            // One template is built and cloned on each pass, so every slot holds its own
            // ItemStack. For example, amount 5 gives five separate rods in slots 0 to 4.
            ItemStack rod = createRod(payload);
            for (int i = 0; i < amount; i++) {
                shulker.getInventory().addItem(rod.clone());
            }
            meta.setBlockState(shulker);
            shulkerBox.setItemMeta(meta);
        }

        // The box is built before this check, so a console sender still pays for building it and
        // then only gets the error.
        if (sender instanceof Player player) {
            // A box that finds no free slot drops at the player's feet instead of being lost.
            player.getInventory().addItem(shulkerBox).values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
            sender.sendMessage(ChatColor.GREEN + "Gave shulker box with " + amount + " " + payload + " rods.");
        } else {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
        }

        return true;
    }

    /**
     * The default branch cannot be reached from onCommand, because the color is checked against
     * COLORS first.
     */
    private Material getShulkerMaterial(String color) {
        return switch (color) {
            case "white" -> Material.WHITE_SHULKER_BOX;
            case "orange" -> Material.ORANGE_SHULKER_BOX;
            case "magenta" -> Material.MAGENTA_SHULKER_BOX;
            case "light_blue" -> Material.LIGHT_BLUE_SHULKER_BOX;
            case "yellow" -> Material.YELLOW_SHULKER_BOX;
            case "lime" -> Material.LIME_SHULKER_BOX;
            case "pink" -> Material.PINK_SHULKER_BOX;
            case "gray" -> Material.GRAY_SHULKER_BOX;
            case "light_gray" -> Material.LIGHT_GRAY_SHULKER_BOX;
            case "cyan" -> Material.CYAN_SHULKER_BOX;
            case "purple" -> Material.PURPLE_SHULKER_BOX;
            case "blue" -> Material.BLUE_SHULKER_BOX;
            case "brown" -> Material.BROWN_SHULKER_BOX;
            case "green" -> Material.GREEN_SHULKER_BOX;
            case "red" -> Material.RED_SHULKER_BOX;
            case "black" -> Material.BLACK_SHULKER_BOX;
            default -> Material.SHULKER_BOX;
        };
    }

    /**
     * Both switches must list the same types so that the display name and the tag key agree. Their
     * defaults are unreachable from onCommand, because the payload is checked against ROD_TYPES.
     */
    private ItemStack createRod(String type) {
        if (type.equals("railgun")) {
            return createCrossbow(type);
        }

        ItemStack rod = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = rod.getItemMeta();
        if (meta != null) {
            String name = switch (type) {
                case "nuke" -> "Nuke Rod";
                case "capitalnuke" -> "Capital Nuke Rod";
                case "stab" -> "Stab Rod";
                case "wolf" -> "Wolf Rod";
                case "stasis" -> "Stasis Rod";
                case "wither" -> "Wither Rod";
                default -> "Rod";
            };
            meta.setDisplayName(ChatColor.WHITE + name);
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            if (meta instanceof Damageable damageable) {
                // Leaves four uses before the item breaks. For example, a fishing rod with maximum
                // durability 64 gets damage 60.
                damageable.setDamage(rod.getType().getMaxDurability() - 4);
            }

            String rodKey = switch (type) {
                case "nuke" -> "nuke_shot";
                case "capitalnuke" -> "capital_nuke_shot";
                case "stab" -> "stab_shot_rod";
                case "wolf" -> "wolf_rod";
                case "stasis" -> "stasis_rod";
                case "wither" -> "wither_skull_rod";
                default -> "rod";
            };
            NamespacedKey key = new NamespacedKey(plugin, rodKey);
            // The key name identifies the rod type, while the byte value is always 1.
            meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);

            rod.setItemMeta(meta);
        }
        return rod;
    }

    /**
     * Builds the same kind of item as createRod, but as a crossbow with the fixed key "railgun".
     */
    private ItemStack createCrossbow(String type) {
        ItemStack crossbow = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = crossbow.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.WHITE + "Railgun");
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_UNBREAKABLE);
            if (meta instanceof Damageable damageable) {
                damageable.setDamage(crossbow.getType().getMaxDurability() - 4);
            }

            NamespacedKey key = new NamespacedKey(plugin, "railgun");
            meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);

            crossbow.setItemMeta(meta);
        }
        return crossbow;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Prefix matching ignores case in what the player typed. The amount suggestions are fixed
        // and are not filtered by the typed text, and a fourth or later argument gets an empty
        // list.
        if (args.length == 1) {
            return COLORS.stream().filter(s -> s.startsWith(args[0].toLowerCase())).collect(Collectors.toList());
        } else if (args.length == 2) {
            return ROD_TYPES.stream().filter(s -> s.startsWith(args[1].toLowerCase())).collect(Collectors.toList());
        } else if (args.length == 3) {
            return Arrays.asList("1", "27", "10", "5");
        }
        return new ArrayList<>();
    }
}
