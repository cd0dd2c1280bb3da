// Stands in for Bukkit's Inventory: numbered slots under a title.
package org.bukkit.inventory;

public interface Inventory {

    Object getHolder();

    String getName();

    int getSize();

    ItemStack getItem(int slot);

    void addItem(ItemStack item);
}
