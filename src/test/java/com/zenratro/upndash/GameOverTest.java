/*
 * Plays three runs from the menu and checks the game over screen. A run that sets no record shows
 * the score and the best, and a run that sets one shows the best-score line. The restart,
 * settings, skins and home buttons each lead to their screen.
 */
package com.zenratro.upndash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void scoreBestOrNewRecordAndTheFourButtons() {
        Phone phone = TestSupport.startToMenu();
        TestSupport.playFromMenu(phone);
        TestSupport.gameOver(phone);
        assertEquals(Arrays.asList("score 0", "best 0", "Game Over"), phone.texts());

        phone.tap(TestSupport.button(phone, "button-restart"));
        assertTrue(phone.screen() instanceof LevelScreen);
        Player cube = TestSupport.field(phone.screen(), "player");
        // The tap sends the cube up, and reaching the top dot scores 1. That beats the best of 0,
        // so the record line appears.
        phone.tap(540, 960);
        TestSupport.awaitCube(phone, cube, TestSupport.TOP);
        TestSupport.gameOver(phone);
        assertEquals(Arrays.asList("best score 1 !", "Game Over"), phone.texts());

        phone.tap(TestSupport.button(phone, "button-settings"));
        assertTrue(phone.screen() instanceof SettingsScreen);
        phone.tap(TestSupport.button(phone, "button-home"));
        TestSupport.playFromMenu(phone);
        TestSupport.gameOver(phone);
        phone.tap(TestSupport.button(phone, "button-skins"));
        assertTrue(phone.screen() instanceof SkinsScreen);
        phone.tap(TestSupport.button(phone, "button-home"));
        TestSupport.playFromMenu(phone);
        TestSupport.gameOver(phone);
        phone.tap(TestSupport.button(phone, "button-home"));
        assertTrue(phone.screen() instanceof MenuScreen);
        phone.close();
    }
}
