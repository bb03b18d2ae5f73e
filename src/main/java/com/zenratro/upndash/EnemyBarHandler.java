/*
 * Runs two pools of obstacle bars that scroll in from one side of the screen at a time, plus one
 * collectable bar per side. The constructor splits the shared list into a left half and a right
 * half. spawnLeft and spawnRight lay one pool out as a chain off-screen, GAP_WIDTH apart, and
 * changeSpawnSide switches between them. update, called with the current score, sends bars that
 * have crossed the screen back behind lastSpawned, parks the other side's bars off-screen, and
 * launches or resets collectables at score-driven moments. The collectable part of update does
 * nothing until initCollectableBars has run.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

public class EnemyBarHandler {

    /**
     * Side the active pool enters from: LEFT bars move right with +speed, RIGHT bars move left
     * with -speed.
     */
    public enum SpawnSide {LEFT, RIGHT}

    private EnemyBar collectableBarLeft, collectableBarRight;
    /**
     * Only initializedRight has an initializer, but both start false as boolean fields. They are
     * flipped together by spawnLeft and spawnRight, so at most one is true.
     */
    private boolean initializedLeft, initializedRight = false;

    private final float SCREEN_WIDTH = 1440f;
    private final float GAP_WIDTH = 700f;
    private final float BORDER_BOTTOM_Y = 790f, BORDER_TOP_Y = 1770f;
    /**
     * Index in the active pool of the bar that is stacked onto its neighbour's column. It is reset
     * to 100 when double bars are off, and no pool index reaches 100, so no bar is stacked.
     */
    private int randomForDoubleBars = MathUtils.random(1, 4);
    private int score = 0;
    private int randomCollectAppear = MathUtils.random(0, 3);
    /**
     * Score remainder (score % 10) at which each side's collectable launches, drawn again from
     * 0..8 each time that collectable is reset.
     */
    private int randomAppearScoreLeft = MathUtils.random(0, 8);
    private int randomAppearScoreRight = MathUtils.random(0, 8);
    private boolean isCollectableInitialized = false;
    /**
     * Per-side latches: "Reseted" stops resetCollectableX from repeating while score % 10 stays at
     * 8, and "Launched" stops the collectable from launching again until its next reset.
     */
    private boolean isCollectableLeftReseted = false, isCollectableRightReseted = false;
    private boolean isCollectableLeftLaunched = false, isCollectableRightLaunched = false;

    //Game vars
    private float speed = 500;
    private boolean allowDoubleBars = false;

    // Objects
    private TextureAtlas atlas;
    /**
     * enemyBars is the list passed in; enemyBarsLeft and enemyBarsRight hold the same bar objects
     * split by index.
     */
    private ArrayList<EnemyBar> enemyBars, enemyBarsRight, enemyBarsLeft;
    /**
     * Bar placed most recently, in either pool. New bars are chained GAP_WIDTH beyond it, so its x
     * sets the spacing.
     */
    private EnemyBar lastSpawned;
    private ArrayList<Color> colors;

    private SpawnSide spawnSide;

    // Textures
    private TextureRegion barRegion;

    public EnemyBarHandler(TextureAtlas atlas, ArrayList<EnemyBar> enemyBars) {
        this.atlas = atlas;
        this.enemyBars = enemyBars;

        // Initialize bars
        enemyBarsLeft = new ArrayList<>();
        enemyBarsRight = new ArrayList<>();

        // With an odd count the extra bar goes to the right pool, for example 5 bars give 2 left
        // and 3 right. Loops that run to size()/2 only visit the shorter length.
        for (int i = 0; i < enemyBars.size(); i++) {
            if (i < enemyBars.size() / 2) {
                enemyBarsLeft.add(enemyBars.get(i));
            }
            else {
                enemyBarsRight.add(enemyBars.get(i));
            }
        }

        barRegion = atlas.findRegion("enemy-bar");

        // Starting from LEFT makes spawnRight run first (it requires LEFT) and then spawnLeft (it
        // requires RIGHT), so both pools get laid out and LEFT ends up active.
        spawnSide = EnemyBarHandler.SpawnSide.LEFT;
        setTexture();

        spawnRight();
        spawnLeft();

        // Overrides the chain spawnLeft built, putting the left bars at -500, -1200, -1900 and so
        // on.
        for (int i = 0; i < enemyBarsLeft.size(); i++) {
            enemyBarsLeft.get(i).setX(-500 - i * GAP_WIDTH);
        }
        // Only the first left bar gets a lower bound 100 higher than the usual band.
        // getRegionWidth() is an int, so /2 is integer division.
        enemyBarsLeft.get(0).setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2 + 100, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
        // Gentler start: rotation speeds of -20..20 replace the -150..150 that spawnLeft set.
        for (EnemyBar bar: enemyBarsLeft) {
            bar.setRotationSpeed(MathUtils.random(-20, 20));
        }

        // Collectables pick with MathUtils.random(1, size - 1), whose int bounds are inclusive, so
        // they use entries 2 to 8 and never the first color.
        colors = new ArrayList<>();
        colors.add(new Color(0f, 0.776f, 1f, 1f)); // 1
        colors.add(new Color(0f, 255f / 255f, 6f / 255f, 1f)); // 2
        colors.add(new Color(255f / 255f, 0f, 0f, 1f)); // 3
        colors.add(new Color(0.106f, 0.086f, 1f, 1f)); // 4
        colors.add(new Color(1f, 0.988f, 0f, 1f)); // 5
        colors.add(new Color(0.98f, 0.416f, 1f, 1f)); // 6
        colors.add(new Color(255f / 255f, 180f / 255f, 0f / 255f, 1f)); // 7
        colors.add(new Color(0.541f, 0f, 0.824f, 1f)); // 8

    }

    /**
     * Gives each bar at indexes below size()/2 in both pools the bar texture and a hit box shrunk
     * by 20 on each axis, and loads particle effects for enemyBars at those indexes. This must run
     * before the pools are spawned.
     */
    public void setTexture() {
        for (int i = 0; i < enemyBars.size() / 2; i++) {
            enemyBarsLeft.get(i).loadTexture(barRegion);
            enemyBarsLeft.get(i).setBoundaryRectangle(-20, -20);
            enemyBarsRight.get(i).loadTexture(barRegion);
            enemyBarsRight.get(i).setBoundaryRectangle(-20, -20);
            enemyBars.get(i).loadParticleEffects(atlas);
        }
    }

    /**
     * Has no effect unless the right side is active, so calling it twice in a row lays the pool
     * out only once.
     */
    public void spawnLeft() {
        if (spawnSide == SpawnSide.RIGHT) {
            spawnSide = SpawnSide.LEFT;

            for (int i = 0; i < enemyBarsLeft.size(); i++) {
                EnemyBar bar = enemyBarsLeft.get(i);
                float posX = -900 - i * GAP_WIDTH;
                bar.setX(posX);
                if (i == 0) {
                    enemyBarsLeft.get(i).setX(posX);
                }
                else {
                    // Every bar after the first is chained 700 further left than the one placed
                    // before it, so the pool enters one bar at a time.
                    enemyBarsLeft.get(i).setX(lastSpawned.getX() - GAP_WIDTH);
                }
                // Vertical band used everywhere: from 790 + width/2 up to 1770 - width/2 - height
                // of the bar region.
                enemyBarsLeft.get(i).setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));

                // The stack index is drawn once per layout, at i == 0, from 1..3, so the first bar
                // is never stacked.
                if (allowDoubleBars) {
                    if (i == 0) {
                        randomForDoubleBars = MathUtils.random(1, 3);
                    }
                } else {
                    randomForDoubleBars = 100;
                }

                // Stacking also needs a score of at least 10. The stacked bar shares the previous
                // bar's x and sits at least 300 above it if that bar is below 1280, otherwise at
                // least 300 below it, so both fit in the band.
                if (i == randomForDoubleBars && score >= 10) {
                    enemyBarsLeft.get(i).setX(enemyBarsLeft.get(i-1).getX());

                    if (enemyBarsLeft.get(i-1).getY() < 1280f) {
                        enemyBarsLeft.get(i).setY(MathUtils.random(enemyBarsLeft.get(i-1).getY() + 300f, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                    }
                    else {
                        enemyBarsLeft.get(i).setY(MathUtils.random(enemyBarsLeft.get(i-1).getY() - 300f, BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2));
                    }
                }

                enemyBarsLeft.get(i).setRotationSpeed(MathUtils.random(-150, 150));
                enemyBarsLeft.get(i).setSpeed(speed);

                lastSpawned = enemyBarsLeft.get(i);
            }
            // Marks the left pool as the one update may recycle.
            this.initializedLeft = true;
            this.initializedRight = false;
        }
    }

    /**
     * Mirror of spawnLeft for the right pool: it runs only when LEFT is active, and bars start at
     * 1440 + 900 = 2340 and chain rightward 700 apart with negative speed.
     */
    public void spawnRight() {
        if (spawnSide == SpawnSide.LEFT) {
            spawnSide = SpawnSide.RIGHT;

            for (int i = 0; i < enemyBarsRight.size(); i++) {
                if (i == 0) {
                    // The i * GAP_WIDTH term is zero here because this branch runs only when i is
                    // 0.
                    enemyBarsRight.get(i).setX(SCREEN_WIDTH + i * GAP_WIDTH + 900);
                } else {
                    enemyBarsRight.get(i).setX(lastSpawned.getX() + GAP_WIDTH);
                }
                enemyBarsRight.get(i).setSpeed(-speed);
                enemyBarsRight.get(i).setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                enemyBarsRight.get(i).setRotationSpeed(MathUtils.random(-150, 150));

                if (allowDoubleBars) {
                    if (i == 0) {
                        randomForDoubleBars = MathUtils.random(1, 3);
                    }
                } else {
                    randomForDoubleBars = 100;
                }

                if (i == randomForDoubleBars && score >= 10) {
                    enemyBarsRight.get(i).setX(enemyBarsRight.get(i-1).getX());

                    if (enemyBarsRight.get(i-1).getY() < 1280f) {
                        enemyBarsRight.get(i).setY(MathUtils.random(enemyBarsRight.get(i-1).getY() + 300f, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                    }
                    else {
                        enemyBarsRight.get(i).setY(MathUtils.random(enemyBarsRight.get(i-1).getY()  - 300f, BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2));
                    }
                }

                lastSpawned = enemyBarsRight.get(i);
            }
            this.initializedRight = true;
            this.initializedLeft = false;
        }
    }

    /**
     * Call once per frame with the current score. Within a single call, bars are handled before
     * the collectable schedule.
     */
    public void update(int score) {
        this.score = score;
        for (int i = 0; i < enemyBars.size() / 2; i++) {
            if (spawnSide == SpawnSide.LEFT) {
                // A left bar off screen to the right has passed through. It goes back to 700 left
                // of lastSpawned and becomes the new lastSpawned, which keeps the chain's spacing
                // while recycling.
                if (initializedLeft && enemyBarsLeft.get(i).getCurrentPosition() != EnemyBar.CurrentPosition.ONSCREEN) {
                    if (enemyBarsLeft.get(i).getCurrentPosition() == EnemyBar.CurrentPosition.OFFSCREEN_RIGHT) {
                        enemyBarsLeft.get(i).setX(lastSpawned.getX() - GAP_WIDTH);
                        enemyBarsLeft.get(i).setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));

                        if (allowDoubleBars) {
                            if (i == 0) {
                                // Here the draw is 0..3, but the i != 0 test below means a draw of
                                // 0 stacks nothing.
                                randomForDoubleBars = MathUtils.random(0, 3);
                            }
                        } else {
                            randomForDoubleBars = 100;
                        }

                        if (i != 0 && i == randomForDoubleBars && score >= 10) {
                            enemyBarsLeft.get(i).setX(enemyBarsLeft.get(i-1).getX());

                            if (enemyBarsLeft.get(i-1).getY() < 1280f) {
                                enemyBarsLeft.get(i).setY(MathUtils.random(enemyBarsLeft.get(i-1).getY() + 300f, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                            }
                            else {
                                enemyBarsLeft.get(i).setY(MathUtils.random(enemyBarsLeft.get(i-1).getY()  - 300f, BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2));
                            }
                        }

                        lastSpawned = enemyBarsLeft.get(i);
                        enemyBarsLeft.get(i).setRotationSpeed(MathUtils.random(-150, 150));
                    }
                    // Speed is re-applied on every frame the bar is off screen, so a change
                    // through setSpeed reaches waiting bars.
                    enemyBarsLeft.get(i).setSpeed(speed);
                }

                // Parks each off-screen bar of the inactive pool at x = 1940 with no speed. Bars
                // still on screen keep moving until they leave.
                if (enemyBarsRight.get(i).getCurrentPosition() != EnemyBar.CurrentPosition.ONSCREEN) {
                    enemyBarsRight.get(i).setSpeed(0);
                    enemyBarsRight.get(i).setX(1940);
                }

            } else {
                // Mirror of the left branch: right bars that left off the left edge are placed 700
                // right of lastSpawned.
                if (initializedRight && enemyBarsRight.get(i).getCurrentPosition() != EnemyBar.CurrentPosition.ONSCREEN) {
                    if (enemyBarsRight.get(i).getCurrentPosition() == EnemyBar.CurrentPosition.OFFSCREEN_LEFT) {
                        enemyBarsRight.get(i).setX(lastSpawned.getX() + GAP_WIDTH);
                        enemyBarsRight.get(i).setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));

                        if (allowDoubleBars) {
                            if (i == 0) {
                                randomForDoubleBars = MathUtils.random(0, 3);
                            }
                        } else {
                            randomForDoubleBars = 100;
                        }

                        if (i != 0 && i == randomForDoubleBars && score >= 10) {
                            enemyBarsRight.get(i).setX(enemyBarsRight.get(i-1).getX());

                            if (enemyBarsRight.get(i-1).getY() < 1280f) {
                                enemyBarsRight.get(i).setY(MathUtils.random(enemyBarsRight.get(i-1).getY() + 300f, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                            }
                            else {
                                enemyBarsRight.get(i).setY(MathUtils.random(enemyBarsRight.get(i-1).getY()  - 300f, BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2));
                            }
                        }

                        lastSpawned = enemyBarsRight.get(i);
                        enemyBarsRight.get(i).setRotationSpeed(MathUtils.random(-150, 150));
                    }
                    enemyBarsRight.get(i).setSpeed(-speed);
                }

                if (enemyBarsLeft.get(i).getCurrentPosition() != EnemyBar.CurrentPosition.ONSCREEN) {
                    enemyBarsLeft.get(i).setSpeed(0);
                    // Inactive left bars are parked at x = -500 with no speed.
                    enemyBarsLeft.get(i).setX(-500);
                }

            }
            // Draws a new y for a collectable waiting off screen while it overlaps a pool bar with
            // the same index, so it does not launch inside an obstacle.
            if (isCollectableInitialized) {
                if (collectableBarLeft.getCurrentPosition() != EnemyBar.CurrentPosition.ONSCREEN && enemyBarsLeft.get(i).overlaps(collectableBarLeft)) {
                    collectableBarLeft.setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                }
                if (collectableBarRight.getCurrentPosition() != EnemyBar.CurrentPosition.ONSCREEN && enemyBarsRight.get(i).overlaps(collectableBarRight)) {
                    collectableBarRight.setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
                }
            }
        }

        if (isCollectableInitialized) {
            if (spawnSide == SpawnSide.LEFT) {
                if(!collectableBarLeft.isVisible()) {
                    isCollectableLeftReseted = false;
                }
                // For example, with randomAppearScoreLeft = 3 the left collectable launches at
                // score 13. After that the Launched flag blocks it at 23, 33 and so on until the
                // right-phase branch resets it.
                if (score % 10 == randomAppearScoreLeft && score > 10 && !isCollectableLeftLaunched) {
                    isCollectableLeftLaunched = true;
                    launchCollectable(collectableBarLeft);
                }

                // While the left side is active, the right collectable is reset once when score %
                // 10 reaches 8. This gets it ready, with a new launch score, for the next right
                // phase.
                if (!isCollectableRightReseted && score % 10 == 8) {
                    isCollectableRightReseted = true;
                    isCollectableRightLaunched = false;
                    randomAppearScoreRight = MathUtils.random(0, 8);
                    this.resetCollectableRight();
                }
            }
            else {
                if(!collectableBarRight.isVisible()) {
                    isCollectableRightReseted = false;
                }
                if (score % 10 == randomAppearScoreRight && score > 10 && !isCollectableRightLaunched) {
                    isCollectableRightLaunched = true;
                    launchCollectable(collectableBarRight);
                }

                if (!isCollectableLeftReseted && score % 10 == 8) {
                    isCollectableLeftReseted = true;
                    isCollectableLeftLaunched = false;
                    randomAppearScoreLeft = MathUtils.random(0, 8);
                    this.resetCollectableLeft();
                }
            }
        }
    }

    /**
     * Changes only the flag. No bars are moved, and afterwards spawnLeft or spawnRight does
     * nothing for the side already set.
     */
    public void setSpawnSide(EnemyBarHandler.SpawnSide spawnSide) {
        this.spawnSide = spawnSide;
    }

    public EnemyBarHandler.SpawnSide getSpawnSide() {
        return spawnSide;
    }

    /**
     * Lays out the other side's pool. update then parks the old side's bars as they leave the
     * screen.
     */
    public void changeSpawnSide() {
        if (spawnSide == SpawnSide.LEFT) {
            spawnRight();
        }
        else {
            spawnLeft();
        }
    }

    /**
     * Must run after the constructor, because it uses barRegion and colors. Both collectables
     * start hidden and still, 750 beyond their screen edge.
     */
    public void initCollectableBars(EnemyBar collectableBarLeft, EnemyBar collectableBarRight) {
        // Initialize left bar
        this.collectableBarLeft = collectableBarLeft;
        this.collectableBarLeft.setX(-750);
        this.collectableBarLeft.setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
        this.collectableBarLeft.setSpeed(0);
        this.collectableBarLeft.loadTexture(barRegion);
        this.collectableBarLeft.loadParticleEffects(atlas);
        this.collectableBarLeft.setBoundaryRectangle(-20, -20);
        this.collectableBarLeft.setVisible(false);
        this.collectableBarLeft.setCollectable(true);
        this.collectableBarLeft.setRotationSpeed(MathUtils.random(-150, 150));
        this.collectableBarLeft.setColor(colors.get(MathUtils.random(1, colors.size()-1)));


        // Initialize right bar
        this.collectableBarRight = collectableBarRight;
        this.collectableBarRight.setX(SCREEN_WIDTH + 750);
        this.collectableBarRight.setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
        this.collectableBarRight.setSpeed(0);
        this.collectableBarRight.loadTexture(barRegion);
        this.collectableBarRight.loadParticleEffects(atlas);
        this.collectableBarRight.setBoundaryRectangle(-20, -20);
        this.collectableBarRight.setVisible(false);
        this.collectableBarRight.setCollectable(true);
        this.collectableBarRight.setRotationSpeed(MathUtils.random(-150, 150));
        this.collectableBarRight.setColor(colors.get(MathUtils.random(1, colors.size()-1)));

        isCollectableInitialized = true;
    }

    /**
     * If the bar is already visible, nothing changes. It is aimed toward the screen by its
     * off-screen side, and if it is on screen it is only made visible, with its speed left as it
     * was.
     */
    public void launchCollectable(EnemyBar collectableBar) {
        if (!collectableBar.isVisible()) {
            collectableBar.setVisible(true);

            if (collectableBar.getCurrentPosition() == EnemyBar.CurrentPosition.OFFSCREEN_LEFT) {
                collectableBar.setSpeed(speed);
            }
            else if (collectableBar.getCurrentPosition() == EnemyBar.CurrentPosition.OFFSCREEN_RIGHT) {
                collectableBar.setSpeed(-speed);
            }
        }
    }

    /**
     * Returns the left collectable to its start, hidden and still at x = -750, with a new y, color
     * and spin. It needs initCollectableBars to have run first.
     */
    public void resetCollectableLeft() {
        // reset collectable left
        collectableBarLeft.setX(-750);
        this.collectableBarLeft.setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
        collectableBarLeft.setSpeed(0);
        collectableBarLeft.setVisible(false);
        collectableBarLeft.setColor(colors.get(MathUtils.random(1, colors.size()-1)));
        collectableBarLeft.setRotationSpeed(MathUtils.random(-150, 150));
    }

    /**
     * Same as resetCollectableLeft for the right collectable, at x = 1440 + 750.
     */
    public void resetCollectableRight() {
        // reset collectable right
        collectableBarRight.setX(SCREEN_WIDTH + 750);
        this.collectableBarRight.setY(MathUtils.random(BORDER_BOTTOM_Y + barRegion.getRegionWidth() / 2, BORDER_TOP_Y - barRegion.getRegionWidth() / 2 - barRegion.getRegionHeight()));
        collectableBarRight.setSpeed(0);
        collectableBarRight.setVisible(false);
        collectableBarRight.setColor(colors.get(MathUtils.random(1, colors.size()-1)));
        collectableBarRight.setRotationSpeed(MathUtils.random(-150, 150));
    }

    /**
     * New speeds reach bars the next time spawnLeft, spawnRight or update sets their speed. Bars
     * not yet reset keep moving at their old speed.
     */
    public void setSpeed(float val) {
        speed = val;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Takes effect from the next layout or recycle, where the stack index is drawn.
     */
    public void allowDoubleBars(boolean allow) {
        this.allowDoubleBars = allow;
    }

    public boolean doubleBarsAllowed() {
        return allowDoubleBars;
    }
}
