/*
 * Builds the screen where the player picks a cube skin and a cube colour, each unlocked by
 * thresholds read from the game's saved data. The constructor computes two lists of unlock flags,
 * builds a matching label and tappable cube for each entry, lays each set out in a two-column
 * table inside its own vertical scroll pane, and adds two tab buttons that decide which pane sits
 * above a full-width background actor. Tap handlers update the chosenSkin and chosenColor fields
 * and the game's in-memory copies, then restyle the cubes. saveData writes the two fields back
 * into the game data and calls the game's save from pause, hide and dispose.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class SkinsScreen extends BaseScreen {
    /**
     * Pending colour choice, seeded from the saved colour. It is written back by saveData only
     * when it differs. Black (0,0,0,1) marks the cycling colour, and Color.equals compares all
     * four components.
     */
    private Color chosenColor;
    /**
     * Pending skin index, seeded from the saved skin. The skin tap handler sets it, and saveData
     * compares it against the stored value before writing.
     */
    private int chosenSkin;
    private int chosenButton = 0;
    private boolean isActionsReset = true, isMusicOn;
    private Button gradientSkinButton;
    /**
     * Unlock flags indexed like the skins and colours lists. The tap handlers read them to decide
     * between selecting an entry and blinking its label.
     */
    private ArrayList<Boolean> skinsConditions, colorsConditions;
    /**
     * Holds one button per palette entry plus one extra last button for the cycling colour. The
     * colour tap handler reads the last button's alpha and restarts its colour cycle.
     */
    private final ArrayList<Button> colorsButtons;
    private Sound buttonClick;
    /**
     * Kept as a field because the colour handlers also recolour these cubes and restart their
     * pulse, not just the skin handlers.
     */
    private ArrayList<Player> skinsButtons;

    public SkinsScreen(UpNDash game) {
        super(game);

        // Always-true flag for the entries that start unlocked: skin 0 and colours 0 and 1.
        boolean conditionsMet = true;

        // colorScores is read at indices 2 to 8 for the colour unlocks below, so the array must
        // have at least nine entries.
        int[] colorScores = game.getGameData().getColorScores();
        int sumScore = game.getGameData().getSumScore();
        chosenColor = game.getGameData().getColor();
        chosenSkin = game.getGameData().getChosenSkin();

        // Read once, so a sound setting changed after this screen opens has no effect on these
        // click sounds.
        isMusicOn = game.isSoundOnCopy();

        Button.ButtonStyle homeButtonStyle = new Button.ButtonStyle();
        TextureRegion backButtonRegion = game.textureAtlas.findRegion("button-home");
        homeButtonStyle.up = new TextureRegionDrawable(backButtonRegion);
        Button homeButton = new Button(homeButtonStyle);
        // Placed 50 units in from the left edge and from the top of a 2560-high layout, measured
        // from the region's own height. The 0.5 scale applied next shrinks the drawing around its
        // centre origin.
        homeButton.setPosition(-50.0f, 2560.0f - backButtonRegion.getRegionHeight() - 50.0f);
        mainStage.addActor(homeButton);
        homeButton.setScale(0.5f);
        // Button is a Table, and scene2d only draws scale on a Group when transform is on. Without
        // it the 0.5 scale and the press feedback would not show.
        homeButton.setTransform(true);
        homeButton.setOrigin(homeButton.getWidth() / 2.0f, homeButton.getHeight() / 2.0f);
        // Starts fully transparent so the fade-in after the half-second delay takes it from 0 to 1
        // alpha.
        homeButton.getColor().a = 0.0f;
        homeButton.addAction(sequence(delay(0.5f), fadeIn(1.0f)));
        homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                homeButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    game.getSoundButtonClick().play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                homeButton.scaleBy(0.1f);
                UpNDash.setActiveScreen(new MenuScreen(game));
            }
        });

        // Index i unlocks skin i and must match the order of skinsLabels, skinsButtons and the
        // "skin-i" atlas regions. Most thresholds use the lifetime dot total. Others use the best
        // score, continues, dots collected in red or orange, or the sum of the colour scores.
        skinsConditions = new ArrayList<>();
        skinsConditions.add(conditionsMet);//0 LIL SQUARE
        skinsConditions.add(sumScore >= 300);//1 DUDE (300)
        skinsConditions.add(sumScore >= 700);//2 EXIT (700)
        skinsConditions.add(game.getHighScoreCopy() >= 75);//3 LUV (75)
        skinsConditions.add(game.getHighScoreCopy() >= 125);//4 PLOT TWIST (125)
        skinsConditions.add(sumScore >= 1750);//5 EYE OF SAURON (1750)
        skinsConditions.add(sumScore >= 5000);//6 ME (5000)
        skinsConditions.add(sumScore >= 7500);//7 YOU (7500)
        skinsConditions.add(sumScore >= 10000);//8 MONSTER, INC. (10000)
        skinsConditions.add(game.getGameData().getContinueScore() >= 15);//9 DOLLA (15)
        skinsConditions.add(sumScore >= 12500);//10 FAR FROM HOME (12500)
        skinsConditions.add(sumScore >= 1250);//11 CELEBRITY (1250)
        skinsConditions.add(game.getHighScoreCopy() >= 270);//12 KING OF THE HILL (270)
        skinsConditions.add(game.getGameData().getScoreByRed() >= 1000);//13 THE LADY (1000)
        skinsConditions.add(game.getHighScoreCopy() >= 210);//14 GREAT AGAIN! (210)
        skinsConditions.add(sumScore >= 15000);//15 THE MAN (15000)
        skinsConditions.add(sumScore >= 25000);//16 DEAL WITH IT (25000)
        skinsConditions.add(game.getHighScoreCopy() >= 160);//17 VIKING (160)
        skinsConditions.add(game.getGameData().getScoreByOrange() >= 1000);//18 MAMA RAISED ME RIGHT (1000)
        skinsConditions.add(game.getGameData().getColorScoresSum() >= 500);//19 SWEETIE (500)
        skinsConditions.add(game.getGameData().getColorScoresSum() >= 1000);//20 DOGE (1000)

        // Each locked label adds a second line showing how far the player still has to go,
        // computed as threshold minus current value. That value is positive because the line is
        // only built when the flag is false. For example, sumScore 250 gives "Collect 50 dots" for
        // skin 1. The bracketed tags are libGDX font colour markup.
        ArrayList<Label> skinsLabels = new ArrayList<>();
        skinsLabels.add(new Label("[ORANGE]Lil Square", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(1) ?
                "[ORANGE]Dude playin a dude" :
                "[ORANGE]Dude playin a dude" +
                        "\n[WHITE]Collect " + (300 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(2) ?
                "[ORANGE]Exit" :
                "[ORANGE]Exit" +
                        "\n[WHITE]Collect " + (700 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(3) ?
                "[ORANGE]Luv" :
                "[ORANGE]Luv" +
                        "\n[WHITE]Get 75 high score!", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(4) ?
                "[ORANGE]Plot twist" :
                "[ORANGE]Plot twist" +
                        "\n[WHITE]Get 125 high score!", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(5) ?
                "[ORANGE]Eye of Sauron" :
                "[ORANGE]Eye of Sauron" +
                        "\n[WHITE]Collect " + (1750 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(6) ?
                "[ORANGE]Me" :
                "[ORANGE]Me" +
                        "\n[WHITE]Collect " + (5000 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(7) ?
                "[ORANGE]You" :
                "[ORANGE]You" +
                        "\n[WHITE]Collect " + (7500 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(8) ?
                "[ORANGE]Monster, Inc." :
                "[ORANGE]Monster, Inc." +
                        "\n[WHITE]Collect " + (10000 - sumScore) + " dots", UpNDash.labelStyle));
        // Counts remaining continues instead of dots. A continueScore of 9 gives "Continue game 6
        // times".
        skinsLabels.add(new Label(skinsConditions.get(9) ?
                "[ORANGE]Dolla" :
                "[ORANGE]Dolla" +
                        "\n[WHITE]Continue game " + (15 - game.getGameData().getContinueScore()) + " times", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(10) ?
                "[ORANGE]Far From Home" :
                "[ORANGE]Far From Home" +
                        "\n[WHITE]Collect " + (12500 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(11) ?
                "[ORANGE]Celebrity" :
                "[ORANGE]Celebrity" +
                        "\n[WHITE]Collect " + (1250 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(12) ?
                "[ORANGE]King of the hill" :
                "[ORANGE]King of the hill" +
                        "\n[WHITE]Get 270 high score!", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(13) ?
                "[ORANGE]The Lady" :
                "[ORANGE]The Lady" +
                        "\n[WHITE]Collect " + (1000 - game.getGameData().getScoreByRed()) + " dots with [RED]RED [WHITE]color", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(14) ?
                "[ORANGE]Great again!" :
                "[ORANGE]Great again!" +
                        "\n[WHITE]Get 210 high score!", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(15) ?
                "[ORANGE]The Man" :
                "[ORANGE]The Man" +
                        "\n[WHITE]Collect " + (15000 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(16) ?
                "[ORANGE]Deal with it" :
                "[ORANGE]Deal with it" +
                        "\n[WHITE]Collect " + (25000 - sumScore) + " dots", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(17) ?
                "[ORANGE]Viking" :
                "[ORANGE]Viking" +
                        "\n[WHITE]Get 160 high score!", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(18) ?
                "[ORANGE]Mama Raised Me Right" :
                "[ORANGE]Mama Raised Me Right" +
                        "\n[WHITE]Collect " + (1000 - game.getGameData().getScoreByOrange()) + " dots with [ORANGE]ORANGE [WHITE]color", UpNDash.labelStyle));
        // Skins 19 and 20 count getColorScoresSum, the same figure used for coloured bars. A sum
        // of 320 shows 180 left for Sweetie and 680 for Doge.
        skinsLabels.add(new Label(skinsConditions.get(19) ?
                "[ORANGE]Sweetie" :
                "[ORANGE]Sweetie" +
                        "\n[WHITE]Collect " + (500 - game.getGameData().getColorScoresSum()) + " [RED]c[ORANGE]o[YELLOW]l[GREEN]o[CYAN]r[BLUE]e[PURPLE]d [WHITE]bars", UpNDash.labelStyle));
        skinsLabels.add(new Label(skinsConditions.get(20) ?
                "[ORANGE]Doge" :
                "[ORANGE]Doge" +
                        "\n[WHITE]Collect " + (1000 - game.getGameData().getColorScoresSum()) + " [RED]c[ORANGE]o[YELLOW]l[GREEN]o[CYAN]r[BLUE]e[PURPLE]d [WHITE]bars", UpNDash.labelStyle));

        // The same cube region backs the background, every skin cube, the colour button style and
        // the scroll knob.
        TextureAtlas.AtlasRegion cubeRegion = game.textureAtlas.findRegion("player-cube");
        BaseActor background = new BaseActor(0.0f, 0.0f, mainStage);
        background.loadTexture(cubeRegion);
        // Covers x 0 to 1440 and y 0 to 2300, the whole area of both scroll panes. Bringing it in
        // front of one pane hides that pane while the other sits above it.
        background.setSize(1440.0f, 2300.0f);
        background.setColor(game.getBgColor());

        Table skinsTable = new Table();
        mainStage.addActor(skinsTable);
        skinsTable.setSize(1440.0f, 2560.0f);
        skinsTable.setPosition(0.0f, 0.0f);

        // Holds the skin overlays in skin order, shifted by one. skinArray.get(i - 1) is the
        // region "skin-i", because skin 0 is the bare cube with no overlay.
        ArrayList<TextureRegion> skinArray = new ArrayList<>();
        skinsButtons = new ArrayList<>();

        // Runs 21 times, for indices 0 to 20, which matches the 21 flags and 21 labels built
        // above.
        for (int i = 0; i <= 20; i++) {
            skinsLabels.get(i).setFontScale(0.4f);
            skinsLabels.get(i).setWrap(true);
            skinsLabels.get(i).setAlignment(Align.center);

            // The start position steps down 150 units per skin; i = 3 gives y = 1670. The table
            // the cube is added to later lays it out again.
            skinsButtons.add(new Player(1080.0f, 2120 - i * 150, mainStage));
            skinsButtons.get(i).loadTexture(cubeRegion);

            Color cubeColor;
            // Picks the colour passed to loadSkin along with the skin region: the background
            // colour for skins 0 to 11 and white from 12 on.
            if (i <= 11) {
                cubeColor = game.getBgColor();
            } else {
                cubeColor = Color.WHITE;
            }

            // Black stands for the colour-cycling chameleon colour
            if (game.getPlayerColorCopy().equals(Color.BLACK)) {
                // Cycles through palette entries 1 to 7 and then 0, one second per step, for an
                // eight-second loop that repeats forever.
                skinsButtons.get(i).addAction(forever(sequence(
                        color(game.getColors().get(1), 1.0f),
                        color(game.getColors().get(2), 1.0f),
                        color(game.getColors().get(3), 1.0f),
                        color(game.getColors().get(4), 1.0f),
                        color(game.getColors().get(5), 1.0f),
                        color(game.getColors().get(6), 1.0f),
                        color(game.getColors().get(7), 1.0f),
                        color(game.getColors().get(0), 1.0f))));
            } else {
                skinsButtons.get(i).setColor(game.getPlayerColorCopy());
            }

            if (i > 0) {
                skinArray.add(game.textureAtlas.findRegion("skin-" + i));
                skinsButtons.get(i).loadSkin(skinArray.get(i - 1), cubeColor);
            }
            // 1.5 is the resting scale. The tap handlers reset every cube to it after clearing
            // actions, so no cube stays frozen mid-pulse.
            skinsButtons.get(i).setScale(1.5f);

            // The selected skin pulses between 1.7 and 1.2, 0.75 seconds each way, which is a
            // 1.5-second period. The check uses the game's in-memory copy, the same value the tap
            // handler updates.
            if (i == game.getChosenSkinCopy()) {
                skinsButtons.get(i).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
            }

            // The listener captures the index, and Java lambdas and inner classes need an
            // effectively final local.
            final int finalI = i;
            skinsButtons.get(i).addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    skinsButtons.get(finalI).scaleBy(-0.1f);
                    if (isMusicOn) {
                        game.getSoundButtonClick().play();
                    }
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    skinsButtons.get(finalI).scaleBy(0.1f);

                    // Locked skins leave the selection unchanged and blink their label instead.
                    if (skinsConditions.get(finalI)) {
                        chosenSkin = finalI;
                        // Updates the game's copy right away so the colour handlers below pulse
                        // the new skin. The saved data only changes in saveData.
                        game.setChosenSkinCopy(finalI);
                        // Clearing every Player's actions stops the old pulse. It also drops the
                        // colour cycle, so with the cycling colour selected the cubes restart it.
                        for (int j = 0; j < skinsButtons.size(); j++) {
                            skinsButtons.get(j).clearActions();
                            // Resets scale here because clearActions can stop a pulse partway, say
                            // at 1.43. Without this reset the old selection would keep that size.
                            skinsButtons.get(j).setScale(1.5f);
                            if (j == finalI) {
                                skinsButtons.get(j).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                            }
                            if (game.getPlayerColorCopy().equals(Color.BLACK)) {
                                skinsButtons.get(j).addAction(forever(sequence(
                                        color(game.getColors().get(1), 1.0f),
                                        color(game.getColors().get(2), 1.0f),
                                        color(game.getColors().get(3), 1.0f),
                                        color(game.getColors().get(4), 1.0f),
                                        color(game.getColors().get(5), 1.0f),
                                        color(game.getColors().get(6), 1.0f),
                                        color(game.getColors().get(7), 1.0f),
                                        color(game.getColors().get(0), 1.0f))));
                            }
                        }
                    } else {
                        // Blinks red and white three times, 0.1 seconds each, for 0.6 seconds,
                        // ending on white.
                        skinsLabels.get(finalI).addAction(sequence(color(Color.RED, 0.1f), color(Color.WHITE, 0.1f),
                                color(Color.RED, 0.1f), color(Color.WHITE, 0.1f),
                                color(Color.RED, 0.1f), color(Color.WHITE, 0.1f)));
                    }
                }
            });
        }

        // Lays out two cells per row: a row of cubes, then a row of their labels 50 below, then
        // the next cube row 125 further down. Cube i sits above label i. With 21 skins, the last
        // cube and label rows have one cell each.
        skinsTable.defaults().center();

        // Only the first row takes the 75 top pad per cell. Later rows get their padding from
        // row().padTop.
        skinsTable.add(skinsButtons.get(0)).expandX().padTop(75.0f);
        skinsTable.add(skinsButtons.get(1)).expandX().padTop(75.0f);

        skinsTable.row().padTop(50.0f);
        // Each label column is 720 − 12.5 = 707.5 wide, so two columns fill the pane's 1415 width,
        // which is 25 less than the screen. Fixing the width lets the wrapped, centred text break
        // inside its half.
        skinsTable.add(skinsLabels.get(0)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(1)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(2)).expandX();
        skinsTable.add(skinsButtons.get(3)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(2)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(3)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(4)).expandX();
        skinsTable.add(skinsButtons.get(5)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(4)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(5)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(6)).expandX();
        skinsTable.add(skinsButtons.get(7)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(6)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(7)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(8)).expandX();
        skinsTable.add(skinsButtons.get(9)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(8)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(9)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(10)).expandX();
        skinsTable.add(skinsButtons.get(11)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(10)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(11)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(12)).expandX();
        skinsTable.add(skinsButtons.get(13)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(12)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(13)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(14)).expandX();
        skinsTable.add(skinsButtons.get(15)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(14)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(15)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(16)).expandX();
        skinsTable.add(skinsButtons.get(17)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(16)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(17)).width(1440 / 2.0f - 25.0f / 2.0f);

        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(18)).expandX();
        skinsTable.add(skinsButtons.get(19)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(18)).width(1440 / 2.0f - 25.0f / 2.0f);
        skinsTable.add(skinsLabels.get(19)).width(1440 / 2.0f - 25.0f / 2.0f);

        // Skin 20 has no partner, so this cube row and the label row below hold one cell.
        skinsTable.row().padTop(125.0f);
        skinsTable.add(skinsButtons.get(20)).expandX();

        skinsTable.row().padTop(50.0f);
        skinsTable.add(skinsLabels.get(20)).width(1440 / 2.0f - 25.0f / 2.0f);

        // The NinePatch is built from the whole cube region with no split sizes.
        // setMiddleWidth(20) makes the vertical scroll knob 20 units wide, which fits in the
        // 25-unit strip left beside the pane.
        NinePatch scrollKnobPatch = new NinePatch(game.textureAtlas.findRegion("player-cube"));
        scrollKnobPatch.setMiddleWidth(20.0f);
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new NinePatchDrawable(scrollKnobPatch);

        ScrollPane skinScrollPane = new ScrollPane(skinsTable, scrollPaneStyle);
        // Bottom edge is 2560 − 1835 − 425 = 300, so with a height of 1835 the pane spans y 300 to
        // 2135, under the tab buttons at 2160.
        skinScrollPane.setPosition(0.0f, 2560.0f - 1835.0f - 425.0f);
        skinScrollPane.setSize(1440.0f - 25.0f, 1835.0f);
        mainStage.addActor(skinScrollPane);
        // Moves the skins pane behind the background, so the colours pane, added later, is the one
        // visible at first.
        skinScrollPane.toBack();
        // First argument turns horizontal scrolling off and second leaves vertical on, so the list
        // only scrolls up and down.
        skinScrollPane.setScrollingDisabled(true, false);

        ArrayList<Color> colors = game.getColors();
        // Names used in the locked-label text, read only at indices 2 to 8.
        String[] colorStrings = {"malina", "light blue", "green", "red", "blue", "yellow", "pink", "orange", "violet"};
        colorsConditions = new ArrayList<>();
        colorsConditions.add(conditionsMet);//malina = 0
        colorsConditions.add(conditionsMet);//light blue = 1
        // Each test is true once that colour's score meets its threshold. A red score of 25 gives
        // 40 − 25 = 15 > 0, so red stays locked and its label reads "Collect 15 red bars".
        colorsConditions.add(30 - colorScores[2] <= 0);//green  = 2
        colorsConditions.add(40 - colorScores[3] <= 0);//red  = 3
        colorsConditions.add(50 - colorScores[4] <= 0);//blue  = 4
        colorsConditions.add(60 - colorScores[5] <= 0);//yellow  = 5
        colorsConditions.add(70 - colorScores[6] <= 0);//pink  = 6
        colorsConditions.add(80 - colorScores[7] <= 0);//orange = 7
        colorsConditions.add(90 - colorScores[8] <= 0);//violet = 8
        // Entries 9 to 12 use the lifetime dot total instead of a per-colour score. Entry 13, the
        // cycling colour, needs a best score of 270.
        colorsConditions.add(sumScore >= 500);//500 = 9
        colorsConditions.add(sumScore >= 1000);//1000 = 10
        colorsConditions.add(sumScore >= 1500);//1500 = 11
        colorsConditions.add(sumScore >= 2000);//2000 = 12
        colorsConditions.add(game.getHighScoreCopy() >= 270);//270 = 13

        ArrayList<Label> colorsLabels = new ArrayList<>();
        colorsLabels.add(new Label("Raspberry", UpNDash.labelStyle));
        colorsLabels.add(new Label("Clear Sky", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(2) ?
                "Hulk" : "Hulk\n" + "Collect " + (30 - colorScores[2])
                + " " + colorStrings[2] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(3) ?
                "Red" : "Red\n" + "Collect " + (40 - colorScores[3])
                + " " + colorStrings[3] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(4) ?
                "Da Ba Dee" : "Da Ba Dee\n" + "Collect " + (50 - colorScores[4])
                + " " + colorStrings[4] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(5) ?
                "Banana" : "Banana\n" + "Collect " + (60 - colorScores[5])
                + " " + colorStrings[5] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(6) ?
                "P!nk" : "P!nk\n" + "Collect " + (70 - colorScores[6])
                + " " + colorStrings[6] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(7) ?
                "Orange" : "Orange\n" + "Collect " + (80 - colorScores[7])
                + " " + colorStrings[7] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(8) ?
                "Violet" : "Violet\n" + "Collect " + (90 - colorScores[8])
                + " " + colorStrings[8] + "\nbars", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(9) ?
                "Peach" : "Peach\n" + "Collect " + (500 - sumScore)
                + " dots", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(10) ?
                "Apple" : "Apple\n" + "Collect " + (1000 - sumScore)
                + " dots", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(11) ?
                "Blueberry" : "Blueberry\n" + "Collect " + (1500 - sumScore)
                + " dots", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(12) ?
                "Grapefruit" : "Grapefruit\n" + "Collect " + (2000 - sumScore)
                + " dots", UpNDash.labelStyle));
        colorsLabels.add(new Label(colorsConditions.get(13) ?
                "Chameleon" : "Chameleon\n" + "Get 270 best score!", UpNDash.labelStyle));

        // Runs colors.size() + 1 times. The table below places labels 0 to 13, and the handlers
        // treat index 13 as the cycling entry, so these line up when getColors() holds 13 entries.
        for (int i = 0; i < colors.size() + 1; i++) {
            colorsLabels.get(i).setPosition(80.0f, 2120 - i * 150 - 50);
            // Label 13 names the cycling colour, so it runs the same eight-step colour loop as the
            // cycling cube. Every other label is tinted with its palette colour.
            if (i == 13) {
                colorsLabels.get(i).addAction(forever(sequence(
                        color(game.getColors().get(1), 1.0f),
                        color(game.getColors().get(2), 1.0f),
                        color(game.getColors().get(3), 1.0f),
                        color(game.getColors().get(4), 1.0f),
                        color(game.getColors().get(5), 1.0f),
                        color(game.getColors().get(6), 1.0f),
                        color(game.getColors().get(7), 1.0f),
                        color(game.getColors().get(0), 1.0f))));
            } else {
                colorsLabels.get(i).setColor(colors.get(i));
            }
            colorsLabels.get(i).setFontScale(0.5f);
            colorsLabels.get(i).setFontScale(0.4f);
            colorsLabels.get(i).setWrap(true);
            colorsLabels.get(i).setAlignment(Align.center);
            mainStage.addActor(colorsLabels.get(i));
        }

        // One style shared by every colour button, so each button shows the plain cube region
        // tinted by its own colour.
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(cubeRegion);

        colorsButtons = new ArrayList<>();
        for (int i = 0; i < colors.size() + 1; i++) {
            colorsButtons.add(new Button(buttonStyle));
            colorsButtons.get(i).setTransform(true);
            // Centres the origin so the scale pulse and press feedback grow and shrink around the
            // cube's middle.
            colorsButtons.get(i).setOrigin(colorsButtons.get(i).getWidth() / 2.0f, colorsButtons.get(i).getHeight() / 2.0f);
            colorsButtons.get(i).setScale(1.5f);

            // Palette entries get a fixed tint and pulse if they match the saved colour. The extra
            // last button cycles through the palette instead.
            if (i < colors.size()) {
                colorsButtons.get(i).setColor(colors.get(i));

                if (chosenColor.equals(colors.get(i))) {
                    colorsButtons.get(i).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                }
            } else {
                colorsButtons.get(i).addAction(forever(sequence(
                        color(game.getColors().get(1), 1.0f),
                        color(game.getColors().get(2), 1.0f),
                        color(game.getColors().get(3), 1.0f),
                        color(game.getColors().get(4), 1.0f),
                        color(game.getColors().get(5), 1.0f),
                        color(game.getColors().get(6), 1.0f),
                        color(game.getColors().get(7), 1.0f),
                        color(game.getColors().get(0), 1.0f))));

                // Saved colour black means the cycling colour is selected, so its button gets the
                // selection pulse.
                if (chosenColor.equals(Color.BLACK)) {
                    colorsButtons.get(i).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                }
            }

            final int finalI = i;
            colorsButtons.get(i).addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    colorsButtons.get(finalI).scaleBy(-0.1f);
                    if (isMusicOn) {
                        game.getSoundButtonClick().play();
                    }
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                    colorsButtons.get(finalI).scaleBy(0.1f);
                    // The whole tap is ignored unless the last button's own alpha is exactly 1.0
                    // at release. That alpha comes from whatever palette colour the cycle is
                    // currently passing through.
                    if (colorsButtons.get(colorsButtons.size() - 1).getColor().a == 1.0f) {
                        if (finalI == 13) {
                            if (colorsConditions.get(finalI)) {
                                // Stores black as the marker for the cycling colour. The skin
                                // cubes and the checks in the constructor test for Color.BLACK.
                                chosenColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);
                                game.setPlayerColorCopy(chosenColor);
                                // Each pass clears button j and then adds a cycle to the last
                                // button. The last button is cleared on the final pass, so it ends
                                // up with exactly one cycle, plus the pulse because finalI is 13.
                                for (int j = 0; j < colorsButtons.size(); j++) {
                                    colorsButtons.get(j).clearActions();
                                    colorsButtons.get(j).setScale(1.5f);

                                    if (j == finalI) {
                                        colorsButtons.get(j).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                                    }

                                    colorsButtons.get(colorsButtons.size() - 1).addAction(forever(sequence(
                                            color(game.getColors().get(1), 1.0f),
                                            color(game.getColors().get(2), 1.0f),
                                            color(game.getColors().get(3), 1.0f),
                                            color(game.getColors().get(4), 1.0f),
                                            color(game.getColors().get(5), 1.0f),
                                            color(game.getColors().get(6), 1.0f),
                                            color(game.getColors().get(7), 1.0f),
                                            color(game.getColors().get(0), 1.0f))));
                                }

                                // Clearing stops each skin cube's old fixed tint action and pulse.
                                // Every cube then gets the colour cycle, and only the selected
                                // skin also pulses.
                                for (int j = 0; j < skinsButtons.size(); j++) {
                                    skinsButtons.get(j).clearActions();

                                    if (j == game.getChosenSkinCopy()) {
                                        skinsButtons.get(j).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                                    }

                                    skinsButtons.get(j).addAction(forever(sequence(
                                            color(game.getColors().get(1), 1.0f),
                                            color(game.getColors().get(2), 1.0f),
                                            color(game.getColors().get(3), 1.0f),
                                            color(game.getColors().get(4), 1.0f),
                                            color(game.getColors().get(5), 1.0f),
                                            color(game.getColors().get(6), 1.0f),
                                            color(game.getColors().get(7), 1.0f),
                                            color(game.getColors().get(0), 1.0f))));
                                }
                            } else {
                                // Blinks the locked cycling label white and red three times,
                                // ending on red, while its own colour loop keeps running.
                                colorsLabels.get(finalI).addAction(sequence(color(Color.WHITE, 0.1f), color(Color.RED, 0.1f),
                                        color(Color.WHITE, 0.1f), color(Color.RED, 0.1f),
                                        color(Color.WHITE, 0.1f), color(Color.RED, 0.1f)));
                            }
                        } else {
                            if (colorsConditions.get(finalI)) {
                                chosenColor = colors.get(finalI);
                                game.setPlayerColorCopy(chosenColor);
                                // Clears every colour button and resets its scale to 1.5. Only the
                                // tapped one gets the pulse, and the last button's colour cycle is
                                // restarted.
                                for (int j = 0; j < colorsButtons.size(); j++) {
                                    colorsButtons.get(j).clearActions();
                                    colorsButtons.get(j).setScale(1.5f);

                                    // Clearing and re-adding in every pass leaves label 13 with a
                                    // single colour cycle once the loop ends.
                                    colorsLabels.get(colorsLabels.size() - 1).clearActions();
                                    if (j == finalI) {
                                        colorsButtons.get(j).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                                    }

                                    colorsButtons.get(colorsButtons.size() - 1).addAction(forever(sequence(
                                            color(game.getColors().get(1), 1.0f),
                                            color(game.getColors().get(2), 1.0f),
                                            color(game.getColors().get(3), 1.0f),
                                            color(game.getColors().get(4), 1.0f),
                                            color(game.getColors().get(5), 1.0f),
                                            color(game.getColors().get(6), 1.0f),
                                            color(game.getColors().get(7), 1.0f),
                                            color(game.getColors().get(0), 1.0f))));

                                    colorsLabels.get(colorsLabels.size() - 1).addAction(forever(sequence(
                                            color(game.getColors().get(1), 1.0f),
                                            color(game.getColors().get(2), 1.0f),
                                            color(game.getColors().get(3), 1.0f),
                                            color(game.getColors().get(4), 1.0f),
                                            color(game.getColors().get(5), 1.0f),
                                            color(game.getColors().get(6), 1.0f),
                                            color(game.getColors().get(7), 1.0f),
                                            color(game.getColors().get(0), 1.0f))));
                                }

                                // clearActions removes any running colour cycle, so the fixed
                                // colour set just before it stays. The selected skin's pulse is
                                // then added back.
                                for (int j = 0; j < skinsButtons.size(); j++) {
                                    skinsButtons.get(j).setColor(colors.get(finalI));
                                    skinsButtons.get(j).clearActions();

                                    if (j == game.getChosenSkinCopy()) {
                                        skinsButtons.get(j).addAction(forever(sequence(scaleTo(1.7f, 1.7f, 0.75f), scaleTo(1.2f, 1.2f, 0.75f))));
                                    }
                                }
                            } else {
                                // Same 0.6-second blink as above. The extra last step fades back
                                // to the entry's palette colour so the label does not stay red.
                                colorsLabels.get(finalI).addAction(sequence(color(Color.WHITE, 0.1f), color(Color.RED, 0.1f),
                                        color(Color.WHITE, 0.1f), color(Color.RED, 0.1f),
                                        color(Color.WHITE, 0.1f), color(Color.RED, 0.1f),
                                        color(colors.get(finalI), 0.1f)));
                            }
                        }
                    }


                }
            });
        }

        // Same two-column layout as the skins table, with 14 entries filling seven cube rows and
        // seven label rows.
        Table colorsTable = new Table();
        mainStage.addActor(colorsTable);
        colorsTable.setSize(1440.0f, 2560.0f);
        colorsTable.setPosition(0.0f, 0.0f);

        colorsTable.defaults().center();

        colorsTable.add(colorsButtons.get(0)).expandX().padTop(75.0f);
        colorsTable.add(colorsButtons.get(1)).expandX().padTop(75.0f);

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(0)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(1)).width(1440 / 2.0f - 25.0f / 2.0f);

        colorsTable.row().padTop(125.0f);
        colorsTable.add(colorsButtons.get(2)).expandX();
        colorsTable.add(colorsButtons.get(3)).expandX();

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(2)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(3)).width(1440 / 2.0f - 25.0f / 2.0f);

        colorsTable.row().padTop(125.0f);
        colorsTable.add(colorsButtons.get(4)).expandX();
        colorsTable.add(colorsButtons.get(5)).expandX();

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(4)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(5)).width(1440 / 2.0f - 25.0f / 2.0f);

        colorsTable.row().padTop(125.0f);
        colorsTable.add(colorsButtons.get(6)).expandX();
        colorsTable.add(colorsButtons.get(7)).expandX();

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(6)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(7)).width(1440 / 2.0f - 25.0f / 2.0f);

        colorsTable.row().padTop(125.0f);
        colorsTable.add(colorsButtons.get(8)).expandX();
        colorsTable.add(colorsButtons.get(9)).expandX();

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(8)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(9)).width(1440 / 2.0f - 25.0f / 2.0f);

        colorsTable.row().padTop(125.0f);
        colorsTable.add(colorsButtons.get(10)).expandX();
        colorsTable.add(colorsButtons.get(11)).expandX();

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(10)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(11)).width(1440 / 2.0f - 25.0f / 2.0f);

        colorsTable.row().padTop(125.0f);
        colorsTable.add(colorsButtons.get(12)).expandX();
        colorsTable.add(colorsButtons.get(13)).expandX();

        colorsTable.row().padTop(50.0f);
        colorsTable.add(colorsLabels.get(12)).width(1440 / 2.0f - 25.0f / 2.0f);
        colorsTable.add(colorsLabels.get(13)).width(1440 / 2.0f - 25.0f / 2.0f);

        // Shares the knob style and the exact rectangle of the skins pane. Which pane shows
        // depends only on draw order against the background.
        ScrollPane colorsScrollPane = new ScrollPane(colorsTable, scrollPaneStyle);
        colorsScrollPane.setPosition(0.0f, 2560.0f - 1835.0f - 425.0f);
        colorsScrollPane.setSize(1440.0f - 25.0f, 1835.0f);
        mainStage.addActor(colorsScrollPane);
        colorsScrollPane.setScrollingDisabled(true, false);
        // Starts transparent and fades in over 1.25 seconds. This pane's actors are what the
        // player sees on arrival.
        colorsScrollPane.getColor().a = 0.0f;
        colorsScrollPane.addAction(fadeIn(1.25f));

        // scene2d measures y upward, so scrollTo with zeros brings the bottom of the list into
        // view. In this class only the skins tab handler sets the visited flag.
        if (!game.getGameData().isSkinsVisited()) {
            colorsScrollPane.scrollTo(0.0f, 0.0f, 0.0f, 0.0f);
        }

        Button.ButtonStyle menuColorsButtonStyle = new Button.ButtonStyle();
        TextureRegion colorsButtonRegion = game.textureAtlas.findRegion("button-colors");
        menuColorsButtonStyle.up = new TextureRegionDrawable(colorsButtonRegion);

        Button colorsButton = new Button(menuColorsButtonStyle);
        // Uses integer division on the region width. A width of 400 gives x = 360 − 200 + 150 =
        // 310.
        colorsButton.setPosition(360 - colorsButtonRegion.getRegionWidth() / 2 + 150, 2160.0f);
        mainStage.addActor(colorsButton);
        colorsButton.setScale(0.5f);
        colorsButton.setTransform(true);
        colorsButton.setOrigin(colorsButton.getWidth() / 2.0f, colorsButton.getHeight() / 2.0f);
        colorsButton.addAction(sequence(delay(0.5f), fadeIn(1.0f)));
        // The colours tab starts as the active tab, so it pulses between 0.6 and 0.5 and is tinted
        // orange.
        colorsButton.addAction(forever(sequence(scaleTo(0.6f, 0.6f, 1.25f), scaleTo(0.5f, 0.5f, 1.25f))));
        colorsButton.setColor(Color.ORANGE);
        // Zeroing alpha after setColor keeps the orange tint but starts the button invisible, so
        // the delayed fade-in takes it from 0 to 1.
        colorsButton.getColor().a = 0.0f;

        Button.ButtonStyle menuSkinsButtonStyle = new Button.ButtonStyle();
        TextureRegion skinsButtonRegion = game.textureAtlas.findRegion("button-skins");
        menuSkinsButtonStyle.up = new TextureRegionDrawable(skinsButtonRegion);

        Button skinsButton = new Button(menuSkinsButtonStyle);
        // Mirrors the colours tab placement: 150 left of a point at x 1080 minus half the region
        // width.
        skinsButton.setPosition(1080 - skinsButtonRegion.getRegionWidth() / 2 - 150, 2160.0f);
        mainStage.addActor(skinsButton);
        skinsButton.setScale(0.5f);
        skinsButton.setTransform(true);
        skinsButton.setOrigin(skinsButton.getWidth() / 2.0f, skinsButton.getHeight() / 2.0f);
        skinsButton.getColor().a = 0.0f;
        skinsButton.addAction(sequence(delay(0.5f), fadeIn(1.0f)));

        colorsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                colorsButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    game.getSoundButtonClick().play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                colorsButton.scaleBy(0.1f);

                // Order matters. The background goes in front of the skins pane, then the colours
                // pane in front of it. The tab buttons come last so they stay visible and
                // clickable on top.
                background.toFront();
                colorsScrollPane.toFront();
                skinsButton.toFront();

                // Clearing stops the skins tab's pulse and any unfinished fade-in. setColor(WHITE)
                // also sets alpha to 1, so the button shows even if its fade-in was cut short.
                skinsButton.clearActions();
                skinsButton.addAction(scaleTo(0.5f, 0.5f, 0.5f));
                skinsButton.setColor(Color.WHITE);

                colorsButton.toFront();
                // Restarts the active-tab pulse and orange tint on this tab.
                colorsButton.addAction(forever(sequence(scaleTo(0.6f, 0.6f, 1.25f), scaleTo(0.5f, 0.5f, 1.25f))));
                colorsButton.setColor(Color.ORANGE);
            }
        });

        skinsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                skinsButton.scaleBy(-0.1f);
                if (isMusicOn) {
                    game.getSoundButtonClick().play();
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                skinsButton.scaleBy(0.1f);

                // Same layering as the colours handler, with the panes swapped, so the skins pane
                // ends up above the background.
                background.toFront();
                skinScrollPane.toFront();
                colorsButton.toFront();

                colorsButton.clearActions();
                colorsButton.addAction(scaleTo(0.5f, 0.5f, 0.5f));
                colorsButton.setColor(Color.WHITE);

                skinsButton.toFront();
                skinsButton.addAction(forever(sequence(scaleTo(0.6f, 0.6f, 1.25f), scaleTo(0.5f, 0.5f, 1.25f))));
                skinsButton.setColor(Color.ORANGE);

                // The first time the skins tab opens, it jumps to the bottom of that list. It then
                // records the visit in the game data, which saveData persists with the game's save
                // call.
                if (!game.getGameData().isSkinsVisited()) {
                    skinScrollPane.scrollTo(0.0f, 0.0f, 0.0f, 0.0f);
                    game.getGameData().setSkinsVisited(true);
                }
            }
        });
    }

    /**
     * Empty because every animation on this screen runs as scene2d actions on the actors.
     */
    @Override
    public void update(float dt) {

    }

    @Override
    public void dispose() {
        super.dispose();
        // Saving on dispose, pause and hide writes the pending choices on each of these screen
        // lifecycle exits.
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
     * Writes each pending choice into the game data only when it differs from what is stored. It
     * then always calls the game's save, even when nothing changed.
     */
    public void saveData() {
        if (!chosenColor.equals(game.getGameData().getColor())) {
            game.getGameData().setColor(chosenColor);
        }
        if (chosenSkin != game.getGameData().getChosenSkin()) {
            game.getGameData().setChosenSkin(chosenSkin);
        }
        game.saveData();
    }
}
