/*
 * Drives a LevelScreen by hand and reads its private counters through TestSupport.field. Points
 * come from laying a coloured collectable over the cube, or from increaseScore with the cube
 * recoloured. The first test follows the score, the stage counter, the game order and the colour
 * counts within one run. The second starts from a save near its limits and checks what saveData
 * adds, in memory and in the file.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** LevelScreen's points: score and stage, the game order, colours counted, the saved totals. */
@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest {

    /**
     * Reads a private int counter of the level or the game; reflection returns it boxed as an
     * Integer, and it is unboxed here.
     */
    private static int number(Object owner, String name) {
        return TestSupport.<Integer>field(owner, name);
    }

    /** Opens a level and taps once, so the run starts and the cube is alive. */
    private static LevelScreen startRun(Phone phone) {
        LevelScreen level = new LevelScreen(phone.game());
        UpNDash.setActiveScreen(level);
        phone.tap(540, 960);
        return level;
    }

    /** The left collectable, visible in the given colour, laid over the cube for one update. */
    private static void collect(LevelScreen level, Color colour) {
        Player cube = TestSupport.field(level, "player");
        EnemyBar bar = TestSupport.field(level, "collectableBarLeft");
        bar.setColor(colour);
        bar.setVisible(true);
        // Centres the bar on the cube, then update(0) checks the overlap with no time passing.
        bar.setPosition(cube.getX() + cube.getWidth() / 2 - bar.getWidth() / 2, cube.getY() + cube.getHeight() / 2 - bar.getHeight() / 2);
        level.update(0);
    }

    @Test
    public void pointsCountForStageGameOrderColoursAndRedOrOrange() {
        Phone phone = TestSupport.startToMenu();
        UpNDash game = phone.game();
        LevelScreen level = startRun(phone);
        List<Color> handlerColours = TestSupport.field(TestSupport.field(level, "barHandler"), "colors");
        // Collects once for each colour the bar handler can give, and each collect adds a point
        // and a colour count.
        for (Color colour : handlerColours) collect(level, colour);
        int[] colorScores = TestSupport.field(level, "colorScores");
        assertArrayEquals("each colour at its palette index", new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1}, colorScores);
        assertEquals(8, number(level, "colorScoresSum"));
        assertEquals(8, number(level, "score"));
        assertEquals(8, game.getScore());

        Player cube = TestSupport.field(level, "player");
        // Palette 3 twice and palette 7 three times give red 2 and orange 3, while 2 and 6 count
        // toward neither, so the score is now 15.
        for (int colour : new int[]{3, 3, 7, 7, 7, 2, 6}) {
            cube.setColor(game.getColors().get(colour));
            level.increaseScore();
        }
        assertEquals("points while red (palette 3)", 2, number(level, "scoreByRed"));
        assertEquals("points while orange (palette 7)", 3, number(level, "scoreByOrange"));

        while (number(level, "scoreForStage") < 270) level.increaseScore();
        // The stage counter has matched the score so far, so the loop above stopped at 270.
        assertEquals(270, number(level, "score"));
        int order = number(level, "gameOrder");
        // Point 271 wraps the stage counter to 1 while the score runs on, and draws a new game
        // order that both the level and the game hold.
        level.increaseScore();
        assertEquals(1, number(level, "scoreForStage"));
        assertEquals(271, number(level, "score"));
        assertEquals(271, game.getScore());
        assertNotEquals("the wrap reads a new game order", order, number(level, "gameOrder"));
        order = number(level, "gameOrder");
        assertEquals(order, number(game, "gameOrder"));

        Set<Integer> seen = new HashSet<>();
        // Over 1000 draws, getGameOrder stays in 1 to 3, never repeats the last value, and yields
        // all three.
        for (int i = 0; i < 1000; i++) {
            int next = game.getGameOrder();
            assertTrue(next >= 1 && next <= 3);
            assertNotEquals(order, next);
            seen.add(next);
            order = next;
        }
        assertEquals(3, seen.size());
        phone.close();
    }

    @Test
    public void savedTotalsGrowOnlyUnderTheirCapsAndTheBestOnlyUpward() throws Exception {
        // Each total starts just under a limit: a sum of 29990, 14 continues, and 999 coloured
        // bars, red points and orange points.
        GameData save = new GameData();
        save.setColorScores(new int[9]);
        save.setColor(new Color(1, 0, 0, 1));
        save.setHighScore(40);
        save.setSumScore(29990);
        save.setContinueScore(14);
        save.setColorScoresSum(999);
        save.setScoreByRed(999);
        save.setScoreByOrange(999);
        Phone phone = TestSupport.startToMenu(save);
        UpNDash game = phone.game();
        LevelScreen level = startRun(phone);
        Player cube = TestSupport.field(level, "player");

        // The collect (score 1) happens while the cube still has the saved red. The run is 1 + 1 +
        // 28 = 30, so red gains 29, orange 1 and the coloured bars 1.
        collect(level, game.getColors().get(2));
        cube.setColor(game.getColors().get(7));
        level.increaseScore();
        cube.setColor(game.getColors().get(3));
        for (int i = 0; i < 28; i++) level.increaseScore();
        level.doContinue();
        level.saveData();
        GameData data = game.getGameData();
        // Each total was under its limit, so this save added the run in full, even past 1000 and
        // 30000.
        assertEquals("30 is below the best", 40, data.getHighScore());
        assertEquals(29990 + 30, data.getSumScore());
        assertEquals(15, data.getContinueScore());
        assertEquals(1000, data.getColorScoresSum());
        assertEquals(999 + 29, data.getScoreByRed());
        assertEquals(1000, data.getScoreByOrange());

        // Twenty more points make 50, above the best of 40, and the second save writes that to the
        // file. The totals, now at or past their limits, do not grow.
        for (int i = 0; i < 20; i++) level.increaseScore();
        level.saveData();
        data = TestSupport.readSave(phone);
        assertEquals(50, data.getHighScore());
        assertEquals(50, game.getHighScoreCopy());
        assertEquals(29990 + 30, data.getSumScore());
        assertEquals(15, data.getContinueScore());
        assertEquals(1000, data.getColorScoresSum());
        assertEquals(999 + 29, data.getScoreByRed());
        assertEquals(1000, data.getScoreByOrange());
        assertEquals(1, data.getColorScores()[2]);
        phone.close();
    }
}
