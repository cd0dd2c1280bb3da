// Stands in for Bukkit's ChatColor: only the stripping of colour codes.
package org.bukkit;

public final class ChatColor {

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-or]", "");
    }
}
