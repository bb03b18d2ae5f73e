/*
 * Checks the showcase screen: its title shows, and the cube flies, explodes and relaunches,
 * followed here for two launches.
 */
package com.zenratro.upndash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    @Test
    public void theCubeShowcaseLoops() {
        Phone phone = TestSupport.startToMenu();
        UpNDash.setActiveScreen(new VideoScreen(phone.game()));
        phone.run(0.1f);
        assertTrue(phone.texts().contains("Up N Dash"));
        Player cube = TestSupport.field(phone.screen(), "player");
        ExplosionEffect explosion = TestSupport.field(cube, "explosionEffect");
        // Each flight lasts 1 s and rises 500; the cube then explodes and starts again lower down.
        for (int launch = 0; launch < 2; launch++) {
            float before = cube.getY();
            // Steps 1 ms frames while the height does not fall, for at most 150 frames; the first
            // fall is the relaunch.
            for (int i = 0; i < 150 && cube.getY() >= before; i++) {
                before = cube.getY();
                phone.run(0.001f);
            }
            assertEquals("relaunched from the middle", 1280 - cube.getHeight() / 2, cube.getY(), 0.01f);
            // Right after the fall the explosion must be playing with the cube still shown, so the
            // blast and the relaunch happen together.
            assertTrue("explodes", explosion.isRunning());
            assertTrue(cube.isVisible());
        }
        phone.close();
    }
}
