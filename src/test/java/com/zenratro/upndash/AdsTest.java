/*
 * Runs the whole game on a Robolectric phone and checks its ads through the AdsController. The
 * banner stays hidden until the menu shows it, and it can be hidden from a thread that is not the
 * UI thread. An interstitial shows only on the third game over. The rewarded continue offer either
 * resumes the run once, or ends in game over when the ad is closed early, refused or left
 * unanswered for 8 s. Each test starts its own Phone, reaches the level through TestSupport and
 * closes the phone at its end. offer() is the shared path: it scores 11, kills the cube and waits
 * for the Continue? prompt.
 */
package com.zenratro.upndash;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Ads through AndroidLauncher as the game's AdsController: banner, interstitials, rewarded continue. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs after every test, so a test that makes the viewer close the rewarded ad early cannot
     * carry that static flag into the next test.
     */
    @After
    public void viewersWatchToTheEnd() {
        RewardedAd.viewerClosesEarly = false;
    }

    @Test
    public void theBannerIsHiddenUntilTheMenuShowsIt() throws Exception {
        Phone phone = new Phone();
        phone.start();
        // While the game is still loading and before the menu appears, the banner must be GONE.
        AdView banner = TestSupport.field(phone.game().adsController, "bannerAd");
        assertEquals(View.GONE, banner.getVisibility());
        TestSupport.awaitScreen(phone, MenuScreen.class, 6);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // the game hides it from its render thread, not the UI thread
        FutureTask<Void> hide = new FutureTask<>(phone.game().adsController::hideBanner, null);
        // The task runs on a new thread and get() waits for it, so hideBanner has returned before
        // the check. The short run of frames after it gives the change time to reach the view.
        new Thread(hide).start();
        hide.get();
        phone.run(0.1f);
        assertEquals(View.GONE, banner.getVisibility());
        phone.close();
    }

    @Test
    public void theThirdGameOverShowsAnInterstitialAndANewOneLoads() {
        // Console output is copied into printed while still reaching the real stdout, so the test
        // can count the interstitial lines the game prints. The finally block restores System.out
        // even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true));
        try {
            Phone phone = TestSupport.startToMenu();
            LevelScreen level = TestSupport.playFromMenu(phone);
            for (int gameOver = 1; gameOver <= 3; gameOver++) {
                TestSupport.kill(phone);
                TestSupport.awaitScreen(phone, GameOverScreen.class, 6);
                // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the
                // exact number of occurrences: text with one occurrence splits into two pieces,
                // giving 1.
                int shown = printed.toString().split("ad: interstitial shown", -1).length - 1;
                // After the first and second game over the count must still be 0, and after the
                // third it must be exactly 1.
                assertEquals("interstitials after game over " + gameOver, gameOver == 3 ? 1 : 0, shown);
                if (gameOver < 3) {
                    phone.tap(TestSupport.button(phone, "button-restart"));
                    level = TestSupport.awaitScreen(phone, LevelScreen.class, 2);
                }
            }
            // After three game overs with one interstitial shown, the counter stands at 2, and a
            // replacement interstitial must already be loaded.
            assertEquals(2, phone.game().interstitialAdCounter);
            assertTrue(TestSupport.<InterstitialAd>field(phone.game().adsController, "interstitialAd").isLoaded());
            phone.close();
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void continueWithTheRewardGoesOnOnceAndIsCounted() throws Exception {
        Phone phone = TestSupport.startToMenu();
        LevelScreen level = TestSupport.playFromMenu(phone);
        Player cube = TestSupport.field(level, "player");
        // The start position is kept so the test can check that the continue puts the cube back
        // where the run began, within 1 unit.
        float startX = cube.getX(), startY = cube.getY();
        offer(phone, level);
        phone.tap(TestSupport.button(phone, "button-continue"));
        phone.run(0.1f);
        assertTrue(phone.screen() == level);
        assertFalse(TestSupport.<Boolean>field(level, "isGameOver"));
        assertTrue(cube.isVisible());
        assertEquals(startX, cube.getX(), 1);
        assertEquals(startY, cube.getY(), 1);
        // Every bar must be wholly left of 0 or past the 1440 width, so the resumed run does not
        // hit a bar at once.
        for (EnemyBar bar : TestSupport.<List<EnemyBar>>field(level, "enemyBars")) {
            assertTrue("respawned off screen", bar.getX() + bar.getWidth() < 0 || bar.getX() > 1440);
        }
        assertTrue("a new rewarded ad", TestSupport.<RewardedAd>field(phone.game().adsController, "rewardedAd").isLoaded());

        // The continue can be used once per run, so a second death must skip the offer and reach
        // game over inside the 7 s wait.
        TestSupport.kill(phone);
        // An offer would hold the level for 8 s after the 3 s cooldown.
        TestSupport.awaitScreen(phone, GameOverScreen.class, 7);
        // The save records exactly one continue for the run.
        assertEquals(1, TestSupport.readSave(phone).getContinueScore());
        phone.close();
    }

    @Test
    public void continueClosedEarlyAndNoEndOnGameOver() {
        Phone phone = TestSupport.startToMenu();
        offer(phone, TestSupport.playFromMenu(phone));
        // Closing the rewarded ad before its end counts as no reward, so the run must end within 1
        // s.
        RewardedAd.viewerClosesEarly = true;
        phone.tap(TestSupport.button(phone, "button-continue"));
        TestSupport.awaitScreen(phone, GameOverScreen.class, 1);

        phone.tap(TestSupport.button(phone, "button-restart"));
        offer(phone, TestSupport.awaitScreen(phone, LevelScreen.class, 2));
        phone.run(3.3f); // the No button grows in 3 s after the offer
        // The counter is read just before No is tapped, so the decrease by one belongs to that tap
        // alone.
        int counter = phone.game().interstitialAdCounter;
        phone.tap(TestSupport.button(phone, "button-no"));
        TestSupport.awaitScreen(phone, GameOverScreen.class, 1);
        assertEquals(counter - 1, phone.game().interstitialAdCounter);
        phone.close();
    }

    @Test
    public void eightSecondsWithoutAnAnswerEndOnOneGameOverWithTheRecord() {
        Phone phone = TestSupport.startToMenu();
        offer(phone, TestSupport.playFromMenu(phone));
        int counter = phone.game().interstitialAdCounter;
        // 7.5 s is still inside the 8 s offer, so the level must remain; the next second crosses
        // the limit.
        phone.run(7.5f);
        assertTrue("the offer lasts 8 s", phone.screen() instanceof LevelScreen);
        TestSupport.awaitScreen(phone, GameOverScreen.class, 1);
        // Scoring 11 sets a new best, so the game over screen shows the record line instead of
        // score and best.
        assertEquals(Arrays.asList("best score 11 !", "Game Over"), phone.texts());
        assertEquals(counter - 1, phone.game().interstitialAdCounter);
        phone.close();
    }

    /** Scores 11, dies and waits for the continue offer. */
    private static void offer(Phone phone, LevelScreen level) {
        // increaseScore is called directly, so 11 points are scored without the cube travelling.
        for (int i = 0; i < 11; i++) level.increaseScore();
        TestSupport.kill(phone);
        // Polls in frames of 0.1 s for up to 6 s until the level sets showContinue; the assertions
        // below fail if it never does.
        for (float waited = 0; waited < 6 && !TestSupport.<Boolean>field(level, "showContinue"); waited += 0.1f) phone.run(0.1f);
        assertTrue(phone.texts().contains("Continue?"));
        assertTrue("the 8 s line", TestSupport.<BaseActor>field(level, "continueLine").isVisible());
        // The result is discarded: the call is only there to find the No button on screen.
        TestSupport.button(phone, "button-no");
    }
}
