/*
 * Answers a status command with the two side lists and, for each flag, its holder and floored
 * coordinates, read straight from BattleManager's maps.
 */
package com.galreto.galreto;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BattleStatus implements CommandExecutor {

    Main main;

    public BattleStatus(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // For a console or other non-player sender it returns false, which makes Bukkit show the
        // command's usage message.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            player.sendMessage(ChatColor.YELLOW + "--------.[" + ChatColor.GOLD + "Battle Status" + ChatColor.YELLOW + "].--------");
            // The lists print in ArrayList form, such as [Red, Blue].
            player.sendMessage(ChatColor.DARK_AQUA + "Aggressors : " + main.getBattleManager().aggressors);
            player.sendMessage(ChatColor.DARK_AQUA + "Defenders  : " + main.getBattleManager().defenders);

            main.getBattleManager().keyPositions.forEach((key, value) -> {
                // Math.floor returns a double, so coordinates print like 12.0,64.0,-5.0, and a
                // flag without a holder entry prints null.
                player.sendMessage(ChatColor.DARK_AQUA + key + "(" + main.getBattleManager().keyPositionsNameHolder.get(key) + ") | " + Math.floor(value.getX()) + "," + Math.floor(value.getY()) + "," + Math.floor(value.getZ()));
            });
            player.sendMessage(ChatColor.YELLOW + "--------.[" + ChatColor.GOLD + "Battle Status" + ChatColor.YELLOW + "].--------");
            return true;

        }
        return false;
    }
}
