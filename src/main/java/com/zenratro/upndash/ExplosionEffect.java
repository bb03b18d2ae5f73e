/*
 * Particle actor built from "explosion.pfx" with regions taken from the given atlas.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ExplosionEffect extends ParticleActor {

    public ExplosionEffect(TextureAtlas atlas) {
        super("explosion.pfx", atlas);
    }
}
