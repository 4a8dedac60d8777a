/*
 * Plugin entry point: on enable it builds the single BattleManager first, then binds six commands
 * and the BattleEvent listener, each given this plugin so they reach the shared battle state
 * through getBattleManager.
 */
package com.galreto.galreto;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    private BattleManager battleManager;

    @Override
    public void onEnable() {
        battleManager = new BattleManager(this);
        getCommand("setFlag").setExecutor(new EstablishPoint(this));
        getCommand("addAggressor").setExecutor(new SetAggressor(this));
        getCommand("addDefender").setExecutor(new SetDefender(this));
        getCommand("clearAllFlags").setExecutor(new WipePoints(this));
        getCommand("battleStatus").setExecutor(new BattleStatus(this));
        getCommand("status").setExecutor(new SetStatus(this));
        Bukkit.getPluginManager().registerEvents(new BattleEvent(this), this);
    }

    public BattleManager getBattleManager() {
        return battleManager;
    }
}
