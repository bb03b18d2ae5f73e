package com.zenratro.upndash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

/**
 * Keeps the running game so that any screen can switch screens through the static
 * setActiveScreen. The old screen is not disposed: setScreen already hides it, and the screens
 * save their data in hide().
 */
public abstract class BaseGame extends Game {

    private static BaseGame game;

    public BaseGame() {
        game = this;
    }

    public static void setActiveScreen(Screen screen) {
        game.setScreen(screen);
    }
}
