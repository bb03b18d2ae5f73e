/*
 * Boots the game, keeps its shared state and persists player progress as pretty-printed JSON
 * wrapped in Base64 in a local file. create builds the asset manager and shows the loading screen,
 * then sets the palette before initializeGameData, because new or reset data takes colors.get(0)
 * as the player color. createSounds and createUI only read from the asset manager, so they must
 * run once its assets are loaded. Screens read settings through the "Copy" fields taken at
 * start-up. dispose keeps the higher score and writes the file one last time.
 */
package com.zenratro.upndash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class UpNDash extends BaseGame {

	/**
	 * Shared by every label built with it; its font stays unset until createUI finds the font
	 * loaded.
	 */
	public static Label.LabelStyle labelStyle;
	private GameData gameData;
	private Json json = new Json();
	private FileHandle fileHandle;

	private int score;
	private ArrayList<Color> colors;
	private Color bgColor;
	/**
	 * Snapshot of the saved settings taken in create; the setters below change only these fields,
	 * never gameData or the file.
	 */
	private boolean isSoundOnCopy;
	private boolean isVibrationOnCopy;
	private Color playerColorCopy;
	private int highScoreCopy;
	private int chosenSkinCopy;
	private String android_id;


	private boolean rewardedContinueSkipped = false;
	private boolean isRewardedContinue = false;

	public int interstitialAdCounter = 2;
	public boolean showAds = true;

	public AdsController adsController;
	/**
	 * Zero means no order has been drawn yet; getGameOrder replaces it on each call.
	 */
	private int gameOrder = 0;

	public UpNDash (AdsController adsController) {
		this.adsController = adsController;
	}

	public Assets assetManager;

	@Override
	public void create() {

		assetManager = new Assets();
		// The loading screen is set before the save file is read, so it must not depend on
		// gameData.
		setActiveScreen(new LoadingScreen (this));
		labelStyle = new Label.LabelStyle();

		// Local storage is writable, so the same handle serves both reading and writing.
		fileHandle = Gdx.files.local("GameData.json");

		bgColor = new Color(0.102f, 0.1255f, 0.1882f, 1);

		// The index order matters: index 0 is the default player color, and VideoScreen draws only
		// from indices 0 to 7.
		colors = new ArrayList<>();
		colors.add(new Color(0.957f, 0.082f, 0.482f, 1));
		colors.add(new Color(0f, 0.776f, 1f, 1));
		colors.add(new Color(0f, 1f, 0.024f, 1));
		colors.add(new Color(1f, 0f, 0f, 1));
		colors.add(new Color(0.106f, 0.086f, 1f, 1));
		colors.add(new Color(1f, 0.988f, 0f, 1));
		colors.add(new Color(0.98f, 0.416f, 1f, 1));
		colors.add(new Color(1f, 0.706f, 0f, 1));
		colors.add(new Color(0.541f, 0f, 0.824f, 1));
		colors.add(new Color(1f, 0.784f, 0.475f, 1));
		colors.add(new Color(0.494f, 1f, 0.698f, 1));
		colors.add(new Color(0.486f, 0.475f, 1, 1));
		colors.add(new Color(1f, 0.431f, 0.431f, 1));

		// Needs fileHandle and colors to be set, so it must stay after both.
		initializeGameData();
		isSoundOnCopy = gameData.isMusicOn();
		isVibrationOnCopy = gameData.isVibrationOn();
		playerColorCopy = gameData.getColor();
		highScoreCopy = gameData.getHighScore();
		chosenSkinCopy = gameData.getChosenSkin();
	}

	private Sound soundDotCollect0;
	private Sound soundDotCollect1;
	private Sound soundDotCollect2;
	private Sound soundBorderHit0;
	private Sound soundBorderHit1;
	private Sound soundBorderHit2;
	private Sound soundBarCollide0;
	private Sound soundBarCollide1;
	private Sound soundBarCollide2;
	private Sound soundBarCollect0;
	private Sound soundBarCollect1;
	private Sound soundBarCollect2;
	private Sound soundSwoosh0;
	private Sound soundSwoosh1;
	private Sound soundSwoosh2;
	private Sound soundButtonClick;

	/**
	 * Each list holds three variants of one sound and stays null until createSounds runs.
	 */
	private ArrayList<Sound> soundsDotCollect;
	private ArrayList<Sound> soundsBorderHit;
	private ArrayList<Sound> soundsBarCollide;
	private ArrayList<Sound> soundsBarCollect;
	private ArrayList<Sound> soundsSwoosh;

	public void createSounds(){

		soundDotCollect0 = assetManager.manager.get("sounds/dot-collect0.mp3");
		soundDotCollect1 = assetManager.manager.get("sounds/dot-collect1.mp3");
		soundDotCollect2 = assetManager.manager.get("sounds/dot-collect2.mp3");

		soundBorderHit0 = assetManager.manager.get("sounds/border-hit0.mp3");
		soundBorderHit1 = assetManager.manager.get("sounds/border-hit1.mp3");
		soundBorderHit2 = assetManager.manager.get("sounds/border-hit2.mp3");

		soundBarCollide0 = assetManager.manager.get("sounds/bar-collide0.mp3");
		soundBarCollide1 = assetManager.manager.get("sounds/bar-collide1.mp3");
		soundBarCollide2 = assetManager.manager.get("sounds/bar-collide2.mp3");

		soundBarCollect0 = assetManager.manager.get("sounds/bar-collect0.mp3");
		soundBarCollect1 = assetManager.manager.get("sounds/bar-collect1.mp3");
		soundBarCollect2 = assetManager.manager.get("sounds/bar-collect2.mp3");

		soundSwoosh0 = assetManager.manager.get("sounds/swoosh0.mp3");
		soundSwoosh1 = assetManager.manager.get("sounds/swoosh1.mp3");
		soundSwoosh2 = assetManager.manager.get("sounds/swoosh2.mp3");

		soundButtonClick = assetManager.manager.get("sounds/button-click3.mp3");

		soundsDotCollect = new ArrayList<>();
		soundsDotCollect.add(soundDotCollect0);
		soundsDotCollect.add(soundDotCollect1);
		soundsDotCollect.add(soundDotCollect2);

		soundsBorderHit = new ArrayList<>();
		soundsBorderHit.add(soundBorderHit0);
		soundsBorderHit.add(soundBorderHit1);
		soundsBorderHit.add(soundBorderHit2);

		soundsBarCollide = new ArrayList<>();
		soundsBarCollide.add(soundBarCollide0);
		soundsBarCollide.add(soundBarCollide1);
		soundsBarCollide.add(soundBarCollide2);

		soundsBarCollect = new ArrayList<>();
		soundsBarCollect.add(soundBarCollect0);
		soundsBarCollect.add(soundBarCollect1);
		soundsBarCollect.add(soundBarCollect2);

		soundsSwoosh = new ArrayList<>();
		soundsSwoosh.add(soundSwoosh0);
		soundsSwoosh.add(soundSwoosh1);
		soundsSwoosh.add(soundSwoosh2);

	}

	public TextureAtlas textureAtlas;

	public void createUI(){

		// A missing atlas leaves textureAtlas unchanged, null on first use, instead of throwing
		// from get.
		if (assetManager.manager.isLoaded("newAtlas10.atlas")) textureAtlas = assetManager.manager.get("newAtlas10.atlas");

		if(assetManager.manager.isLoaded("fonts/whiteEngFullFont.fnt")) {
			labelStyle.font = assetManager.manager.get("fonts/whiteEngFullFont.fnt");
			// Markup lets label text carry inline color tags.
			labelStyle.font.getData().markupEnabled = true;
		}
	}

	@Override
	public void dispose() {

		// Disposing the manager frees every asset it loaded, including the sounds and atlas that
		// other fields point to.
		assetManager.manager.dispose();

		// Keeps the higher value, so a run that scored less never lowers the stored high score.
		if (score > gameData.getHighScore()) gameData.setHighScore(score);
		saveData();
	}

	/**
	 * A missing file gets defaults with nine zeroed color scores and is written at once, so every
	 * later launch takes the load branch.
	 */
	public void initializeGameData(){
		if(!fileHandle.exists()){
			gameData = new GameData();
			gameData.setHighScore(0);
			gameData.setMusicOn(true);
			gameData.setVibrationOn(true);
			gameData.setColor(colors.get(0));
			gameData.setColorScores(new int[9]);
			gameData.setSumScore(0);
			gameData.setChosenSkin(0);
			gameData.setContinueScore(0);
			gameData.setColorScoresSum(0);
			gameData.setSkinsVisited(false);
			saveData();
		} else {
			loadData();
			if (gameData.getColorScores().length != 9) {  // saved data has an older layout, reset the skin data

				// Only skin-related fields are reset; the high score, sound, vibration and sum
				// score read from the file are kept.
				gameData.setColor(colors.get(0));
				gameData.setColorScores(new int[9]);
				gameData.setChosenSkin(0);
				gameData.setContinueScore(0);
				gameData.setColorScoresSum(0);
				gameData.setSkinsVisited(false);
				saveData();

			}
		}
	}

	public void saveData(){
		if(gameData != null) {
			// The false flag overwrites the file rather than appending to it; the null check skips
			// the write while no data exists yet.
			fileHandle.writeString(Base64Coder.encodeString(json.prettyPrint(gameData)), false);
		}
	}

	public void loadData(){
		// Reverses saveData, so the file must be exactly the Base64 text that saveData writes.
		gameData = json.fromJson(GameData.class, Base64Coder.decodeString(fileHandle.readString()));
	}

	public GameData getGameData() {
		return gameData;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public ArrayList<Color> getColors() {
		return colors;
	}

	public boolean isSoundOnCopy() {
		return isSoundOnCopy;
	}

	public void setSoundOnCopy(boolean soundOn) {
		this.isSoundOnCopy = soundOn;
	}

	public boolean isVibrationOnCopy() {
		return isVibrationOnCopy;
	}

	public void setVibrationOnCopy(boolean isVibrationOnCopy) {
		this.isVibrationOnCopy = isVibrationOnCopy;
	}

	public Color getPlayerColorCopy() {
		return playerColorCopy;
	}

	public void setPlayerColorCopy(Color playerColorCopy) {
		this.playerColorCopy = playerColorCopy;
	}

	public int getHighScoreCopy() {
		return highScoreCopy;
	}

	public void setHighScoreCopy(int highScoreCopy) {
		this.highScoreCopy = highScoreCopy;
	}

	public void rewardedContinueSkipped(boolean skipped) {
		rewardedContinueSkipped = skipped;
	}

	public boolean isRewardedContinueSkipped() {
		return rewardedContinueSkipped;
	}

	public boolean isRewardedContinue() {
		return isRewardedContinue;
	}

	public void setRewardedContinue(boolean isRewarded) {
		isRewardedContinue = isRewarded;
	}

	public ArrayList<Sound> getSoundsDotCollect() {
		return soundsDotCollect;
	}

	public ArrayList<Sound> getSoundsBorderHit() {
		return soundsBorderHit;
	}

	public ArrayList<Sound> getSoundsBarCollide() {
		return soundsBarCollide;
	}

	public ArrayList<Sound> getSoundsBarCollect() {
		return soundsBarCollect;
	}

	public ArrayList<Sound> getSoundsSwoosh() {
		return soundsSwoosh;
	}

	public Sound getSoundButtonClick() {
		return soundButtonClick;
	}


	public Color getBgColor() {
		return bgColor;
	}

	public int getChosenSkinCopy() {
		return chosenSkinCopy;
	}

	public void setChosenSkinCopy(int chosenSkinCopy) {
		this.chosenSkinCopy = chosenSkinCopy;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	/**
	 * Returns 1, 2 or 3 and never the value it returned last time. From 0 any of the three can
	 * come; 1 gives 2 or 3; 3 gives 1 or 2; otherwise, after 2, it gives 1 or 3.
	 */
	public int getGameOrder() {

		if (gameOrder == 0){
			gameOrder = MathUtils.random(1, 3);
		} else if (gameOrder == 1) {
			gameOrder = MathUtils.random(2, 3);
		}else if(gameOrder == 3){
			gameOrder = MathUtils.random(1, 2);
		}else {
			// Maps the two-way draw onto 1 and 3, skipping 2.
			int random = MathUtils.random(1, 2);
			if (random == 1) gameOrder = 1;
			else gameOrder = 3;
		}

		return gameOrder;
	}
}
