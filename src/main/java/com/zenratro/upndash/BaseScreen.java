package com.zenratro.upndash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * A screen with one stage on a 1440 x 2560 world. The viewport extends rather than crops, so a
 * wider screen shows more than the 1440 width. Subclasses add their actors to mainStage and their
 * per-frame logic to update.
 */
public abstract class BaseScreen implements Screen {

    protected UpNDash game;
    protected Stage mainStage;

    public BaseScreen(UpNDash game) {
        this.game = game;
        mainStage = new Stage(new ExtendViewport(1440, 2560));
    }

    public abstract void update(float dt);

    @Override
    public void show() {
        Gdx.input.setInputProcessor(mainStage);
    }

    @Override
    public void render(float dt) {
        mainStage.act(dt);
        update(dt);

        // Read every frame: the game sets its background colour after the first screen is made.
        Color bg = game.getBgColor();
        Gdx.gl.glClearColor(bg.r, bg.g, bg.b, bg.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mainStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        mainStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        mainStage.dispose();
    }
}
