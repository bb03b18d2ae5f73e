/*
 * Holds the game's asset paths and queues them on one libGDX AssetManager. The queue methods only
 * register each path with its asset type. Nothing can be used until the manager has finished
 * loading; after that, each asset is fetched by passing the same path field to manager.get.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {

   /**
    * One manager owns every queued asset, so disposing it releases the atlas, the font and all
    * sounds together.
    */
   public final AssetManager manager= new AssetManager();

    /**
     * Paths double as lookup keys for manager.get, so a changed string has to match both an
     * existing file and every lookup.
     */
    public final String gameElements = "newAtlas10.atlas";
    public final String swoosh0Sound = "sounds/swoosh0.mp3";
    public final String swoosh1Sound = "sounds/swoosh1.mp3";
    public final String swoosh2Sound = "sounds/swoosh2.mp3";
    public final String dotCollect0Sound = "sounds/dot-collect0.mp3";
    public final String dotCollect1Sound = "sounds/dot-collect1.mp3";
    public final String dotCollect2Sound = "sounds/dot-collect2.mp3";
    public final String borderHit0Sound = "sounds/border-hit0.mp3";
    public final String borderHit1Sound = "sounds/border-hit1.mp3";
    public final String borderHit2Sound = "sounds/border-hit2.mp3";
    public final String barCollide0Sound="sounds/bar-collide0.mp3";
    public final String barCollide1Sound="sounds/bar-collide1.mp3";
    public final String barCollide2Sound="sounds/bar-collide2.mp3";
    public final String barCollect0Sound="sounds/bar-collect0.mp3";
    public final String barCollect1Sound="sounds/bar-collect1.mp3";
    public final String barCollect2Sound="sounds/bar-collect2.mp3";
    public final String buttonClickSound="sounds/button-click3.mp3";
    public final String whiteFullFont = "fonts/whiteEngFullFont.fnt";

    public void queueAddImg(){

        manager.load(gameElements, TextureAtlas.class);

    }

    public void queueAddFonts() {

        manager.load(whiteFullFont, BitmapFont.class);

    }

    /**
     * Five effects with three numbered variants each (0 to 2), plus one button click, make sixteen
     * sounds in total.
     */
    public void queueAddSounds() {

        manager.load(swoosh0Sound, Sound.class);
        manager.load(swoosh1Sound, Sound.class);
        manager.load(swoosh2Sound, Sound.class);
        manager.load(dotCollect0Sound, Sound.class);
        manager.load(dotCollect1Sound, Sound.class);
        manager.load(dotCollect2Sound, Sound.class);
        manager.load(borderHit0Sound, Sound.class);
        manager.load(borderHit1Sound, Sound.class);
        manager.load(borderHit2Sound, Sound.class);
        manager.load(barCollide0Sound,Sound.class);
        manager.load(barCollide1Sound,Sound.class);
        manager.load(barCollide2Sound,Sound.class);
        manager.load(barCollect0Sound,Sound.class);
        manager.load(barCollect1Sound,Sound.class);
        manager.load(barCollect2Sound,Sound.class);
        manager.load(buttonClickSound,Sound.class);
    }

}
