/*
 * Plays the level itself on a Robolectric phone. Taps turn the cube, and only a dot other than the
 * last one scores. The level script switches the bar side and turns on double bars or blinking by
 * score stage, in an order picked per game. A bar hit ends the run with an explosion and a 700 ms
 * vibration, and the game over screen follows about 3 s later.
 */
package com.zenratro.upndash;

import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @Test
    public void aTapTurnsTheCubeAndEachNewDotScoresOne() {
        Phone phone = TestSupport.startToMenu();
        LevelScreen level = TestSupport.playFromMenu(phone);
        // The bars are sent far off, so that none cuts this run short.
        for (EnemyBar bar : TestSupport.<List<EnemyBar>>field(level, "enemyBars")) bar.setX(bar.getX() - 5000);
        Player cube = TestSupport.field(level, "player");

        // The first tap sends the cube to the top dot, worth 1 point, and the score label shows
        // it.
        phone.tap(540, 960);
        TestSupport.awaitCube(phone, cube, TestSupport.TOP);
        assertEquals(1, phone.game().getScore());
        assertTrue(phone.texts().contains("1"));

        // Steps of 1 ms let the cube come down to just below 1300 before the second tap; the loop
        // stops after 300 steps at most.
        for (int i = 0; i < 300 && cube.getY() > 1300; i++) phone.run(0.001f);
        boolean reversed = cube.isReversed();
        float turnedAt = cube.getY();
        // The tap turns the cube round mid-way, so 0.2 s later it is higher than where it turned.
        // Arriving again at the top dot it just left adds nothing.
        phone.tap(540, 960);
        assertNotEquals(reversed, cube.isReversed());
        phone.run(0.2f);
        assertTrue("back up", cube.getY() > turnedAt);
        TestSupport.awaitCube(phone, cube, TestSupport.TOP);
        assertEquals("the same dot again scores nothing", 1, phone.game().getScore());

        // Going on to the bottom dot, which differs from the last one, brings the score to 2.
        TestSupport.awaitCube(phone, cube, TestSupport.BOTTOM);
        assertEquals(2, phone.game().getScore());
        assertTrue(phone.texts().contains("2"));
        phone.close();
    }

    @Test
    public void theScriptSwitchesSidesAndTurnsOnDoubleBarsAndBlinkingByStage() {
        Phone phone = TestSupport.startToMenu();
        LevelScreen level = TestSupport.playFromMenu(phone);
        EnemyBarHandler bars = TestSupport.field(level, "barHandler");
        // gameOrder picks the script the level runs; only scripts 1 and 3 change double bars and
        // blinking at these stages.
        int order = TestSupport.field(level, "gameOrder");
        // stages 10 to 19: double bars in the first script, blinking in the third; 20 to 29 the other way round
        for (int stage = 10; stage <= 20; stage += 10) {
            // Ten points per stage, each followed by a short run so the level can react. At 10 the
            // bars come from the right, and at 20 from the left.
            for (int i = 0; i < 10; i++) {
                level.increaseScore();
                phone.run(0.02f);
            }
            assertEquals(stage == 10 ? EnemyBarHandler.SpawnSide.RIGHT : EnemyBarHandler.SpawnSide.LEFT, bars.getSpawnSide());
            assertEquals(order == (stage == 10 ? 1 : 3), bars.doubleBarsAllowed());
            assertEquals(order == (stage == 10 ? 3 : 1), TestSupport.field(level, "allowBlinking"));
        }
        phone.close();
    }

    @Test
    public void theRunStartsByItselfAndABarEndsItInTheGameOverScreen() {
        Phone phone = TestSupport.startToMenu();
        LevelScreen level = TestSupport.playFromMenu(phone);
        Player cube = TestSupport.field(level, "player");
        // Waits up to 10 s of frames for the run to start on its own.
        for (int i = 0; i < 100 && !(boolean) TestSupport.field(level, "isGameStarted"); i++) phone.run(0.1f);
        assertTrue("started without a tap", TestSupport.field(level, "isGameStarted"));

        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        TestSupport.kill(phone);
        long died = System.nanoTime();
        assertFalse(cube.isAlive());
        assertFalse(cube.isVisible());
        assertTrue("explodes", TestSupport.<ExplosionEffect>field(cube, "explosionEffect").isRunning());
        assertEquals(700, shadowOf(vibrator).getMilliseconds());

        TestSupport.awaitScreen(phone, GameOverScreen.class, 10);
        // Wall-clock time is measured from the death; 2.5 s leaves some margin under the 3 s
        // delay.
        assertTrue("after 3 s", (System.nanoTime() - died) / 1e9 > 2.5);
        phone.close();
    }
}
