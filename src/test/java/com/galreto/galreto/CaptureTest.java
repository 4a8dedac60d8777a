package com.galreto.galreto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Capturing flags by moving to them while ticks pass. Hill, a minor flag at 0 64 0, is held by
 * Rome; alice has stepped away from it, and dan (Rome) is online too.
 */
class CaptureTest extends PluginTest {

    Player dan;

    @BeforeEach
    void setHill() {
        // Join fires no move event, so dan, though spawned on Hill, counts at the flag only after
        // a move; the first test's capture succeeds with him still there.
        dan = server.join("dan", "Rome");
        server.dispatch(alice, "setFlag Hill minor");
        server.move(alice, 200, 64, 0);
    }

    /**
     * Keeps only the bare progress reports such as "35%", dropping every other line.
     */
    static List<String> percentages(Player player) {
        return said(player).stream().filter(message -> message.matches("\\d+%")).toList();
    }

    @Test
    void anAggressorTakesAMinorFlagFromTheDefenders() {
        server.move(bob, 10, 64, 0);
        // At 760 ticks one 40-tick step remains.
        server.tick(760);
        assertEquals("Rome", battle.keyPositionsNameHolder.get("Hill"));
        server.tick(40);

        assertEquals("Carthage", battle.keyPositionsNameHolder.get("Hill"));
        assertEquals(Material.RED_STAINED_GLASS, server.getWorld("world").getBlockAt(0, 66, 0).getType());
        // One report per step, 0% to 95%, each naming the value before that step, so 100% never
        // appears.
        assertEquals(IntStream.range(0, 20).mapToObj(step -> step * 5 + "%").toList(), percentages(bob));
        assertTrue(said(bob).containsAll(List.of("Begun capturing Hill", "Hill has been captured!", "We have captured Hill!")));
        assertTrue(said(alice).containsAll(List.of("NEWS: Aggressive forces have captured Hill!", "We lost Hill!")));
        assertTrue(said(dan).contains("We lost Hill!"));
        assertEquals(0, battle.keypositionCapture.get("Hill"));
    }

    @Test
    void aDefenderTakesBackAMajorFlagInTwiceTheTicks() {
        bob.setOp(true);
        // Bob's faction, Carthage, holds Fort from the start, so dan (Rome) is the capturer.
        server.move(bob, 1000, 64, 0);
        server.dispatch(bob, "setFlag Fort major");
        server.move(bob, 2000, 64, 0);
        server.move(dan, 1005, 64, 0);

        server.tick(800);
        assertEquals("Carthage", battle.keyPositionsNameHolder.get("Fort"));
        // 800 ticks bring a major flag only to 50, half of what a minor one reaches.
        assertEquals(50, battle.keypositionCapture.get("Fort"));
        server.tick(800);

        assertEquals("Rome", battle.keyPositionsNameHolder.get("Fort"));
        assertEquals(Material.BLUE_STAINED_GLASS, server.getWorld("world").getBlockAt(1000, 66, 0).getType());
        assertTrue(said(dan).containsAll(List.of("Fort has been captured!", "We have recaptured Fort!")));
        assertTrue(said(bob).contains("We lost Fort!"));
    }

    @Test
    void twoFlagsCapturedAtOnceAreBothTaken() {
        // Fort, like Hill, is 10 blocks from bob at 10 64 0.
        server.move(alice, 20, 64, 0);
        server.dispatch(alice, "setFlag Fort minor");
        server.move(alice, 200, 64, 0);
        server.move(bob, 10, 64, 0);
        server.tick(800);

        assertEquals("Carthage", battle.keyPositionsNameHolder.get("Hill"));
        assertEquals("Carthage", battle.keyPositionsNameHolder.get("Fort"));
    }

    @Test
    void aDefenderAtTheFlagFreezesTheCaptureUntilHeLeaves() {
        server.move(bob, 10, 64, 0);
        server.tick(200);
        server.move(dan, 5, 64, 0);
        server.move(alice, 210, 64, 0);
        server.tick(400);

        // 200 ticks make 5 steps of 5, so 25. Dan's 400 ticks at the flag freeze it, and the
        // disruption message comes only once.
        assertEquals(25, battle.keypositionCapture.get("Hill"));
        assertEquals(1, Collections.frequency(said(bob), "Capture disrupted"));

        server.move(dan, 300, 64, 0);
        server.tick(40);
        assertEquals(30, battle.keypositionCapture.get("Hill"));
        // Five reports came before the freeze, so the sixth, sent on resuming, reads the held 25%.
        assertEquals("25%", percentages(bob).get(5));
    }

    @Test
    void theLastCapturerLeavingCancelsTheCapture() {
        server.move(bob, 10, 64, 0);
        server.tick(200);
        server.move(bob, 100, 64, 0);
        server.tick(800);

        // Leaving at 25 drops progress to 0 rather than keeping it, and no report follows 20%.
        assertEquals(0, battle.keypositionCapture.get("Hill"));
        assertEquals("Rome", battle.keyPositionsNameHolder.get("Hill"));
        assertEquals(List.of("0%", "5%", "10%", "15%", "20%"), percentages(bob));
        assertTrue(said(bob).contains("Capture disrupted"));
    }

    @Test
    void theLastAggressorLeavingCancelsTheCaptureThoughADefenderStays() {
        server.move(bob, 10, 64, 0);
        server.tick(200);
        server.move(dan, 5, 64, 0);
        // Dan stays on Hill, but with no aggressor left the capture is cancelled within one step
        // instead of frozen.
        server.move(bob, 100, 64, 0);
        server.tick(40);

        assertEquals(0, battle.keypositionCapture.get("Hill"));
        assertTrue(said(bob).contains("Capture disrupted"));
    }

    @Test
    void anAggressorWhoGoesToAnotherWorldLeavesTheFlag() {
        server.move(bob, 10, 64, 0);
        server.tick(200);
        server.move(bob, "world_nether", 10, 64, 0);
        server.tick(800);

        assertEquals(0, battle.keypositionCapture.get("Hill"));
        assertEquals("Rome", battle.keyPositionsNameHolder.get("Hill"));
    }
}
