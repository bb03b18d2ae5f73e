/*
 * Particle actor that loads the cubes-tail.pfx effect from the given atlas.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TailEffect extends ParticleActor {
    public TailEffect (TextureAtlas textureAtlas) {
        super("cubes-tail.pfx", textureAtlas);
    }
}
