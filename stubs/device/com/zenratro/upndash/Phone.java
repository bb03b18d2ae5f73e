/*
 * Stand-in for the phone that runs the app: its 1080 x 1920 screen, its GPU and its GL thread
 * (test class path only). Robolectric never makes an EGL surface, so nothing would call the
 * game's create(): the phone hands libGDX's AndroidGraphics a GL20 that draws nothing, makes the
 * surface and steps frames in real time, and gives touches to the game view.
 *
 * As the start command (mvn -q test -Dtest=Phone) it runs the app for phone.seconds seconds,
 * taps at the times and screen pixels of phone.taps ("T:X,Y T:X,Y ..."), prints each screen that
 * opens with its labels, and keeps the app's files in target/phone-files and the device's Android ID
 * in target/phone-android-id between runs.
 */
package com.zenratro.upndash;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    private static final File STORAGE = new File("target/phone-files");
    private static final File ANDROID_ID = new File("target/phone-android-id");
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private final GL10 gl10 = glStandIn(GL10.class);
    private ActivityController<AndroidLauncher> controller;
    private AndroidGraphics graphics;
    private View gameView;
    private long startNanos;
    private long nextFrame;
    private Screen shownScreen;

    /** The start command: runs the app as a user would, taps included, then closes it. */
    @Test
    public void use() throws IOException {
        copyFiles(STORAGE, files());
        if (ANDROID_ID.isFile()) Settings.Secure.putString(settings(), Settings.Secure.ANDROID_ID, Files.readString(ANDROID_ID.toPath()));
        start();
        String taps = System.getProperty("phone.taps", "").trim();
        if (!taps.isEmpty()) {
            for (String tap : taps.split("\\s+")) {
                String[] timeAndPlace = tap.split(":");
                String[] place = timeAndPlace[1].split(",");
                runUntil(Float.parseFloat(timeAndPlace[0]));
                tap(Float.parseFloat(place[0]), Float.parseFloat(place[1]));
            }
        }
        String seconds = System.getProperty("phone.seconds", "");
        runUntil(seconds.isEmpty() ? 10 : Float.parseFloat(seconds));
        System.out.println("end at " + time() + "s on " + describe());
        close();
        copyFiles(files(), STORAGE);
        Files.writeString(ANDROID_ID.toPath(), Settings.Secure.getString(settings(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Gives the device its Android ID (16 hex digits, kept for the device's life) if it has none,
     * launches AndroidLauncher, makes the surface (the game's create() runs) and draws a frame.
     */
    public void start() {
        if (Settings.Secure.getString(settings(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(settings(), Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        }
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        gameView = graphics.getView();
        graphics.setGL20(glStandIn(GL20.class));
        DisplayMetrics screen = launcher.getResources().getDisplayMetrics();
        startNanos = System.nanoTime();
        nextFrame = startNanos;
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, screen.widthPixels, screen.heightPixels);
        frame();
    }

    /** Steps frames, one about every 1/60 s of real time, for the given seconds. */
    public void run(float seconds) {
        long until = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < until) frame();
    }

    /** Steps frames until the given seconds after the start. */
    public void runUntil(float seconds) {
        run(seconds - (System.nanoTime() - startNanos) / 1e9f);
    }

    /** A finger down at screen pixel x, y (top left 0, 0), one frame, and up again. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Taps the middle of an actor where it is on the screen now. */
    public void tap(Actor actor) {
        Vector2 place = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(place.x, place.y);
    }

    public UpNDash game() {
        return (UpNDash) controller.get().getApplicationListener();
    }

    public BaseScreen screen() {
        return (BaseScreen) game().getScreen();
    }

    /** The texts of the visible labels on the screen now. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(screen().mainStage.getRoot(), texts);
        return texts;
    }

    private static ContentResolver settings() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** The app's local files folder, where it keeps GameData.json. */
    public File files() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    /**
     * Closes the app the Android way: pause, stop and destroy wait for the GL thread, so frames
     * go on from another thread meanwhile. The game's pause() and dispose() run there.
     */
    public void close() {
        controller.get().finish();
        whileFramesGoOn(() -> controller.pause().stop().destroy());
    }

    /** The app goes to the background and comes back: the game's pause() and resume() run. */
    public void pauseAndResume() {
        whileFramesGoOn(() -> controller.pause().stop().restart().start().resume());
        frame();
    }

    private void whileFramesGoOn(Runnable lifecycle) {
        AtomicBoolean going = new AtomicBoolean(true);
        Thread glThread = new Thread(() -> {
            while (going.get()) {
                graphics.onDrawFrame(gl10);
                pause(15_000_000);
            }
        });
        glThread.start();
        lifecycle.run();
        going.set(false);
        try {
            glThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void frame() {
        long wait = nextFrame - System.nanoTime();
        pause(wait);
        nextFrame = Math.max(nextFrame + FRAME_NANOS, System.nanoTime());
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
        if (game().getScreen() != shownScreen) {
            shownScreen = game().getScreen();
            System.out.println("screen " + shownScreen.getClass().getSimpleName() + " at " + time() + "s: " + String.join(" | ", texts()));
        }
        Intent started;
        while ((started = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            System.out.println("opened " + started.getData());
        }
    }

    /** Real time passes; Robolectric's own clock stays, as the looper idles each frame. */
    private static void pause(long nanos) {
        if (nanos <= 0) return;
        try {
            Thread.sleep(nanos / 1_000_000, (int) (nanos % 1_000_000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The screen now, by its class, with the texts of its visible labels. */
    private String describe() {
        return screen().getClass().getSimpleName() + ": " + String.join(" | ", texts());
    }

    private String time() {
        return String.format("%.1f", (System.nanoTime() - startNanos) / 1e9);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void collectTexts(Actor actor, List<String> texts) {
        if (!actor.isVisible()) return;
        if (actor instanceof Label) texts.add(((Label) actor).getText().toString().replace("\n", " "));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collectTexts(child, texts);
        }
    }

    private static void copyFiles(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) return;
        to.mkdirs();
        for (File file : files) {
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * A GPU that draws nothing: shaders compile and link, every object gets a new id, queries
     * answer plausible values.
     */
    private static <T> T glStandIn(Class<T> type) {
        AtomicInteger ids = new AtomicInteger(1);
        return type.cast(Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> answer = method.getReturnType();
                    if (name.equals("toString")) return "GL stand-in";
                    if (name.equals("hashCode")) return System.identityHashCode(proxy);
                    if (name.equals("equals")) return proxy == args[0];
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, status ? 1 : 0);
                    } else if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer) {
                        ((IntBuffer) args[1]).put(0, 4096);
                    } else if (name.equals("glGenBuffers") || name.equals("glGenTextures")) {
                        IntBuffer out = (IntBuffer) args[1];
                        for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.getAndIncrement());
                    }
                    if (answer == String.class) {
                        return name.equals("glGetString") && (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
                    }
                    if (answer == int.class) return name.equals("glGetError") ? GL20.GL_NO_ERROR : ids.getAndIncrement();
                    if (answer == boolean.class) return Boolean.FALSE;
                    return null;
                }));
    }
}
