/*
 * Starts from a save with 299 dots collected and checks the unlock texts on the skins screen. It
 * then plays a one-point run, with a pause and resume in the middle. Finally it checks that the
 * total, the best and the unlock texts each move on by exactly one.
 */
package com.zenratro.upndash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void aFinishedRunAddsToTheTotalsAndTheSkinsUnlockTextsFollow() throws Exception {
        GameData save = TestSupport.freshSave();
        save.setSumScore(299);
        Phone phone = TestSupport.startToMenu(save);
        phone.tap(TestSupport.button(phone, "button-skins"));
        List<String> texts = phone.texts();
        assertTrue(texts.contains("[ORANGE]Dude playin a dude [WHITE]Collect 1 dots"));
        assertTrue(texts.contains("[ORANGE]Exit [WHITE]Collect 401 dots"));
        phone.tap(TestSupport.button(phone, "button-home"));

        LevelScreen level = TestSupport.playFromMenu(phone);
        phone.tap(540, 960);
        TestSupport.awaitCube(phone, TestSupport.field(level, "player"), TestSupport.TOP);
        // Pausing and resuming mid-run must not save the run's points twice, so the total becomes
        // 300, not 301.
        phone.pauseAndResume();
        TestSupport.gameOver(phone);
        GameData saved = TestSupport.readSave(phone);
        assertEquals("the run is added once, though the app paused during it", 300, saved.getSumScore());
        assertEquals(1, saved.getHighScore());

        phone.tap(TestSupport.button(phone, "button-skins"));
        texts = phone.texts();
        assertTrue("unlocked", texts.contains("[ORANGE]Dude playin a dude"));
        assertTrue(texts.contains("[ORANGE]Exit [WHITE]Collect 400 dots"));
        phone.close();
    }
}
