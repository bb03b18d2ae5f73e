/*
 * Builds the start menu on mainStage and runs a demo of the player shuttling between two aim dots
 * placed just inside a top and a bottom border. The constructor creates the actors, tints the dots
 * and the player from the chosen colour or skin, and wires the touch listeners. Each frame, update
 * drives the demo through the shared fields startGame, lastDot and isDotTopTouched. Releasing play
 * sets startGame; update then hides the menu, sends the player toward the bottom dot, and switches
 * to LevelScreen once it has rested there for half a second in total. The skins and settings
 * buttons change screen only while startGame is false.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuScreen extends BaseScreen {
    private Sound buttonClick;
    /**
     * Set when the play button is released. From then on the skins and settings buttons ignore
     * touches and update runs the start sequence.
     */
    private boolean startGame = false;
    private float percentToStart = 1;
    private boolean isButtonTouched = false;
    /**
     * True from the player's arrival at the top dot until its next arrival at the bottom one; the
     * bottom arrival plays a collect sound only when this is set.
     */
    private boolean isDotTopTouched = false;
    /**
     * Counts down releases on the high-score label; at zero it resets to 3 and reveals
     * androidLabel.
     */
    private int androidIdCount = 3;
    /**
     * Set when the player colour starts out black; update then copies aimDotTop's animated RGB
     * onto the player every frame.
     */
    private boolean isGradientColor = false;
    /**
     * Seconds the player has spent at rest on the bottom dot after play was pressed. It is never
     * reset, so it accumulates across visits until it reaches .5.
     */
    private float tailBackTimer = 0;
    /**
     * Sound setting read once here; every click and collect sound checks this copy.
     */
    private boolean isMusicOn;
    private BaseActor borderTop, borderBottom;
    private TextureRegion aimDotRegion;
    /**
     * lastDot holds the dot the player last rested on, so arrival effects run once per visit
     * rather than on every frame of overlap. aimDotTopGhost sits at aimDotTop's starting spot and
     * is shown only after play is pressed.
     */
    private BaseActor aimDotBottom, aimDotTop, lastDot, aimDotTopGhost;
    private TextureRegion playerRegion;
    private Player player;
    /**
     * Holds the buttons, title and table so that update can hide them all at once through the
     * group's alpha.
     */
    private Group menuGroup;

    public MenuScreen(final UpNDash game) {
        super(game);

        isMusicOn = game.isSoundOnCopy();

        if (game.showAds) {
        game.adsController.showBanner();}

        //border
        TextureRegion borderRegion = game.textureAtlas.findRegion("border");
        // Both borders are centred on x = 720, half the 1440-wide layout, with their centres at y
        // = 1800 and y = 760.
        borderTop = new BaseActor(720f - borderRegion.getRegionWidth() / 2, 1800 - borderRegion.getRegionHeight()/2, mainStage);
        borderTop.loadTexture(borderRegion);
        borderTop.getColor().a = .3f;
        // Pulses alpha from .3 to .75 and back, 2 seconds each way; update replaces this with a
        // fade-in when play is pressed.
        borderTop.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(.75f, 2),
                Actions.alpha(.3f, 2)
        )));

        borderBottom = new BaseActor(720f - borderRegion.getRegionWidth() / 2, 760 - borderRegion.getRegionHeight()/2, mainStage);
        borderBottom.loadTexture(borderRegion);
        borderBottom.getColor().a = .3f;
        borderBottom.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(.75f, 2),
                Actions.alpha(.3f, 2)
        )));

        //aim guide
        aimDotRegion = game.textureAtlas.findRegion("aimdot");
        // Sits 10 units above the bottom border's top edge and starts hidden, because the player
        // starts there.
        aimDotBottom = new BaseActor(720f-aimDotRegion.getRegionWidth()/2, (borderBottom.getY()+borderBottom.getHeight())+10, mainStage);
        aimDotBottom.loadTexture(aimDotRegion);
        // A black player colour gets a colour cycle that steps through colours 1 to 7 and then 0,
        // one second per step. Skins 19 and 20 get fixed colours, and any other case uses the
        // player colour. The same choice is repeated for each dot.
        if (game.getPlayerColorCopy().equals(Color.BLACK)) {
            aimDotBottom.addAction(Actions.forever(Actions.sequence(Actions.color(game.getColors().get(1), 1),
                    Actions.color(game.getColors().get(2), 1),
                    Actions.color(game.getColors().get(3), 1),
                    Actions.color(game.getColors().get(4), 1),
                    Actions.color(game.getColors().get(5), 1),
                    Actions.color(game.getColors().get(6), 1),
                    Actions.color(game.getColors().get(7), 1),
                    Actions.color(game.getColors().get(0), 1))));
        } else if (game.getChosenSkinCopy() == 19) {
            aimDotBottom.setColor(game.getColors().get(7));
        } else if (game.getChosenSkinCopy() == 20) {
            aimDotBottom.setColor(.969f, .871f, .549f, 1);
        } else {
            aimDotBottom.setColor(game.getPlayerColorCopy());
        }

        aimDotBottom.setScale(.75f);
        aimDotBottom.setVisible(false);

        // Sits 10 units below the top border's bottom edge and is visible from the start as the
        // player's first target.
        aimDotTop = new BaseActor(720f-aimDotRegion.getRegionWidth()/2, (borderTop.getY()-aimDotRegion.getRegionHeight())-10, mainStage);
        aimDotTop.loadTexture(aimDotRegion);
        if (game.getPlayerColorCopy().equals(Color.BLACK)) {
            aimDotTop.addAction(Actions.forever(Actions.sequence(Actions.color(game.getColors().get(1), 1),
                    Actions.color(game.getColors().get(2), 1),
                    Actions.color(game.getColors().get(3), 1),
                    Actions.color(game.getColors().get(4), 1),
                    Actions.color(game.getColors().get(5), 1),
                    Actions.color(game.getColors().get(6), 1),
                    Actions.color(game.getColors().get(7), 1),
                    Actions.color(game.getColors().get(0), 1))));
        } else if (game.getChosenSkinCopy() == 19) {
            aimDotTop.setColor(game.getColors().get(7));
        } else if (game.getChosenSkinCopy() == 20) {
            aimDotTop.setColor(.969f, .871f, .549f, 1);
        } else {
            aimDotTop.setColor(game.getPlayerColorCopy());
        }

        aimDotTop.setScale(.75f);

        // The player starts on the bottom dot, so marking it as last means resting there at the
        // start is not treated as an arrival.
        lastDot = aimDotBottom;

        aimDotTopGhost = new BaseActor(720f-aimDotRegion.getRegionWidth()/2, (borderTop.getY()-aimDotRegion.getRegionHeight())-10, mainStage);
        aimDotTopGhost.loadTexture(aimDotRegion);
        if (game.getPlayerColorCopy().equals(Color.BLACK)) {
            aimDotTopGhost.addAction(Actions.forever(Actions.sequence(Actions.color(game.getColors().get(1), 1),
                    Actions.color(game.getColors().get(2), 1),
                    Actions.color(game.getColors().get(3), 1),
                    Actions.color(game.getColors().get(4), 1),
                    Actions.color(game.getColors().get(5), 1),
                    Actions.color(game.getColors().get(6), 1),
                    Actions.color(game.getColors().get(7), 1),
                    Actions.color(game.getColors().get(0), 1))));
        } else if (game.getChosenSkinCopy() == 19) {
            aimDotTopGhost.setColor(game.getColors().get(7));
        } else if (game.getChosenSkinCopy() == 20) {
            aimDotTopGhost.setColor(.969f, .871f, .549f, 1);
        } else {
            aimDotTopGhost.setColor(game.getPlayerColorCopy());
        }

        aimDotTopGhost.setScale(.75f);
        aimDotTopGhost.setVisible(false);

        //player
        playerRegion = game.textureAtlas.findRegion("player-cube");
        // Starts 1 unit above the bottom border, beside the hidden bottom dot.
        player = new Player(720f-playerRegion.getRegionWidth()/2, (borderBottom.getY()+borderBottom.getHeight())+1, mainStage);
        player.loadTexture(playerRegion);
        player.loadParticleEffects(game.textureAtlas);

        if (game.getChosenSkinCopy() == 19) {
            player.setColor(game.getColors().get(7));
        } else if (game.getChosenSkinCopy() == 20) {
            player.setColor(.969f, .871f, .549f, 1);
        } else {
            player.setColor(game.getPlayerColorCopy());
        }

        // Orange is only a starting value here; with isGradientColor set, update overwrites the
        // RGB from aimDotTop.
        if (player.getColor().equals(Color.BLACK)) {
            player.setColor(Color.ORANGE);
            isGradientColor = true;
        }

        if (game.getChosenSkinCopy() != 0) {
            // Skin 0 loads no skin. Skins below 12 are tinted with the background colour and all
            // others with white.
            player.loadSkin(game.textureAtlas.findRegion("skin-" + game.getChosenSkinCopy()), game.getChosenSkinCopy() < 12 ? new Color(game.getBgColor()) : new Color(1, 1, 1, 1));
        }

        player.setSpeed(750);
        player.setMenu();
        player.setAlive(true);
        // Flips whatever direction Player starts in.
        player.setReverse(!player.isReversed());

        //play button
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        TextureAtlas.AtlasRegion buttonRegion = game.textureAtlas.findRegion("button-play");
        buttonStyle.up = new TextureRegionDrawable(buttonRegion);
        final Button buttonPlay = new Button(buttonStyle);
        buttonPlay.setScale(1.1f);
        buttonPlay.setPosition(720f-buttonPlay.getWidth()/2, 1000);
        mainStage.addActor(buttonPlay);

        // Transform must be on for the scale pulse and the press shrink to render; the centred
        // origin makes both act around the middle.
        buttonPlay.setTransform(true);
        buttonPlay.setOrigin(buttonPlay.getWidth() / 2, buttonPlay.getHeight() / 2);

        buttonPlay.getColor().a = 0;
        buttonPlay.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(1)
        ));

        // Scale runs from 1.1 to 1.35 and back over 3 seconds, repeating forever.
        buttonPlay.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(.25f, .25f, 1.5f),
                Actions.scaleBy(-.25f, -.25f, 1.5f)
        )));

        buttonPlay.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Shrinks by .1 on press and grows back by .1 on release, so the press feedback
                // nets to zero on top of the pulse.
                buttonPlay.scaleBy(-.1f);
                // The click plays only while the game has not yet been started.
                if (isMusicOn&&!startGame) {
                    game.getSoundButtonClick().play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttonPlay.scaleBy(.1f);
                // The stage sends touchUp here whenever touchDown returned true, even if the
                // finger slid off, so any completed press starts the game.
                startGame = true;
            }
        });

        Label title = new Label("Up n dash!", UpNDash.labelStyle);
        title.setPosition(100, 2050);
        title.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(1)
        ));

        // The fade action reads its starting alpha on its first act, so setting alpha after adding
        // the action still gives a fade from 0.
        title.getColor().a = 0;

        title.setFontScale(1.25f);

        // Bobs up 50 units and back over 6 seconds.
        title.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 50, 3),
                Actions.moveBy(0, -50, 3)
        )));

        title.addAction(Actions.forever(Actions.sequence(
                Actions.color(game.getColors().get(1), 1),
                Actions.color(game.getColors().get(2), 1),
                Actions.color(game.getColors().get(3), 1),
                Actions.color(game.getColors().get(4), 1),
                Actions.color(game.getColors().get(5), 1),
                Actions.color(game.getColors().get(6), 1),
                Actions.color(game.getColors().get(7), 1),
                Actions.color(game.getColors().get(0), 1))));

        mainStage.addActor(title);

        Label highScoreTitle = new Label("best " + game.getGameData().getHighScore(), UpNDash.labelStyle);
        highScoreTitle.setFontScale(.75f);
        // Orange with alpha 0; the fade-in brings it to full alpha after a .7 second delay.
        highScoreTitle.setColor(1, .706f, 0, 0);
        highScoreTitle.addAction(Actions.sequence(
                Actions.delay(.7f),
                Actions.fadeIn(1)
        ));

        mainStage.addActor(highScoreTitle);

        //table of menu
        final Table table = new Table();
        // Spans the full 1440 width, and the table's default alignment centres the label in it.
        table.setPosition(0, 1350);
        table.setSize(1440, 300);
        mainStage.addActor(table);

        // Adding the label to the table takes it off mainStage.
        table.add(highScoreTitle);

        table.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 25, 3),
                Actions.moveBy(0, -25, 3)
        )));

        //skins button
        Button.ButtonStyle buttonStyle2 = new Button.ButtonStyle();
        TextureAtlas.AtlasRegion buttonRegion2 = game.textureAtlas.findRegion("button-skins");
        buttonStyle2.up = new TextureRegionDrawable(buttonRegion2);
        final Button buttonSkins = new Button(buttonStyle2);
        buttonSkins.setScale(.8f);
        buttonSkins.setPosition(720f-buttonSkins.getWidth()/2 , 450);
        mainStage.addActor(buttonSkins);
        buttonSkins.setTransform(true);
        buttonSkins.setOrigin(buttonSkins.getWidth() / 2, buttonSkins.getHeight() / 2);

        buttonSkins.getColor().a = 0;
        buttonSkins.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(1)
        ));

        // Every 6 seconds it wiggles by -15, +30, -30 and +15 degrees over .6 seconds, so the
        // angle returns to 0.
        buttonSkins.addAction(Actions.forever(Actions.sequence(
                Actions.delay(3),
                Actions.rotateBy(-15, .15f),
                Actions.rotateBy(30, .15f),
                Actions.rotateBy(-30, .15f),
                Actions.rotateBy(15, .15f),
                Actions.delay(3)

        )));

        buttonSkins.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!startGame) {
                    buttonSkins.scaleBy(-.1f);
                    isButtonTouched = true;
                    if (isMusicOn) {
                        game.getSoundButtonClick().play();
                    }
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!startGame) {
                    buttonSkins.scaleBy(.1f);
                    // Changes screen only if the game has not started.
                    UpNDash.setActiveScreen(new SkinsScreen(game));
                }
            }
        });

        //settings button
        Button.ButtonStyle buttonStyle3 = new Button.ButtonStyle();
        TextureRegion buttonRegion3 = game.textureAtlas.findRegion("button-settings");
        buttonStyle3.up = new TextureRegionDrawable(buttonRegion3);
        final Button buttonSettings = new Button(buttonStyle3);
        // Top-right corner, 55 units from the right edge and 50 from the top of the 2560-high
        // layout.
        buttonSettings.setPosition(1440f-buttonRegion3.getRegionWidth()-55 , 2560f-buttonRegion3.getRegionHeight()-50);
        mainStage.addActor(buttonSettings);
        buttonSettings.setTransform(true);
        buttonSettings.setScale(.75f);
        buttonSettings.setOrigin(buttonSettings.getWidth() / 2, buttonSettings.getHeight() / 2);

        buttonSettings.getColor().a = 0;
        buttonSettings.addAction(Actions.sequence(
                Actions.delay(.5f),
                Actions.fadeIn(1)
        ));

        buttonSettings.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Ignored once the game is starting, as the skins button does.
                if (!startGame) {
                    buttonSettings.scaleBy(-.1f);
                    isButtonTouched = true;
                    if (isMusicOn) {
                        game.getSoundButtonClick().play();
                    }
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!startGame) {
                    buttonSettings.scaleBy(.1f);
                    UpNDash.setActiveScreen(new SettingsScreen(game));
                }
            }
        });

        // Adding each actor to menuGroup takes it off mainStage, so the group alpha then covers
        // all of them.
        menuGroup = new Group();
        mainStage.addActor(menuGroup);
        menuGroup.addActor(buttonSettings);
        menuGroup.addActor(title);
        menuGroup.addActor(table);
        menuGroup.addActor(buttonPlay);
        menuGroup.addActor(buttonSkins);

        // Built once from the device id and high score, and kept hidden and transparent until
        // revealed.
        final Label androidLabel = new Label(game.getAndroid_id() +"e025"+ game.getHighScoreCopy()+"f67", UpNDash.labelStyle);
        mainStage.addActor(androidLabel);
        androidLabel.setPosition(50, table.getY()-100);
        androidLabel.setColor(Color.ORANGE);
        androidLabel.setFontScale(.3f);
        androidLabel.setVisible(false);
        androidLabel.getColor().a = 0;

        highScoreTitle.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // No click at scores below 270 or while the label is already showing.
                if(game.getHighScoreCopy() >= 270 && !androidLabel.isVisible() && isMusicOn) {
                    game.getSoundButtonClick().play();
                }

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(game.getHighScoreCopy() >= 270 && !androidLabel.isVisible()) {
                    // Three releases reveal the label for about 3.2 seconds (.1 fade-in, 3 hold,
                    // .1 fade-out). It is then hidden, which lets the countdown work again.
                    androidIdCount--;
                    if (androidIdCount == 0) {
                        androidIdCount = 3;
                        androidLabel.setVisible(true);
                        androidLabel.addAction(Actions.sequence(
                                Actions.fadeIn(.1f),
                                Actions.delay(3),
                                Actions.fadeOut(.1f),
                                Actions.visible(false)
                        ));

                    }
                }
            }
        });
    }//constructor end

    @Override
    public void update(float dt) {
        // Copies only RGB, so the player's own alpha is untouched.
        if (isGradientColor) {
            player.getColor().r = aimDotTop.getColor().r;
            player.getColor().g = aimDotTop.getColor().g;
            player.getColor().b = aimDotTop.getColor().b;
        }

        // Runs once, because clearing allowRotation makes the condition false on later frames.
        // Each duration is (y - 784.5) / 915 seconds; for example, a player at y = 1699.5 gets 1
        // second and one at y = 784.5 gets 0.
        if (startGame && player.isAllowRotation()) {
            player.setAllowRotation(false);
            borderTop.clearActions();
            borderBottom.clearActions();
            borderTop.addAction(Actions.fadeIn(((player.getY()-784.5f)/915)));
            borderBottom.addAction(Actions.fadeIn(((player.getY()-784.5f)/915)));
            // The ghost takes the top dot's place on screen while the real top dot stays hidden.
            aimDotTop.setVisible(false);

            aimDotTopGhost.setVisible(true);

            // Recentres the bottom dot so that the player's final landing is in the middle.
            aimDotBottom.setX(720f - aimDotRegion.getRegionWidth()/2);
            // Marking the top as last makes the next bottom overlap count as a new arrival.
            lastDot = aimDotTop;

            menuGroup.getColor().a = 0;
            player.setReverse(true);
            player.addAction(Actions.rotateTo(0, (player.getY()-784.5f)/915));
        }

        // Arrival at rest on the top dot. On the first frame of a visit it marks isDotTopTouched,
        // moves the bottom dot (only before start, so the recentred dot stays put) and plays one
        // of three collect sounds.
        if(player.overlaps(aimDotTop)&&!player.isMoving()) {
            if (!lastDot.equals(aimDotTop)) {
                isDotTopTouched = true;
                // The x range runs from the border's left edge plus half the player width to its
                // right edge minus the full width. For example, with a border at x 220 that is
                // 1000 wide and a 100-wide player, x falls in [270, 1120].
                if(!startGame) aimDotBottom.setX(MathUtils.random(borderBottom.getX()+player.getWidth()/2, borderBottom.getX()+borderBottom.getWidth()-player.getWidth()));
                if (isMusicOn) {
                    game.getSoundsDotCollect().get(MathUtils.random(0, 2)).play();
                }
            }
            // Runs on every frame of overlap and swaps which dot is shown.
            aimDotBottom.setVisible(true);
            aimDotTop.setVisible(false);
            lastDot = aimDotTop;
        }

        if(player.overlaps(aimDotBottom)&&!player.isMoving()) {
            if (!lastDot.equals(aimDotBottom)) {
                // Moves the top dot to a random x using the same range rule as the bottom dot.
                aimDotTop.setX(MathUtils.random(borderTop.getX()+player.getWidth()/2, borderTop.getX()+borderTop.getWidth()-player.getWidth()));
                // Plays only if the player came from the top dot, so the opening bottom arrival
                // after play stays silent.
                if (isMusicOn&&isDotTopTouched) {
                    game.getSoundsDotCollect().get(MathUtils.random(0, 2)).play();
                }
                isDotTopTouched = false;
            }
            if(startGame) tailBackTimer+=dt;
            // Checked on every frame of overlap, so the screen changes as soon as the accumulated
            // time reaches .5.
            if (tailBackTimer>=.5f) UpNDash.setActiveScreen(new LevelScreen(game));
            // After start, the top dot stays hidden and only the ghost marks its place.
            if(!startGame) aimDotTop.setVisible(true);
            aimDotBottom.setVisible(false);
            lastDot = aimDotBottom;
        }

        // The direction picks the target: going forward aims at the top dot, but only before
        // start; reversed aims at the bottom dot.
        if (!player.isReversed()) {
            if(!startGame) player.moveToActor(aimDotTop);
        } else {
            player.moveToActor(aimDotBottom);

        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the player's particle effects after the base screen's own cleanup.
        player.disposeEffects();
    }
}
