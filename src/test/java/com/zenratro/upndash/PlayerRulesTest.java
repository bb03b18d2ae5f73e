/*
 * Moves a Player by hand between two target actors at the rest heights, calling applyPhysics
 * directly with fixed time steps. It checks the speed cap, the exact landing and the flip of
 * direction on arrival. It also checks that the rotation follows the height and ends on whole
 * quarter turns.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The cube's moves between the level's two rest heights, 784.5 and 1699.5. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    @Test
    public void cappedSpeedLandsOnTheDotFlipsAndEndsOnAQuarterTurn() {
        Phone phone = TestSupport.startToMenu();
        Player cube = new Player(682, 784.5f, new Stage(new ExtendViewport(1440, 2560)));
        Actor top = new Actor(), bottom = new Actor();
        top.setPosition(682, 1699.5f);
        bottom.setPosition(682, 784.5f);

        // 5000 is asked for, but 0.5 s moves the cube only 500, so its speed is held to 1000 a
        // second.
        cube.setSpeed(5000);
        cube.moveToActor(top);
        cube.applyPhysics(0.5f);
        assertEquals("1000 a second at most", 1284.5f, cube.getY(), 0);
        assertTrue(cube.isMoving());
        assertFalse(cube.isReversed());
        // 415 remain to the top, so instead of overshooting with a step of 500 the cube stops on
        // the dot.
        cube.applyPhysics(0.5f);
        assertEquals("415 left, a step of 500 would overshoot", 1699.5f, cube.getY(), 0);
        assertEquals(682, cube.getX(), 0);
        assertFalse(cube.isMoving());
        assertTrue("arrival flips the direction", cube.isReversed());
        cube.applyPhysics(0.5f);
        assertTrue("resting on the dot, no new flip", cube.isReversed());

        // randomForRotation, from 1 to 4, is the number of quarter turns for the next leg.
        int turns = TestSupport.field(cube, "randomForRotation");
        assertTrue(turns >= 1 && turns <= 4);
        cube.moveToActor(bottom);
        // After 0.3 s the cube has covered 300 of the 915, so its rotation is turns times -90
        // times 300/915. With 2 turns that is about -59.0 degrees.
        cube.applyPhysics(0.3f);
        assertEquals(1399.5f, cube.getY(), 0);
        assertEquals("the turn follows the height", -turns * 90 * (1 - 615 / 915f), cube.getRotation(), 0.01f);
        assertNotEquals(0, cube.getRotation() % 90, 0.5f);
        cube.applyPhysics(0.3f);
        cube.applyPhysics(0.3f);
        // Two more steps leave 15 to go, and the next step of 300 lands exactly on 784.5. Arrival
        // clears the reversed flag and settles the cube on whole quarter turns.
        assertEquals(799.5f, cube.getY(), 0.001f);
        cube.applyPhysics(0.3f);
        assertEquals(784.5f, cube.getY(), 0);
        assertFalse(cube.isReversed());
        assertEquals("the leg ends on its quarter turns", -turns * 90 % 360, cube.getRotation(), 0);
        phone.close();
    }
}
