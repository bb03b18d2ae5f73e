package com.zenratro.upndash;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
}
