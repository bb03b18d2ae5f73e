/*
 * Plays a looping title animation. The title fades in and bobs forever, while a player cube grows,
 * flies 500 units up with a random sideways drift and spin over one second, then shrinks at once
 * and hides. update takes the hidden state as the end of a flight: it explodes the cube, recolors
 * it and starts a new flight from the center.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class VideoScreen extends BaseScreen {

    private final Player player;



    public VideoScreen(final UpNDash game) {
        super(game);

        Label upNDashLabel = new Label("Up N Dash", UpNDash.labelStyle);
        // Subtracting half the width centers the label on x = 720.
        upNDashLabel.setPosition(720 - upNDashLabel.getWidth()/2, 1050);
        upNDashLabel.addAction(Actions.sequence(Actions.delay(.5f), Actions.fadeIn(1)));
        // Starts fully transparent so the label stays hidden during the half-second delay.
        upNDashLabel.getColor().a = 0;
        // One cycle is 50 units up over 3 seconds and back over 3 seconds.
        upNDashLabel.addAction(Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, 50, 3),
                        Actions.moveBy(0, -50, 3)
                )));
        mainStage.addActor(upNDashLabel);


        // Needs createUI to have loaded the atlas first.
        TextureRegion playerRegion = game.textureAtlas.findRegion("player-cube");
        player = new Player(720 - playerRegion.getRegionWidth()/2, 1280 - playerRegion.getRegionHeight()/2 + 200, mainStage);
        player.loadTexture(playerRegion);
        player.loadParticleEffects(game.textureAtlas);
        player.setColor(game.getColors().get(6));
        player.setScale(0);
        // The final visible(false) is the signal that update watches for.
        player.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1,1,1),
                Actions.moveBy(MathUtils.random(-200, 200),500,1),
                Actions.rotateBy(MathUtils.random(-360f, 360f),1)),
                Actions.scaleTo(0,0,0),
                Actions.visible(false)));
        player.setAlive(true);


    }

    @Override
    public void update(float dt) {
        if (!player.isVisible()) {
            player.setVisible(true);
            // Explodes at the spot where the flight ended, before the cube moves back.
            player.explode();
            player.clearActions();
            player.setPosition(720 - player.getWidth()/2, 1280 - player.getHeight()/2);
            // random(0,7) is inclusive, so only the first eight palette colors are used.
            player.setColor(game.getColors().get(MathUtils.random(0,7)));
            player.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1,1,1),
                    Actions.moveBy(MathUtils.random(-200, 200),500,1),
                    Actions.rotateBy(MathUtils.random(-360f, 360f),1)),
                    Actions.scaleTo(0,0,0),
                    Actions.visible(false)));
        }
    }

}
