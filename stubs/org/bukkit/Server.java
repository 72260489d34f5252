// Stand-in for the Bukkit API and a Minecraft server: starts the plug-in named in plugin.yml, hands
// it the lines typed on standard input ("NAME: /command" for player NAME, "op NAME", else the
// console) until "stop" or the end of input, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface with no main; this stub is a class that itself runs the plug-in
 * against typed lines.
 */
public class Server {

    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public CommandSender getConsoleSender() {
        return console;
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Server server = new Server();
        plugin.init(server, new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        Map<String, Player> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            CommandSender sender = server.console;
            if (line.startsWith("op ")) {
                players.computeIfAbsent(line.substring(3).trim(), Player::new).setOp(true);
                continue;
            }
            if (line.matches("\\w+:.*")) {
                sender = players.computeIfAbsent(line.substring(0, line.indexOf(':')), Player::new);
                line = line.substring(line.indexOf(':') + 1);
            }
            String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
            Map<String, Object> command = null;
            for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
                List<String> aliases = (List<String>) entry.getValue().getOrDefault("aliases", Collections.emptyList());
                if (entry.getKey().equalsIgnoreCase(words[0]) || aliases.stream().anyMatch(words[0]::equalsIgnoreCase)) {
                    command = entry.getValue();
                }
            }
            if (command == null) {
                sender.sendMessage("Unknown command: " + words[0]);
            }
            else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
            }
        }
        plugin.onDisable();
    }
}
