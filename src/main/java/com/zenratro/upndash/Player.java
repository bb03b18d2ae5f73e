/*
 * Models the player as an actor that travels in straight lines toward target actors at a capped
 * speed. When it arrives it snaps to the target, flips a reverse flag and picks a random count of
 * quarter turns, which it spreads over its vertical travel as rotation. It also drives a tail
 * particle effect and an explosion effect tinted to its own colour, and either mirrors its
 * transform onto a skin actor or draws a skin region over itself. loadParticleEffects needs the
 * actor to be on a stage, and explode and disposeEffects need loadParticleEffects to have run
 * first.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class Player extends BaseActor {

    private boolean allowRotation;
    private Vector2 positionVec;
    private Vector2 velocityVec;
    private Vector2 destination;
    private Vector2 direction;
    private Vector2 movement;
    /**
     * Top-left corner that places this actor's origin on the target actor's origin.
     */
    private float destinationX, destinationY;
    private float speed;
    private boolean isReverse = false;
    public int checkpoints = 0;
    private float lastCheckpointPos = 0;
    /**
     * Number of quarter turns, from 1 to 4, spread over the next vertical trip.
     */
    private int randomForRotation = 0;
    private boolean isMoving = false;
    private boolean isGoingUp;
    private boolean isAlive = true;
    private float testX = 0;
    private boolean expFlag = false;
    private TailEffect tailEffect;
    private ExplosionEffect explosionEffect;
    private boolean isTailEffectActivated = false;
    private boolean isMenu = false;
    private boolean effectsLoaded = false;
    private float[] particleEffectColor;
    /**
     * Set the first time an exact black tint is applied, and never cleared here.
     */
    private boolean isGradientColor = false;
    private float rotation;
    /**
     * Angle that the interpolated rotation starts from on the current trip.
     */
    private float startRotation = 0f;
    private int rightDegree = 0;
    private BaseActor skinActor;
    private TextureRegion skinRegion;
    private Color skinColor;

    /**
     * The player starts with isAlive false, so act does not run physics until setAlive(true).
     * skinColor shares the actor's own Color instance, so the skin tint follows colour changes
     * until loadSkin(region, color) replaces it.
     */
    public Player(float x, float y, Stage stage) {
        super(x, y, stage);
        // applyPhysics overwrites this with getX(), getY() on every frame, so the origin offset
        // only matters until the first physics step.
        positionVec = new Vector2(x + getOriginX(), y + getOriginY());
        velocityVec = new Vector2(0, 0);
        destination = new Vector2(0, 0);
        direction = new Vector2(0, 0);
        movement = new Vector2(0, 0);
        speed = 0;
        isMoving = false;
        isAlive = false;
        allowRotation = true;
        particleEffectColor = new float[3];
        skinColor = getColor();
    }

    /**
     * The base actor is drawn first, then the skin region centred over it, scaled and rotated
     * about the region's centre. For an actor 100 wide at x 0 and a region 60 wide, the region is
     * drawn at 50 - 30 = 20. The half sizes use integer division, so a region 61 wide is offset by
     * 30.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(skinColor.r, skinColor.g, skinColor.b, this.getColor().a);
        if (skinRegion!=null && isVisible()) {
          batch.draw(skinRegion, getX() + getWidth() / 2 - skinRegion.getRegionWidth() / 2, getY() + getHeight() / 2 - skinRegion.getRegionHeight() / 2, skinRegion.getRegionWidth() / 2, skinRegion.getRegionHeight() / 2, skinRegion.getRegionWidth(), skinRegion.getRegionHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        }
    }

    /**
     * super.act runs queued actions before physics, so action-driven moves are seen in the same
     * frame. The tail is started once for each alive period through the flag, and it is stopped on
     * every frame while the player is dead.
     */
    @Override
    public void act(float dt) {
        super.act(dt);

        if (isAlive) {
            applyPhysics(dt);
            if (effectsLoaded && !isTailEffectActivated) {
                isTailEffectActivated = true;
                tailEffect.start();
            }
        }
        else {
            if (effectsLoaded) {
                tailEffect.stop();
                isTailEffectActivated = false;
            }
        }
        // Runs on every frame so that colour changes which bypass setColor, such as actions
        // editing getColor(), still reach the particle tints.
        particleUpdateColor();
        if (skinActor != null) {
            skinActor.setPosition(getX(), getY());
            skinActor.setOpacity(this.getColor().a);
            skinActor.setScale(this.getScaleX(), this.getScaleY());
            skinActor.setRotation(this.getRotation());
            skinActor.setVisible(this.isVisible());
        }
    }

    /**
     * The destination aligns the two origins. A target at (100, 200) with origin (25, 25), with
     * this actor's origin at (20, 20), gives the destination (105, 205). The direction starts from
     * positionVec as last refreshed by applyPhysics. The speed is read now, so a later setSpeed
     * takes effect only at the next call.
     */
    public void moveToActor(Actor actor) {
        destinationX = actor.getX() + actor.getOriginX() - this.getOriginX();
        destinationY = actor.getY() + actor.getOriginY() - this.getOriginY();
        destination.set(destinationX, destinationY);
        direction.set(destination).sub(positionVec).nor();
        velocityVec.set(direction).scl(speed);
        // Each command arrives once, even one to where the actor already is.
        isMoving = true;
    }

    /**
     * A frame either steps by velocity times dt, or, on the first frame within one step of the
     * destination, handles the arrival. Rotation is then recomputed from the current y.
     */
    @Override
    public void applyPhysics(float dt) {
        positionVec.set(getX(), getY());
        movement.set(velocityVec).scl(dt);
        // Compares squared lengths. If the remaining gap is no longer than one step, it snaps to
        // the target instead of overshooting. At speed 1000 and dt 0.016 a step is 16, so a gap of
        // 10 snaps. After the arrival it rests there until the next command.
        if (positionVec.dst2(destination) > movement.len2()) {
            this.moveBy(velocityVec.x * dt, velocityVec.y * dt);
            isMoving = true;
        } else if (isMoving) {
            // Flips on every arrival, so isReversed alternates from one trip to the next.
            isReverse = !isReverse;
            isMoving = false;
            this.setPosition(destination.x, destination.y);
            // Rounds to the nearest multiple of 90: a rotation of 178 gives round(1.978) = 2, so
            // 180.
            rightDegree = Math.round(this.getRotation() / 90) * 90;
            // on a new checkpoint, continue from the snapped angle (full turns reset to 0)
            if (this.getY() != lastCheckpointPos) {
                startRotation = rightDegree;
                // Java's % keeps the sign, so -360 also gives 0 and resets.
                if (rightDegree % 360 == 0) startRotation = 0;
            }
            lastCheckpointPos = this.getY();
            // MathUtils.random(int, int) includes both ends, so this yields 1, 2, 3 or 4.
            randomForRotation = MathUtils.random(1, 4);
            if (lastCheckpointPos < 1000)
                // 784.5f 1699.5f
                isGoingUp = true;
            else isGoingUp = false;
        }
        // t = (y - 784.5) / 915. Going up, the rotation moves from startRotation at t = 0 to
        // startRotation + k*90 at t = 1. Going down, it moves from startRotation at t = 1 to
        // startRotation - k*90 at t = 0. With k = 2, startRotation 0 and y 1242, t is 0.5, so the
        // rotation is 90 going up.
        if (isGoingUp)
            rotation = startRotation + (randomForRotation * 90) * ((this.getY() - 784.5f) / (1699.5f - 784.5f));
        else
            rotation = startRotation - (randomForRotation * 90) * (1f - ((this.getY() - 784.5f) / (1699.5f - 784.5f)));

        // It is computed on every frame but applied only while there is a velocity, so an actor
        // that never received a move keeps its current angle.
        if (velocityVec.len2() != 0 && allowRotation) this.setRotation(rotation);

        if (effectsLoaded) {
            tailEffect.getEffect().setPosition(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
        }
    }

    /**
     * The tail is started here and the flag is set, so act will not start it again. The explosion
     * is added but waits for explode(). toFront keeps the player drawn above both effect actors
     * just added.
     */
    public void loadParticleEffects(TextureAtlas textureAtlas) {
        tailEffect = new TailEffect(textureAtlas);
        tailEffect.getEffect().setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        this.getStage().addActor(tailEffect);
        tailEffect.start();


        isTailEffectActivated = true;

        explosionEffect = new ExplosionEffect(textureAtlas);
        this.getStage().addActor(explosionEffect);

        effectsLoaded = true;
        toFront();
    }

    /**
     * The skin actor is repositioned, faded, scaled, rotated and shown or hidden from act on every
     * frame.
     */
    public void loadSkin(BaseActor base) {
        skinActor = base;
    }

    /**
     * Replacing skinColor stops the skin tint from following later setColor calls.
     */
    public void loadSkin(TextureRegion textureRegion, Color color) {
        skinRegion = textureRegion;
        skinColor = color;
    }

    /**
     * Capped at 1000, with lower values, including negatives, kept as given. The new speed affects
     * only the next moveToActor.
     */
    @Override
    public void setSpeed(float speed) {
        if (speed <= 1000)
            this.speed = speed;
        else this.speed = 1000;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public boolean isMoving() {
        return isMoving;
    }

    public boolean isReversed() {
        return isReverse;
    }

    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public float getLastCheckpointPos() {
        return lastCheckpointPos;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    /**
     * Copies the RGB into the first emitter's tint of both effects, once they are loaded.
     */
    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        particleEffectColor[0] = r;
        particleEffectColor[1] = g;
        particleEffectColor[2] = b;
        if (effectsLoaded) {
            explosionEffect.getEffect().getEmitters().first().getTint().setColors(particleEffectColor);
            tailEffect.getEffect().getEmitters().first().getTint().setColors(particleEffectColor);
        }
    }

    public void particleUpdateColor() {
        particleEffectColor[0] = this.getColor().r;
        particleEffectColor[1] = this.getColor().g;
        particleEffectColor[2] = this.getColor().b;
        if (effectsLoaded) {
            explosionEffect.getEffect().getEmitters().first().getTint().setColors(particleEffectColor);
            tailEffect.getEffect().getEmitters().first().getTint().setColors(particleEffectColor);
        }
    }

    /**
     * The black check uses Color.equals, so only an exact black match sets the flag.
     */
    @Override
    public void setColor(Color tint) {
        super.setColor(tint);
        if (tint.equals(Color.BLACK)) isGradientColor = true;
        particleEffectColor[0] = tint.r;
        particleEffectColor[1] = tint.g;
        particleEffectColor[2] = tint.b;
        if (effectsLoaded) {
            explosionEffect.getEffect().getEmitters().first().getTint().setColors(particleEffectColor);
            tailEffect.getEffect().getEmitters().first().getTint().setColors(particleEffectColor);
        }
    }

    /**
     * Brings the explosion above the player and centres it on the player before starting it.
     */
    public void explode() {
        explosionEffect.toFront();
        explosionEffect.getEffect().setPosition(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
        explosionEffect.start();
    }

    /**
     * Frees both effects' particle resources without checking effectsLoaded.
     */
    public void disposeEffects() {
        tailEffect.getEffect().dispose();
        explosionEffect.getEffect().dispose();
    }

    public TailEffect getTailEffect() {
        return tailEffect;
    }

    public void setMenu() {
        isMenu = true;
    }

    public boolean isGradientColor() {
        return isGradientColor;
    }

    public boolean isAllowRotation() {
        return allowRotation;
    }

    public void setAllowRotation(boolean allowRotation) {
        this.allowRotation = allowRotation;
    }

    /**
     * Takes effect at once, because the rotation is recomputed from startRotation on every physics
     * step.
     */
    public void resetRotation() {
        startRotation = 0;
    }
}
