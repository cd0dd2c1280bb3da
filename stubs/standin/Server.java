// Stands in for a Minecraft server: it loads and enables the plug-in, then runs what players type.
package standin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {

    public final List<Player> players = new ArrayList<>();
    public final List<String> consoleMessages = new ArrayList<>();
    private final CommandSender console = message -> {
        consoleMessages.add(message);
        System.out.println("[console] " + message);
    };
    public final JavaPlugin plugin;
    private final List<Listener> listeners = new ArrayList<>();

    public Server() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        Scanner input = new Scanner(System.in);
        String line;
        while (input.hasNextLine() && !(line = input.nextLine().trim()).equals("quit")) {
            server.run(line);
        }
    }

    public void run(String line) {
        String[] words = line.split(" +");
        try {
            if (words[0].equals("join")) {
                Location location = new Location(100 * players.size(), 64, 0);
                players.add(new OnlinePlayer(words[1], List.of(words).subList(2, words.length), location));
                System.out.println(words[1] + " joins at " + location);
            } else if (words[0].equals("click")) {
                OnlinePlayer player = online(words[1]);
                if (player.open == null) {
                    throw new NoSuchElementException(words[1] + " has no menu open.");
                }
                int slot = Integer.parseInt(words[2]);
                InventoryClickEvent event = new InventoryClickEvent(player, player.open, slot);
                callEvent(event);
                System.out.println(event.isCancelled() ? "The click was cancelled." : "The click went through.");
            } else if (words[0].equals("quit")) {
                OnlinePlayer player = online(words[1]);
                callEvent(new PlayerQuitEvent(player));
                players.remove(player);
                System.out.println(words[1] + " leaves");
            } else if (words[1].startsWith("/")) {
                CommandSender sender = words[0].equals("console") ? console : online(words[0]);
                String name = words[1].substring(1);
                // Any word after a slash reaches onCommand here, declared in plugin.yml or not,
                // and a false result is ignored, where Bukkit only dispatches commands plugin.yml
                // declares and shows their usage on false.
                plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
            } else {
                throw new IllegalArgumentException(line);
            }
        } catch (NoSuchElementException e) {
            System.out.println(e.getMessage());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Cannot read: " + line);
        }
    }

    private OnlinePlayer online(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) {
            throw new NoSuchElementException(name + " is not online.");
        }
        return (OnlinePlayer) player;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    private void callEvent(Object event) {
        // Handlers run in registration order here; Bukkit's event priorities are not read.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown by a handler escapes here wrapped in
                        // IllegalStateException, where Bukkit logs it and goes on to the next
                        // handler.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
