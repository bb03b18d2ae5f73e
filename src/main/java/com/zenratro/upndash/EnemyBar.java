/*
 * Drives a bar-shaped enemy actor that each frame records whether it is left of, on, or right of a
 * 1440-wide screen and then moves. Normally it slides horizontally at its speed and may spin; in
 * aiming mode, after moveToActor sets a heading, it flies in a straight line toward a target actor
 * and is kept between y 916 and 1584. Collecting it hides it and, if loadParticleEffects ran
 * first, plays an explosion at its centre. While collectable and loaded, color changes also tint
 * that explosion.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class EnemyBar extends BaseActor
{
    public enum CurrentPosition
    {
        OFFSCREEN_LEFT,
        ONSCREEN,
        OFFSCREEN_RIGHT
    }

    /**
     * Stays null until the first act call.
     */
    private CurrentPosition currentPosition;

    private float speed;
    private float rotation;
    private float rotationSpeed;
    private boolean collectable;

    private EnemyExplosionEffect explosionEffect;
    private boolean effectsLoaded;
    private float[] particleEffectColor;
    //these 3 variables are used for Aiming Mode
    private boolean isAiming;
    private float destinationX;
    private float destinationY;

    private Vector2 velocityVec;
    private Vector2 positionVec;
    private Vector2 destination;
    private Vector2 direction;

    public EnemyBar(float x, float y, Stage s)
    {
        super(x, y, s);

        speed = 500.f;
        rotation = 0.f;
        rotationSpeed = 0.f;
        collectable = false;
        isAiming = false;
        destinationX = 0;
        destinationY = 0;

        velocityVec = new Vector2(speed, 0);

        positionVec = new Vector2(x + this.getOriginX(), y + this.getOriginY());
        collectable = false;
        destination = new Vector2();
        direction = new Vector2();
    }

    public void act(float dt)
    {
        super.act(dt);

        // The bar counts as onscreen while any part overlaps; with width 100, x = -101 gives
        // OFFSCREEN_LEFT but x = -100 gives ONSCREEN.
        if(this.getX() + this.getWidth() < 0)
            currentPosition = CurrentPosition.OFFSCREEN_LEFT;
        else if(this.getX() > 1440)
            currentPosition = CurrentPosition.OFFSCREEN_RIGHT;
        else
            currentPosition = CurrentPosition.ONSCREEN;

        if(!this.isAiming) this.applyPhysics(dt);
        else
        {
            this.applyAimPhysics(dt);
            //enemies shall not leave the screen ever even when they're zooming through
            if (this.getY() > 1584) this.setY(1584);
            else if (this.getY() < 916) this.setY(916);
        }
    }

    public CurrentPosition getCurrentPosition() { return this.currentPosition;  }

    public void applyPhysics(float dt)
    {
        if(rotationSpeed != 0)
        {
            rotation += rotationSpeed * dt;
            this.setRotation(rotation);
        }

        // Only the x component is used, so any vertical heading left by moveToActor is ignored
        // outside aiming mode.
        moveBy(velocityVec.x * dt, 0);
    }

    public void moveToActor(Actor destinationActor)
    {
        //We need to center the PlayerActor otherwise it will be completely biased towards the TOP LEFT of the screen
        destinationX = destinationActor.getX() + destinationActor.getOriginX() - this.getOriginX();
        // For a target at (100, 200) with origin (25, 25) and this origin (10, 10), the
        // destination is (115, 215), lining up both origins.
        destinationY = destinationActor.getY() + destinationActor.getOriginY() - this.getOriginY();

        destination.set(destinationX, destinationY);
        // The direction starts from where the bar is now. If the destination equals that
        // position, nor() leaves a zero vector and the bar stops.
        positionVec.set(this.getX(), this.getY());
        direction.set(destination).sub(positionVec).nor();
        // The current speed fixes the magnitude, so speed 500 along (0.6, 0.8) gives velocity
        // (300, 400) per second.
        velocityVec.set(direction).scl(speed);
    }

    public void applyAimPhysics(float dt)
    {
        if (rotationSpeed != 0)
        {
            rotation += rotationSpeed * dt;
            this.setRotation(rotation);
        }
        positionVec.set(this.getX(), this.getY());
        // Unlike applyPhysics, both axes move, so the bar travels straight along the heading set
        // by moveToActor.
        moveBy(velocityVec.x * dt, velocityVec.y * dt);
    }

    public void setSpeed(float speed)
    {
        this.speed = speed;
        // Resets the velocity to purely horizontal, discarding any aim heading until moveToActor
        // runs again.
        velocityVec.set(speed, 0);
    }

    public float getSpeed() { return this.speed; }

    public void setRotationSpeed(float rotationSpeed) { this.rotationSpeed = rotationSpeed; }


    public void loadParticleEffects(TextureAtlas particleAtlas)
    {
        explosionEffect = new EnemyExplosionEffect(particleAtlas);

        // Holds r, g, b only, reused on each tint update.
        particleEffectColor = new float[3];

        effectsLoaded = true;
    }

    public void setCollectable(boolean collectable)
    {
        this.collectable = collectable;
    }

    public boolean isCollectable() { return this.collectable; }

    public void collect()
    {
        this.setVisible(false);

        if(effectsLoaded)
        {
            // The bar must already belong to a stage, since the effect joins that same stage.
            this.getStage().addActor(explosionEffect);

            // Centres on the unrotated bounds.
            explosionEffect.getEffect().setPosition(this.getX() + this.getWidth()/2, this.getY() + this.getHeight()/2);
            explosionEffect.start();
        }
    }

    public void setColor(float r, float g, float b, float a)
    {
        super.setColor(r,g,b,a);

        // A bar made collectable after its color was set keeps the old tint until the color is set
        // again.
        if(collectable && effectsLoaded)
        {
            particleEffectColor[0] = r;
            particleEffectColor[1] = g;
            particleEffectColor[2] = b;

            // Only the first emitter takes the tint; any other emitters keep their colors.
            ParticleEmitter emitter = explosionEffect.getEffect().getEmitters().first();
            emitter.getTint().setColors(particleEffectColor);
        }
    }

    public void setColor (Color c)
    {
        super.setColor(c);

        if(collectable && effectsLoaded)
        {
            particleEffectColor[0] = c.r;
            particleEffectColor[1] = c.g;
            particleEffectColor[2] = c.b;

            ParticleEmitter emitter = explosionEffect.getEffect().getEmitters().first();
            emitter.getTint().setColors(particleEffectColor);
        }
    }

    public void disposeEffects()
    {
        // Requires loadParticleEffects to have run, since explosionEffect is created only there.
        explosionEffect.getEffect().dispose();
    }

    public boolean isAiming() { return isAiming; }
    public void setAiming(boolean b)
    {
        isAiming = b;
    }

}
