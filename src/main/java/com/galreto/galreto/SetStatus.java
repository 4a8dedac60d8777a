/*
 * Toggles a coloured leather status helmet on the sending player for /status red or /status blue,
 * keeping the helmet the player wore before in hatHolder under their UUID. Running the same colour
 * again, while no status helmet of the other colour is worn, puts the saved helmet back and drops
 * the entry. Switching colours keeps the helmet saved before the first status.
 */
package com.galreto.galreto;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class SetStatus implements CommandExecutor {
    Main main;


    public SetStatus(Main main) {
        this.main = main;
    }


    /**
     * One entry per player who has a status; the value is null when nothing was worn, and
     * restoring null empties the helmet slot. The map lives only in this executor instance.
     */
    HashMap<UUID, ItemStack> hatHolder = new HashMap<>();




    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {

            Player player = (Player) sender;

            ItemStack helmet;
            LeatherArmorMeta meta;

            helmet = new ItemStack(Material.LEATHER_HELMET);
            meta = (LeatherArmorMeta) helmet.getItemMeta();


            try {
                // With no argument args[0] throws, which the catch turns into a usage message; any
                // other word falls through to return false, so Bukkit prints the usage.
                if (args[0].equalsIgnoreCase("RED")) {

                    // With an entry stored, the command removes the status and restores the saved
                    // helmet instead of setting a new one, unless a blue status helmet is worn.
                    if (hatHolder.containsKey(player.getUniqueId()) && !(player.getInventory().getHelmet() != null
                            && player.getInventory().getHelmet().getItemMeta().getDisplayName().equalsIgnoreCase("status blue"))) {

                        player.getInventory().setHelmet(hatHolder.get(player.getUniqueId()));
                        hatHolder.remove(player.getUniqueId());
                        player.sendMessage(ChatColor.YELLOW + "Status " + ChatColor.RED + "RED " + ChatColor.YELLOW + " has been revoked");
                        return true;
                    } else {

                        // Switching colour keeps the helmet saved before the first status.
                        if (!hatHolder.containsKey(player.getUniqueId()) && !(player.getInventory().getHelmet() == null)) {
                            hatHolder.put(player.getUniqueId(), player.getInventory().getHelmet());
                        } else {
                            // Either stores null for a bare head or leaves an existing entry as it
                            // is.
                            hatHolder.putIfAbsent(player.getUniqueId(), null);
                        }

                        meta.setColor(Color.RED);
                        meta.setDisplayName("status red");
                        // getItemMeta hands back a copy, so the colour and name only take effect
                        // once the meta is set back on the helmet.
                        helmet.setItemMeta(meta);
                        player.getInventory().setHelmet(helmet);
                        player.sendMessage(ChatColor.YELLOW + "Status " + ChatColor.RED + "RED " + ChatColor.YELLOW + " has been set");
                        return true;

                    }

                }

                if (args[0].equalsIgnoreCase("BLUE")) {
                    if (hatHolder.containsKey(player.getUniqueId()) && !(player.getInventory().getHelmet() != null
                            && player.getInventory().getHelmet().getItemMeta().getDisplayName().equalsIgnoreCase("status red"))) {
                        player.getInventory().setHelmet(hatHolder.get(player.getUniqueId()));
                        hatHolder.remove(player.getUniqueId());
                        player.sendMessage(ChatColor.YELLOW + "Status " + ChatColor.BLUE + "BLUE " + ChatColor.YELLOW + " has been revoked");

                    } else {
                        if (!hatHolder.containsKey(player.getUniqueId()) && !(player.getInventory().getHelmet() == null)) {
                            hatHolder.put(player.getUniqueId(), player.getInventory().getHelmet());
                        } else {
                            hatHolder.putIfAbsent(player.getUniqueId(), null);
                        }


                        meta.setColor(Color.BLUE);
                        meta.setDisplayName("status blue");
                        helmet.setItemMeta(meta);
                        player.getInventory().setHelmet(helmet);
                        player.sendMessage(ChatColor.YELLOW + "Status " + ChatColor.BLUE + "BLUE " + ChatColor.YELLOW + " has been set");
                    }
                    // Reached after both the set and the revoke branches, so either way no usage
                    // is printed.
                    return true;
                }
            } catch (ArrayIndexOutOfBoundsException e){
                player.sendMessage(ChatColor.RED + "Incorrect usage! " + ChatColor.YELLOW + "'/status red' or '/status blue'");
                return true;

            }
        }


        return false;
}

}
