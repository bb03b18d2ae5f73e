/*
 * Checks the settings screen. Each toggle is written to the file as soon as it is tapped, and
 * turning vibration on buzzes the phone. The privacy label opens an address, home returns to the
 * menu, and a later start keeps both settings.
 */
package com.zenratro.upndash;

import android.os.Vibrator;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void togglesAreSavedAtOnceAndKeptThePolicyOpensAndHomeGoesBack() throws Exception {
        // Vibration starts off so that its toggle turns it on, which is when the phone buzzes.
        GameData save = TestSupport.freshSave();
        save.setVibrationOn(false);
        Phone phone = TestSupport.startToMenu(save);
        phone.tap(TestSupport.button(phone, "button-settings"));
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);

        phone.tap(toggle(phone, 1535));
        assertFalse("sounds off, saved", TestSupport.readSave(phone).isMusicOn());
        // Turning sounds off does not buzz; the 700 ms below comes from the vibration toggle.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        phone.tap(toggle(phone, 1335));
        assertTrue("vibration on, saved", TestSupport.readSave(phone).isVibrationOn());
        assertEquals(700, shadowOf(vibrator).getMilliseconds());

        // The phone prints each address that the app opens.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Output is captured only around this tap and restored in finally, so a failing tap still
        // leaves System.out as it was.
        try {
            phone.tap(TestSupport.label(phone, "Privacy Policy"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("opened https://privacy-policy.example/"));

        phone.tap(TestSupport.button(phone, "button-home"));
        assertTrue(phone.screen() instanceof MenuScreen);
        phone.close();

        Phone again = new Phone();
        again.start();
        assertFalse(again.game().isSoundOnCopy());
        assertTrue(again.game().isVibrationOnCopy());
        again.close();
    }

    /**
     * Looks only at the stage's top-level actors and needs an exact match on y, so a moved toggle
     * fails here, naming its height.
     */
    private static Button toggle(Phone phone, float y) {
        for (Actor actor : phone.screen().mainStage.getActors()) {
            if (actor instanceof Button && actor.getY() == y) return (Button) actor;
        }
        throw new AssertionError("no toggle at y " + y);
    }
}
