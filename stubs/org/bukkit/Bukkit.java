// Stands in for Bukkit's static entry point: it answers from the stand-in server.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server running) {
        server = running;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players;
    }

    /**
     * Unlike Bukkit, whose getPlayer also accepts the start of a name, this stub only matches
     * whole names, ignoring case.
     */
    public static Player getPlayer(String name) {
        return getPlayerExact(name);
    }

    public static Player getPlayerExact(String name) {
        for (Player player : server.players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        ItemStack[] slots = new ItemStack[size];
        return new Inventory() {

            public Object getHolder() {
                return holder;
            }

            public String getName() {
                return title;
            }

            public int getSize() {
                return size;
            }

            public ItemStack getItem(int slot) {
                return slots[slot];
            }

            public void addItem(ItemStack item) {
                int free = Arrays.asList(slots).indexOf(null);
                if (free >= 0) {
                    slots[free] = item;
                }
            }
        };
    }
}
