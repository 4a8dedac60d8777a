/*
 * Lets a player holding GalreTo.* reset all flags through the plug-in's shared BattleManager.
 * Other players get a refusal, and a sender that is not a player gets false.
 */
package com.galreto.galreto;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /clearAllFlags. It empties every per-flag map; the aggressor and defender lists stay.
 */
public class WipePoints implements CommandExecutor
{

    /**
     * Kept only to reach the BattleManager whose maps are emptied.
     */
    Main main;

    public WipePoints(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player player = (Player) sender;


            if (player.hasPermission("GalreTo.*")) {

                    // Nothing checks that any flag exists, so with none set the command still
                    // reports success.
                    main.getBattleManager().keyPositions.clear();
                    main.getBattleManager().keyPositionsNameHolder.clear();
                    main.getBattleManager().keypositionCapture.clear();
                    main.getBattleManager().nearFlag.clear();
                    main.getBattleManager().freezeFlag.clear();
                    main.getBattleManager().cancelCapture.clear();
                    main.getBattleManager().flagLevel.clear();
                    player.sendMessage(ChatColor.YELLOW + "All flags have been cleared");

            } else {
                player.sendMessage(ChatColor.RED + "You do not have the permissions to use this command");
            }

            // True after the refusal too, so no usage line follows it.
            return true;
        }
        // False makes the server reply with the command's usage line.
        return false;
    }
}
