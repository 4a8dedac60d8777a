package com.galreto.galreto;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server, which loads the plug-in from plugin.yml; alice (Rome, op) has named
 * Rome the defenders and Carthage, bob's faction, the aggressors.
 */
abstract class PluginTest {

    Server server;
    BattleManager battle;
    Player alice;
    Player bob;

    @BeforeEach
    void start() throws Exception {
        server = new Server(new PrintStream(OutputStream.nullOutputStream()));
        battle = ((Main) server.loadPlugin()).getBattleManager();
        alice = server.join("alice", "Rome");
        bob = server.join("bob", "Carthage");
        alice.setOp(true);
        server.dispatch(alice, "addDefender Rome");
        server.dispatch(alice, "addAggressor Carthage");
    }

    /** What the player has received, colour codes left out. */
    static List<String> said(Player player) {
        return player.getMessages().stream().map(message -> message.replaceAll("\u00A7.", "")).toList();
    }
}
