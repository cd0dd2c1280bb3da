// Stands in for Bukkit's JavaPlugin: the hooks a plug-in overrides and its config.
package org.bukkit.plugin.java;

import java.nio.file.Path;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private FileConfiguration config;

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
            // The path is taken from the working directory here, where Bukkit uses the plug-in's
            // data folder.
            config = new FileConfiguration(Path.of("plugins", (String) description.get("name"), "config.yml"),
                    getClass().getResourceAsStream("/config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }
}
