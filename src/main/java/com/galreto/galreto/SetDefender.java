package com.galreto.galreto;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetDefender implements CommandExecutor {

        Main main;


        public SetDefender(Main main){
            this.main = main;
        }

        public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

            if (sender instanceof Player) {

                Player player = (Player) sender;

                if (player.hasPermission("GalreTo.*")) {

                    if (args.length == 0) {
                        return false;
                    }
                    // Must match the faction name as MPlayer reports it, because BattleManager and
                    // EstablishPoint test membership by that name.
                    main.getBattleManager().defenders.add(args[0]);
                    player.sendMessage(ChatColor.YELLOW + "Defender " + ChatColor.GREEN + args[0] + ChatColor.YELLOW + " has been added to the list");
                    System.out.println(main.getBattleManager().defenders);
                    return true;
                } else {

                    player.sendMessage(ChatColor.RED + "You do not have the permissions to use this command");

                }
            }
            // Also reached without a faction, and when permission is denied, so Bukkit then prints
            // the command's usage as well.
            return false;
        }
    }
