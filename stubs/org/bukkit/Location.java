// Stands in for Bukkit's Location: a place in the world.
package org.bukkit;

public record Location(double x, double y, double z) {
}
