/*
 * Checks the menu screen. Its cube shuttles between the bottom and top dots by itself, and Play
 * drops it onto the bottom dot and opens the level after a short rest. The skins and settings
 * buttons open their screens. Three taps on the best label show the id label for a best of 270 but
 * not for 269.
 */
package com.zenratro.upndash;

import android.provider.Settings;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void theCubeShuttlesAndPlayDropsItIntoTheLevel() {
        Phone phone = TestSupport.startToMenu();
        Player cube = TestSupport.field(phone.screen(), "player");
        TestSupport.awaitCube(phone, cube, TestSupport.TOP);
        TestSupport.awaitCube(phone, cube, TestSupport.BOTTOM);
        // After reaching the bottom dot the cube must head up again, passing 1300 within 40 frames
        // of 0.05 s.
        for (int i = 0; i < 40 && cube.getY() < 1300; i++) phone.run(0.05f);
        assertTrue("on its way up again", cube.getY() >= 1300);

        phone.tap(TestSupport.button(phone, "button-play"));
        TestSupport.awaitCube(phone, cube, TestSupport.BOTTOM);
        // The landing time is kept so the rest on the bottom dot can be measured; 0.3 s leaves
        // some margin under the 0.5 s rest.
        long landed = System.nanoTime();
        assertTrue(phone.screen() instanceof MenuScreen);
        TestSupport.awaitScreen(phone, LevelScreen.class, 3);
        assertTrue("the cube rests 0.5 s on the bottom dot first", (System.nanoTime() - landed) / 1e9 >= 0.3);
        assertEquals(TestSupport.BOTTOM, cube.getY(), 0.01f);
        phone.close();
    }

    @Test
    public void skinsAndSettingsButtonsOpenTheirScreens() {
        Phone phone = TestSupport.startToMenu();
        phone.tap(TestSupport.button(phone, "button-skins"));
        assertTrue(phone.screen() instanceof SkinsScreen);
        phone.tap(TestSupport.button(phone, "button-home"));
        assertTrue(phone.screen() instanceof MenuScreen);
        phone.tap(TestSupport.button(phone, "button-settings"));
        assertTrue(phone.screen() instanceof SettingsScreen);
        phone.close();
    }

    @Test
    public void threeTapsOnABestOf270ShowTheIdLabel() throws Exception {
        assertFalse("best 269", idShownAfterThreeTaps(269));
        assertTrue("best 270", idShownAfterThreeTaps(270));
    }

    private static boolean idShownAfterThreeTaps(int best) throws Exception {
        // Each call starts from a fresh save with only the best score set, so the two cases cannot
        // affect each other.
        GameData data = TestSupport.freshSave();
        data.setHighScore(best);
        Phone phone = TestSupport.startToMenu(data);
        String deviceId = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Robolectric must give the device a 16-digit lowercase hexadecimal id, and the expected
        // label text is built from it.
        assertTrue("the device has an id: " + deviceId, deviceId != null && deviceId.matches("[0-9a-f]{16}"));
        String id = deviceId + "e025" + best + "f67";
        Label bestLabel = TestSupport.label(phone, "best " + best);
        // The label must be absent before each of the three taps; only the third tap may show it.
        for (int i = 0; i < 3; i++) {
            assertFalse(phone.texts().contains(id));
            phone.tap(bestLabel);
        }
        boolean shown = phone.texts().contains(id);
        phone.close();
        return shown;
    }
}
