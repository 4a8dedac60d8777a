/*
 * Tracks players around capture flags on every move and drives flag captures through the shared
 * state in BattleManager. For a mover whose faction is on either side, each flag in keyPositions
 * is checked: inside the radius the player is registered in that flag's nearFlag list, and the
 * first player registered at a flag the other side holds starts BattleManager.countdown. Outside
 * the radius the player is unregistered, and the capture may be cancelled. A registered player of
 * the opposing side sets freezeFlag, which pauses a running countdown, while cancelCapture tells
 * it to stop. Every flag key needs entries in nearFlag and keypositionCapture, since both are read
 * without null checks.
 */
package com.galreto.galreto;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class BattleEvent implements Listener {

    /**
     * Source of the BattleManager whose public maps this listener reads and changes.
     */
    Main main;

    public BattleEvent(Main main) {
        this.main = main;

    }

    /**
     * Runs on every move, so the cost grows with flags times online players: each flag in range
     * scans all online players twice and looks up each one's MPlayer.
     */
    @EventHandler
    public void ListenEvent(final PlayerMoveEvent e) {

        Player player = e.getPlayer();
        MPlayer mPlayer = MPlayer.get(player);

        // Aggressor half. A mover whose faction is in neither list is ignored, and one whose
        // faction is in both lists runs both halves.
        if (main.getBattleManager().aggressors.contains(mPlayer.getFactionName())) {
            main.getBattleManager().keyPositions.forEach((key, value) -> {

                boolean allyPresence = false;
                boolean enemyPresence = false;

                // The radius is 30 blocks, inclusive. A player in a different world from the flag
                // is outside it; Location.distance would throw there.
                if (player.getLocation().getWorld().equals(value.getWorld()) && player.getLocation().distance(value) <= 30) {
                    // Any defender already registered at this flag freezes it, which pauses a
                    // running countdown, and marks enemy presence for the checks below.
                    for (Player entity : Bukkit.getOnlinePlayers()) {
                        MPlayer mp = MPlayer.get(entity);
                        if (main.getBattleManager().defenders.contains(mp.getFactionName())) {
                            if (main.getBattleManager().nearFlag.get(key).contains(entity.getUniqueId())) {
                                main.getBattleManager().freezeFlag.replace(key, true);
                                enemyPresence = true;
                            }
                        }
                    }
                    for (Player entity : Bukkit.getOnlinePlayers()) {
                        MPlayer mp = MPlayer.get(entity);
                        if (main.getBattleManager().aggressors.contains(mp.getFactionName())) {
                            if (main.getBattleManager().nearFlag.get(key).contains(entity.getUniqueId())) {
                                allyPresence = true;
                            }
                        }
                    }
                    // A capture is possible only at a flag the defenders hold and only while no
                    // defender is registered; an aggressor arriving while defenders are registered
                    // is not registered at all, because the else-if below matches only
                    // aggressor-held flags.
                    if (main.getBattleManager().defenders.contains(main.getBattleManager().keyPositionsNameHolder.get(key)) && !enemyPresence) {
                        if (!main.getBattleManager().nearFlag.get(key).contains(player.getUniqueId())) {
                            main.getBattleManager().nearFlag.get(key).add(player.getUniqueId());
                            player.sendMessage(ChatColor.GREEN + "Capturing " + key);
                            // nearFlag keeps arrival order, so only the player at index 0 starts
                            // the countdown and later arrivals are just registered. Example: A
                            // arrives, then B; A's move starts countdown(A, key), and B only gets
                            // the Capturing message.
                            if (main.getBattleManager().nearFlag.get(key).get(0).equals(player.getUniqueId())) {
                                player.sendMessage(ChatColor.GREEN + "Begun capturing " + key);
                                player.sendTitle(ChatColor.YELLOW + "Capturing " + key + "(" + main.getBattleManager().keyPositionsNameHolder.get(key) + ")", "", 1, 20, 1);
                                // Clears any earlier cancel first; if this flag were still true,
                                // the new countdown would stop on its first run.
                                main.getBattleManager().cancelCapture.replace(key, false);
                                main.getBattleManager().countdown(player, key);
                                // Leaves only this flag's lambda call: forEach goes on with the
                                // next flag, but the freeze reset below is skipped for this one.
                                return;
                            }
                        }
                    } else if (main.getBattleManager().aggressors.contains(main.getBattleManager().keyPositionsNameHolder.get(key))) {
                        if (!main.getBattleManager().nearFlag.get(key).contains(player.getUniqueId())) {
                            main.getBattleManager().nearFlag.get(key).add(player.getUniqueId());
                            player.sendTitle(ChatColor.GREEN + "Welcome to " + key + "(" + main.getBattleManager().keyPositionsNameHolder.get(key) + ")", "", 1, 20, 1);
                        }
                    }

                    // With no defender registered, the flag is unfrozen each time an aggressor
                    // moves inside the radius.
                    if (!enemyPresence) {
                        main.getBattleManager().freezeFlag.replace(key, false);
                    }

                } else {
                    {
                        // Runs for every flag the player is away from, on every move; removing a
                        // UUID that is not listed changes nothing.
                        main.getBattleManager().nearFlag.get(key).remove(player.getUniqueId());

                        // The last occupant, or the last aggressor at a flag the defenders hold,
                        // leaving cancels an unfinished capture, even with defenders still
                        // registered. A stored value of exactly 100 is left as is.
                        if (main.getBattleManager().nearFlag.get(key).isEmpty() || (main.getBattleManager().defenders.contains(main.getBattleManager().keyPositionsNameHolder.get(key))
                                && main.getBattleManager().noneRegistered(key, main.getBattleManager().aggressors))) {
                            if (main.getBattleManager().keypositionCapture.get(key) != 100) {
                                main.getBattleManager().cancelCapture.replace(key, true);
                            }
                        }

                        if (!enemyPresence) {
                            if (enemyPresence) {
                                player.sendMessage("test");
                                main.getBattleManager().freezeFlag.replace(key, false);

                            }
                        }
                    }
                }
            });
        }
        // Mirror of the aggressor half with the sides swapped: defenders recapture flags the
        // aggressors hold.
        if (main.getBattleManager().defenders.contains(mPlayer.getFactionName())) {
            main.getBattleManager().keyPositions.forEach((key, value) -> {

                boolean enemyPresence = false;
                boolean allyPresence = false;

                if (player.getLocation().getWorld().equals(value.getWorld()) && player.getLocation().distance(value) <= 30) {
                    for (Player entity : Bukkit.getOnlinePlayers()) {
                        MPlayer mp = MPlayer.get(entity);
                        if (main.getBattleManager().aggressors.contains(mp.getFactionName())) {
                            if (main.getBattleManager().nearFlag.get(key).contains(entity.getUniqueId())) {
                                main.getBattleManager().freezeFlag.replace(key, true);
                                enemyPresence = true;
                            }
                        }
                    }
                    for (Player entity : Bukkit.getOnlinePlayers()) {
                        MPlayer mp = MPlayer.get(entity);
                        if (main.getBattleManager().defenders.contains(mp.getFactionName())) {
                            if (main.getBattleManager().nearFlag.get(key).contains(entity.getUniqueId())) {
                                allyPresence = true;
                            }
                        }
                    }

                    // As above, a defender is registered for a recapture only while no aggressor
                    // is registered, and the first one registered starts the countdown.
                    if (main.getBattleManager().aggressors.contains(main.getBattleManager().keyPositionsNameHolder.get(key)) && !enemyPresence) {
                        if (!main.getBattleManager().nearFlag.get(key).contains(player.getUniqueId())) {
                            main.getBattleManager().nearFlag.get(key).add(player.getUniqueId());
                            player.sendMessage(ChatColor.GREEN + "Capturing " + key);
                            if (main.getBattleManager().nearFlag.get(key).get(0).equals(player.getUniqueId())) {
                                player.sendMessage(ChatColor.GREEN + "Begun capturing " + key);
                                player.sendTitle(ChatColor.YELLOW + "Capturing " + key + "(" + main.getBattleManager().keyPositionsNameHolder.get(key) + ")", "", 1, 20, 1);
                                main.getBattleManager().cancelCapture.replace(key, false);
                                main.getBattleManager().countdown(player, key);
                                return;
                            }
                        }
                    } else if (main.getBattleManager().defenders.contains(main.getBattleManager().keyPositionsNameHolder.get(key))) {
                        if (!main.getBattleManager().nearFlag.get(key).contains(player.getUniqueId())) {
                            main.getBattleManager().nearFlag.get(key).add(player.getUniqueId());
                            player.sendTitle(ChatColor.GREEN + "Welcome to " + key + "(" + main.getBattleManager().keyPositionsNameHolder.get(key) + ")", "", 1, 20, 1);
                        }
                    }

                } else {
                    {
                        main.getBattleManager().nearFlag.get(key).remove(player.getUniqueId());
                        // Computed after the removal, so the leaving defender no longer counts; an
                        // empty list also gives true.
                        boolean noDefenderLeft = main.getBattleManager().noneRegistered(key, main.getBattleManager().defenders);

                        // Cancels when the flag is left empty, or when the aggressors hold it and
                        // the last defender has gone, unless stored progress is exactly 100.
                        if (main.getBattleManager().nearFlag.get(key).isEmpty() || (main.getBattleManager().aggressors.contains(main.getBattleManager().keyPositionsNameHolder.get(key))
                                && noDefenderLeft)) {
                            if (main.getBattleManager().keypositionCapture.get(key) != 100) {
                                main.getBattleManager().cancelCapture.replace(key, true);
                            }
                        }
                        // The freeze lifts once no defender is registered at this flag any more.
                        if (noDefenderLeft) {
                            main.getBattleManager().freezeFlag.replace(key, false);
                        }

                        if (!allyPresence) {
                            if (enemyPresence) {
                                main.getBattleManager().cancelCapture.replace(key, true);
                            }
                        }

                    }
                }
            });
        }
    }
}
