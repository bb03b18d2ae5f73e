/*
 * Checks the save kept in GameData.json across starts, read and written as Base64-encoded JSON
 * through TestSupport. It covers what a first start writes, that a score set before closing
 * becomes the best the next start shows, and how a save in the older layout is brought up to date.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveFileTest {

    @Test
    public void firstStartWritesTheDefaults() throws Exception {
        Phone phone = new Phone();
        // A new Phone has no save yet, so everything read below was written by start().
        assertFalse(new File(phone.files(), "GameData.json").exists());
        phone.start();
        GameData saved = TestSupport.readSave(phone);
        assertEquals(0, saved.getHighScore());
        assertTrue(saved.isMusicOn());
        assertTrue(saved.isVibrationOn());
        assertEquals(phone.game().getColors().get(0), saved.getColor());
        assertArrayEquals(new int[9], saved.getColorScores());
        phone.close();
    }

    @Test
    public void aHigherScoreAtCloseIsTheBestOfTheNextStart() {
        Phone phone = TestSupport.startToMenu();
        // The score is set on the game with no run played, so close() alone has to carry it into
        // the best.
        phone.game().setScore(42);
        phone.close();

        // A second Phone starts on the same save file.
        Phone again = TestSupport.startToMenu();
        assertTrue(again.texts().contains("best 42"));
        again.close();
    }

    @Test
    public void anOlderSaveLayoutLosesItsSkinFieldsButKeepsItsBest() throws Exception {
        Phone phone = new Phone();
        GameData old = new GameData();
        old.setHighScore(77);
        old.setMusicOn(false);
        old.setColor(new Color(1f, 0f, 0f, 1f));
        // These are five colour counts rather than nine. The start resets the counts, the chosen
        // skin, the continues and the colour, but keeps the best, the total and the music setting.
        old.setColorScores(new int[]{5, 5, 5, 5, 5});
        old.setChosenSkin(3);
        old.setContinueScore(4);
        old.setSumScore(900);
        TestSupport.writeSave(phone, old);

        phone.start();
        TestSupport.awaitScreen(phone, MenuScreen.class, 6);
        assertTrue(phone.texts().contains("best 77"));
        GameData saved = TestSupport.readSave(phone);
        assertArrayEquals(new int[9], saved.getColorScores());
        assertEquals(0, saved.getChosenSkin());
        assertEquals(0, saved.getContinueScore());
        assertEquals(phone.game().getColors().get(0), saved.getColor());
        assertEquals(77, saved.getHighScore());
        assertEquals(900, saved.getSumScore());
        assertFalse(saved.isMusicOn());
        phone.close();
    }
}
