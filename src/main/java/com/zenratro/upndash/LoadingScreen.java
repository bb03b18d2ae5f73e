/*
 * Shows a logo and a progress bar while the asset manager loads the game's images, fonts and
 * sounds, then builds sounds and UI and moves to the menu. show loads the two loading-screen
 * textures synchronously and queues everything else; update pumps the loader each frame and grows
 * the bar toward its progress.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LoadingScreen extends BaseScreen {

    private float percent;
    private Image loadingLogo;
    private Image loadingBar;
    private Texture loadingLogoTexture;
    private Texture loadingBarTexture;
    private float time;

    public LoadingScreen(final UpNDash game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        game.assetManager.manager.load("barFull.png", Texture.class);
        game.assetManager.manager.load("loadingLogo.png", Texture.class);
        // Blocks until the bar and logo textures are ready, because they are fetched right below.
        game.assetManager.manager.finishLoading();
        loadingLogoTexture = game.assetManager.manager.get("loadingLogo.png");
        loadingLogo = new Image(loadingLogoTexture);
        loadingBarTexture = game.assetManager.manager.get("barFull.png");
        loadingBar = new Image(loadingBarTexture);
        mainStage.addActor(loadingLogo);
        mainStage.addActor(loadingBar);
        game.assetManager.queueAddImg();
        game.assetManager.queueAddFonts();
        game.assetManager.queueAddSounds();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        loadingLogo.setPosition(720f - loadingLogo.getWidth() / 2, 1280f - loadingLogo.getHeight() / 2);
        // x 450 plus the full 540 width ends at 990, so the full bar is centred on 720.
        loadingBar.setX(450f);
        loadingBar.setY(loadingLogo.getY() - 100);
    }

    @Override
    public void update(float deltaTime) {
        time += deltaTime;
        // update() is evaluated first, so loading advances every frame; the time check only keeps
        // the screen up for at least 3 seconds.
        if (game.assetManager.manager.update() && time > 3) {
            game.createSounds();
            game.createUI();
            game.setScreen(new MenuScreen(game));
        }

        // Eases the shown value 10% of the way to the real progress each frame: from 0 toward 1 it
        // goes 0.1, then 0.19, giving bar widths 54 and 102.6 out of 540.
        percent = Interpolation.linear.apply(percent, game.assetManager.manager.getProgress(), 0.1f);
        loadingBar.setWidth(percent * 540f);
    }

    @Override
    public void dispose() {
        super.dispose();
        game.assetManager.manager.unload("barFull.png");
        game.assetManager.manager.unload("loadingLogo.png");
    }
}
