// The stand-in server's console (not a real server): it starts the server with the plug-in found on
// the classpath and runs one line at a time from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;

public final class Console {

    private static final String LINES = "join <player> <faction> | op <player> | helmet <player> <MATERIAL>"
            + " | move <player> <x> <y> <z> [world] | tick <n> | <player> /<command> [args...]";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                run(server, words, line.trim());
            } catch (RuntimeException e) {
                server.log("Cannot run '" + line.trim() + "' (" + e.getMessage() + "); lines: " + LINES);
            }
        }
    }

    private static void run(Server server, String[] words, String line) {
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1], words[2]);
            case "op" -> {
                server.getPlayer(words[1]).setOp(true);
                server.log(words[1] + " is op");
            }
            case "helmet" -> server.getPlayer(words[1]).getInventory().setHelmet(new ItemStack(Material.valueOf(words[2])));
            case "move" -> server.move(server.getPlayer(words[1]), words.length > 5 ? words[5] : "world",
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "tick" -> server.tick(Integer.parseInt(words[1]));
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown line");
                }
                // Unlike a real server console, which runs commands as the console itself, this
                // runs the command as the named player, using the text after the first slash.
                server.dispatch(server.getPlayer(words[0]), line.substring(line.indexOf('/') + 1));
            }
        }
    }
}
