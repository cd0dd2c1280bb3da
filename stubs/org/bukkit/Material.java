// Stands in for Bukkit's Material: the one material TPGui uses.
package org.bukkit;

public enum Material {
    SKULL_ITEM
}
