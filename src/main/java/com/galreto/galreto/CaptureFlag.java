/*
 * Runs the timed capture of a named point for the player passed to countdown, reading and writing
 * the per-point maps held by the plugin's BattleManager. A repeating task raises the point's
 * stored percentage by 5 on each run while the point's freeze flag is false and prints it to
 * players listed near the flag. On reaching 100 it hands the point to the capturer's faction,
 * recolours the glass above it and announces the result. The point's cancel flag stops the task
 * and zeroes its progress, while the freeze flag only pauses it. Only points whose level is
 * "minor" start a task.
 */
package com.galreto.galreto;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class CaptureFlag {

    Main main;


    public CaptureFlag (Main main){
        this.main = main;
    }

    public boolean freeze = false;
    /**
     * Set by countdown from the scheduler's return value and read by the running task to cancel
     * itself.
     */
    int taskID;

    public void countdown (Player player, String point){

        // Any other level, such as "major", schedules nothing, so the call then has no effect.
        if (main.getBattleManager().flagLevel.get(point).equalsIgnoreCase("minor")){
        // Runs on the main server thread with no delay and then every 40 ticks; percentage is
        // copied from keypositionCapture once, when the task is built, so progress stored by an
        // earlier attempt carries over.
        taskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
                int percentage = main.getBattleManager().keypositionCapture.get(point);
                // Makes "Capture disrupted" go out once per freeze of this point.
                int count = 0;

                @Override
                public void run() {

                    // Checked before the freeze flag, so a cancel ends the attempt even while the
                    // point is frozen, and progress is stored as 0.
                    if (main.getBattleManager().cancelCapture.get(point) == true) {
                        percentage = 0;
                        main.getBattleManager().keypositionCapture.put(point, percentage);
                        player.sendMessage("Capture disrupted");
                        Bukkit.getScheduler().cancelTask(taskID);
                        return;

                    }

                    if (main.getBattleManager().freezeFlag.get(point) == false) {
                        count = 0;

                        // Starting from 0, the runs print 0%, 5%, and so on up to 95%, and the run
                        // that prints 95% raises the value to 100 and captures, so a full capture
                        // takes 20 runs, 800 ticks.
                        if (percentage < 101) {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                if (main.getBattleManager().nearFlag.get(point).contains(player.getUniqueId())) {
                                    player.sendMessage(percentage + "%");
                                }
                            }

                            percentage = percentage + 5;

                            main.getBattleManager().keypositionCapture.put(point, percentage);

                            // Once the value reaches 75, every run until capture plays this sound
                            // at the point's stored location in the world named "world".
                            if (percentage >= 75){
                                Bukkit.getServer().getWorld("world").playSound(main.getBattleManager().keyPositions.get(point), Sound.BLOCK_NOTE_BLOCK_HAT, 1,1);
                            }

                            if (percentage == 100) {

                                // Here player is the countdown parameter, not a loop variable, so
                                // the point goes to the faction of the player who started the
                                // countdown.
                                MPlayer mplayer = MPlayer.get(player.getUniqueId());

                                main.getBattleManager().keyPositionsNameHolder.replace(point, mplayer.getFactionName());

                                for (int i = 0; i < 4; i++){
                                    Firework fw = (Firework) Bukkit.getWorld("world").spawnEntity(main.getBattleManager().keyPositions.get(point), EntityType.FIREWORK);
                                    FireworkMeta meta = fw.getFireworkMeta();
                                    meta.addEffect(FireworkEffect.builder().withColor(Color.LIME).flicker(true).build());
                                    fw.setFireworkMeta(meta);

                                }

                                Bukkit.getServer().getWorld("world").playSound(main.getBattleManager().keyPositions.get(point), Sound.BLOCK_BEACON_POWER_SELECT, 1,1);

                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    if (main.getBattleManager().nearFlag.get(point).contains(player.getUniqueId())) {
                                        player.sendMessage(ChatColor.GREEN + point + " has been captured!");
                                    }
                                }


                                // A faction not in aggressors, including one in neither list, is
                                // handled as a defender and gets blue glass.
                                if (main.getBattleManager().aggressors.contains(mplayer.getFactionName())) {

                                    // The Location is taken from keyPositions and moved in place,
                                    // so Y is put back after the glass is set, leaving the stored
                                    // point position unchanged.
                                    Location glassLocation = main.getBattleManager().keyPositions.get(point);
                                    glassLocation.setY(glassLocation.getY() + 2);
                                    glassLocation.getBlock().setType(Material.RED_STAINED_GLASS);
                                    glassLocation.setY(glassLocation.getY() - 2);

                                    Bukkit.broadcastMessage(ChatColor.RED + "NEWS:" + ChatColor.YELLOW + " Aggressive forces have captured " + point + "!");

                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        MPlayer mp = MPlayer.get(player);
                                        if (main.getBattleManager().aggressors.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.GREEN + "We have captured " + point + "!");
                                        } else if (main.getBattleManager().defenders.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.RED + "We lost " + point + "!");

                                        }
                                    }

                                } else {

                                    Location glassLocation = main.getBattleManager().keyPositions.get(point);
                                    glassLocation.setY(glassLocation.getY() + 2);
                                    glassLocation.getBlock().setType(Material.BLUE_STAINED_GLASS);
                                    glassLocation.setY(glassLocation.getY() - 2);

                                    Bukkit.broadcastMessage(ChatColor.RED + "NEWS:" + ChatColor.YELLOW + " Defenders have re-captured " + point + "!");

                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        MPlayer mp = MPlayer.get(player);
                                        if (main.getBattleManager().defenders.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.GREEN + "We have recaptured " + point + "!");
                                        } else if (main.getBattleManager().aggressors.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.RED + "We lost " + point + "!");

                                        }
                                    }

                                }
                                // Stops the task and stores 0, so the next attempt on this point
                                // starts from zero.
                                Bukkit.getScheduler().cancelTask(taskID);
                                main.getBattleManager().keypositionCapture.put(point, 0);
                                return;
                            }

                        } else return;

                    } else if (count == 0) {
                        // While frozen, percentage is held; count keeps this message from
                        // repeating each run until an unfrozen run sets count back to 0.
                        player.sendMessage("Capture disrupted");
                        count = count + 1;
                    }

                }
            }, 0, 40);

        }
    }
}
