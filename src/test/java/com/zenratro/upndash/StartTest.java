/*
 * Checks that a first start shows the loading screen for about three seconds, then a menu with
 * only the title and a best of 0.
 */
package com.zenratro.upndash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadingScreenOpensTheMenuAfterThreeSeconds() {
        Phone phone = new Phone();
        phone.start();
        assertTrue(phone.screen() instanceof LoadingScreen);
        // 2.7 s is just short of the three seconds.
        phone.runUntil(2.7f);
        assertTrue("the loading screen stays at least 3 s", phone.screen() instanceof LoadingScreen);
        TestSupport.awaitScreen(phone, MenuScreen.class, 2);
        assertEquals(Arrays.asList("Up n dash!", "best 0"), phone.texts());
        phone.close();
    }
}
