// Stands in for Bukkit's Sound: the sounds TPGui plays.
package org.bukkit;

public enum Sound {
    CLICK, ENDERMAN_TELEPORT
}
