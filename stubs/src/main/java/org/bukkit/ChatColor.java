// Stand-in for the server's API: the chat colours the plug-in uses, written as section-sign codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The text without its colour codes. */
    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("\u00A7.", "");
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
