// Stands in for Bukkit's Player: a person online, who stands somewhere and can have a menu open.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends CommandSender {

    String getName();

    Player getPlayer();

    Location getLocation();

    boolean hasPermission(String permission);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void teleport(Player destination);

    void openInventory(Inventory inventory);

    void closeInventory();
}
