/*
 * Builds a settings screen with a home button, on/off toggles for sound and vibration, and a
 * privacy-policy label, all fading in after short delays. The toggle states live in two fields
 * seeded from the game's copies. Each toggle updates its field, the game's copy and the on-screen
 * switch, then persists through saveData. saveData also runs on dispose, pause and hide, so the
 * current state is written when the screen is left or the app is paused.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SettingsScreen extends BaseScreen {

    /**
     * Working copies of the two settings, and the values that saveData compares against the stored
     * game data.
     */
    private boolean soundsOn;
    private boolean vibrationOn;
    private Sound buttonClick;

    public SettingsScreen(UpNDash game) {
        super(game);

        soundsOn = game.isSoundOnCopy();
        vibrationOn = game.isVibrationOnCopy();

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        TextureRegion region = game.textureAtlas.findRegion("button-home");
        buttonStyle.up = new TextureRegionDrawable(region);
        Button button = new Button(buttonStyle);
        // Puts the button's top edge 50 units below 2560 and 50 units left of x 0.
        button.setPosition(-50f, 2560f - region.getRegionHeight() - 50f);
        mainStage.addActor(button);
        button.setScale(0.5f);
        // Scene2d groups render scale only with transform enabled. The centred origin makes the
        // press shrink happen around the middle.
        button.setTransform(true);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
        button.getColor().a = 0;
        // Hidden at first, then faded in over one second after a 0.5 s delay.
        button.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1)));

        button.addListener(new InputListener() {
            // Returning true claims the touch so that touchUp is delivered.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button2) {
                button.scaleBy(-0.1f);
                if (soundsOn) {
                    game.getSoundButtonClick().play();
                }
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button2) {
                button.scaleBy(0.1f);
                // Shrinks by 0.1 on press and restores the scale on release, then replaces this
                // screen with the menu.
                UpNDash.setActiveScreen(new MenuScreen(game));
            }
        });

        final Color offColor = new Color(1f, 0.706f, 0f, 1f);
        final Color onColor = new Color(0f, 0.659f, 1f, 1f);

        final Label soundsLabel = new Label("sounds", UpNDash.labelStyle);
        soundsLabel.setPosition(270, 1500);
        soundsLabel.getColor().a = 0;
        soundsLabel.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1)));
        mainStage.addActor(soundsLabel);

        final TextureRegion aimDotRegion = game.textureAtlas.findRegion("aimdot");
        Button.ButtonStyle buttonStyle1 = new Button.ButtonStyle();
        TextureAtlas.AtlasRegion onOffRegion = game.textureAtlas.findRegion("button-onoff");
        buttonStyle1.up = new TextureRegionDrawable(onOffRegion);
        final Button onOff = new Button(buttonStyle1);
        onOff.setPosition(1020, 1535);
        mainStage.addActor(onOff);
        onOff.setTransform(true);
        onOff.setOrigin(onOff.getWidth() / 2, onOff.getHeight() / 2);
        // The dot sits 10 units inside the right edge when the setting is on, or 10 inside the
        // left edge when it is off.
        final float soundsOnX;
        if (soundsOn) {
            onOff.setColor(onColor);
            soundsOnX = onOff.getX() + onOff.getWidth() - aimDotRegion.getRegionWidth() - 10;
        } else {
            onOff.setColor(offColor);
            soundsOnX = onOff.getX() + 10;
        }
        onOff.getColor().a = 0;
        onOff.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1)));

        final BaseActor onOffDot = new BaseActor(soundsOnX, onOff.getY() + onOff.getHeight() / 2 - aimDotRegion.getRegionHeight() / 2, mainStage);
        onOffDot.loadTexture(aimDotRegion);
        onOffDot.getColor().a = 0;
        onOffDot.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1)));
        mainStage.addActor(onOffDot);

        // The switch flips on release. The click plays only when turning sound on, because
        // soundsOn is false until that moment.
        InputListener onOffListener = new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (soundsOn) {
                    soundsOn = false;
                    game.setSoundOnCopy(false);
                    // A relative 145-unit slide over 0.25 s, based on where the dot sits now.
                    onOffDot.addAction(Actions.moveBy(-145, 0, 0.25f));
                    onOff.setColor(offColor);
                } else {
                    soundsOn = true;
                    game.getSoundButtonClick().play();
                    game.setSoundOnCopy(true);
                    onOffDot.addAction(Actions.moveBy(145, 0, 0.25f));
                    onOff.setColor(onColor);
                }
                saveData();
            }
        };

        onOff.addListener(onOffListener);

        final Label vibrationLabel = new Label("vibration", UpNDash.labelStyle);
        vibrationLabel.setPosition(270, 1300);
        vibrationLabel.getColor().a = 0;
        vibrationLabel.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1)));
        mainStage.addActor(vibrationLabel);

        // Reuses the sound switch's style, so both switches share one drawable.
        final Button vibrationOnOff = new Button(buttonStyle1);
        vibrationOnOff.setPosition(1020, 1335);
        mainStage.addActor(vibrationOnOff);
        vibrationOnOff.setTransform(true);
        vibrationOnOff.setOrigin(vibrationOnOff.getWidth() / 2, vibrationOnOff.getHeight() / 2);
        final float vibrationOnX;
        if (vibrationOn) {
            vibrationOnOff.setColor(onColor);
            vibrationOnX = vibrationOnOff.getX() + vibrationOnOff.getWidth() - aimDotRegion.getRegionWidth() - 10;
        } else {
            vibrationOnOff.setColor(offColor);
            vibrationOnX = onOff.getX() + 10;
        }
        vibrationOnOff.getColor().a = 0;
        vibrationOnOff.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1)));

        final BaseActor vibrationOnOffDot = new BaseActor(vibrationOnX, vibrationOnOff.getY() + vibrationOnOff.getHeight() / 2 - aimDotRegion.getRegionHeight() / 2, mainStage);
        vibrationOnOffDot.loadTexture(aimDotRegion);
        vibrationOnOffDot.getColor().a = 0;
        vibrationOnOffDot.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1)));
        mainStage.addActor(vibrationOnOffDot);

        // Here the click plays on press, but only when sound is enabled.
        vibrationOnOff.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (soundsOn) {
                    game.getSoundButtonClick().play();
                }
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (vibrationOn) {
                    vibrationOn = false;
                    game.setVibrationOnCopy(false);
                    vibrationOnOffDot.addAction(Actions.moveBy(-145, 0, 0.25f));
                    vibrationOnOff.setColor(offColor);
                } else {
                    vibrationOn = true;
                    game.setVibrationOnCopy(true);
                    // Vibrates for 700 ms as feedback when vibration is switched on.
                    Gdx.input.vibrate(700);
                    vibrationOnOffDot.addAction(Actions.moveBy(145, 0, 0.25f));
                    vibrationOnOff.setColor(onColor);
                }
                saveData();
            }
        });

        final Label label = new Label("Privacy Policy", UpNDash.labelStyle);
        mainStage.addActor(label);
        label.setPosition(270, 900);
        label.setFontScale(0.5f);
        label.getColor().a = 0;
        label.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1)));

        // Press and release nudge the scale by 0.05 as feedback. Release opens the policy page in
        // the platform browser.
        label.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                label.scaleBy(-0.05f);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                label.scaleBy(0.05f);
                Gdx.net.openURI("https://privacy-policy.example/");
            }
        });

        // A 500-by-5 strip stretched from the cube texture, placed 3 units left of the label and
        // 25 above its y. It fades in with the label.
        final TextureAtlas.AtlasRegion cubeRegion = game.textureAtlas.findRegion("player-cube");
        BaseActor cube = new BaseActor(label.getX() - 3, label.getY() + 25, mainStage);
        cube.loadTexture(cubeRegion);
        cube.setSize(500, 5);
        cube.getColor().a = 0;
        cube.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1)));
    }

    /**
     * Nothing happens per frame; all behaviour comes from actions and listeners.
     */
    @Override
    public void update(float delta) {
    }

    @Override
    public void dispose() {
        super.dispose();
        saveData();
    }

    @Override
    public void pause() {
        super.pause();
        saveData();
    }

    @Override
    public void hide() {
        super.hide();
        saveData();
    }

    /**
     * Only fields that differ are written, and the sound flag is stored in the game data's music
     * setting. game.saveData() is called every time, even when nothing changed.
     */
    public void saveData() {
        if (soundsOn != game.getGameData().isMusicOn()) game.getGameData().setMusicOn(soundsOn);
        if (vibrationOn != game.getGameData().isVibrationOn()) game.getGameData().setVibrationOn(vibrationOn);
        game.saveData();
    }
}
