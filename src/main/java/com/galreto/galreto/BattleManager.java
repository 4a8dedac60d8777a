/*
 * Holds the shared battle state, keyed by flag name, and runs the timed capture of a flag.
 * BattleEvent fills nearFlag and sets freezeFlag and cancelCapture as players move. countdown then
 * schedules a repeating server task that reads those maps on each run and adds 5 to the stored
 * progress on each unfrozen run. At 100 the task hands the flag to the starting player's faction.
 * The task stops itself through its id in taskID, either on completion or when cancelCapture is
 * set, and flagLevel, keypositionCapture, cancelCapture, freezeFlag and nearFlag must hold the
 * flag before countdown runs.
 */
package com.galreto.galreto;

import com.massivecraft.factions.entity.MPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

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

public class BattleManager {
    Main main;

    public BattleManager(Main main) {
        this.main = main;
    }

    /**
     * Faction names on each side, compared with the name MPlayer reports; when a faction in
     * neither list completes a capture, it is announced as a defender recapture.
     */
    public ArrayList<String> aggressors = new ArrayList<String>();
    public ArrayList<String> defenders = new ArrayList<String>();
    /**
     * Flag name to flag location. The stored Location object is shared with the capture code,
     * which moves it up and back to place the glass.
     */
    public HashMap<String, Location> keyPositions = new HashMap<String, Location>();
    /**
     * Flag name to the holding faction's name; BattleEvent compares it with the side lists to
     * decide who may capture.
     */
    public HashMap<String, String> keyPositionsNameHolder = new HashMap<String, String>();
    /**
     * Capture progress in percent per flag. A countdown starts from this value, and it is reset to
     * 0 on completion or cancel.
     */
    public HashMap<String, Integer> keypositionCapture = new HashMap<String, Integer>();
    /**
     * Players registered at each flag in arrival order; index 0 is the player whose arrival
     * started the countdown, and progress messages go to every player listed.
     */
    public HashMap<String, ArrayList<UUID>> nearFlag = new HashMap<String, ArrayList<UUID>>();
    /**
     * true pauses the flag's countdown without losing its progress.
     */
    public HashMap<String, Boolean> freezeFlag = new HashMap<String, Boolean>();
    /**
     * true makes the flag's running countdown zero its progress and stop on its next run.
     */
    public HashMap<String, Boolean> cancelCapture = new HashMap<String, Boolean>();
    /**
     * Chooses the tick period, compared ignoring case: minor runs every 40 ticks, major every 80,
     * and any other value schedules nothing.
     */
    public HashMap<String, String> flagLevel = new HashMap<String, String>();

    public boolean freeze = false;

    /**
     * Id of each flag's repeating task; the runnable cancels itself through its flag's entry.
     */
    HashMap<String, Integer> taskID = new HashMap<String, Integer>();

    /**
     * true when no player of a faction on the given side is registered in nearFlag for the flag.
     */
    public boolean noneRegistered(String point, ArrayList<String> side) {
        // An empty list gives true, since noneMatch on an empty stream is true; each registered
        // UUID costs one MPlayer lookup.
        return nearFlag.get(point).stream().noneMatch(id -> side.contains(MPlayer.get(id).getFactionName()));
    }

    /**
     * The player passed in is kept for the task's whole life: cancel and disruption notices go
     * only to them, and at 100 their faction, looked up at that moment, becomes the holder even if
     * they have since left the flag.
     */
    public void countdown(final Player player, final String point) {
        if (flagLevel.get(point).equalsIgnoreCase("minor")) {
            // Delay 0 makes the first run immediate; from 0 a capture takes 20 runs, finishing 19
            // × 40 = 760 ticks after scheduling.
            taskID.put(point, Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {

                // Set once when the runnable is built, so a countdown resumes from the stored
                // progress: a stored 40 makes the first run announce 40% and store 45.
                int percentage = keypositionCapture.get(point);
                // Makes the disrupted notice go out once per freeze of this flag.
                int count = 0;

                @Override
                public void run() {

                    //if you have left the radius of the flag
                    if (cancelCapture.get(point)) {
                        // Checked before the freeze, so a cancel also stops a frozen countdown;
                        // the stored value is zeroed too, so the next countdown starts again from
                        // 0.
                        percentage = 0;
                        keypositionCapture.put(point, percentage);
                        player.sendMessage("Capture disrupted");
                        Bukkit.getScheduler().cancelTask(taskID.get(point));
                        return;
                    }


                    //progress is paused while enemies hold the flag area
                    if (!freezeFlag.get(point)) {
                        // Re-arms the one-time disruption notice for the next freeze.
                        count = 0;
                        if (percentage < 101) {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                if (nearFlag.get(point).contains(player.getUniqueId())) {
                                    // The value shown is the one before this run's increment, so
                                    // players see 0% up to 95%.
                                    player.sendMessage(percentage + "%");
                                }
                            }
                            percentage += 5;
                            keypositionCapture.put(point, percentage);

                            // From 75 upward, each run plays a tick sound at the flag in the world
                            // named world.
                            if (percentage >= 75) {
                                Bukkit.getServer().getWorld("world").playSound(keyPositions.get(point), Sound.BLOCK_NOTE_BLOCK_HAT, 1f, 1f);
                            }
                            // Completion is an equality test, so it fires only when the stepped
                            // value lands on exactly 100, as it does from any multiple of 5.
                            if (percentage == 100) {
                                // The starting player's faction, looked up now, becomes the holder
                                // and chooses which announcement below is made.
                                MPlayer mplayer = MPlayer.get(player.getUniqueId());

                                keyPositionsNameHolder.replace(point, mplayer.getFactionName());

                                for (int i = 0; i < 4; i++) {
                                    Firework fw = (Firework) Bukkit.getWorld("world").spawnEntity(keyPositions.get(point), EntityType.FIREWORK);
                                    FireworkMeta meta = fw.getFireworkMeta();
                                    meta.addEffect(FireworkEffect.builder().withColor(Color.LIME).flicker(true).build());
                                    fw.setFireworkMeta(meta);
                                }
                                Bukkit.getServer().getWorld("world").playSound(keyPositions.get(point), Sound.BLOCK_BEACON_POWER_SELECT, 1f, 1f);

                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    if (nearFlag.get(point).contains(player.getUniqueId())) {
                                        player.sendMessage(ChatColor.GREEN + point + " has been captured!");
                                    }
                                }
                                //the glass above the flag shows which side holds it
                                if (aggressors.contains(mplayer.getFactionName())) {
                                    Location glassLocation = keyPositions.get(point);
                                    // keyPositions returns the stored Location itself, so it is
                                    // raised 2 to place the glass and lowered back; without the
                                    // second step, the flag's position would move 2 blocks up with
                                    // each capture.
                                    glassLocation.setY(glassLocation.getY() + 2);
                                    glassLocation.getBlock().setType(Material.RED_STAINED_GLASS);
                                    glassLocation.setY(glassLocation.getY() - 2);

                                    Bukkit.broadcastMessage(ChatColor.RED + "NEWS:" + ChatColor.YELLOW + " Aggressive forces have captured " + point + "!");
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        MPlayer mp = MPlayer.get(player);
                                        if (aggressors.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.GREEN + "We have captured " + point + "!");
                                        } else if (defenders.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.RED + "We lost " + point + "!");
                                        }
                                    }
                                } else {
                                    // Every faction not in aggressors takes this branch and gets
                                    // blue glass and the defender announcement.
                                    Location glassLocation = keyPositions.get(point);
                                    glassLocation.setY(glassLocation.getY() + 2);
                                    glassLocation.getBlock().setType(Material.BLUE_STAINED_GLASS);
                                    glassLocation.setY(glassLocation.getY() - 2);

                                    Bukkit.broadcastMessage(ChatColor.RED + "NEWS:" + ChatColor.YELLOW + " Defenders have re-captured " + point + "!");
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        MPlayer mp = MPlayer.get(player);
                                        if (defenders.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.GREEN + "We have recaptured " + point + "!");
                                        } else if (aggressors.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.RED + "We lost " + point + "!");
                                        }
                                    }
                                }
                                // Stops this task and zeroes the stored progress so the next
                                // capture of the flag starts from 0; the runnable's own percentage
                                // stays at 100 but is not read again.
                                Bukkit.getScheduler().cancelTask(taskID.get(point));
                                keypositionCapture.put(point, 0);
                            }
                        }
                    } else {
                        if (count == 0) {
                            player.sendMessage("Capture disrupted");
                            count++;
                        }
                    }
                }
            }, 0L, 40L));
        } else if (flagLevel.get(point).equalsIgnoreCase("major")) {
            // Same task as the minor branch with an 80-tick period, so a capture from 0 finishes
            // 19 × 80 = 1520 ticks after scheduling.
            taskID.put(point, Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
                // Like the minor task, it resumes from the stored progress.
                int percentage = keypositionCapture.get(point);
                int count = 0;

                @Override
                public void run() {

                    //if you have left the radius of the flag
                    if (cancelCapture.get(point)) {
                        percentage = 0;
                        keypositionCapture.put(point, percentage);
                        player.sendMessage("Capture disrupted");
                        Bukkit.getScheduler().cancelTask(taskID.get(point));
                        return;
                    }


                    //progress is paused while enemies hold the flag area
                    if (!freezeFlag.get(point)) {

                        // Re-arms the one-time disruption notice after a freeze ends.
                        count = 0;

                        if (percentage < 101) {
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                if (nearFlag.get(point).contains(player.getUniqueId())) {
                                    player.sendMessage(percentage + "%");
                                }
                            }
                            percentage += 5;


                            keypositionCapture.put(point, percentage);


                            if (percentage >= 75) {
                                Bukkit.getServer().getWorld("world").playSound(keyPositions.get(point), Sound.BLOCK_NOTE_BLOCK_HAT, 1f, 1f);
                            }
                            // Fires only on exactly 100, as in the minor task.
                            if (percentage == 100) {
                                MPlayer mplayer = MPlayer.get(player.getUniqueId());

                                keyPositionsNameHolder.replace(point, mplayer.getFactionName());

                                for (int i = 0; i < 4; i++) {
                                    Firework fw = (Firework) Bukkit.getWorld("world").spawnEntity(keyPositions.get(point), EntityType.FIREWORK);
                                    FireworkMeta meta = fw.getFireworkMeta();
                                    meta.addEffect(FireworkEffect.builder().withColor(Color.LIME).flicker(true).build());
                                    fw.setFireworkMeta(meta);
                                }
                                Bukkit.getServer().getWorld("world").playSound(keyPositions.get(point), Sound.BLOCK_BEACON_POWER_SELECT, 1f, 1f);

                                for (Player player : Bukkit.getOnlinePlayers()) {
                                    if (nearFlag.get(point).contains(player.getUniqueId())) {
                                        player.sendMessage(ChatColor.GREEN + point + " has been captured!");
                                    }
                                }
                                //the glass above the flag shows which side holds it
                                if (aggressors.contains(mplayer.getFactionName())) {
                                    Location glassLocation = keyPositions.get(point);
                                    // Same raise-and-restore of the shared stored Location as in
                                    // the minor task.
                                    glassLocation.setY(glassLocation.getY() + 2);
                                    glassLocation.getBlock().setType(Material.RED_STAINED_GLASS);
                                    glassLocation.setY(glassLocation.getY() - 2);

                                    Bukkit.broadcastMessage(ChatColor.RED + "NEWS:" + ChatColor.YELLOW + " Aggressive forces have captured " + point + "!");
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        MPlayer mp = MPlayer.get(player);
                                        if (aggressors.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.GREEN + "We have captured " + point + "!");
                                        } else if (defenders.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.RED + "We lost " + point + "!");
                                        }
                                    }
                                } else {
                                    Location glassLocation = keyPositions.get(point);
                                    glassLocation.setY(glassLocation.getY() + 2);
                                    glassLocation.getBlock().setType(Material.BLUE_STAINED_GLASS);
                                    glassLocation.setY(glassLocation.getY() - 2);

                                    Bukkit.broadcastMessage(ChatColor.RED + "NEWS:" + ChatColor.YELLOW + " Defenders have re-captured " + point + "!");
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        MPlayer mp = MPlayer.get(player);
                                        if (defenders.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.GREEN + "We have recaptured " + point + "!");
                                        } else if (aggressors.contains(mp.getFactionName())) {
                                            player.sendMessage(ChatColor.RED + "We lost " + point + "!");
                                        }
                                    }
                                }
                                // Stops this task and zeroes the stored progress for the next
                                // capture.
                                Bukkit.getScheduler().cancelTask(taskID.get(point));
                                keypositionCapture.put(point, 0);
                            }
                        }
                    } else {
                        if (count == 0) {
                            player.sendMessage("Capture disrupted");
                            count++;
                        }
                    }
                }
            }, 0L, 80L));
        }
    }
}
