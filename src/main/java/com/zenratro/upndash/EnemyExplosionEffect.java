/*
 * Particle actor built from "enemy-explosion.pfx" with regions taken from the given atlas.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class EnemyExplosionEffect extends ParticleActor {

    public EnemyExplosionEffect(TextureAtlas atlas) {
        super("enemy-explosion.pfx", atlas);
    }
}
