/*
 * Builds a skins screen from a save whose counts sit on or just under the unlock thresholds, and
 * compares its two lists of unlock flags and its labels. It then raises four values in the game
 * and builds a new screen to see which flags they open.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SkinsScreen's unlock rules, each kind on both sides of its threshold, and the texts of the locked items. */
@RunWith(RobolectricTestRunner.class)
public class UnlockRulesTest {

    /**
     * Turns a pattern such as "x.x" into true, false, true: an 'x' means unlocked and any other
     * character locked, one entry per character.
     */
    private static List<Boolean> unlocked(String flags) {
        List<Boolean> list = new ArrayList<>();
        for (char flag : flags.toCharArray()) list.add(flag == 'x');
        return list;
    }

    @Test
    public void itemsUnlockAtTheirThresholdsAndLockedOnesSayWhatIsLeft() throws Exception {
        GameData save = new GameData();
        save.setColor(new Color(1, 0, 0, 1));
        // Colours 2, 4, 6 and 8 have exactly their threshold of bars, and colours 3, 5 and 7 are
        // one short, so their flags alternate.
        save.setColorScores(new int[]{0, 0, 30, 39, 50, 59, 70, 79, 90});
        save.setSumScore(1000);
        save.setHighScore(210);
        save.setContinueScore(14);
        save.setScoreByRed(999);
        save.setColorScoresSum(500);
        Phone phone = TestSupport.startToMenu(save);
        UpNDash game = phone.game();
        SkinsScreen skins = new SkinsScreen(game);
        UpNDash.setActiveScreen(skins);

        // colours: 2..8 at 20 + 10 i bars of their colour, 9..12 at 500 .. 2000 dots, 13 at best 270
        assertEquals(unlocked("xxx.x.x.xxx..."), TestSupport.field(skins, "colorsConditions"));
        // skins: dots 300 700 1750 5000 7500 10000 12500 1250 15000 25000, best 75 125 270 210 160,
        // 15 continues, 1000 red, 1000 orange, 500 and 1000 coloured bars
        assertEquals(unlocked("xxxxx.........x..x.x."), TestSupport.field(skins, "skinsConditions"));
        List<String> texts = phone.texts();
        // Unlocked items show their name alone, while locked ones add what is left. Examples are 1
        // red bar for 39 of 40, 250 dots for 1000 of 1250, and 24000 dots for 1000 of 25000. The
        // best-score items name the target instead, and the bracketed tags are colour markup.
        for (String text : Arrays.asList("Hulk", "Red Collect 1 red bars", "Orange Collect 1 orange bars", "Violet",
                "Apple", "Blueberry Collect 500 dots", "Chameleon Get 270 best score!",
                "[ORANGE]Exit", "[ORANGE]Celebrity [WHITE]Collect 250 dots", "[ORANGE]Deal with it [WHITE]Collect 24000 dots",
                "[ORANGE]Great again!", "[ORANGE]King of the hill [WHITE]Get 270 high score!",
                "[ORANGE]Dolla [WHITE]Continue game 1 times",
                "[ORANGE]The Lady [WHITE]Collect 1 dots with [RED]RED [WHITE]color",
                "[ORANGE]Mama Raised Me Right [WHITE]Collect 1000 dots with [ORANGE]ORANGE [WHITE]color",
                "[ORANGE]Sweetie", "[ORANGE]Doge [WHITE]Collect 500 [RED]c[ORANGE]o[YELLOW]l[GREEN]o[CYAN]r[BLUE]e[PURPLE]d [WHITE]bars")) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }

        // the single rules of their kind, reached: best 270, 15 continues, 1000 red and orange dots
        game.setHighScoreCopy(270);
        game.getGameData().setContinueScore(15);
        game.getGameData().setScoreByRed(1000);
        game.getGameData().setScoreByOrange(1000);
        // A new screen is built so that the flags are worked out again from the raised values,
        // which opens colour 13 and four more skins.
        skins = new SkinsScreen(game);
        UpNDash.setActiveScreen(skins);
        assertEquals(unlocked("xxx.x.x.xxx..x"), TestSupport.field(skins, "colorsConditions"));
        assertEquals(unlocked("xxxxx....x..xxx..xxx."), TestSupport.field(skins, "skinsConditions"));
        assertTrue(phone.texts().contains("Chameleon"));
        phone.close();
    }
}
