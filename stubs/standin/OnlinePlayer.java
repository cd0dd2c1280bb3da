// Stands in for a player online: what they read, hear, open and where they stand, all printed.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class OnlinePlayer implements Player {

    public final List<String> messages = new ArrayList<>();
    public Inventory open;
    private final String name;
    private final List<String> permissions;
    private Location location;

    public OnlinePlayer(String name, List<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public Player getPlayer() {
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasPermission(String permission) {
        // Only permissions listed at join count here; Bukkit would also grant by operator status
        // and plugin.yml defaults.
        return permissions.contains(permission);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound);
    }

    /**
     * Bukkit's teleport returns whether it succeeded; this one always moves.
     */
    public void teleport(Player destination) {
        location = destination.getLocation();
        System.out.println(name + " teleports to " + location);
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(name + " opens " + ChatColor.stripColor(inventory.getName()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                SkullMeta meta = (SkullMeta) item.getItemMeta();
                System.out.println("  slot " + slot + ": " + ChatColor.stripColor(meta.getDisplayName())
                        + ", head of " + meta.getOwner());
            }
        }
    }

    public void closeInventory() {
        open = null;
        System.out.println(name + " closes the menu");
    }
}
