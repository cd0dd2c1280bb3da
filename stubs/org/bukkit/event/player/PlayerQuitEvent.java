// Stands in for Bukkit's PlayerQuitEvent: a player leaves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerQuitEvent(Player getPlayer) {
}
