// Stand-in for the game server (not a real one): the worlds "world" and "world_nether", the online
// players, the scheduler, the plug-in manager and the commands that plugin.yml declares. It loads the
// plug-in as a server does and prints on its console what players receive and what changes in the
// world.
package org.bukkit;

import com.massivecraft.factions.entity.MPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PrintStream console;
    private final World world = new World("world");
    private final World nether = new World("world_nether");
    private final List<Player> players = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    /** Declared commands under their lower-case names and aliases. */
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(PrintStream console) {
        this.console = console;
        Bukkit.setServer(this);
    }

    /** Prints a line on the console, colour codes left out. */
    public void log(String line) {
        console.println(line.replaceAll("\u00A7.", ""));
    }

    public void report(String where, Throwable error) {
        log("Error in " + where + ": " + error);
    }

    /**
     * Reads plugin.yml from the classpath, declares its commands, creates the class named by main
     * and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
            PluginCommand command = new PluginCommand((String) properties.get("usage"));
            commands.put(name.toLowerCase(), command);
            for (Object alias : (List<Object>) properties.getOrDefault("aliases", List.of())) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        log("Enabling " + description.get("name") + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** A player comes online at 0 64 0, member of the given faction. */
    public Player join(String name, String faction) {
        Player player = new Player(name, new Location(world, 0, 64, 0));
        MPlayer.setFaction(player.getUniqueId(), faction);
        players.add(player);
        log(name + " joined, member of " + faction);
        return player;
    }

    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("No player named " + name);
    }

    /** The player moves there in "world", then the listeners get a PlayerMoveEvent. */
    public void move(Player player, double x, double y, double z) {
        move(player, world.getName(), x, y, z);
    }

    public void move(Player player, String worldName, double x, double y, double z) {
        World target = getWorld(worldName);
        if (target == null) {
            throw new IllegalArgumentException("No world named " + worldName);
        }
        player.teleport(new Location(target, x, y, z));
        pluginManager.callEvent(new PlayerMoveEvent(player));
    }

    /** The player types a command line, given without its slash. */
    public void dispatch(Player player, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                player.sendMessage(command.getUsage());
            }
        } catch (RuntimeException e) {
            player.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            report("/" + line, e);
        }
    }

    /** n ticks pass, 20 a second. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
        }
    }

    public int broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        return players.size();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : nether.getName().equals(name) ? nether : null;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
