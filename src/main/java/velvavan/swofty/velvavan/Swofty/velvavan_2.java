/*
 * Runs a Bukkit plugin that prints a start and stop banner to the console, answers the /skull
 * command and hands out player heads. The config decides the message texts, the prefix, console
 * coloring and whether gives are logged. onEnable creates the datamanager kept in data, and
 * onCommand later writes give records through it, so a give with logging on relies on onEnable
 * having run first. onCommand sends each reply; getPlayerHead builds the head item and helpMessage
 * prints the command list.
 */
package velvavan.swofty.velvavan.Swofty;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public final class velvavan_2 extends JavaPlugin {

    /**
     * Set in onEnable and used only when a head is given with enable-logs on, to store and save
     * the give records.
     */
    public datamanager data;
    @Override
    public void onEnable() {
        // Plugin startup logic
        saveDefaultConfig();
        // saveDefaultConfig runs first, so getConfig below reads the bundled defaults when no
        // config file exists yet.
        data = new datamanager(this);
        if (getConfig().getBoolean("console-colors")) {
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "=============================");
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Skulls+ Enabled");
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "=============================");
        }
        else {
            getServer().getConsoleSender().sendMessage("=============================");
            getServer().getConsoleSender().sendMessage("Skulls+ Enabled");
            getServer().getConsoleSender().sendMessage("=============================");
        }
    }


    /**
     * saveDefaultConfig here only writes the bundled config when none is on disk; it does not save
     * the config values currently in memory.
     */
    @Override
    public void onDisable() {
        // Plugin shutdown logic
        saveDefaultConfig();
        if (getConfig().getBoolean("console-colors")) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "=============================");
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "Skulls+ Disabled");
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "=============================");
        }
        else {
            getServer().getConsoleSender().sendMessage("=============================");
            getServer().getConsoleSender().sendMessage("Skulls+ Disabled");
            getServer().getConsoleSender().sendMessage("=============================");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Any other label skips all of this and lands in the final else, which answers with help
        // or no-permission and returns false.
        if (label.equalsIgnoreCase("skull")) {
        // Null for console senders; it is only dereferenced after the instanceof check in the
        // player branch, so other subcommands never touch it.
        Player player = sender instanceof Player ? (Player) sender : null;

            // With no arguments, help is shown only to holders of skull.help, and either way the
            // command counts as handled.
            if(args.length <= 0) {
                if (sender.hasPermission("skull.help")) {
                        helpMessage(sender);
                        return true;
                }
                else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            (getConfig().getString("lang.prefix") + (getConfig().getString("lang.no-permission")))));
                    return true;
                }
            }

            // mob never gives an item; it always answers with the fixed notice and returns.
            if (args[0].equalsIgnoreCase("mob")) {

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        (getConfig().getString("lang.prefix")+ ("&cSorry! This feature is currently bugged. Will be fixed in next update"))));
                return true;

        } else {


                if (args[0].equalsIgnoreCase("player")) {

                // The console message goes to the server console, not back to the sender, which is
                // the console in this case anyway.
                if (!(sender instanceof Player)) {
                    getServer().getConsoleSender().sendMessage("You cannot execute this command as console");
                    return true;
                }

                if (!player.hasPermission("skull.give.player")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            (getConfig().getString("lang.prefix") + (getConfig().getString("lang.no-permission")))));
                    return true;
                }

                    // firstEmpty returns -1 when no slot is free, and this check runs before the
                    // argument count, so a full inventory gets the inventory-full reply even for a
                    // malformed command.
                    if (player.getInventory().firstEmpty() == -1) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                (getConfig().getString("lang.prefix")+ (getConfig().getString("lang.inventory-full")))));
                        return true;
                    }
                    else {
                                // Exactly one name is needed, e.g. "/skull player Steve" gives
                                // args of length 2; "/skull player" or extra words fall through to
                                // the usage lines.
                                if (args.length == 2) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        (getConfig().getString("lang.prefix") + "&aSuccessfully given item &7" + args[1] + " &aPLAYER SKULL")));
                                    player.getInventory().addItem(getPlayerHead(args[1]));

                                    // When enable-logs is true, the give is recorded in data.yml under
                                    // its timestamp: who got the head and whose head it is.
                                    if (getConfig().getBoolean("enable-logs")) {
                                        // Both set calls format the same dNow, so the two fields
                                        // share one key; two gives within the same second write to
                                        // the same key and the later one replaces the earlier one.
                                        Date dNow = new Date( );
                                        SimpleDateFormat ft = new SimpleDateFormat ("dd-MM-yyyy HH:mm:ss");
                                        // The dot in the path nests given-to and head-of under a
                                        // section named after the timestamp.
                                        data.getConfig().set(ft.format(dNow) + ".given-to", player.getName());
                                        data.getConfig().set(ft.format(dNow) + ".head-of", args[1]);
                                        data.saveConfig();
                                    }
                                }
                                else {
                                    sender.sendMessage(   ChatColor.GRAY + "--- " +   "[ " +   ChatColor.GREEN + "Skulls+ Player Command Arguments " + ChatColor.DARK_GRAY+ "(by Skullsmith)" + ChatColor.GRAY + " ]" + " ---"    );
                                    sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull player " + "(PLAYER) " + ChatColor.WHITE +"- "+ ChatColor.GRAY + "Gives a player head to a player");
                                }
                                }
                } else {

                    // Reload, credit, help and the invalid-usage reply all fall through to the
                    // final return true unless they return earlier.
                    if (args[0].equalsIgnoreCase("reload")) {

                        if (sender.hasPermission("skull.reload")) {
                            // The confirmation is built before reloadConfig, so it uses the prefix
                            // and reload text from the config as it was before the reload.
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    (getConfig().getString("lang.prefix")+ (getConfig().getString("lang.reload")))));
                            reloadConfig();
                            // These two flags are read after reloadConfig, so edits made to them
                            // in the file apply to this same reload.
                            if (getConfig().getBoolean("console-display-reload")) {
                                if (getConfig().getBoolean("console-colors")) {
                                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
                                                    (getConfig().getString("lang.reload-message-for-console"))));
                                }
                                else {
                                    getServer().getConsoleSender().sendMessage((getConfig().getString("lang.reload-message-for-console")));
                                }
                            }
                        }
                        else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    (getConfig().getString("lang.prefix")+ (getConfig().getString("lang.no-permission")))));
                        }

                    } else {

                        // Credit has no permission check; any sender gets the line.
                        if (args[0].equalsIgnoreCase("credit")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    (getConfig().getString("lang.prefix")+ ("&aAll Credits To: " + ChatColor.GRAY + "Skullsmith"))));
                        } else {

                            // Unlike the bare /skull, the help subcommand shows the list without
                            // checking skull.help.
                            if (args[0].equalsIgnoreCase("help")) {
                               helpMessage(sender);
                            return true;
                            } else  {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        (getConfig().getString("lang.prefix")+ (getConfig().getString("lang.invalid-usage")))));
                            }
                        }
                    }


            }



        }

        }
        else {

            if (!sender.hasPermission("skull.help")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        (getConfig().getString("lang.prefix")+ (getConfig().getString("lang.no-permission")))));
            }
            else {
                helpMessage(sender);
            }
            // Returning false makes Bukkit also send the command's usage text, on top of the reply
            // above.
            return false;
        }


        // Branches that don't return earlier end here: player success or usage, reload, credit and
        // an unknown subcommand. Each has sent its own answer, so the command counts as handled.
        return true;
    }


    /**
     * Sends one fixed header and six command lines regardless of the sender's permissions, so it
     * lists commands the sender may be unable to use.
     */
    public void helpMessage(CommandSender sender) {
        sender.sendMessage(   ChatColor.GRAY + "------------- " +   "[ " +   ChatColor.GREEN + "Skulls+ " + ChatColor.DARK_GRAY+ "(by Skullsmith)" + ChatColor.GRAY + " ]" + " -------------"    );
        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull " + ChatColor.WHITE +"- "+ ChatColor.GRAY + "Shows this");
        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull help " + ChatColor.WHITE + "- "+ ChatColor.GRAY + "Shows this");
        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN +  "/skull reload " + ChatColor.WHITE + "- "+ ChatColor.GRAY + "Reloads the plugin");
        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull mob " + "(MOB) " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Gives a mob head to a player");
        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN + "/skull player " + "(PLAYER) " + ChatColor.WHITE + "- " + ChatColor.GRAY + "Gives a player head to a player");
        sender.sendMessage(ChatColor.GRAY + "- " + ChatColor.GREEN +  "/skull credit " + ChatColor.WHITE + "- "+ ChatColor.GRAY + "Credits the author");
    }

    public ItemStack getPlayerHead(final String player) {
        // Older servers have no PLAYER_HEAD; they use SKULL_ITEM with data value 3
        final Boolean isNewVersion = Arrays.stream(Material.values()).map(Material::name).collect(Collectors.toList()).contains("PLAYER_HEAD");
        final Material type = Material.matchMaterial(isNewVersion ? "PLAYER_HEAD" : "SKULL_ITEM");
        final ItemStack item = new ItemStack(type, 1);
        if (!isNewVersion) {
            // On the older item the damage value 3 selects the player-head variant of SKULL_ITEM.
            item.setDurability((short) 3);
        }
        final SkullMeta meta = (SkullMeta) item.getItemMeta();
        // The owner is set by name, so the head shows whichever skin the server resolves for that
        // name, e.g. the head of "Steve" for /skull player Steve.
        meta.setOwner(player);
        item.setItemMeta(meta);
        return item;
    }

}
