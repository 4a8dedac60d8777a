/*
 * Handles the command that creates a capture point at the sender's position. It registers the
 * named point in every per-point map of the BattleManager, with zero progress and the sender's
 * faction as holder, and then builds a marker around the sender. The marker is a 3x3 iron layer at
 * the sender's block, a beacon one above and stained glass two above, blue when the sender's
 * faction is a defender and red otherwise. Nothing is built when the sender already stands in a
 * beacon block. Only players holding the GalreTo.* permission who give a name plus minor or major
 * can use it.
 */
package com.galreto.galreto;

import com.massivecraft.factions.entity.MPlayer;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EstablishPoint implements CommandExecutor {

    Main main;
    MPlayer mPlayer;


    EstablishPoint(Main main){
        this.main = main;
    }


    /**
     * Returns true for every player, whatever the outcome, so Bukkit never prints the usage;
     * non-player senders get false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player player = (Player) sender;


            // Permission is checked before the arguments, so a player without it sees only the
            // permission message.
            if (!player.hasPermission("GalreTo.*")) {

                player.sendMessage(ChatColor.RED + "You do not have the permissions to use this command");

            } else if (args.length >= 2 && !args[0].isEmpty() && (args[1].equalsIgnoreCase("minor") || args[1].equalsIgnoreCase("major"))) {

                // Kept in the field, so it still holds the last sender's MPlayer after the command
                // ends.
                mPlayer = MPlayer.get(player);

                // Every per-point map gets an entry here because BattleEvent and BattleManager read
                // them without null checks. Reusing a name overwrites that point and resets its
                // progress.
                main.getBattleManager().keyPositions.put(args[0], player.getLocation());
                main.getBattleManager().keyPositionsNameHolder.put(args[0], mPlayer.getFactionName());
                main.getBattleManager().keypositionCapture.put(args[0], 0);
                ArrayList<UUID> players = new ArrayList<>();
                main.getBattleManager().nearFlag.put(args[0], players);
                main.getBattleManager().freezeFlag.put(args[0], false);
                main.getBattleManager().cancelCapture.put(args[0], false);
                // The level is stored as typed; CaptureFlag compares it with "minor" ignoring
                // case.
                main.getBattleManager().flagLevel.put(args[0], args[1]);

                sender.sendMessage(ChatColor.YELLOW + "Point " + args[0] + " has been set!");

                // Standing in a beacon block skips all building, though the point has already been
                // registered above.
                if (!player.getLocation().getBlock().getType().equals(Material.BEACON)) {


                    if (main.getBattleManager().defenders.contains(mPlayer.getFactionName())) {

                        // Glass goes 2 blocks above the player's position, the spot that
                        // a capture recolours.
                        Location glassLocation = player.getLocation();
                        glassLocation.setY(glassLocation.getY() + 2);
                        glassLocation.getBlock().setType(Material.BLUE_STAINED_GLASS);


                        Location ironblock = player.getLocation();
                        double ironblockX = ironblock.getX();
                        double ironblockZ = ironblock.getZ();

                        // Visits X-1, X and X+1 and the same three Z values, nine blocks at the
                        // player's own Y; setting X and Z on one Location moves it to each spot in
                        // turn.
                        for (double x = ironblockX - 1; x <= ironblockX + 1; x++) {

                            for (double z = ironblockZ - 1; z <= ironblockZ + 1; z++) {

                                ironblock.setZ(z);
                                ironblock.setX(x);
                                ironblock.getBlock().setType(Material.IRON_BLOCK);

                            }
                        }

                    } else {

                        Location glassLocation = player.getLocation();
                        glassLocation.setY(glassLocation.getY() + 2);
                        glassLocation.getBlock().setType(Material.RED_STAINED_GLASS);


                        Location ironblock = player.getLocation();
                        double ironblockX = ironblock.getX();
                        double ironblockZ = ironblock.getZ();

                        for (double x = ironblockX - 1; x <= ironblockX + 1; x++) {

                            for (double z = ironblockZ - 1; z <= ironblockZ + 1; z++) {

                                ironblock.setZ(z);
                                ironblock.setX(x);
                                ironblock.getBlock().setType(Material.IRON_BLOCK);

                            }
                        }
                    }
                        // Placed after the colour branch so both colours get it, one block above
                        // the player's position, between the iron layer and the glass.
                        Location beacon = player.getLocation();
                        beacon.setY(beacon.getY() + 1);
                        beacon.getBlock().setType(Material.BEACON);

                    }

                    
                } else {

                player.sendMessage(ChatColor.RED + "Invalid useage!" + ChatColor.YELLOW + " do /setpoint <name> minor|major");

            }
            return true;
        }
        return false;
    }
}
