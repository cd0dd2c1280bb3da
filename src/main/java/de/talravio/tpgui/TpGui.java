/*
 * A Bukkit plugin that shows players chest-style menus of online players' heads. Clicking a head
 * in one menu teleports the clicker straight to that player; clicking a head in the other menu
 * sends that player a request, which they answer with /tpa accept or /tpa deny. onCommand builds
 * both menus and handles the /tpa replies. onClick tells the menus apart by their title and finds
 * the chosen player from the head's color-stripped display name. The static request map is shared
 * by the click handler, the /tpa replies and the quit handler, and every message is a config
 * string with & turned into § and %player% filled in.
 */
package de.talravio.tpgui;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class TpGui extends JavaPlugin implements Listener {

    // Pending teleport requests: target player -> players who asked to teleport to them
    public static HashMap<Player, ArrayList<Player>> anfrage = new HashMap<>();

    public void onEnable() {
        // Registers this plugin as the listener for both onClick and onQuit.
        Bukkit.getPluginManager().registerEvents(this, this);
        // The config lookups below pass their results straight to replace, so they depend on these
        // keys being present.
        loadConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
                             String[] args) {
        // Command names are compared ignoring case; reaching the final return false lets Bukkit
        // show the command's usage text.
        if (cmd.getName().equalsIgnoreCase("tpgui")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("[TPGui] Only players can use this command!");
                return true;
            }
            String InventoryName = this.getConfig().getString(
                    "Config.InventoryName");
            // Turns & color codes into the § form the client renders, e.g. "&6Teleport" becomes
            // "§6Teleport"; onClick applies the same conversion so the titles compare equal.
            InventoryName = InventoryName.replace("&", "§");
            Player p = (Player) sender;
            if (p.hasPermission("tpgui.gui")) {
                // A null holder is the mark onClick uses to recognise this menu, and 54 slots is
                // six rows, so at most 54 heads are shown.
                Inventory inv = Bukkit.createInventory(null, 54, InventoryName);
                p.playSound(p.getLocation(), Sound.CLICK, 4, 4);
                for (Player z : Bukkit.getOnlinePlayers()) {
                    // Reference comparison against the sender leaves out the player's own head.
                    if (z != p.getPlayer()) {
                        String name = this.getConfig().getString(
                                "Config.ItemName");
                        // onClick later strips the colors from this display name and looks it up
                        // as an exact player name, so ItemName must render to just the name plus
                        // color codes, e.g. "&e%player%" gives "§eSteve", which strips to "Steve".
                        name = name.replace("%player%", z.getName());
                        name = name.replace("&", "§");

                        // Skull item with data value 3 is the player-head variant.
                        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1,
                                (short) 3);
                        SkullMeta meta = (SkullMeta) item.getItemMeta();
                        meta.setDisplayName(name);
                        // Setting the owner makes the head show that player's skin.
                        meta.setOwner(z.getName());
                        item.setItemMeta(meta);
                        inv.addItem(item);
                    }
                }
                p.getPlayer().openInventory(inv);
                return true;
            } else {
                // There is no return here, so execution falls through to return false.
                p.sendMessage("§cYou don't have permission for this command!");
            }
        } else if (cmd.getName().equalsIgnoreCase("tpagui")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("[TPGui] Only players can use this command!");
                return true;
            }
            String InventoryName = this.getConfig().getString(
                    "Config.TpaInventoryName");
            InventoryName = InventoryName.replace("&", "§");
            Player p = (Player) sender;
            if (p.hasPermission("tpgui.tpa")) {
                // Same layout as the teleport menu, but it uses the TPA title and item name so
                // that onClick sends it down the request branch.
                Inventory inv = Bukkit.createInventory(null, 54, InventoryName);
                p.playSound(p.getLocation(), Sound.CLICK, 4, 4);
                for (Player z : Bukkit.getOnlinePlayers()) {
                    if (z != p.getPlayer()) {
                        String TpaItemName = this.getConfig().getString("Config.TPA-ItemName");
                        TpaItemName = TpaItemName.replace("&", "§");
                        TpaItemName = TpaItemName.replace("%player%", z.getName());
                        ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                        SkullMeta meta = (SkullMeta) item.getItemMeta();
                        meta.setDisplayName(TpaItemName);
                        meta.setOwner(z.getName());
                        item.setItemMeta(meta);
                        inv.addItem(item);
                    }
                }
                p.getPlayer().openInventory(inv);
                return true;
            } else {
                p.sendMessage("§cYou don't have permission for this command!");
            }
        } else if (cmd.getName().equalsIgnoreCase("tpa")) {
            if (sender instanceof Player) {
                Player target = (Player) sender;
                String cmdm = this.getConfig().getString("Config.TPA-Command");
                cmdm = cmdm.replace("&", "§");
                // Any argument count other than two, or a first argument other than accept or
                // deny, gets the TPA-Command usage text.
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("accept")) {
                        Player p = Bukkit.getPlayer(args[1]);
                        // A null result means no matching online player; the message echoes the
                        // name as it was typed.
                        if (p == null) {
                            String msg = getConfig().getString("Config.TPA-NotOnline");
                            msg = msg.replace("&", "§");
                            msg = msg.replace("%player%", args[1]);
                            target.sendMessage(msg);
                        } else {
                            String nor = getConfig().getString("Config.TPA-NoRequest");
                            nor = nor.replace("&", "§");
                            // Both checks are needed: the sender must have a request list, and
                            // that list must hold p. Otherwise TPA-NoRequest is sent.
                            if (anfrage.containsKey(target)) {
                                if (anfrage.get(target).contains(p)) {
                                    String acceptsender = getConfig().getString("Config.TPA-AcceotSender");
                                    acceptsender = acceptsender.replace("&", "§");
                                    acceptsender = acceptsender.replace("%player%", p.getName());
                                    String recive = getConfig().getString("Config.TPA-AcceptRecive");
                                    recive = recive.replace("&", "§");
                                    recive = recive.replace("%player%", target.getName());
                                    target.sendMessage(acceptsender);
                                    p.sendMessage(recive);
                                    // The requester moves to the accepting player, not the other
                                    // way round.
                                    p.teleport(target);
                                    // Removing p uses up the request, so repeating the same accept
                                    // gets TPA-NoRequest.
                                    anfrage.get(target).remove(p);
                                } else {
                                    target.sendMessage(nor);
                                }
                            } else {
                                target.sendMessage(nor);
                            }
                        }
                    } else if (args[0].equalsIgnoreCase("deny")) {
                        Player p = Bukkit.getPlayer(args[1]);
                        if (p == null) {
                            String msg = getConfig().getString("Config.TPA-NotOnline");
                            msg = msg.replace("&", "§");
                            msg = msg.replace("%player%", args[1]);
                            target.sendMessage(msg);
                        } else {
                            String nor = getConfig().getString("Config.TPA-NoRequest");
                            nor = nor.replace("&", "§");
                            if (anfrage.containsKey(target)) {
                                if (anfrage.get(target).contains(p)) {
                                    String rejects = getConfig().getString("Config.TPA-RejectSender");
                                    rejects = rejects.replace("&", "§");
                                    rejects = rejects.replace("%player%", p.getName());
                                    String rejectr = getConfig().getString("Config.TPA-RejectRecive");
                                    rejectr = rejectr.replace("&", "§");
                                    rejectr = rejectr.replace("%player%", target.getName());
                                    target.sendMessage(rejects);
                                    p.sendMessage(rejectr);
                                    // Deny uses up the request the same way as accept but without
                                    // a teleport.
                                    anfrage.get(target).remove(p);
                                } else {
                                    target.sendMessage(nor);
                                }
                            } else {
                                target.sendMessage(nor);
                            }
                        }
                    } else {
                        target.sendMessage(cmdm);
                    }
                } else {
                    target.sendMessage(cmdm);
                }
                // A console sender of /tpa skips this block and reaches return false.
                return true;
            }
        }
        return false;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Any NullPointerException raised in this block ends the handling quietly. The click is
        // then cancelled only if that had already happened.
        try {
            String InventoryName = this.getConfig().getString(
                    "Config.InventoryName");
            InventoryName = InventoryName.replace("&", "§");
            String Tpainv = getConfig().getString("Config.TpaInventoryName");
            Tpainv = Tpainv.replace("&", "§");
            Player p = (Player) e.getWhoClicked();

            // The menus are built with a null holder, so clicks in chests or other held
            // inventories are skipped even if their title matches.
            if (e.getInventory().getHolder() != null) {
                return;
            }

            // The menu is identified only by its title, ignoring case. If both configured titles
            // are equal, this first branch always wins.
            if (e.getInventory().getName().equalsIgnoreCase(InventoryName)) {
                // Slot and raw slot match only in the top 54 slots. A click on the first main slot
                // of the player's own inventory has raw slot 54 but slot 9, so it is not handled
                // here.
                if (e.getSlot() == e.getRawSlot()) {
                    if (e.getCurrentItem() != null) {
                        if (e.getCurrentItem().hasItemMeta()) {
                            // Removes § codes, e.g. "§eSteve" becomes "Steve".
                            String playername = ChatColor
                                    .stripColor(e.getCurrentItem().getItemMeta()
                                            .getDisplayName());

                            // Needs the whole name, so a display name with extra text around it
                            // finds no player.
                            Player target = Bukkit
                                    .getPlayerExact(playername);
                            if (target != null) {
                                e.setCancelled(true);
                                // The direct menu teleports at once, with no request step.
                                p.teleport(target);
                                String msg = this.getConfig().getString(
                                        "Config.TpMessage");
                                msg = msg.replace("%player%", target.getName());
                                msg = msg.replace("&", "§");
                                p.sendMessage(msg);

                                p.playSound(p.getLocation(),
                                        Sound.ENDERMAN_TELEPORT, 4, 4);
                            }
                            // The click is cancelled even when no player matched, e.g. when that
                            // player left after the menu opened, so the head cannot be taken out.
                            e.setCancelled(true);
                        }
                    }
                }
            } else if (e.getInventory().getName().equalsIgnoreCase(Tpainv)) {
                if (e.getSlot() == e.getRawSlot()) {
                    if (e.getCurrentItem() != null) {
                        if (e.getCurrentItem().hasItemMeta()) {
                            String playername = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                            Player target = Bukkit.getPlayerExact(playername);
                            if (target != null) {
                                // The menu closes before the request is recorded, so one click
                                // sends one request.
                                p.playSound(p.getLocation(), Sound.CLICK, 4, 4);
                                e.setCancelled(true);
                                p.closeInventory();
                                if (anfrage.containsKey(target)) {
                                    // A repeated request to the same target only gets TPA-Already
                                    // and adds nothing to the list.
                                    if (anfrage.get(target).contains(p)) {
                                        String msg1 = getConfig().getString("Config.TPA-Already");
                                        msg1 = msg1.replace("&", "§");
                                        msg1 = msg1.replace("%player%", target.getName());
                                        p.sendMessage(msg1);
                                    } else {
                                        String Tpasend = getConfig().getString("Config.TPA-Send");
                                        Tpasend = Tpasend.replace("&", "§");
                                        Tpasend = Tpasend.replace("%player%", target.getName());
                                        p.sendMessage(Tpasend);
                                        String msg1 = getConfig().getString("Config.TPA-ReciveLine1");
                                        msg1 = msg1.replace("&", "§");
                                        msg1 = msg1.replace("%player%", p.getName());
                                        String msg2 = getConfig().getString("Config.TPA-ReciveLine2");
                                        msg2 = msg2.replace("&", "§");
                                        msg2 = msg2.replace("%player%", p.getName());
                                        target.sendMessage(msg1);
                                        target.sendMessage(msg2);
                                        // The request is stored only after both players have been
                                        // messaged; /tpa accept from the target checks this list.
                                        anfrage.get(target).add(p);
                                    }
                                } else {
                                    // This is the first request to this target, so its list is
                                    // created here.
                                    ArrayList<Player> request = new ArrayList<>();
                                    request.add(p);
                                    anfrage.put(target, request);
                                    String Tpasend = getConfig().getString("Config.TPA-Send");
                                    Tpasend = Tpasend.replace("&", "§");
                                    Tpasend = Tpasend.replace("%player%", target.getName());
                                    p.sendMessage(Tpasend);
                                    String msg1 = getConfig().getString("Config.TPA-ReciveLine1");
                                    msg1 = msg1.replace("&", "§");
                                    msg1 = msg1.replace("%player%", p.getName());
                                    String msg2 = getConfig().getString("Config.TPA-ReciveLine2");
                                    msg2 = msg2.replace("&", "§");
                                    msg2 = msg2.replace("%player%", p.getName());
                                    target.sendMessage(msg1);
                                    target.sendMessage(msg2);
                                }
                            }
                            // Cancelled whether or not a target was found, as in the teleport
                            // branch.
                            e.setCancelled(true);
                        }
                    }
                }
            }
        } catch (NullPointerException e1) {
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Drops the requests aimed at the quitting player, then removes that player from every
        // other player's list, so no request outlives the session on either side.
        anfrage.remove(e.getPlayer());
        for (ArrayList<Player> request : anfrage.values()) {
            request.remove(e.getPlayer());
        }
    }

    public void loadConfig() {
        // copyDefaults copies the default values bundled with the plugin into the live config, and
        // saveConfig writes the file to disk so it exists for editing.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }
}
