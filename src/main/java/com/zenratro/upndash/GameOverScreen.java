/*
 * Builds the game-over view: four image buttons that fade in at staggered delays and switch
 * screens on release, score and best-score labels and a "Game Over" title that bob up and down,
 * and a cube that keeps launching upward. The constructor sets everything up once. update only
 * watches the cube: whenever its action sequence hides it, update relaunches it with a random
 * colour and tints the best-score label to match. dispose releases the cube's particle effects
 * after the base screen's cleanup.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class GameOverScreen extends BaseScreen {

    /**
     * Loaded only when sound is on at construction; every play() below is guarded by isMusicOn, so
     * it is never touched while null.
     */
    private Sound buttonClick;
    private boolean isMusicOn;
    /**
     * Relaunched by update each time its flight sequence ends with it hidden.
     */
    private Player player;
    /**
     * Kept as a field so update can recolour it to match the cube on each relaunch.
     */
    private Label bestScoreLabel;

    public GameOverScreen(final UpNDash game) {
        super(game);

        isMusicOn = game.isSoundOnCopy();
        if (isMusicOn) {
            buttonClick = game.assetManager.manager.get("sounds/button-click3.mp3");
        }

        //home
        final Button.ButtonStyle homeStyle = new Button.ButtonStyle();
        final TextureRegion homeRegion = game.textureAtlas.findRegion("button-home");
        homeStyle.up = new TextureRegionDrawable(homeRegion);
        final Button homeButton = new Button(homeStyle);
        // y = 2560 minus the region height minus 50 leaves 50 units between the unscaled button's
        // top and the top edge of the 1440 by 2560 world used throughout this screen.
        homeButton.setPosition(-50, 2560f - homeRegion.getRegionHeight() - 50);
        mainStage.addActor(homeButton);
        homeButton.setScale(0.5f);
        homeButton.setTransform(true);
        // With transform on, centring the origin makes the scale and the press/release scaleBy
        // shrink and grow the button around its middle rather than its corner.
        homeButton.setOrigin(homeButton.getWidth() / 2, homeButton.getHeight() / 2);
        // Starts fully transparent so the delayed fadeIn reveals it; home and settings appear from
        // 0.5 s, restart from 0.7 s and skins from 0.9 s.
        homeButton.getColor().a = 0;
        homeButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1f)));
        homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Shrinks by 0.1 while held, e.g. 0.5 to 0.4 here; touchUp adds the 0.1 back.
                homeButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    buttonClick.play();
                }
                // Returning true claims the touch, so touchUp reaches this listener, even when the
                // finger is lifted outside the button.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                homeButton.scaleBy(0.1f);
                // The screen switch happens on release, not on press.
                UpNDash.setActiveScreen(new MenuScreen(game));
            }
        });

        //settings
        final Button.ButtonStyle settingsStyle = new Button.ButtonStyle();
        final TextureRegion settingsRegion = game.textureAtlas.findRegion("button-settings");
        settingsStyle.up = new TextureRegionDrawable(settingsRegion);
        final Button settingsButton = new Button(settingsStyle);
        settingsButton.setPosition(1440f - settingsRegion.getRegionWidth() - 55, 2560f - settingsRegion.getRegionHeight() - 50);
        mainStage.addActor(settingsButton);
        settingsButton.setTransform(true);
        settingsButton.setScale(0.75f);
        settingsButton.setOrigin(settingsButton.getWidth() / 2, settingsButton.getHeight() / 2);
        settingsButton.getColor().a = 0;
        settingsButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1f)));
        settingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                settingsButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    buttonClick.play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                settingsButton.scaleBy(0.1f);
                UpNDash.setActiveScreen(new SettingsScreen(game));
            }
        });

        final Button.ButtonStyle skinsStyle = new Button.ButtonStyle();
        final TextureAtlas.AtlasRegion skinsRegion = game.textureAtlas.findRegion("button-skins");
        skinsStyle.up = new TextureRegionDrawable(skinsRegion);
        final Button skinsButton = new Button(skinsStyle);
        // Sits 200 units below the restart button at the same x.
        skinsButton.setPosition(200, 500);
        mainStage.addActor(skinsButton);
        skinsButton.setTransform(true);
        skinsButton.setOrigin(skinsButton.getWidth() / 2, skinsButton.getHeight() / 2);
        skinsButton.getColor().a = 0;
        skinsButton.addAction(Actions.sequence(Actions.delay(0.9f), Actions.fadeIn(1f)));
        skinsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                skinsButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    buttonClick.play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                skinsButton.scaleBy(0.1f);
                UpNDash.setActiveScreen(new SkinsScreen(game));
            }
        });

        final Button.ButtonStyle playStyle = new Button.ButtonStyle();
        final TextureAtlas.AtlasRegion playRegion = game.textureAtlas.findRegion("button-restart");
        playStyle.up = new TextureRegionDrawable(playRegion);
        final Button playButton = new Button(playStyle);
        playButton.setPosition(200, 700);
        mainStage.addActor(playButton);
        playButton.setTransform(true);
        playButton.setOrigin(playButton.getWidth() / 2, playButton.getHeight() / 2);
        playButton.getColor().a = 0;
        playButton.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1f)));
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    buttonClick.play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playButton.scaleBy(0.1f);
                UpNDash.setActiveScreen(new LevelScreen(game));
            }
        });

        final Label scoreLabel = new Label("score " + game.getScore(), UpNDash.labelStyle);
        // Alpha 0 keeps the label invisible until its fadeIn after 0.7 s; the forever sequence
        // then bobs it 50 units up and back every 3 seconds.
        scoreLabel.setColor(1f, 0.706f, 0f, 0f);
        scoreLabel.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1f)));
        mainStage.addActor(scoreLabel);
        scoreLabel.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveBy(0, 50, 1.5f), Actions.moveBy(0, -50, 1.5f)
                        )
                )
        );

        // Covers the whole world, raised 50 units; table cells are centred by default, so
        // whichever labels are added below end up mid-screen.
        final Table table = new Table();
        table.setPosition(0, 50);
        table.setSize(1440f, 2560f);
        mainStage.addActor(table);

        bestScoreLabel = new Label("best " + game.getHighScoreCopy(), UpNDash.labelStyle);
        bestScoreLabel.setAlignment(Align.center);
        bestScoreLabel.setFontScale(0.7f);
        bestScoreLabel.setColor(1f, 0.706f, 0f, 0f);
        bestScoreLabel.addAction(Actions.sequence(Actions.delay(0.7f), Actions.fadeIn(1f)));
        mainStage.addActor(bestScoreLabel);
        bestScoreLabel.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveBy(0, 50, 1.5f), Actions.moveBy(0, -50, 1.5f)
                        )
                )
        );



        // When the stored best is at least this run's score, both labels are stacked with a
        // 50-unit gap. Otherwise only the best label shows, at full size, with this run's score: a
        // score of 12 against a best of 9 reads "best score", a line break, then "12 !".
        if (game.getHighScoreCopy() >= game.getScore()) {
            // Adding to the table moves the label out of mainStage into the table, which then sets
            // its position.
            table.add(scoreLabel);
            table.row();
            table.add(bestScoreLabel).padTop(50);
        } else {
            bestScoreLabel.setFontScale(1);
            bestScoreLabel.setText("best score\n" + game.getScore() + " !");
            // Hidden rather than merely left out of the table: it is still a child of mainStage
            // and would otherwise be drawn at its own position.
            scoreLabel.setVisible(false);
            table.add(bestScoreLabel);
        }

        final Label gameOverLabel = new Label("Game Over", UpNDash.labelStyle);
        // Centred on x = 720, the middle of the world; its bob is slower than the score labels', 6
        // seconds per round trip.
        gameOverLabel.setPosition(720f - gameOverLabel.getWidth() / 2f, 1900f);
        gameOverLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeIn(1f)));
        // Order relative to the addAction above does not matter, because actions only run when the
        // stage acts, by which point alpha is already 0.
        gameOverLabel.getColor().a = 0;
        gameOverLabel.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveBy(0, 50, 3F), Actions.moveBy(0, -50, 3F)
                        )
                )
        );
        mainStage.addActor(gameOverLabel);

        final TextureRegion playerRegion = game.textureAtlas.findRegion("player-cube");
        // Spawns the cube centred 200 units above the world centre of 1280; with a 100-unit-tall
        // region that puts its bottom at y = 1430.
        player = new Player(720f - playerRegion.getRegionWidth() / 2, 1280f - playerRegion.getRegionHeight() / 2 + 200, mainStage);
        player.loadTexture(playerRegion);
        player.loadParticleEffects(game.textureAtlas);
        // Starts with colour 6; later launches pick indices 0 to 7, so getColors must hold at
        // least eight colours.
        player.setColor(game.getColors().get(6));
        // Grows from scale 0 to 1 over one second while rising 500 units, drifting up to 200 units
        // sideways and spinning up to a full turn. It then snaps to scale 0 and hides itself,
        // which is the signal update waits for.
        player.setScale(0f);
        player.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1f, 1f, 1f),
                        Actions.moveBy(MathUtils.random(-200, 200), 500, 1f),
                        Actions.rotateBy(MathUtils.random(-360f, 360f), 1f)
                ),
                Actions.scaleTo(0f, 0f, 0f),
                Actions.visible(false)
        ));
        player.setAlive(true);
    }

    @Override
    public void update(float deltaTime) {
        // Runs every frame but acts only on the frame after the flight sequence hides the cube,
        // about once a second.
        if (!player.isVisible()) {
            player.setVisible(true);
            // Called while the cube still sits where its flight ended, before setPosition below
            // brings it back to the start.
            player.explode();
            // Drops the finished sequence before a fresh one is queued.
            player.clearActions();
            player.setPosition(720f - player.getWidth() / 2f, 1280f - player.getHeight() / 2f + 200);
            // random(int,int) is inclusive, so any of colours 0 through 7 can be picked, including
            // the previous one.
            player.setColor(game.getColors().get(MathUtils.random(0, 7)));
            player.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1f, 1f, 1f),
                            Actions.moveBy(MathUtils.random(-200, 200), 500, 1f),
                            Actions.rotateBy(MathUtils.random(-360f, 360f), 1f)
                    ),
                    Actions.scaleTo(0f, 0f, 0f),
                    Actions.visible(false)
            ));
            // The best-score label follows each new cube's colour, replacing the colour set in the
            // constructor.
            bestScoreLabel.setColor(player.getColor());
        }
    }

    @Override
    public void dispose() {
        // The cube's particle effects are released after the base screen's own cleanup.
        super.dispose();
        player.disposeEffects();
    }
}
