package de.talravio.tpgui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.OnlinePlayer;
import standin.Server;

class TpGuiTest {

    /**
     * Must be where the stub JavaPlugin saves, plugins/<name in plugin.yml>/config.yml, or the
     * tests read a file nothing wrote.
     */
    private static final Path CONFIG = Path.of("plugins/TPGui/config.yml");
    private Server server;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        restart();
    }

    /**
     * Keeps the config file, so the first test can see owner edits survive; joining in this order
     * puts alice at x 0, bob at 100 and carol at 200, so any teleport changes a location.
     */
    private void restart() throws Exception {
        server = new Server();
        run("join alice tpgui.gui tpgui.tpa", "join bob tpgui.tpa", "join carol");
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    private OnlinePlayer player(String name) {
        return (OnlinePlayer) Bukkit.getPlayerExact(name);
    }

    private List<String> told(String name) {
        return player(name).messages;
    }

    private String message(String key, String name) {
        // An unknown key gives null and so a NullPointerException; otherwise "&a%player%" with
        // name bob would become "§abob".
        return server.plugin.getConfig().getString("Config." + key).replace("&", "§").replace("%player%", name);
    }

    @Test
    void enableWritesDefaultsAndKeepsOwnersEdits() throws Exception {
        Map<String, Map<String, String>> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        assertEquals(defaults, new Yaml().load(Files.readString(CONFIG)));
        // Only one key stays, so the restart must add back every other default and keep the
        // owner's title.
        Files.writeString(CONFIG, "Config:\n  InventoryName: Players\n");
        restart();
        defaults.get("Config").put("InventoryName", "Players");
        assertEquals(defaults, new Yaml().load(Files.readString(CONFIG)));
        run("alice /tpgui");
        assertEquals("Players", player("alice").open.getName());
    }

    @Test
    void tpguiShowsTheOthersAndTeleportsOnAHeadOnly() {
        run("alice /tpgui");
        Inventory menu = player("alice").open;
        assertEquals(message("InventoryName", ""), menu.getName());
        assertEquals(message("ItemName", "bob"), menu.getItem(0).getItemMeta().getDisplayName());
        assertEquals(message("ItemName", "carol"), menu.getItem(1).getItemMeta().getDisplayName());
        assertNull(menu.getItem(2));
        // Neither slot 54, past the menu or an empty slot in it, nor slot 2 holds a head, so only
        // the click on carol's may act; the menu must stay open meanwhile, or the later clicks are
        // only printed.
        run("click alice 54", "click alice 2", "click alice 1");
        assertEquals(player("carol").getLocation(), player("alice").getLocation());
        assertEquals(List.of(message("TpMessage", "carol")), told("alice"));
    }

    @Test
    void tpaguiSendsOneRequestOnAHeadOnly() {
        // Bob's menu lists alice at 0 and carol at 1; asking alice twice must bring TPA-Already
        // without telling her again.
        run("bob /tpagui", "click bob 54", "click bob 2", "click bob 0", "bob /tpagui", "click bob 0");
        assertNull(player("bob").open);
        assertEquals(List.of(message("TPA-Send", "alice"), message("TPA-Already", "alice")), told("bob"));
        assertEquals(List.of(message("TPA-ReciveLine1", "bob"), message("TPA-ReciveLine2", "bob")), told("alice"));
        OnlinePlayer alice = player("alice");
        // Alice asks carol and then quits, so her own entry must go and carol's list must lose
        // her.
        run("alice /tpagui", "click alice 1", "quit alice");
        assertFalse(TpGui.anfrage.containsKey(alice));
        assertEquals(List.of(), TpGui.anfrage.get(player("carol")));
    }

    @Test
    void acceptTeleportsTheAskerAndEndsTheRequest() {
        run("bob /tpagui", "click bob 0", "alice /tpa accept bob", "alice /tpa accept bob");
        assertEquals(player("alice").getLocation(), player("bob").getLocation());
        assertEquals(List.of(message("TPA-AcceotSender", "bob"), message("TPA-NoRequest", "")),
                told("alice").subList(2, 4));
        run("bob /tpagui", "click bob 0", "alice /tpa accept bob");
        String sent = message("TPA-Send", "alice");
        String accepted = message("TPA-AcceptRecive", "alice");
        assertEquals(List.of(sent, accepted, sent, accepted), told("bob"));
    }

    @Test
    void denyMovesNobodyAndEndsTheRequest() {
        run("bob /tpagui", "click bob 0", "alice /tpa deny bob", "alice /tpa deny bob");
        assertNotEquals(player("alice").getLocation(), player("bob").getLocation());
        assertEquals(message("TPA-RejectRecive", "alice"), told("bob").get(1));
        assertEquals(List.of(message("TPA-RejectSender", "bob"), message("TPA-NoRequest", "")),
                told("alice").subList(2, 4));
    }

    @Test
    void commandsRefuseTheConsoleTheUnpermittedAndWrongArguments() {
        run("console /tpgui", "console /tpagui", "carol /tpgui", "carol /tpagui",
                "alice /tpa accept dave", "alice /tpa deny dave", "alice /tpa", "alice /tpa maybe bob");
        String playersOnly = "[TPGui] Only players can use this command!";
        assertEquals(List.of(playersOnly, playersOnly), server.consoleMessages);
        String noPermission = "§cYou don't have permission for this command!";
        assertEquals(List.of(noPermission, noPermission), told("carol"));
        assertNull(player("carol").open);
        String notOnline = message("TPA-NotOnline", "dave");
        String usage = message("TPA-Command", "");
        assertEquals(List.of(notOnline, notOnline, usage, usage), told("alice"));
    }
}
