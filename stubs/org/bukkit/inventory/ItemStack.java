// Stands in for Bukkit's ItemStack: every item here is a head, so its meta is a SkullMeta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private ItemMeta meta;

    /**
     * Type, amount and damage are dropped here, where Bukkit keeps them for getType and getAmount.
     */
    public ItemStack(Material type, int amount, short damage) {
    }

    public ItemMeta getItemMeta() {
        return meta != null ? meta : new Head();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta;
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    private static class Head implements SkullMeta {

        private String displayName;
        private String owner;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String name) {
            displayName = name;
        }

        public String getOwner() {
            return owner;
        }

        public boolean setOwner(String name) {
            owner = name;
            return true;
        }
    }
}
