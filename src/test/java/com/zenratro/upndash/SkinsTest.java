/*
 * Checks the skins screen from a save with a best of 270. An unlocked colour or skin becomes the
 * choice, a locked one only flashes its label, and the choice reaches the file only when home is
 * tapped. The next level uses the saved colour and skin, and colour 13 makes the cube take the top
 * aim dot's colour.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {

    @Test
    public void picksAreSavedOnLeavingAndUsedByTheNextLevelLockedOnesOnlyFlash() throws Exception {
        GameData save = TestSupport.freshSave();
        save.setHighScore(270); // unlocks the chameleon and the skins for a best of 160, 210 and 270
        Phone phone = TestSupport.startToMenu(save);
        List<Color> palette = phone.game().getColors();

        List<Button> colours = TestSupport.field(open(phone, "button-skins"), "colorsButtons");
        // Colour 1 is open. Colour 2 needs bars of its own colour, and this save has counted none.
        phone.tap(colours.get(1));
        assertFlashes(phone, "Hulk", colours.get(2));
        // The skins button is tapped again on the skins screen and given a second to settle before
        // the skin list is used.
        phone.tap(TestSupport.button(phone, "button-skins"));
        phone.run(1);
        List<Player> skins = TestSupport.field(phone.screen(), "skinsButtons");
        // Skin 14 is open at this best, while skin 13 is locked.
        phone.tap(skins.get(14));
        assertFlashes(phone, "[ORANGE]The Lady", skins.get(13));
        assertEquals("saved only on leaving", palette.get(0), TestSupport.readSave(phone).getColor());
        phone.tap(TestSupport.button(phone, "button-home"));
        assertEquals(palette.get(1), TestSupport.readSave(phone).getColor());
        assertEquals(14, TestSupport.readSave(phone).getChosenSkin());

        LevelScreen level = TestSupport.playFromMenu(phone);
        assertEquals(palette.get(1), TestSupport.<Player>field(level, "player").getColor());
        // The level draws the cube with the atlas region named after the chosen skin index.
        assertEquals("skin-14", TestSupport.<TextureAtlas.AtlasRegion>field(level, "playerSkinRegion").name);
        TestSupport.gameOver(phone);

        colours = TestSupport.field(open(phone, "button-skins"), "colorsButtons");
        phone.tap(colours.get(13));
        phone.tap(TestSupport.button(phone, "button-home"));
        // Colour 13, open at a best of 270, is saved as black.
        assertEquals(Color.BLACK, TestSupport.readSave(phone).getColor());
        level = TestSupport.playFromMenu(phone);
        phone.run(0.5f);
        Color cube = TestSupport.<Player>field(level, "player").getColor();
        Color dot = TestSupport.<BaseActor>field(level, "aimDotTop").getColor();
        // Color.toString gives eight hex digits ending in alpha, so the first six compare red,
        // green and blue only.
        assertEquals("the chameleon takes the rainbow dot's colour", dot.toString().substring(0, 6), cube.toString().substring(0, 6));
        phone.close();
    }

    /** Opens the Skins screen with the button and lets its lists scroll into place. */
    private static SkinsScreen open(Phone phone, String button) {
        phone.tap(TestSupport.button(phone, button));
        phone.run(1);
        return (SkinsScreen) phone.screen();
    }

    /** A locked item only flashes its label: the chosen colour and skin stay. */
    private static void assertFlashes(Phone phone, String label, Actor item) {
        Label text = TestSupport.label(phone, label);
        Color colour = phone.game().getPlayerColorCopy();
        int skin = phone.game().getChosenSkinCopy();
        // The label starts without actions, so any it has after the tap come from the tap.
        assertFalse(text.hasActions());
        phone.tap(item);
        assertTrue(label + " flashes", text.hasActions());
        assertEquals(colour, phone.game().getPlayerColorCopy());
        assertEquals(skin, phone.game().getChosenSkinCopy());
    }
}
