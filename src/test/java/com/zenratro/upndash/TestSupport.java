package com.zenratro.upndash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** What the tests share: the save file, the screens' buttons and private state, waiting. */
final class TestSupport {

    private TestSupport() {
    }

    static GameData readSave(Phone phone) throws IOException {
        String text = new String(Files.readAllBytes(new File(phone.files(), "GameData.json").toPath()), StandardCharsets.UTF_8);
        return new Json().fromJson(GameData.class, Base64Coder.decodeString(text));
    }

    static void writeSave(Phone phone, GameData data) throws IOException {
        phone.files().mkdirs();
        String text = Base64Coder.encodeString(new Json().prettyPrint(data));
        Files.write(new File(phone.files(), "GameData.json").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the app and waits for the menu. */
    static Phone startToMenu() {
        Phone phone = new Phone();
        phone.start();
        awaitScreen(phone, MenuScreen.class, 6);
        return phone;
    }

    /** Steps frames until the game shows a screen of the given class, failing after the seconds. */
    static <T extends BaseScreen> T awaitScreen(Phone phone, Class<T> type, float seconds) {
        for (float waited = 0; waited < seconds; waited += 0.1f) {
            if (type.isInstance(phone.screen())) return type.cast(phone.screen());
            phone.run(0.1f);
        }
        if (!type.isInstance(phone.screen())) fail("no " + type.getSimpleName() + " after " + seconds + " s, on " + phone.screen());
        return type.cast(phone.screen());
    }

    /** The button on the screen now that shows the given atlas region. */
    static Button button(Phone phone, String region) {
        Button button = findButton(phone.screen().mainStage.getRoot(), region);
        if (button == null) fail("no " + region + " on " + phone.screen());
        return button;
    }

    private static Button findButton(Actor actor, String region) {
        if (actor instanceof Button && ((Button) actor).getStyle().up instanceof TextureRegionDrawable) {
            TextureRegionDrawable up = (TextureRegionDrawable) ((Button) actor).getStyle().up;
            if (up.getRegion() instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) up.getRegion()).name.equals(region)) {
                return (Button) actor;
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Button found = findButton(child, region);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A private field of a game object, for state that no screen shows. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes the save, starts the app on it and waits for the menu. */
    static Phone startToMenu(GameData save) throws IOException {
        Phone phone = new Phone();
        writeSave(phone, save);
        phone.start();
        awaitScreen(phone, MenuScreen.class, 6);
        return phone;
    }

    /** The cube's heights on the bottom and the top dot (the borders lie at y 738 and 1778). */
    static final float BOTTOM = 785, TOP = 1700;

    /** What a first start saves (as UpNDash.initializeGameData), for tests to change and write. */
    static GameData freshSave() {
        GameData data = new GameData();
        data.setMusicOn(true);
        data.setVibrationOn(true);
        data.setColor(new Color(0.957f, 0.082f, 0.482f, 1));
        data.setColorScores(new int[9]);
        return data;
    }

    /** Taps Play on the menu and waits for the level (the cube drops and rests 0.5 s first). */
    static LevelScreen playFromMenu(Phone phone) {
        phone.tap(button(phone, "button-play"));
        return awaitScreen(phone, LevelScreen.class, 5);
    }

    /** Ends the run on the level: a tap starts it if needed, then a bar is put on the cube. */
    static void kill(Phone phone) {
        Player player = field(phone.screen(), "player");
        if (!player.isAlive()) phone.tap(540, 960);
        EnemyBar bar = TestSupport.<List<EnemyBar>>field(phone.screen(), "enemyBars").get(0);
        bar.setPosition(player.getX() + player.getWidth() / 2 - bar.getWidth() / 2, player.getY() + player.getHeight() / 2 - bar.getHeight() / 2);
        for (int i = 0; i < 10 && player.isAlive(); i++) phone.run(0.05f);
        assertFalse("the cube died", player.isAlive());
    }

    /** Ends the run on the level and waits for the game over screen (3 s later). */
    static void gameOver(Phone phone) {
        kill(phone);
        awaitScreen(phone, GameOverScreen.class, 10);
    }

    /** The label on the screen now whose text starts with the given text, shown or not. */
    static Label label(Phone phone, String start) {
        Label label = findLabel(phone.screen().mainStage.getRoot(), start);
        if (label == null) fail("no label " + start + " on " + phone.screen());
        return label;
    }

    private static Label findLabel(Actor actor, String start) {
        if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(start)) return (Label) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Label found = findLabel(child, start);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Steps single frames until the cube is at the height: it turns at once, so it stays there one frame. */
    static void awaitCube(Phone phone, Player cube, float y) {
        for (int i = 0; i < 300 && cube.getY() != y; i++) phone.run(0.001f);
        assertEquals(y, cube.getY(), 0.01f);
    }
}
