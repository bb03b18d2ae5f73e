/*
 * Wraps a libGDX ParticleEffect, loaded from an internal file with its images from an atlas, in a
 * scene2d Group so that it can be positioned and acted on like any actor. The group's act advances
 * the effect, and a private child actor draws it inside the group's transform, so the effect
 * appears at the group's position.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ParticleActor extends Group {
    private ParticleEffect effect = new ParticleEffect();
    private ParticleRenderer renderingActor;

    public ParticleActor(String assetPath, TextureAtlas textureAtlas)
    {
        effect.load(Gdx.files.internal(assetPath), textureAtlas);
        renderingActor = new ParticleRenderer(effect);
        addActor(renderingActor);
    }

    public void start() { effect.start(); }

    /**
     * Stops new particles from spawning but lets the live ones finish.
     */
    public void stop() {effect.allowCompletion();}

    /**
     * Stays true until every emitter has completed, including the particles still finishing after
     * stop.
     */
    public boolean isRunning() {return !effect.isComplete();}

    /**
     * Places the group's origin, where the effect draws, at the actor's centre.
     */
    public void centerAtActor(Actor actor) {
        setPosition(
                actor.getX() + actor.getWidth()/2,
                actor.getY() + actor.getHeight()/2);
    }

    /**
     * Child actor whose draw renders the shared effect; it holds the effect but never updates it.
     */
    private class ParticleRenderer extends Actor {
        private ParticleEffect effect;

        ParticleRenderer(ParticleEffect effect) {
            this.effect = effect;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            effect.draw(batch);
        }
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        // The effect is advanced here once per frame, after the group's own actions.
        effect.update(dt);
    }

    @Override
    public void draw(Batch batch, float alpha) { super.draw(batch, alpha); }

    public ParticleEffect getEffect() { return effect; }


}
