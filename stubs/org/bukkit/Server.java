// Stand-in for Bukkit's Server and for the Minecraft server that hosts the plugin: it enables the
// plugin that plugin.yml names, then takes console lines from standard input (see README.md).
// It is also the console, which holds every permission.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    // every player who ever joined, kept with their inventory, and those online now
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final Map<String, Player> online = new HashMap<String, Player>();

    private final JavaPlugin plugin;

    // what the host does at start: makes plugins/, declares the commands of plugin.yml, creates its main class and enables it
    public Server() throws Exception
    {
        new File("plugins").mkdir();
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        for (Map.Entry<String, Map<String, String>> entry : declared.entrySet()) {
            commands.put(entry.getKey(), new PluginCommand(entry.getValue().get("usage")));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(this);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception
    {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.console(line.trim().split("\\s+"));
            } catch (Exception ex) {
                System.out.println("Error: " + ex);
            }
        }
        server.plugin.onDisable();
    }

    private void console(String[] words)
    {
        if (words[0].startsWith("/")) {
            dispatch(this, words, 0);
        } else if (words[0].equals("join")) {
            Player player = players.computeIfAbsent(words[1], Player::new);
            player.setPermissions(Arrays.asList(words).subList(2, words.length));
            online.put(words[1], player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(online(words[1])));
            online.remove(words[1]);
        } else if (words[0].equals("give")) {
            Player player = online(words[1]);
            ItemStack[] contents = player.getInventory().getContents();
            contents[Integer.parseInt(words[2])] = new ItemStack(Integer.parseInt(words[3]), Integer.parseInt(words[4]),
                words.length > 5 ? Short.parseShort(words[5]) : 0);
            player.getInventory().setContents(contents);
        } else if (words[0].equals("show")) {
            ItemStack[] contents = online(words[1]).getInventory().getContents();
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] != null) {
                    System.out.println(i + ":" + contents[i].getTypeId() + ":" + contents[i].getAmount() + ":" + contents[i].getDurability());
                }
            }
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(online(words[0]), words, 1);
        } else if (!words[0].isEmpty()) {
            System.out.println("Lines: join NAME [PERMISSION ...], quit NAME, give NAME SLOT TYPEID AMOUNT [DURABILITY], show NAME, [NAME] /COMMAND [ARGS], stop");
        }
    }

    private Player online(String name)
    {
        if (!online.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return online.get(name);
    }

    private void dispatch(CommandSender sender, String[] words, int at)
    {
        String label = words[at].substring(1);
        if (commands.containsKey(label)) {
            commands.get(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        } else {
            sender.sendMessage("Unknown command");
        }
    }

    public PluginCommand getPluginCommand(String name)
    {
        return commands.get(name);
    }

    public Player getPlayer(String name)
    {
        // Only the exact, case-sensitive name of an online player is found here; Bukkit's
        // getPlayer also matches a player whose name starts with the given text.
        return online.get(name);
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public void sendMessage(String message)
    {
        System.out.println("[to CONSOLE] " + message);
    }

    public boolean hasPermission(String permission)
    {
        return true;
    }

    public String getName()
    {
        return "CONSOLE";
    }

}
