/*
 * Builds an EnemyBarHandler over ten bars on a stage of its own and checks its rules directly,
 * without running a level. The first five bars form the left row and the last five the right row,
 * each spaced 700 apart and held in the y band 916 to 1584. Each test first opens the menu on a
 * Phone to get the game's texture atlas and palette. frame() then replays the level's order of
 * stage.act followed by handler.update with a given score. The last test drives a single EnemyBar
 * to check aiming.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of EnemyBarHandler (the two rows, recycling and parking, double bars, collectables) and of an aimed bar. */
@RunWith(RobolectricTestRunner.class)
public class BarHandlerRulesTest {

    private Phone phone;
    private Stage stage;
    /**
     * The handler gets the ten bars as one list; these two lists let the tests reach each row by
     * position.
     */
    private final List<EnemyBar> left = new ArrayList<>(), right = new ArrayList<>();
    private EnemyBarHandler handler;

    @Before
    public void makeTenBars() {
        // The phone supplies the game's textureAtlas and colours; the bars live on this separate
        // stage, which only frame() acts.
        phone = TestSupport.startToMenu();
        stage = new Stage(new ExtendViewport(1440, 2560));
        ArrayList<EnemyBar> bars = new ArrayList<>();
        for (int i = 0; i < 10; i++) bars.add(new EnemyBar(0, 0, stage));
        left.addAll(bars.subList(0, 5));
        right.addAll(bars.subList(5, 10));
        handler = new EnemyBarHandler(phone.game().textureAtlas, bars);
    }

    @After
    public void close() {
        phone.close();
    }

    /** One frame as the level plays it: the bars act (they learn where they are), then the handler. */
    private void frame(int score) {
        stage.act(0);
        handler.update(score);
    }

    private static void assertInBand(EnemyBar bar) {
        // 916 and 1584 are the lowest and highest y that any spawned bar may take.
        assertTrue("y " + bar.getY(), bar.getY() >= 916 && bar.getY() <= 1584);
    }

    @Test
    public void rowsComeFromOppositeSidesAndRecycleBehindTheLastBar() {
        // Right after construction the left row starts at -500 and steps back 700 per bar at speed
        // 500, and the right row mirrors it from 2340 outwards at -500. Bar 2 is at -1900 on the
        // left and at 3740 on the right.
        for (int i = 0; i < 5; i++) {
            assertEquals(-500 - 700 * i, left.get(i).getX(), 0);
            assertEquals(500, left.get(i).getSpeed(), 0);
            assertInBand(left.get(i));
            assertEquals(2340 + 700 * i, right.get(i).getX(), 0);
            assertEquals(-500, right.get(i).getSpeed(), 0);
            assertInBand(right.get(i));
        }
        // The first left bar sits at least 100 above the floor of the band.
        assertTrue(left.get(0).getY() >= 1016);
        // With the left side active, calling spawnLeft on a bar moved on screen must leave it
        // alone. The bar is put back to -500 afterwards, so the next checks start from the first
        // layout.
        left.get(0).setX(100);
        handler.spawnLeft();
        assertEquals("spawnLeft acts only from the right side", 100, left.get(0).getX(), 0);
        left.get(0).setX(-500);

        // left side active: the right row waits parked and stopped, except a bar still on screen
        frame(0);
        // After one frame every right bar is parked at 1940 with speed 0, which is 500 past the
        // 1440 width.
        for (EnemyBar bar : right) {
            assertEquals(1940, bar.getX(), 0);
            assertEquals(0, bar.getSpeed(), 0);
        }
        // A right bar already on screen at 700 keeps moving. Left bar 0, pushed to 1500, is
        // recycled 700 behind the row's last bar at -3300 and lands at -4000.
        right.get(0).setX(700);
        right.get(0).setSpeed(-500);
        left.get(0).setX(1500);
        frame(0);
        assertEquals(700, right.get(0).getX(), 0);
        assertEquals(-500, right.get(0).getSpeed(), 0);
        assertEquals("chained behind the last bar of the row", -3300 - 700, left.get(0).getX(), 0);
        assertInBand(left.get(0));
        // Recycling chains behind the bar that was just moved: -4000 minus 700 is -4700.
        left.get(1).setX(1500);
        frame(0);
        assertEquals(-4000 - 700, left.get(1).getX(), 0);

        // Switching to the right side applies the new speed of 600 and lays the right row out
        // again from 2340, moving left at -600.
        handler.setSpeed(600);
        handler.changeSpawnSide();
        assertEquals(EnemyBarHandler.SpawnSide.RIGHT, handler.getSpawnSide());
        for (int i = 0; i < 5; i++) {
            assertEquals(2340 + 700 * i, right.get(i).getX(), 0);
            assertEquals(-600, right.get(i).getSpeed(), 0);
        }
        right.get(0).setX(100);
        handler.spawnRight();
        assertEquals("spawnRight acts only from the left side", 100, right.get(0).getX(), 0);
        right.get(0).setX(2340);

        // A right bar at -300, past the left edge, recycles 700 behind the row's last bar at 5140
        // and lands at 5840. Meanwhile the left row parks at -500, stopped.
        right.get(2).setX(-300);
        frame(0);
        for (EnemyBar bar : left) {
            assertEquals(-500, bar.getX(), 0);
            assertEquals(0, bar.getSpeed(), 0);
        }
        assertEquals(5140 + 700, right.get(2).getX(), 0);
        assertInBand(right.get(2));

        // Switching back lays the left row out from -900, 400 further out than at the start,
        // moving right at 600.
        handler.changeSpawnSide();
        for (int i = 0; i < 5; i++) {
            assertEquals(-900 - 700 * i, left.get(i).getX(), 0);
            assertEquals(600, left.get(i).getSpeed(), 0);
        }
    }

    /** The index of the bar that shares the X of the one before it, or -1; every other bar is 700 on. */
    private static int doubleBar(List<EnemyBar> row, float gap) {
        // Walks neighbouring pairs. A pair with equal X is the double bar, its two bars at least
        // 300 apart in y, and only one is allowed per row. Every other pair must differ by exactly
        // gap: 700 for the right row and -700 for the left.
        int found = -1;
        for (int i = 1; i < row.size(); i++) {
            EnemyBar bar = row.get(i), before = row.get(i - 1);
            assertInBand(bar);
            if (bar.getX() == before.getX()) {
                assertEquals("one double bar a row", -1, found);
                assertTrue("double bars stand 300 apart", Math.abs(bar.getY() - before.getY()) >= 299.99f);
                found = i;
            } else {
                assertEquals(gap, bar.getX() - before.getX(), 0);
            }
        }
        return found;
    }

    @Test
    public void doubleBarsOnlyWhenAllowedAndFromScoreTen() {
        // At score 12, without permission, neither row has a double bar after a side change lays
        // it out again.
        frame(12);
        handler.changeSpawnSide();
        assertEquals(-1, doubleBar(right, 700));
        handler.changeSpawnSide();
        assertEquals(-1, doubleBar(left, -700));

        // With permission given, score 9 is still below the threshold, so both rows stay single.
        handler.allowDoubleBars(true);
        frame(9);
        handler.changeSpawnSide();
        assertEquals(-1, doubleBar(right, 700));
        handler.changeSpawnSide();
        assertEquals(-1, doubleBar(left, -700));

        // From score 10 each row that is laid out again has one double bar, at index 1 to 3, never
        // the first or the last bar.
        frame(10);
        handler.changeSpawnSide();
        int index = doubleBar(right, 700);
        assertTrue("double bar " + index, index >= 1 && index <= 3);
        handler.changeSpawnSide();
        index = doubleBar(left, -700);
        assertTrue("double bar " + index, index >= 1 && index <= 3);
    }

    /**
     * A parked collectable stands still and hidden at the given X, inside the band, and carries
     * one of the palette's colours 1 to 8.
     */
    private void assertParked(EnemyBar bar, float x) {
        assertEquals(x, bar.getX(), 0);
        assertEquals(0, bar.getSpeed(), 0);
        assertFalse(bar.isVisible());
        assertInBand(bar);
        assertTrue("colour " + bar.getColor(), phone.game().getColors().subList(1, 9).contains(bar.getColor()));
    }

    @Test
    public void collectablesLaunchOnTheirDigitAndResetAtEight() {
        // The handler's list must equal that palette slice, so the colour check in assertParked
        // compares against the same eight colours.
        List<Color> colours = TestSupport.field(handler, "colors");
        assertEquals("the collectables' colours are the palette's 1 to 8", phone.game().getColors().subList(1, 9), colours);
        EnemyBar collectable = new EnemyBar(0, 0, stage);
        handler.initCollectableBars(collectable, new EnemyBar(0, 0, stage));
        // Init parks the left collectable at -750 and the right one at 2190.
        assertParked(collectable, -750);
        assertParked(TestSupport.field(handler, "collectableBarRight"), 2190);

        // randomAppearScoreLeft is the last digit d on which the left collectable launches. It
        // appears at 20 + d, but not at d itself, which is below 10, and not at a score with
        // another last digit.
        int digit = TestSupport.field(handler, "randomAppearScoreLeft");
        frame(digit);
        assertFalse("not up to 10", collectable.isVisible());
        frame(20 + (digit + 1) % 10);
        assertFalse("another last digit", collectable.isVisible());
        frame(20 + digit);
        assertTrue(collectable.isVisible());
        // A launched collectable moves at the handler's speed.
        assertEquals(handler.getSpeed(), collectable.getSpeed(), 0);
        collectable.setVisible(false);
        // Hidden after its launch, it stays hidden at 30 + d, because it launches only once until
        // it is reset.
        frame(30 + digit);
        assertFalse("once until its reset", collectable.isVisible());

        // At 47 the collectable is left as set. A score ending in 8 resets it, parked at -750 with
        // a palette colour in place of the white.
        collectable.setVisible(true);
        collectable.setX(600);
        collectable.setColor(Color.WHITE);
        handler.changeSpawnSide();
        frame(47);
        assertTrue(collectable.isVisible());
        frame(48);
        assertParked(collectable, -750);

        // After a switch back, a fresh digit is read and the collectable launches again at 50 + d.
        handler.changeSpawnSide();
        digit = TestSupport.field(handler, "randomAppearScoreLeft");
        frame(50 + digit);
        assertTrue("launches again after its reset", collectable.isVisible());
    }

    @Test
    public void anAimedBarHeadsForItsTargetFromWhereItIsNow() {
        // With no target an EnemyBar moves right at 500 a second, so one second from x 0 gives x
        // 500.
        EnemyBar bar = new EnemyBar(0, 1000, stage);
        bar.act(1);
        assertEquals("500 a second to the right", 500, bar.getX(), 0);
        Actor target = new Actor();
        target.setPosition(500, 1400);
        // Aimed from (500, 1000) at (500, 1400), the bar heads straight up and covers 250 in half
        // a second. Its heading therefore comes from where it stands now, not from where it
        // started.
        bar.setAiming(true);
        bar.moveToActor(target);
        bar.act(0.5f);
        assertEquals("straight up", 500, bar.getX(), 0.001f);
        assertEquals(1250, bar.getY(), 0.001f);
    }
}
