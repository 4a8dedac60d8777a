package com.galreto.galreto;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetAggressor implements CommandExecutor
{

    Main main;

    public SetAggressor(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {

            Player player = (Player) sender;


            if (player.hasPermission("GalreTo.*")) {

                    // Without a faction, Bukkit shows the command's usage.
                    if (args.length == 0) {
                        return false;
                    }
                    // BattleManager compares stored names with MPlayer faction names, so the
                    // argument must be the faction name as Factions reports it.
                    main.getBattleManager().aggressors.add(args[0]);
                    player.sendMessage(ChatColor.YELLOW + "Aggressor " + ChatColor.GREEN + args[0] + ChatColor.YELLOW + " has been added to the list");

            } else {
                player.sendMessage(ChatColor.RED + "You do not have the permissions to use this command");
            }

            // Otherwise returns true for players, so Bukkit shows no usage text.
            return true;
        }
        return false;
    }
}
