// Stands in for Bukkit's ItemMeta: an item's display name.
package org.bukkit.inventory.meta;

public interface ItemMeta {

    String getDisplayName();

    void setDisplayName(String name);
}
