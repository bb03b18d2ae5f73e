/*
 * Runs one round of a tap game. A square shuttles between a top and a bottom border and scores a
 * point each time it reaches the aim dot on the far side, while rows of enemy bars sweep across
 * and collectable bars add points and per-color counts. The constructor builds every actor on
 * mainStage, and update does each step's work in a fixed order: stage effects, dot and bar
 * overlaps, game over, touch, movement, then the bar handler. scoreForStage cycles through 1 to
 * 270, and gameOrder picks which of three schedules maps its ranges to double bars, blinking,
 * camera follow, rotation, scaling and phantom copies of the player. Once-per-multiple-of-ten
 * triggers share the enemySpawned and difficultyIncreased flags, which clear as soon as
 * scoreForStage leaves a multiple of ten. After a crash the screen waits 3 s, then either offers a
 * single continue through showContinue and doContinue or opens GameOverScreen, and saveData adds
 * the run's gains to the stored totals on dispose, pause and hide.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Random;

/**
 * Positions treat x 720 and y 1280 as the screen center throughout, and that is the point the
 * camera-follow code keeps the player on. update receives the elapsed time in seconds as dt, and
 * every timer here counts in those seconds.
 */
public class LevelScreen extends BaseScreen {

    /**
     * Selects the effect schedule: 1 and 2 use their own methods and any other value uses the
     * third. It is read from the game in the constructor and again each time scoreForStage wraps
     * past 270.
     */
    private int gameOrder;
    /**
     * Copies of the game's settings, taken once in the constructor. isMusicOn gates every sound
     * effect on this screen, not only music.
     */
    private boolean isVibrationOn;
    private boolean isMusicOn;

    private TextureRegion borderRegion;
    private BaseActor borderTop, borderBottom;

    private TextureRegion enemyBarRegion;

    private int score = 0;
    // the part of score that saveData has already added to the stored sum
    private int savedScore = 0;
    /**
     * Rises with score but wraps from 271 back to 1 in increaseScore, so every schedule repeats; a
     * score of 275 gives scoreForStage 5.
     */
    private int scoreForStage = 0;
    /**
     * Counts dot pickups only; collectable bar pickups raise score without touching it.
     */
    private int scoreForSound;
    /**
     * barHandler places and moves the ten pooled enemyBars and the two collectable bars, and
     * update passes it the score on each step.
     */
    private EnemyBarHandler barHandler;
    private ArrayList<EnemyBar> enemyBars;
    private EnemyBar collectableBarLeft, collectableBarRight;

    private TextureRegion aimDotRegion;
    /**
     * lastDot is the dot the player last came to rest on. A dot scores only when it differs from
     * lastDot, so tapping twice and landing back on the same border plays a hit sound instead of
     * adding a point.
     */
    private BaseActor aimDotBottom, aimDotTop, lastDot;

    private TextureRegion playerRegion;
    private Player player;
    private float posX;
    /**
     * Turns the continuous touched state into one flip per press: it is set on the first touched
     * step and cleared once the screen is released.
     */
    private boolean screenTouchedFlag = false;

    private boolean isGameOver = false;

    private boolean isGameStarted = false;

    /**
     * The four lists run in parallel: index i holds a phantom, its bottom dot, its top dot and the
     * dot it last reached. They stay null until createPlayerPhantoms first runs, which is why the
     * gradient code null-checks playerPhantoms.
     */
    private ArrayList<Player> playerPhantoms;
    private ArrayList<BaseActor> aimDotsBottomPhantoms, aimDotsTopPhantoms, lastAimDotPhantom;

    private int oldScoreForSound;

    /**
     * enemySpawned lets the per-ten block in update run once per multiple of ten.
     * difficultyIncreased is shared by the bar-scale, phantom, player-blink, resize and
     * rotation-start triggers, so on a given multiple of ten only the first of them reached in
     * update's order fires.
     */
    private boolean enemySpawned = false;
    private boolean difficultyIncreased = false;
    private boolean borderHitSoundFlag = false;

    /**
     * Chooses which enemy bars blink: 1 marks bars 2 and 7, 2 marks bars 1, 3, 6 and 8, and 3
     * marks bars 0, 2, 4, 5, 7 and 9. At each multiple of ten it is redrawn from 2 or 3 before the
     * blink actions are added.
     */
    private int randomEnemyBlinking = MathUtils.random(1, 3);
    /**
     * A bar blink fades to alpha 0.02 over 1 s, holds for alphaDelayValue (1.5 s), then returns to
     * full alpha over 2 s, so one cycle lasts 4.5 s.
     */
    private float alphaActionValue = 0.02f;
    private float alphaDelayValue = 1.5f;

    /**
     * update recomputes both on every step from the window checks on scoreForStage, so they
     * describe only the current ten-point window.
     */
    private boolean cameraFollowPlayer = false;
    private boolean cameraAllowRotation = false;
    /**
     * Counts up to just over 1.1 s. Camera following starts once it passes 1 s. It is back at 0
     * outside the follow windows, so each window waits its own second.
     */
    private float timerForFollow = 0f;
    /**
     * Degrees accumulated while rotation is allowed and written to the root on each step. Between
     * stages 240 and 249 it grows by 20 per second, so 3 s there adds 60 degrees.
     */
    private float stageRotation = 0f;

    private int randomPlayerResizer = MathUtils.random(0, 3);

    private BaseActor playerSkin;
    private TextureRegion playerSkinRegion;
    /**
     * Each holds the index, 0 to 2, of the sound variant just picked from a three-item list.
     */
    private int sndDotCollectRnd, sndDotCollectRnd2, sndBarCollectRnd, sndBarCollideRnd, sndBorderHitRnd, sndSwooshRnd;
    private Random dotSndRnd = new Random();
    private Random borderHitSndRnd= new Random();
    private Random swooshSndRnd= new Random();
    /**
     * Seconds since the crash. The continue-or-game-over decision waits until it passes 3, and
     * doContinue resets it to 0.
     */
    private float coolDownTimer = 0f;
    private Color skinColor;
    /**
     * showContinue is true while the continue overlay is up, and it pauses camera effects and
     * phantom collisions. isContinued blocks a second offer in the same run. continueTimer
     * measures how long the overlay has been shown, and past 8 s the offer lapses.
     */
    private boolean showContinue = false;
    private boolean isContinued = false;
    private float continueTimer = 0f;

    private boolean allowBlinking = false;

    private Label fpsLabel;
    /**
     * Gates the write of colorScores in saveData.
     */
    private boolean allowWriteColorScore = true;

    private boolean isPhantomsInitialized = false;

    /**
     * Set when the chosen player color is black. The player then copies the cycling color of the
     * top aim dot on each step.
     */
    private boolean isGradientColor = false;

    /**
     * Per-run counters that saveData adds to the stored totals and then zeroes, so repeated saves
     * do not count them twice. continueScore becomes 1 when a continue is taken.
     */
    private int continueScore = 0;
    private int colorScoresSum = 0;
    private int scoreByRed = 0;
    private int scoreByOrange = 0;

    private boolean isForceStarted = false;

    /**
     * camRotActionScore remembers the stage value that last queued a quarter-turn, so a window
     * queues at most one turn per point; increaseScore zeroes it on wrap. camRotActionRnd holds
     * the drawn value from 1 to 4.
     */
    private int camRotActionScore = 0;
    private int camRotActionRnd = 0;

    private Label scoreLabel;
    private Label hintLabel;
    private BaseActor continueBackground;
    private BaseActor continueLine;
    /**
     * The per-color counts from game data, indexed like game.getColors(). Collectable pickups
     * increment it in place, and saveData writes it back.
     */
    private int[] colorScores;
    /**
     * Starts at scale 0, so the score stays hidden until increaseScore grows the container on the
     * third point.
     */
    private Container<Label> scoreContainer;

    /**
     * Builds the whole playfield. Actors added later draw on top, which is why the borders are
     * brought to the front after the player, and the overlay and side covers are added last.
     */
    public LevelScreen(UpNDash g) {
        super(g);

        gameOrder = g.getGameOrder();
        // Resets the game's copy of the score, which increaseScore then keeps in step with score.
        g.setScore(0);

        // vibration settings
        isVibrationOn = g.isVibrationOnCopy();

        // sound settings
        isMusicOn = g.isSoundOnCopy();

        // borders
        borderRegion = g.textureAtlas.findRegion("border");
        // Both borders are centered at x 720. The top one sits at y 1800 and the bottom one at y
        // 760, each offset by half its own height, so they lie 1040 apart.
        borderTop = new BaseActor(720-borderRegion.getRegionWidth()/2, 1800-borderRegion.getRegionHeight()/2, mainStage);
        borderTop.loadTexture(borderRegion);
        borderBottom = new BaseActor(720-borderRegion.getRegionWidth()/2, 760-borderRegion.getRegionHeight()/2, mainStage);
        borderBottom.loadTexture(borderRegion);

        // enemy bar handler
        enemyBarRegion = g.textureAtlas.findRegion("enemy-bar");
        // Counts colors whose stored count is under a threshold that rises by 10 per index: color
        // 0 needs 20 and color 3 needs 50.
        colorScores = g.getGameData().getColorScores();
        int belowThreshold = 0;
        for (int j = 0; j < colorScores.length; j++) {
            if (colorScores[j] < 20 + j*10) {
                belowThreshold++;
            }
        }
        if (belowThreshold > 0) {
            allowWriteColorScore = true;
        }

        enemyBars = new ArrayList<EnemyBar>();
        // Ten bars are made once and reused. barHandler positions them, and update picks them by
        // index: bar 0 and bar size/2 for the auto-start check, and fixed subsets for blinking and
        // scaling.
        for (int i = 0; i < 10; i++) {
            enemyBars.add(new EnemyBar(0, 0, mainStage));
        }

        barHandler = new EnemyBarHandler(g.textureAtlas, enemyBars);
        // The first update overrides this value with score*5 + 350.
        barHandler.setSpeed(300);

        collectableBarLeft = new EnemyBar(0, 0, mainStage);
        collectableBarRight = new EnemyBar(0, 0, mainStage);

        // The two collectable bars are kept out of enemyBars, so the enemy loop in update never
        // treats them as obstacles; they have their own overlap checks further down.
        barHandler.initCollectableBars(collectableBarLeft, collectableBarRight);

        // aim dots
        aimDotRegion = g.textureAtlas.findRegion("aimdot");
        // The bottom dot sits centered, 10 px above the bottom border's top edge; the top dot
        // below mirrors it 10 px under the top border.
        aimDotBottom = new BaseActor(720 - aimDotRegion.getRegionWidth()/2, borderBottom.getY() + borderBottom.getHeight() + 10, mainStage);
        aimDotBottom.loadTexture(aimDotRegion);
        // For a black player color the dot loops through game colors 1 to 7 and then 0, one second
        // each, for an 8 s cycle; update copies the top dot's color onto the player. Skins 19 and
        // 20 take fixed colors, and otherwise the dot matches the player color.
        if (g.getPlayerColorCopy().equals(Color.BLACK)) {
            aimDotBottom.addAction(Actions.forever(Actions.sequence(Actions.color(g.getColors().get(1), 1), Actions.color(g.getColors().get(2), 1), Actions.color(g.getColors().get(3), 1), Actions.color(g.getColors().get(4), 1), Actions.color(g.getColors().get(5), 1), Actions.color(g.getColors().get(6), 1), Actions.color(g.getColors().get(7), 1), Actions.color(g.getColors().get(0), 1))));
        } else if (g.getChosenSkinCopy() == 19) {
            aimDotBottom.setColor(g.getColors().get(7));
        } else if (g.getChosenSkinCopy() == 20) {
            aimDotBottom.setColor(0.969f, 0.871f, 0.549f, 1);
        } else {
            aimDotBottom.setColor(g.getPlayerColorCopy());
        }
        aimDotBottom.setScale(0.75f);
        // Only the bottom dot starts hidden, because the player rests there and heads for the
        // visible top dot first.
        aimDotBottom.setVisible(false);

        aimDotTop = new BaseActor(720 - aimDotRegion.getRegionWidth()/2, borderTop.getY() - aimDotRegion.getRegionHeight() - 10, mainStage);
        aimDotTop.loadTexture(aimDotRegion);
        if (g.getPlayerColorCopy().equals(Color.BLACK)) {
            aimDotTop.addAction(Actions.forever(Actions.sequence(Actions.color(g.getColors().get(1), 1), Actions.color(g.getColors().get(2), 1), Actions.color(g.getColors().get(3), 1), Actions.color(g.getColors().get(4), 1), Actions.color(g.getColors().get(5), 1), Actions.color(g.getColors().get(6), 1), Actions.color(g.getColors().get(7), 1), Actions.color(g.getColors().get(0), 1))));
        } else if (g.getChosenSkinCopy() == 19) {
            aimDotTop.setColor(g.getColors().get(7));
        } else if (g.getChosenSkinCopy() == 20) {
            aimDotTop.setColor(0.969f, 0.871f, 0.549f, 1);
        } else {
            aimDotTop.setColor(g.getPlayerColorCopy());
        }
        aimDotTop.setScale(0.75f);
        // Starting with lastDot at the bottom means resting on the start dot scores nothing, while
        // reaching the top dot scores the first point.
        lastDot = aimDotBottom;

        // player
        playerRegion = g.textureAtlas.findRegion("player-cube");
        // The player starts centered, 1 px above the bottom border.
        player = new Player(720 - playerRegion.getRegionWidth()/2, borderBottom.getY() + borderBottom.getHeight() + 1, mainStage);
        player.loadTexture(playerRegion);
        player.loadParticleEffects(g.textureAtlas);
        if (g.getChosenSkinCopy() == 19) {
            player.setColor(g.getColors().get(7));
        } else if (g.getChosenSkinCopy() == 20) {
            player.setColor(0.969f, 0.871f, 0.549f, 1);
        } else {
            player.setColor(g.getGameData().getColor());
        }
        player.setSpeed(750);

        // load player skin
        if (g.getChosenSkinCopy() != 0) {
            // A nonzero choice loads the atlas region "skin-" plus that number over the player.
            // Skins below 12 are tinted with the background color and the rest are plain white.
            // createPlayerPhantoms reuses playerSkinRegion and skinColor.
            playerSkinRegion = g.textureAtlas.findRegion("skin-" + g.getChosenSkinCopy());
            if (g.getChosenSkinCopy() < 12) {
                skinColor = new Color(g.getBgColor());
            } else {
                skinColor = new Color(1f, 1f, 1f, 1f);
            }
            player.loadSkin(playerSkinRegion, skinColor);
        }

        // Moving the borders to the front makes them draw over the player and the bars created
        // before them.
        borderBottom.toFront();
        borderTop.toFront();

        // score label
        scoreLabel = new Label("" + score, UpNDash.labelStyle);
        scoreLabel.setColor(1, 0.824f, 0, 1f);
        // The label ends up inside scoreContainer below, and the table centers that container
        // across the 1440-wide stage near the top.
        scoreLabel.setPosition(720 - scoreLabel.getWidth()/2, 2160);
        mainStage.addActor(scoreLabel);

        scoreContainer = new Container<Label>(scoreLabel);
        // Transform is enabled so that the container's scale, including the pulses from
        // increaseScore around its center origin, applies to what is drawn.
        scoreContainer.setTransform(true);
        scoreContainer.setSize(150, 150);
        scoreContainer.setOrigin(scoreContainer.getWidth()/2, scoreContainer.getHeight()/2);
        scoreContainer.setScale(0);
        mainStage.addActor(scoreContainer);
        Table t = new Table();
        t.setPosition(-13, 1935);
        t.setSize(1440, 500);
        mainStage.addActor(t);
        t.add(scoreContainer);

        // hint label
        hintLabel = new Label("Tap to switch the direction of the\nsquare", UpNDash.labelStyle);
        hintLabel.setColor(1, 1, 1, 1f);
        hintLabel.setPosition(720 - scoreLabel.getWidth()/2, 2160);
        hintLabel.setFontScale(0.4f);
        hintLabel.setAlignment(Align.center);
        hintLabel.getColor().a = 0;
        // Shows the hint three times. Each round is a 1 s wait, a 0.5 s fade-in, a 3 s hold and a
        // 0.5 s fade-out, about 5 s in all. Between rounds, instant scaleTo pairs set the x scale
        // to 0.5 or 0 before restoring 1, and update reads those marker scales to swap in the
        // second and third texts. The sequence ends by hiding the label, which the score-10 hint
        // waits for.
        hintLabel.addAction(Actions.sequence(Actions.delay(1f),Actions.fadeIn(0.5f),Actions.delay(3),Actions.fadeOut(0.5f), Actions.scaleTo(0.5f, 0.5f),Actions.scaleTo(1f, 1f),
                Actions.delay(1f),Actions.fadeIn(0.5f),Actions.delay(3),Actions.fadeOut(0.5f), Actions.scaleTo(0,0),Actions.scaleTo(1f, 1f),
                Actions.delay(1f),Actions.fadeIn(0.5f),Actions.delay(3),Actions.fadeOut(0.5f),Actions.visible(false)));
        mainStage.addActor(hintLabel);
        Table t2 = new Table();
        t2.setPosition(0, 300);
        t2.setSize(1440, 300);
        mainStage.addActor(t2);
        t2.add(hintLabel);

        // stage bobbing
        mainStage.getRoot().addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, -20, 2f), Actions.moveTo(0, 20, 2f))));
        // continue screen
        playerRegion = g.textureAtlas.findRegion("player-cube");
        // The continue background reuses the player-cube texture, tinted with the background color
        // and scaled 25 by 20 so it covers the playfield; it stays hidden until showContinue.
        continueBackground = new BaseActor(720, 1280, mainStage);
        continueBackground.loadTexture(playerRegion);
        continueBackground.setColor(g.getBgColor());
        continueBackground.setScale(25,20);
        continueBackground.setVisible(false);

        // continueLine is an 800 px bar that update shrinks as continueTimer runs down the 8 s
        // offer.
        continueLine = new BaseActor(320, 1330, mainStage);
        continueLine.loadTexture(playerRegion);
        continueLine.setWidth(800);
        continueLine.setHeight(35);
        continueLine.setVisible(false);

        // side covers
        BaseActor leftCover = new BaseActor(-2000, borderBottom.getY()-150, mainStage);
        // Two 2000-wide blocks in the background color sit just left of x 0 and just right of x
        // 1440. They reach from 150 below the bottom border to 150 above the top one (1040 + 300 =
        // 1340 tall) and draw over anything beside the playfield when the camera moves or rotates.
        leftCover.loadTexture(playerRegion);
        leftCover.setSize(2000, (borderTop.getY() - borderBottom.getY()) + 300);
        leftCover.setColor(g.getBgColor());
        BaseActor rightCover = new BaseActor(1440, borderBottom.getY()-150, mainStage);
        rightCover.loadTexture(playerRegion);
        rightCover.setSize(2000, (borderTop.getY() - borderBottom.getY()) + 300);
        rightCover.setColor(g.getBgColor());

        if (g.getPlayerColorCopy().equals(Color.BLACK)) {
            isGradientColor = true;
        }
    }

    /**
     * The order of steps matters here. The window methods run before the per-ten block, so the
     * flags it reads already match the new window. The bar-scale methods run after it, so the
     * actions they add are not cleared in the same step.
     */
    @Override
    public void update(float dt) {

        // bars speed
        if (score <= 20) {
            // Bar speed follows score up to 20, going from 350 at score 0 to 450 at score 20. It
            // then stays at 450 until score 270 raises it to 500.
            barHandler.setSpeed(score*5 + 350);
        }
        if (score == 270) {
            barHandler.setSpeed(500);
        }

        if (isGradientColor) {
            // Only r, g and b are copied, so alpha actions on the player such as blinking and
            // fade-in keep working.
            player.getColor().r = aimDotTop.getColor().r;
            player.getColor().g = aimDotTop.getColor().g;
            player.getColor().b = aimDotTop.getColor().b;

            if (playerPhantoms != null) {
                for (Player phantom : playerPhantoms) {
                    if (phantom.isVisible()) {
                        phantom.getColor().r = aimDotTop.getColor().r;
                        phantom.getColor().g = aimDotTop.getColor().g;
                        phantom.getColor().b = aimDotTop.getColor().b;
                    }
                }
            }
        }

        // continue
        if (showContinue && game.showAds) {
            // Polls the game's rewarded-continue flags: a reward continues the run and a skip
            // opens GameOverScreen. Each flag is cleared so it acts only once.
            if (game.isRewardedContinue()) {
                showContinue = false;
                game.setRewardedContinue(false);
                continueBackground.setVisible(false);
                continueBackground.remove();
                doContinue();
            } else if (game.isRewardedContinueSkipped()) {
                showContinue = false;
                game.rewardedContinueSkipped(false);
                UpNDash.setActiveScreen(new GameOverScreen(game));
            }
        }

        // The intro hint swaps its text when a marker scale appears, but only while score is under
        // 10.
        if (score < 10 && hintLabel.getScaleX() == 0.5f) {
            hintLabel.setText("Collect dots to gain points!");
        } else if (score < 10 && hintLabel.getScaleX() == 0) {
            hintLabel.setText("Good luck, have fun!");
        }

        // At score 10, once the intro hint has finished and hidden itself, a last hint is shown
        // once in the right collectable bar's color. removeActor ends it while the label stays
        // flagged visible, so this check does not fire again.
        if (score == 10 && !hintLabel.isVisible() && !showContinue) {
            hintLabel.setText("Also collect colored bars to gain points\nand unlock skins");
            hintLabel.setColor(collectableBarRight.getColor());
            hintLabel.getColor().a = 0;
            hintLabel.setVisible(true);
            hintLabel.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.delay(3),Actions.fadeOut(0.5f),Actions.removeActor()));
        }

        // follow player
        if (cameraFollowPlayer && !showContinue) {
            // timerForFollow delays the start of each follow window by 1 s. The root is then
            // shifted so the player sits at (720, 1280); a player at y 1500 puts the root at y
            // -220. In the listed ranges of each order only the vertical offset applies and x
            // stays at 0.
            if (timerForFollow < 1.1f) {
                timerForFollow += dt;
            }
            if (timerForFollow > 1f) {
                if (gameOrder == 1) {
                    if (scoreForStage >= 90 && scoreForStage < 100) {
                        mainStage.getRoot().setPosition(0, -(player.getY() - 1280));
                    } else if (scoreForStage >= 150 && scoreForStage < 160) {
                        mainStage.getRoot().setPosition(0, -(player.getY() - 1280));
                    } else {
                        mainStage.getRoot().setPosition(-(player.getX() - 720), -(player.getY() - 1280));
                    }
                } else if (gameOrder == 2) {
                    if (scoreForStage >= 40 && scoreForStage < 50) {
                        mainStage.getRoot().setPosition(0, -(player.getY() - 1280));
                    } else if (scoreForStage >= 120 && scoreForStage < 130) {
                        mainStage.getRoot().setPosition(0, -(player.getY() - 1280));
                    } else {
                        mainStage.getRoot().setPosition(-(player.getX() - 720), -(player.getY() - 1280));
                    }
                } else if (gameOrder == 3) {
                    if (scoreForStage >= 80 && scoreForStage < 90) {
                        mainStage.getRoot().setPosition(0, -(player.getY() - 1280));
                    } else if (scoreForStage >= 110 && scoreForStage < 120) {
                        mainStage.getRoot().setPosition(0, -(player.getY() - 1280));
                    } else {
                        mainStage.getRoot().setPosition(-(player.getX() - 720), -(player.getY() - 1280));
                    }
                }
            }
        } else if (!cameraFollowPlayer) {
            timerForFollow = 0;
        }

        // camera rotation
        if (cameraAllowRotation && !showContinue) {
            // Turn speeds for the final stretch: stages 230 to 239 turn at -10 degrees per second,
            // then each following ten-point span turns at +20, -30 and +40, and any other allowed
            // window turns at -20.
            if (scoreForStage >= 230 && scoreForStage < 240) {
                stageRotation -= 10*dt;
            } else if (scoreForStage >= 240 && scoreForStage < 250) {
                stageRotation += 20*dt;
            } else if (scoreForStage >= 250 && scoreForStage < 260) {
                stageRotation -= 30*dt;
            } else if (scoreForStage >= 260 && scoreForStage < 270) {
                stageRotation += 40*dt;
            } else {
                stageRotation -= 20*dt;
            }
            // Below stage 230 the root turns about the screen center; from 230 on it turns about
            // the player's center.
            if (scoreForStage < 230) {
                mainStage.getRoot().setOrigin(720, 1280);
            } else {
                mainStage.getRoot().setOrigin(player.getX()+player.getWidth()/2, player.getY()+player.getHeight()/2);
            }
            mainStage.getRoot().setRotation(stageRotation);
        }

        // double bars
        if (gameOrder == 1) {
            // Each dispatcher sends gameOrder 1 and 2 to their own method and any other value to
            // the third.
            doubleBarsOrderFirst();
        } else if (gameOrder == 2) {
            doubleBarsOrderSecond();
        } else {
            doubleBarsOrderThird();
        }

        // blinking bars
        if (gameOrder == 1) {
            blinkingBarsOrderFirst();
        } else if (gameOrder == 2) {
            blinkingBarsOrderSecond();
        } else {
            blinkingBarsOrderThird();
        }

        // camera rotation action
        if (gameOrder == 1) {
            camRotActionOrderFirst();
        } else if (gameOrder == 2) {
            camRotActionOrderSecond();
        } else {
            camRotActionOrderThird();
        }

        // follow player
        if (gameOrder == 1) {
            cameraFollowOrderFirst();
        } else if (gameOrder == 2) {
            cameraFollowOrderSecond();
        } else {
            cameraFollowOrderThird();
        }

        // allow camera rotation
        if (scoreForStage >= 230 && scoreForStage < 270) {
            // Stages 230 to 269 allow rotation in every order; outside that, each order has a
            // single ten-point window.
            cameraAllowRotation = true;
        } else if (gameOrder == 1) {
            if (scoreForStage >= 70 && scoreForStage < 80) {
                cameraAllowRotation = true;
            } else {
                cameraAllowRotation = false;
            }
        } else if (gameOrder == 2) {
            if (scoreForStage >= 110 && scoreForStage < 120) {
                cameraAllowRotation = true;
            } else {
                cameraAllowRotation = false;
            }
        } else {
            if (scoreForStage >= 50 && scoreForStage < 60) {
                cameraAllowRotation = true;
            } else {
                cameraAllowRotation = false;
            }
        }

        // every 10 stage points: switch spawn side and reset effects
        if (scoreForStage % 10 == 0 && scoreForStage != 0) {

            // Runs once on reaching a multiple of ten. It flips the bar spawn side and clears the
            // player's actions, which ends any blink or resize from the last window while the
            // player scales and fades back over 1 s and its speed returns to 750.
            if (!enemySpawned) {
                enemySpawned = true;
                barHandler.changeSpawnSide();
                player.clearActions();
                player.addAction(Actions.scaleTo(1f, 1f, 1f));
                player.addAction(Actions.fadeIn(1f));
                player.setSpeed(750);

                if (!cameraFollowPlayer) {
                    // Without camera follow, the root bobs ±15 over 2 s each way. Clearing the
                    // root's actions first also drops the ±20 bob set in the constructor.
                    mainStage.getRoot().clearActions();
                    mainStage.getRoot().addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, -15, 2f), Actions.moveTo(0, 15, 2f))));
                }
                if (!cameraAllowRotation) {
                    // When the new window does not allow rotation, the root turns back to a
                    // multiple of 360 over 3 s, taking the shorter way. For -200 the remainder is
                    // under -180, so it turns by -160 to reach -360; -100 turns by +100, 250 turns
                    // by +110 to reach 360, and 90 turns by -90.
                    mainStage.getRoot().setOrigin(720, 1280);
                    if (mainStage.getRoot().getRotation() != 0) {
                        if (mainStage.getRoot().getRotation() < 0) {
                            if (mainStage.getRoot().getRotation() % 360 < -180) {
                                mainStage.getRoot().addAction(Actions.rotateBy((-(360 + mainStage.getRoot().getRotation() % 360)), 3));
                            } else {
                                mainStage.getRoot().addAction(Actions.rotateBy((mainStage.getRoot().getRotation() % 360 * -1), 3));
                            }
                        } else {
                            if (mainStage.getRoot().getRotation() % 360 < 180) {
                                mainStage.getRoot().addAction(Actions.rotateBy(-mainStage.getRoot().getRotation() % 360, 3));
                            } else {
                                mainStage.getRoot().addAction(Actions.rotateBy((360 - mainStage.getRoot().getRotation() % 360), 3));
                            }
                        }
                    }
                }

                // Clearing the bars' actions ends the previous window's scaling and blinking, and
                // the fade and scale back to 1 restore them. New blink loops are added right after
                // this, and the barScale methods add their loops later in the same step.
                for (EnemyBar bar : enemyBars) {
                    bar.clearActions();
                    bar.addAction(Actions.fadeIn(0.5f));
                    bar.addAction(Actions.scaleTo(1f, 1f, 1f));
                }
                randomEnemyBlinking = MathUtils.random(2, 3);
                // Every blink loop uses the 4.5 s alphaActionValue cycle; randomEnemyBlinking
                // decides which bars get one.
                if (allowBlinking) {
                    for (int i = 0; i < enemyBars.size(); i++) {
                        if (randomEnemyBlinking == 1) {
                            if (i == 2 || i == 7) {
                                enemyBars.get(i).addAction(Actions.forever(Actions.sequence(Actions.alpha(alphaActionValue, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
                            }
                        } else if (randomEnemyBlinking == 2) {
                            if (i == 1 || i == 3 || i == 6 || i == 8) {
                                enemyBars.get(i).addAction(Actions.forever(Actions.sequence(Actions.alpha(alphaActionValue, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
                            }
                        } else if (i == 0 || i == 2 || i == 4 || i == 5 || i == 7 || i == 9) {
                            enemyBars.get(i).addAction(Actions.forever(Actions.sequence(Actions.alpha(alphaActionValue, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
                        }
                    }
                }
            }

        } else {
            // Any step off a multiple of ten re-arms both once-only flags for the next multiple.
            enemySpawned = false;
            difficultyIncreased = false;
        }

        // enemy bar scale
        if (gameOrder == 1) {
            barScaleOrderFirst();
        } else if (gameOrder == 2) {
            barScaleOrderSecond();
        } else {
            barScaleOrderThird();
        }

        // player phantoms
        if (gameOrder == 1) {
            // Phantoms are created at stages 60 and 220 in every order, provided no earlier
            // trigger has already claimed that multiple.
            if ((scoreForStage == 60 || scoreForStage == 220) && !difficultyIncreased) {
                difficultyIncreased = true;
                createPlayerPhantoms();
            }
        } else if (gameOrder == 2) {
            if ((scoreForStage == 60 || scoreForStage == 220) && !difficultyIncreased) {
                difficultyIncreased = true;
                createPlayerPhantoms();
            }
        } else {
            if ((scoreForStage == 60 || scoreForStage == 220) && !difficultyIncreased) {
                difficultyIncreased = true;
                createPlayerPhantoms();
            }
        }

        // blinking player
        if (gameOrder == 1) {
            // The player fades to alpha 0 over 1 s, stays hidden for 1.5 s and returns over 2 s.
            // The loop lasts until the next multiple of ten clears the player's actions.
            if ((scoreForStage == 160 || scoreForStage == 170) && !difficultyIncreased) {
                difficultyIncreased = true;
                player.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
            }
        } else if (gameOrder == 2) {
            if (scoreForStage == 180 && !difficultyIncreased) {
                difficultyIncreased = true;
                player.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
            }
        } else {
            if ((scoreForStage == 30 || scoreForStage == 190) && !difficultyIncreased) {
                difficultyIncreased = true;
                player.addAction(Actions.forever(Actions.sequence(Actions.alpha(0f, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
            }
        }

        // player resize action
        if (gameOrder == 1) {
            // The player pulses to 1.75 times its size and back, 2 s each way, until the next
            // multiple of ten clears it. In order 1 this trigger claims stage 110 first, so the
            // rotation start below does not run there.
            if ((scoreForStage == 100 || scoreForStage == 110 || scoreForStage == 120 || scoreForStage == 180
                    || scoreForStage == 210 || scoreForStage == 260) && !difficultyIncreased) {
                difficultyIncreased = true;
                player.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 2f), Actions.scaleTo(1f, 1f, 2f))));
            }
        } else if (gameOrder == 2) {
            if ((scoreForStage == 30 || scoreForStage == 190 || scoreForStage == 200 || scoreForStage == 260) && !difficultyIncreased) {
                difficultyIncreased = true;
                player.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 2f), Actions.scaleTo(1f, 1f, 2f))));
            }
        } else {
            if ((scoreForStage == 130 || scoreForStage == 200 || scoreForStage == 260) && !difficultyIncreased) {
                difficultyIncreased = true;
                player.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 2f), Actions.scaleTo(1f, 1f, 2f))));
            }
        }

        // At stage 110 or 230 this restarts the accumulated rotation at 0 and forces rotation on
        // for the rest of the step.
        if ((scoreForStage == 110 || scoreForStage == 230) && !difficultyIncreased) {
            difficultyIncreased = true;
            stageRotation = 0f;
            cameraAllowRotation = true;
        }

        // start the game automatically once the bars have passed the center
        if (!isGameStarted && !showContinue && !isGameOver) {

            // If the player never taps, the game starts itself once bar 0 has moved past x 720 or
            // the right edge of bar size/2 has moved left of 720. The player's direction is then
            // flipped as a tap would flip it.
            if (enemyBars.get(0).getX() > 720 || enemyBars.get(enemyBars.size() / 2).getX() + enemyBars.get(enemyBars.size() / 2).getWidth() < 720) {
                isGameStarted = true;
                isForceStarted = true;
                player.setReverse(!player.isReversed());
                if (isMusicOn) {
                    game.getSoundsSwoosh().get(0).play();
                }
            }

        }

        // player overlaps dots
        if (player.overlaps(aimDotTop) && !player.isMoving()) {
            // Reaching the top dot and stopping there: a new dot scores, plays a random pickup
            // sound and moves the bottom dot to a random x. The multiple-of-ten check sees
            // scoreForStage after increaseScore, and on that point the range is pulled in 300 px
            // on each side, keeping the next target nearer the middle. A repeat arrival only plays
            // a border-hit sound, and only after the game has started.
            if (!lastDot.equals(aimDotTop)) {
                increaseScore();
                scoreForSound++;
                sndDotCollectRnd = dotSndRnd.nextInt(3);
                if (isMusicOn) {
                    game.getSoundsDotCollect().get(sndDotCollectRnd).play();
                }
                if (scoreForStage % 10 == 0) {
                    posX = MathUtils.random(borderBottom.getX() + player.getWidth()/2 + 300, borderBottom.getX() + borderBottom.getWidth() - player.getWidth() - 300);
                } else {
                    posX = MathUtils.random(borderBottom.getX() + player.getWidth()/2, borderBottom.getX() + borderBottom.getWidth() - player.getWidth());
                }
                aimDotBottom.setX(posX);
            } else {
                sndBorderHitRnd = borderHitSndRnd.nextInt(3);
                if (isMusicOn && isGameStarted) {
                    game.getSoundsBorderHit().get(sndBorderHitRnd).play();
                }
            }
            // Afterwards only the opposite dot is shown, and lastDot records this one.
            aimDotBottom.setVisible(true);
            aimDotTop.setVisible(false);
            lastDot = aimDotTop;
        }

        if (player.overlaps(aimDotBottom) && !player.isMoving()) {
            // Mirrors the top-dot case with the two dots swapped.
            if (!lastDot.equals(aimDotBottom)) {
                increaseScore();
                sndDotCollectRnd = dotSndRnd.nextInt(3);
                scoreForSound++;
                if (isMusicOn) {
                    game.getSoundsDotCollect().get(sndDotCollectRnd).play();
                }
                if (scoreForStage % 10 == 0) {
                    posX = MathUtils.random(borderTop.getX() + player.getWidth()/2 + 300, borderTop.getX() + borderTop.getWidth() - player.getWidth() - 300);
                } else {
                    posX = MathUtils.random(borderTop.getX() + player.getWidth()/2, borderTop.getX() + borderTop.getWidth() - player.getWidth());
                }
                aimDotTop.setX(posX);
            } else {
                sndBorderHitRnd = borderHitSndRnd.nextInt(3);
                if (isMusicOn && isGameStarted) {
                    game.getSoundsBorderHit().get(sndBorderHitRnd).play();
                }
            }
            aimDotTop.setVisible(true);
            aimDotBottom.setVisible(false);
            lastDot = aimDotBottom;
        }

        // player overlaps enemy bar
        for (EnemyBar bar : enemyBars) {
            // A non-collectable bar kills the player: it hides, explodes, sets isGameOver, plays a
            // crash sound and vibrates for 700 ms. The isAlive check makes this happen once,
            // because the movement step that marks the player alive stops while isGameOver is set.
            if (player.overlaps(bar)) {
                if (!bar.isCollectable()) {
                    if (player.isAlive()) {
                        sndBarCollideRnd = MathUtils.random(0, 2);

                        if (scoreForStage >= 0) {
                            player.setVisible(false);
                            player.setAlive(false);
                            player.explode();
                            isGameOver = true;
                        }

                        if (isMusicOn) {
                            game.getSoundsBarCollide().get(sndBarCollideRnd).play();
                        }
                        if (isVibrationOn) {
                            Gdx.input.vibrate(700);
                        }
                    }
                } else {
                    // A collectable bar inside enemyBars is collected only while it is still
                    // visible.
                    if (bar.isVisible()) {
                        bar.collect();
                    }
                }
            }

            // player phantoms collision
            if (isPhantomsInitialized && !showContinue) {
                // Phantoms die on contact with a bar but never end the game. These collisions are
                // skipped while the continue overlay is up.
                for (Player phantom : playerPhantoms) {
                    if (phantom.isAlive()) {
                        if (phantom.overlaps(bar)) {
                            phantom.setAlive(false);
                            phantom.setVisible(false);
                            phantom.explode();
                        }
                    }
                }
            }
        }

        // player overlaps collectable bars
        if (player.isAlive()) {
            // Each collectable bar adds a point. Its color is compared with each game color, and
            // the matching colorScores entry and colorScoresSum go up. Only a visible bar counts.
            if (collectableBarLeft.isVisible()) {
                if (player.overlaps(collectableBarLeft)) {
                    collectableBarLeft.collect();
                    sndBarCollectRnd = MathUtils.random(0, 2);
                    if (isMusicOn) {
                        game.getSoundsBarCollect().get(sndBarCollectRnd).play();
                    }
                    increaseScore();
                    for (int i = 0; i < colorScores.length; i++) {
                        if (collectableBarLeft.getColor().equals(game.getColors().get(i))) {
                            colorScores[i]++;
                            colorScoresSum++;
                        }
                    }
                }
            }

            if (collectableBarRight.isVisible()) {
                if (player.overlaps(collectableBarRight)) {
                    collectableBarRight.collect();
                    sndBarCollectRnd = MathUtils.random(0, 2);
                    if (isMusicOn) {
                        game.getSoundsBarCollect().get(sndBarCollectRnd).play();
                    }
                    increaseScore();
                    for (int i = 0; i < colorScores.length; i++) {
                        if (collectableBarRight.getColor().equals(game.getColors().get(i))) {
                            colorScores[i]++;
                            colorScoresSum++;
                        }
                    }
                }
            }
        }

        // game over and continue screen
        if (isGameOver) {
            // coolDownTimer gives a 3 s pause after the crash. After that, the overlay is shown
            // and left up for up to 8 s if ads are on, a continue video is loaded, no continue was
            // taken and score is over 10. Otherwise, or once the 8 s pass, the game-over screen
            // opens.
            coolDownTimer += dt;
            if (showContinue) {
                continueTimer += dt;
            }
            if (coolDownTimer > 3) {
                if (game.showAds && game.adsController.continueVideoLoaded() && !isContinued && score > 10) {

                    if (!showContinue) {

                            showContinue();

                    }

                    if (continueTimer > 8) {
                        if (game.showAds) {
                            // interstitialAdCounter spaces out full-screen ads. Each ending
                            // decrements it, and at 0 an ad shows and the counter resets to 2, so
                            // starting from 0 the pattern is ad, none, none, ad.
                            if (game.interstitialAdCounter > 0) {
                                game.interstitialAdCounter--;
                            } else {
                                game.interstitialAdCounter = 2;
                                game.adsController.showInterstitialsAd();
                            }
                        }
                        UpNDash.setActiveScreen(new GameOverScreen(game));
                    }

                } else {
                    if (game.showAds) {
                        if (game.interstitialAdCounter > 0) {
                            game.interstitialAdCounter--;
                        } else {
                            game.interstitialAdCounter = 2;
                            game.adsController.showInterstitialsAd();
                        }
                    }
                    UpNDash.setActiveScreen(new GameOverScreen(game));
                }
            }
        }

        // screen touched
        if (Gdx.input.isTouched() && !isGameOver) {
            // A touch starts the game if it has not started yet. The first touched step of each
            // press flips the player and every phantom and plays one of three swoosh variants.
            if (!isGameStarted) {
                isGameStarted = true;
            }
            if (!screenTouchedFlag) {
                screenTouchedFlag = true;
                sndSwooshRnd = swooshSndRnd.nextInt(3);
                if (isMusicOn) {
                    game.getSoundsSwoosh().get(sndSwooshRnd).play();
                }
                player.setReverse(!player.isReversed());

                // player phantoms flip
                if (isPhantomsInitialized) {
                    for (Player phantom : playerPhantoms) {
                        phantom.setReverse(!phantom.isReversed());
                    }
                }
            }
        } else {
            screenTouchedFlag = false;
        }

        // move player if game started
        if (isGameStarted && !isGameOver) {

            // The player is marked alive on every running step, which is how it comes back to life
            // after doContinue. A player that is not reversed heads for the top dot and a reversed
            // one for the bottom dot, and each living phantom follows its own pair of dots.
            if (!player.isAlive()) {
                player.setAlive(true);
            }

            if (!player.isReversed()) {
                player.moveToActor(aimDotTop);
            } else {
                player.moveToActor(aimDotBottom);
            }

            if (isPhantomsInitialized) {
                for (int i = 0; i < playerPhantoms.size(); i++) {
                    if (playerPhantoms.get(i).isAlive()) {
                        if (!playerPhantoms.get(i).isReversed()) {
                            playerPhantoms.get(i).moveToActor(aimDotsTopPhantoms.get(i));
                        } else {
                            playerPhantoms.get(i).moveToActor(aimDotsBottomPhantoms.get(i));
                        }
                    }
                }
            }
        }

        // update label
        scoreLabel.setText("" + score);

        // update bar handler
        barHandler.update(score);

        // continue countdown line
        if (showContinue) {
            // The line shrinks linearly over the 8 s offer: at 4 s it is 400 px wide and at 8 s it
            // reaches 0.
            continueLine.setWidth(800 - continueTimer/8*800);
        }

        // phantom logic: when a phantom reaches a new dot, move its dot on the opposite border
        if (isPhantomsInitialized) {
            // When a living phantom stops on one of its dots for the first time, its dot on the
            // other border jumps to a random x. This mirrors the player's dot logic but scores
            // nothing.
            for (int i = 0; i < playerPhantoms.size(); i++) {
                if (playerPhantoms.get(i).isAlive()) {
                    if (playerPhantoms.get(i).overlaps(aimDotsTopPhantoms.get(i)) && !playerPhantoms.get(i).isMoving()) {
                        if (!lastAimDotPhantom.get(i).equals(aimDotsTopPhantoms.get(i))) {
                            aimDotsBottomPhantoms.get(i).setX(MathUtils.random(borderBottom.getX() + player.getWidth()/2, borderBottom.getX() + borderBottom.getWidth() - player.getWidth()));
                        }
                        lastAimDotPhantom.set(i, aimDotsTopPhantoms.get(i));
                    }
                    if (playerPhantoms.get(i).overlaps(aimDotsBottomPhantoms.get(i)) && !playerPhantoms.get(i).isMoving()) {
                        if (!lastAimDotPhantom.get(i).equals(aimDotsBottomPhantoms.get(i))) {
                            aimDotsTopPhantoms.get(i).setX(MathUtils.random(borderTop.getX() + player.getWidth()/2, borderTop.getX() + borderTop.getWidth() - player.getWidth()));
                        }
                        lastAimDotPhantom.set(i, aimDotsBottomPhantoms.get(i));
                    }
                }
            }
        }
    }

    /**
     * Called at stages 60 and 220 from update and at 140 from the barScale methods. Visible
     * phantoms from an earlier call are exploded and hidden first, and then fresh lists are built.
     */
    public void createPlayerPhantoms() {

        if (playerPhantoms != null) {
            if (playerPhantoms.size() != 0) {
                for (int i = 0; i < playerPhantoms.size(); i++) {
                    if (playerPhantoms.get(i).isVisible()) {
                        playerPhantoms.get(i).explode();
                        playerPhantoms.get(i).setVisible(false);
                    }
                }
                playerPhantoms.clear();
            }
        }
        playerPhantoms = new ArrayList<Player>();
        aimDotsBottomPhantoms = new ArrayList<BaseActor>();
        aimDotsTopPhantoms = new ArrayList<BaseActor>();
        lastAimDotPhantom = new ArrayList<BaseActor>();

        for (int i = 0; i < 4; i++) {
            // Each phantom starts at the player's position, rotation and color with alpha 0.95, at
            // speed 750, and it uses the player's skin if one is loaded. Phantoms 1 and 3 are set
            // reversed.
            playerPhantoms.add(new Player(player.getX(), player.getY(), mainStage));
            playerPhantoms.get(i).setRotation(player.getRotation());
            playerPhantoms.get(i).loadParticleEffects(game.textureAtlas);
            playerPhantoms.get(i).loadTexture(playerRegion);
            playerPhantoms.get(i).setColor(player.getColor());
            playerPhantoms.get(i).getColor().a = 0.95f;

            playerPhantoms.get(i).setSpeed(750);
            playerPhantoms.get(i).setAlive(true);
            if (i == 1 || i == 3) {
                playerPhantoms.get(i).setReverse(true);
            }
            if (playerSkinRegion != null) {
                playerPhantoms.get(i).loadSkin(playerSkinRegion, skinColor);
            }

            // Each phantom gets its own pair of dots at random x positions on the same heights as
            // the player's dots. They are kept at alpha 0 so they steer the phantom without being
            // seen.
            aimDotsBottomPhantoms.add(new BaseActor(MathUtils.random(borderBottom.getX() + player.getWidth()/2, borderBottom.getX() + borderBottom.getWidth() - player.getWidth()), borderBottom.getY() + borderBottom.getHeight() + 10, mainStage));
            aimDotsBottomPhantoms.get(i).loadTexture(aimDotRegion);
            aimDotsBottomPhantoms.get(i).setScale(0.75f);
            aimDotsBottomPhantoms.get(i).getColor().a = 0f;

            aimDotsTopPhantoms.add(new BaseActor(MathUtils.random(borderTop.getX() + player.getWidth()/2, borderTop.getX() + borderTop.getWidth() - player.getWidth()), borderTop.getY() - aimDotRegion.getRegionHeight() - 10, mainStage));
            aimDotsTopPhantoms.get(i).loadTexture(aimDotRegion);
            aimDotsTopPhantoms.get(i).setScale(0.75f);
            aimDotsTopPhantoms.get(i).getColor().a = 0f;

            // Starting lastAimDotPhantom at the top dot means the first arrival there does not
            // move the phantom's bottom dot.
            lastAimDotPhantom.add(aimDotsTopPhantoms.get(i));
        }
        isPhantomsInitialized = true;
    }

    public void showContinue() {
        // The guard makes repeated calls do nothing. The root is reset to upright, centered and
        // bobbing, so the overlay sits square whatever camera effects were running. Setting
        // isGameStarted to false stops movement.
        if (!showContinue) {
            showContinue = true;
            hintLabel.setVisible(false);
            mainStage.getRoot().clearActions();
            mainStage.getRoot().setPosition(0,0);
            mainStage.getRoot().addAction(Actions.forever(Actions.sequence(Actions.moveTo(0, -15, 2f), Actions.moveTo(0, 15, 2f))));
            mainStage.getRoot().setOrigin(720, 1280);
            mainStage.getRoot().setRotation(0);
            continueBackground.setVisible(true);
            continueBackground.toFront();
            continueLine.setVisible(true);
            continueLine.toFront();
            continueLine.getColor().a = 0;
            continueLine.addAction(Actions.sequence(Actions.delay(0.7f),Actions.fadeIn(1f)));
            isGameStarted = false;

            // The label fades in after 0.5 s, and the logo and continue button fade in after 0.7
            // s.
            final Label continueLabel = new Label("Continue?", UpNDash.labelStyle);
            continueLabel.setPosition(720-(continueLabel.getWidth()/2), 1700);
            continueLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(1f)));
            continueLabel.setColor(player.getColor());
            continueLabel.getColor().a = 0;
            mainStage.addActor(continueLabel);

            // ad logo
            TextureRegion advRegion = game.textureAtlas.findRegion("continue-adv");
            final BaseActor continueAdv = new BaseActor(720-advRegion.getRegionWidth()/2 - 400, 1280-advRegion.getRegionHeight()/2 - 400, mainStage);
            continueAdv.loadTexture(advRegion);
            continueAdv.setColor(game.getColors().get(7));
            continueAdv.getColor().a = 0;
            continueAdv.addAction(Actions.sequence(Actions.delay(0.7f),Actions.fadeIn(1f)));
            continueAdv.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(-0.1f,-0.1f,2f), Actions.scaleBy(0.1f,0.1f,2f))));

            // no button
            Button.ButtonStyle style = new Button.ButtonStyle();
            TextureRegion noRegion = game.textureAtlas.findRegion("button-no");
            style.up = new TextureRegionDrawable(noRegion);
            final Button noButton = new Button(style);
            noButton.setPosition(720-noRegion.getRegionWidth()/2 + 50, 1280-noRegion.getRegionHeight()/2 - 700);
            mainStage.addActor(noButton);
            noButton.setTransform(true);
            noButton.setOrigin(noButton.getWidth()/2, noButton.getHeight()/2);
            noButton.getColor().a = 0f;
            // The no button stays at scale 0 and invisible for 3 s, then appears at full size and
            // fades in over 1 s.
            noButton.setScale(0);
            noButton.addAction(Actions.sequence(Actions.delay(3f), Actions.scaleTo(1f, 1f), Actions.fadeIn(1f)));
            noButton.addListener(new InputListener() {

                // Returning true from touchDown is what makes scene2d deliver the matching
                // touchUp. The press shrinks the button by 0.1 and touchUp restores it.
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    noButton.scaleBy(-0.1f);
                    if (isMusicOn) {
                        game.getSoundButtonClick().play();
                    }
                    return true;

                }

                // Releasing no applies the same interstitial spacing as the other endings and
                // opens GameOverScreen.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    noButton.scaleBy(0.1f);
                    if (game.interstitialAdCounter > 0) {
                        game.interstitialAdCounter--;
                    } else {
                        game.interstitialAdCounter = 2;
                        game.adsController.showInterstitialsAd();
                    }
                    UpNDash.setActiveScreen(new GameOverScreen(game));
                }
            });

            // continue button
            Button.ButtonStyle style2 = new Button.ButtonStyle();
            TextureRegion continueRegion = game.textureAtlas.findRegion("button-continue");
            style2.up = new TextureRegionDrawable(continueRegion);
            final Button continueButton = new Button(style2);
            continueButton.setPosition(720-continueRegion.getRegionWidth()/2 + 100, 1280-continueRegion.getRegionHeight()/2 - 400);
            mainStage.addActor(continueButton);
            continueButton.setTransform(true);
            continueButton.setOrigin(continueButton.getWidth()/2, continueButton.getHeight()/2);
            continueButton.setColor(game.getColors().get(7));
            continueButton.getColor().a = 0;
            continueButton.addAction(Actions.sequence(Actions.delay(0.7f),Actions.fadeIn(1f)));
            continueButton.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f,0.1f,2f), Actions.scaleBy(-0.1f,-0.1f,2f))));
            continueButton.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    continueButton.scaleBy(-0.1f);
                    return true;

                }

                // Releasing continue sets the ad counter to 1, so the next ending shows no
                // interstitial and the one after does. It removes every overlay widget except
                // continueBackground. With ads, the rewarded video is shown and update's polling
                // calls doContinue on a reward; without ads the run continues at once.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    continueButton.scaleBy(0.1f);
                    game.interstitialAdCounter = 1;
                    continueButton.setVisible(false);
                    continueButton.remove();
                    noButton.setVisible(false);
                    noButton.remove();
                    continueLine.setVisible(false);
                    continueLine.remove();
                    continueAdv.setVisible(false);
                    continueAdv.remove();
                    continueLabel.setVisible(false);
                    continueLabel.remove();

                    if (game.showAds) {
                        game.adsController.showRewardedVideo();
                    } else {
                        continueBackground.setVisible(false);
                        continueBackground.remove();
                        showContinue = false;
                        doContinue();
                    }
                }
            });
        }
    }

    /**
     * isContinued stops a second offer in this run. Fresh bars are spawned on both sides, starting
     * with the side that is not the current spawn side. Dots and player return to the starting
     * layout, and isGameStarted stays false, so play resumes on a tap or by auto-start.
     * continueScore of 1 is added by the next saveData.
     */
    public void doContinue() {
        isContinued = true;
        coolDownTimer = 0;
        if (barHandler.getSpawnSide() == EnemyBarHandler.SpawnSide.LEFT) {
            barHandler.spawnRight();
            barHandler.spawnLeft();
        } else {
            barHandler.spawnLeft();
            barHandler.spawnRight();
        }
        isGameOver = false;
        isGameStarted = false;
        aimDotBottom.setPosition(720 - aimDotRegion.getRegionWidth()/2, borderBottom.getY() + borderBottom.getHeight() + 10);
        aimDotBottom.setVisible(false);
        aimDotTop.setPosition(720 - aimDotRegion.getRegionWidth()/2, borderTop.getY() - aimDotRegion.getRegionHeight() - 10);
        aimDotTop.setVisible(true);
        lastDot = aimDotBottom;
        player.setReverse(false);
        player.setVisible(true);
        player.setRotation(0);
        player.resetRotation();
        player.setPosition(720 - playerRegion.getRegionWidth()/2, borderBottom.getY() + borderBottom.getHeight() + 1);
        continueScore = 1;
    }

    /**
     * The player, the ten enemy bars and both collectable bars each own particle effects, which
     * are freed here before the final save.
     */
    @Override
    public void dispose() {
        super.dispose();
        player.disposeEffects();
        for (EnemyBar bar : enemyBars) {
            bar.disposeEffects();
        }
        collectableBarLeft.disposeEffects();
        collectableBarRight.disposeEffects();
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
     * Called from dispose, pause and hide. Stored totals grow only while they are under their caps
     * of 30000, 15 and 1000. A single addition can pass a cap: 29990 plus 50 stores 30040. Each
     * call adds only what the run gained since the last call, so a run is counted once.
     */
    public void saveData() {
        // The high score is kept both in game data and in the game's own copy.
        if (score > game.getGameData().getHighScore()) {
            game.getGameData().setHighScore(score);
            game.setHighScoreCopy(score);
        }
        if (allowWriteColorScore) {
            int changed = 0;
            // colorScores is written back only when some entry is above the stored one.
            for (int i = 0; i < colorScores.length; i++) {
                if (colorScores[i] > game.getGameData().getColorScores()[i]) {
                    changed = 1;
                }
            }
            if (changed != 0) {
                game.getGameData().setColorScores(colorScores);
            }
        }
        if (game.getGameData().getSumScore() < 30000) {
            // Adding the gain since the last save: a pause at score 40 adds 40 and sets savedScore
            // to 40, and a later dispose at score 55 adds only 15.
            game.getGameData().setSumScore(game.getGameData().getSumScore() + score - savedScore);
        }
        savedScore = score;
        if (game.getGameData().getContinueScore() < 15) {
            game.getGameData().setContinueScore(game.getGameData().getContinueScore() + (continueScore));
        }
        if (game.getGameData().getColorScoresSum() < 1000) {
            game.getGameData().setColorScoresSum(game.getGameData().getColorScoresSum() + colorScoresSum);
        }
        if (game.getGameData().getScoreByRed() < 1000) {
            game.getGameData().setScoreByRed(game.getGameData().getScoreByRed() + scoreByRed);
        }
        if (game.getGameData().getScoreByOrange() < 1000) {
            game.getGameData().setScoreByOrange(game.getGameData().getScoreByOrange() + scoreByOrange);
        }
        // Zeroing the per-run counters keeps a later save from adding them again.
        continueScore = 0;
        colorScoresSum = 0;
        scoreByRed = 0;
        scoreByOrange = 0;
        game.saveData();
    }

    /**
     * Adds a point to both score and scoreForStage, and counts points earned while the player has
     * color 3 (red) or color 7 (orange).
     */
    public void increaseScore() {
        // The score pop: the call that lifts score from 2 to 3 grows the container from 0 to 1.3
        // over 0.25 s, and every later call pulses it to 1.55 and back to 1.3 over 0.2 s.
        if (score > 2) {
            scoreContainer.addAction(Actions.sequence(Actions.scaleTo(1.55f, 1.55f, 0.1f), Actions.scaleTo(1.3f, 1.3f, 0.1f)));
        }
        if (++score == 3) {
            scoreContainer.addAction(Actions.scaleTo(1.3f, 1.3f, 0.25f));
        }
        // At 271, scoreForStage wraps to 1 so the next 270 points replay the schedules, possibly
        // under a new gameOrder taken from the game. camRotActionScore is cleared along with it.
        if (++scoreForStage == 271) {
            scoreForStage = 1;
            gameOrder = game.getGameOrder();
            camRotActionScore = 0;
        }
        game.setScore(score);

        if (player.getColor().equals(game.getColors().get(3))) {
            scoreByRed++;
        }
        if (player.getColor().equals(game.getColors().get(7))) {
            scoreByOrange++;
        }
    }

    /**
     * update calls this on every step, so barHandler gets true only inside the listed ranges, for
     * example stages 110 to 129 in order 1, and false everywhere else.
     */
    public void doubleBarsOrderFirst() {
        if (scoreForStage >= 10 && scoreForStage < 20) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 30 && scoreForStage < 40) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 70 && scoreForStage < 80) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 90 && scoreForStage < 100) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 110 && scoreForStage < 130) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 150 && scoreForStage < 160) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 170 && scoreForStage < 180) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 190 && scoreForStage < 230) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 240 && scoreForStage < 270) {
            barHandler.allowDoubleBars(true);
        } else {
            barHandler.allowDoubleBars(false);
        }
    }

    /**
     * Same pattern for order 2, with ranges such as 180 to 209 and 240 to 269.
     */
    public void doubleBarsOrderSecond() {
        if (scoreForStage >= 70 && scoreForStage < 80) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 100 && scoreForStage < 120) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 150 && scoreForStage < 170) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 180 && scoreForStage < 210) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 220 && scoreForStage < 230) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 240 && scoreForStage < 270) {
            barHandler.allowDoubleBars(true);
        } else {
            barHandler.allowDoubleBars(false);
        }
    }

    /**
     * Same pattern for order 3, where the first range, 20 to 59, is the longest.
     */
    public void doubleBarsOrderThird() {
        if (scoreForStage >= 20 && scoreForStage < 60) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 110 && scoreForStage < 140) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 180 && scoreForStage < 210) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 220 && scoreForStage < 230) {
            barHandler.allowDoubleBars(true);
        } else if (scoreForStage >= 240 && scoreForStage < 270) {
            barHandler.allowDoubleBars(true);
        } else {
            barHandler.allowDoubleBars(false);
        }
    }

    /**
     * allowBlinking is read only in the per-ten block. Each range therefore takes effect at its
     * first multiple of ten and lasts until the next multiple clears the bars; in order 1, bars
     * blink from stage 20 and again from stage 30.
     */
    public void blinkingBarsOrderFirst() {
        if (scoreForStage >= 20 && scoreForStage < 40) {
            allowBlinking = true;
        } else if (scoreForStage >= 80 && scoreForStage < 90) {
            allowBlinking = true;
        } else if (scoreForStage >= 120 && scoreForStage < 130) {
            allowBlinking = true;
        } else if (scoreForStage >= 200 && scoreForStage < 210) {
            allowBlinking = true;
        } else if (scoreForStage >= 250 && scoreForStage < 270) {
            allowBlinking = true;
        } else {
            allowBlinking = false;
        }
    }

    /**
     * Order 2's blinking ranges; 250 to 269 is shared with the other orders.
     */
    public void blinkingBarsOrderSecond() {
        if (scoreForStage >= 90 && scoreForStage < 110) {
            allowBlinking = true;
        } else if (scoreForStage >= 160 && scoreForStage < 170) {
            allowBlinking = true;
        } else if (scoreForStage >= 200 && scoreForStage < 210) {
            allowBlinking = true;
        } else if (scoreForStage >= 250 && scoreForStage < 270) {
            allowBlinking = true;
        } else {
            allowBlinking = false;
        }
    }

    /**
     * Order 3 has the most blinking ranges, starting as early as stage 10.
     */
    public void blinkingBarsOrderThird() {
        if (scoreForStage >= 10 && scoreForStage < 20) {
            allowBlinking = true;
        } else if (scoreForStage >= 40 && scoreForStage < 50) {
            allowBlinking = true;
        } else if (scoreForStage >= 80 && scoreForStage < 90) {
            allowBlinking = true;
        } else if (scoreForStage >= 120 && scoreForStage < 130) {
            allowBlinking = true;
        } else if (scoreForStage >= 180 && scoreForStage < 190) {
            allowBlinking = true;
        } else if (scoreForStage >= 200 && scoreForStage < 210) {
            allowBlinking = true;
        } else if (scoreForStage >= 250 && scoreForStage < 270) {
            allowBlinking = true;
        } else {
            allowBlinking = false;
        }
    }

    /**
     * At the first listed stage only bars 0, 2, 4, 5, 7 and 9 pulse; at the others every bar
     * pulses to 1.75 times and back, 1 s each way. Some stages also add a player effect or
     * phantoms.
     */
    public void barScaleOrderFirst() {
        if ((scoreForStage == 40 || scoreForStage == 50 || scoreForStage == 140  || scoreForStage == 160 || scoreForStage == 180) && !difficultyIncreased) {
            difficultyIncreased = true;
            if (scoreForStage == 40) {
                // bars 0 2 4 5 7 9
                enemyBars.get(0).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(2).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(4).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(5).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(7).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(9).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
            } else {
                for (EnemyBar bar : enemyBars) {
                    bar.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                }
            }

            if (scoreForStage == 160) {
                // This player blink dips to alpha 0.02 rather than 0.
                player.addAction(Actions.forever(Actions.sequence(Actions.alpha(alphaActionValue, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
            }

            if (scoreForStage == 180) {
                player.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 2f), Actions.scaleTo(1f, 1f, 2f))));
            }

            // At stage 140, phantoms are recreated in every order, replacing any still present
            // from stage 60.
            if (scoreForStage == 140) {
                createPlayerPhantoms();
            }
        }
    }

    /**
     * Order 2 starts bar scaling at stage 10. Stages 50 and 170 add the player pulse and stage 80
     * adds the player blink.
     */
    public void barScaleOrderSecond() {
        if ((scoreForStage == 10 || scoreForStage == 20 || scoreForStage == 50 || scoreForStage == 80 || scoreForStage == 120  || scoreForStage == 140 || scoreForStage == 170) && !difficultyIncreased) {
            difficultyIncreased = true;
            if (scoreForStage == 10) {
                // bars 0 2 4 5 7 9
                enemyBars.get(0).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(2).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(4).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(5).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(7).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(9).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
            } else {
                for (EnemyBar bar : enemyBars) {
                    bar.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                }
            }

            if (scoreForStage == 80) {
                player.addAction(Actions.forever(Actions.sequence(Actions.alpha(alphaActionValue, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
            }

            if (scoreForStage == 50 || scoreForStage == 170) {
                player.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 2f), Actions.scaleTo(1f, 1f, 2f))));
            }

            if (scoreForStage == 140) {
                createPlayerPhantoms();
            }
        }
    }

    /**
     * Order 3 starts bar scaling at stage 90. Stage 150 adds the player blink and stage 160 adds
     * the player pulse.
     */
    public void barScaleOrderThird() {
        if ((scoreForStage == 90 || scoreForStage == 100 || scoreForStage == 140  || scoreForStage == 150 || scoreForStage == 160 || scoreForStage == 210) && !difficultyIncreased) {
            difficultyIncreased = true;
            if (scoreForStage == 90) {
                // bars 0 2 4 5 7 9
                enemyBars.get(0).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(2).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(4).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(5).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(7).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                enemyBars.get(9).addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
            } else {
                for (EnemyBar bar : enemyBars) {
                    bar.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 1f), Actions.scaleTo(1f, 1f, 1f))));
                }
            }

            if (scoreForStage == 150) {
                player.addAction(Actions.forever(Actions.sequence(Actions.alpha(alphaActionValue, 1f), Actions.delay(alphaDelayValue), Actions.alpha(1f, 2f))));
            }

            if (scoreForStage == 160) {
                player.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.75f, 1.75f, 2f), Actions.scaleTo(1f, 1f, 2f))));
            }

            if (scoreForStage == 140) {
                createPlayerPhantoms();
            }
        }
    }

    /**
     * The last range, 230 to 269, matches the rotation stretch, so the end of each cycle both
     * follows the player and turns around it.
     */
    public void cameraFollowOrderFirst() {
        if (scoreForStage >= 90 && scoreForStage < 100) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 150 && scoreForStage < 160) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 190 && scoreForStage < 210) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 230 && scoreForStage < 270) {
            cameraFollowPlayer = true;
        } else {
            cameraFollowPlayer = false;
        }
    }

    /**
     * In order 2, update follows only vertically during 40 to 49 and 120 to 129, and on both axes
     * in the other ranges.
     */
    public void cameraFollowOrderSecond() {
        if (scoreForStage >= 40 && scoreForStage < 50) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 120 && scoreForStage < 130) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 150 && scoreForStage < 170) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 230 && scoreForStage < 270) {
            cameraFollowPlayer = true;
        } else {
            cameraFollowPlayer = false;
        }
    }

    /**
     * In order 3, update follows only vertically during 80 to 89 and 110 to 119, so 120 to 129
     * follows on both axes.
     */
    public void cameraFollowOrderThird() {
        if (scoreForStage >= 80 && scoreForStage < 90) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 110 && scoreForStage < 130) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 190 && scoreForStage < 200) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 210 && scoreForStage < 220) {
            cameraFollowPlayer = true;
        } else if (scoreForStage >= 230 && scoreForStage < 270) {
            cameraFollowPlayer = true;
        }  else {
            cameraFollowPlayer = false;
        }
    }

    /**
     * Once per stage value in the window, queues a random turn of the root over 0.5 s: 1 gives -90
     * degrees, 2 gives -180, 3 gives +90 and 4 gives +180. At the next multiple of ten, the
     * per-ten block turns the root back if rotation is not allowed there.
     */
    public void camRotActionOrderFirst() {
        if (scoreForStage >= 130 && scoreForStage < 140) {
            if (camRotActionScore != scoreForStage) {
                camRotActionScore = scoreForStage;
                camRotActionRnd = MathUtils.random(1, 4);
                if (camRotActionRnd <= 2) {
                    mainStage.getRoot().addAction(Actions.rotateBy(-camRotActionRnd*90, 0.5f));
                } else {
                    mainStage.getRoot().addAction(Actions.rotateBy(camRotActionRnd*90 - 180, 0.5f));
                }
            }
        }
    }

    /**
     * Order 2 uses the same draw in two windows, 130 to 139 and 210 to 219.
     */
    public void camRotActionOrderSecond() {
        if ((scoreForStage >= 130 && scoreForStage < 140) || (scoreForStage >= 210 && scoreForStage < 220)) {
            if (camRotActionScore != scoreForStage) {
                camRotActionScore = scoreForStage;
                camRotActionRnd = MathUtils.random(1, 4);
                if (camRotActionRnd <= 2) {
                    mainStage.getRoot().addAction(Actions.rotateBy(-camRotActionRnd*90, 0.5f));
                } else {
                    mainStage.getRoot().addAction(Actions.rotateBy(camRotActionRnd*90 - 180, 0.5f));
                }
            }
        }
    }

    /**
     * Order 3 uses the same draw in two windows, 70 to 79 and 170 to 179.
     */
    public void camRotActionOrderThird() {
        if ((scoreForStage >= 70 && scoreForStage < 80) || (scoreForStage >= 170 && scoreForStage < 180)) {
            if (camRotActionScore != scoreForStage) {
                camRotActionScore = scoreForStage;
                camRotActionRnd = MathUtils.random(1, 4);
                if (camRotActionRnd <= 2) {
                    mainStage.getRoot().addAction(Actions.rotateBy(-camRotActionRnd*90, 0.5f));
                } else {
                    mainStage.getRoot().addAction(Actions.rotateBy(camRotActionRnd*90 - 180, 0.5f));
                }
            }
        }
    }

}
