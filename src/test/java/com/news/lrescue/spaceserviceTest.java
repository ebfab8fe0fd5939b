package com.news.lrescue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Does the wallpaper system's part: attaches the engine, allows drawing and calls its callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class spaceserviceTest {
    private spaceservice.SampleEngine engine;
    private SurfaceHolder holder;
    private spacepainting painting;

    private void create(int modo) {
        setup.modo = modo;
        engine = (spaceservice.SampleEngine) Robolectric.setupService(spaceservice.class).onCreateEngine();
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        painting = ReflectionHelpers.getField(engine, "painting");
    }

    /** Starts the thread, which draws one frame and waits, as the engine is not yet visible. */
    private void start() throws InterruptedException {
        engine.onSurfaceCreated(holder);
        await(this::paused);
    }

    /** Shows the wallpaper until a few frames are drawn, hides it again and gives what is drawn. */
    private String frames() throws InterruptedException {
        int before = drawn().length();
        engine.onVisibilityChanged(true);
        await(() -> drawn().length() > before + 1000);
        engine.onVisibilityChanged(false);
        await(this::paused);
        return drawn();
    }

    /** True once the thread sits in run's wait(), not in a lock that it is about to get. */
    private boolean paused() {
        StackTraceElement[] at = painting.getStackTrace();
        return at.length > 0 && at[0].getMethodName().startsWith("wait");
    }

    /** Everything drawn so far; holding the canvas keeps the thread from drawing meanwhile. */
    private String drawn() {
        Canvas canvas = holder.lockCanvas();
        try {
            return shadowOf(canvas).getDescription();
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private int touchRadius() {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        List<?> points = ReflectionHelpers.getField(painting, "points");
        return ReflectionHelpers.getField(points.get(points.size() - 1), "radius");
    }

    @After
    public void stop() {
        if (engine != null) engine.onSurfaceDestroyed(holder);
    }

    // The first frame draws the background only; later ones the picture, per mode.
    @Test
    public void framesDrawEachModeWhereConfigresolutionPlacesIt() throws Exception {
        String[][] placed = {
            {"space at (1,0)", "scale 2.017857 2.2916667]] at (191,158)", "bezelsp3 at (617,622)"},
            {"saloon at (1,0)", "scale 1.1428572 1.0666667]] at (381,330)", "bez2 at (299,460)"}};
        String frame = "Bitmap (224, 240) erased with ";
        for (int modo = 0; modo < 2; modo++) {
            create(modo);
            start();
            assertEquals("Bitmap for resource:com.news.lrescue:drawable/" + placed[modo][0], drawn());
            String drawn = frames();
            assertTrue(drawn, drawn.contains("drawable/" + placed[modo][0] + "\n" + frame));
            assertTrue(drawn, drawn.contains(placed[modo][1] + "\nBitmap for resource:com.news.lrescue:drawable/" + placed[modo][2]));
            stop();
        }
        // A frame that gets no canvas, as before the surface is ready, is skipped.
        create(0);
        ReflectionHelpers.setField(engine, "mDrawingAllowed", false);
        start();
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        assertTrue(frames().contains(frame));
    }

    // The offset moves the drawing by desplazamiento * xOffset (-380 at height 800) and
    // keeps the last value past each mode's limit.
    @Test
    public void offsetsScrollWithinEachModesLimit() {
        create(0);
        engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
        assertEquals(-190, painting.xscroll);
        engine.onOffsetsChanged(0.77f, 0, 0, 0, 0, 0);
        assertEquals(-190, painting.xscroll);
        setup.modo = 1;
        engine.onOffsetsChanged(0.77f, 0, 0, 0, 0, 0);
        assertEquals(-292, painting.xscroll);
        // No height configresolution knows scrolls past -500; a wider range shows mode 1's limit.
        engine.desplazamiento = -1000;
        engine.onOffsetsChanged(0.6f, 0, 0, 0, 0, 0);
        assertEquals(-292, painting.xscroll);
    }

    // Hidden, no frame is drawn; visible, frames are drawn again.
    @Test
    public void hiddenPausesAndVisibleResumes() throws Exception {
        create(0);
        start();
        String paused = frames();
        Thread.sleep(100);
        assertEquals(paused, drawn());
        assertTrue(frames().length() > paused.length());
    }

    // A touch on a 480x800 surface with radius 10 records 48 and resumes drawing.
    @Test
    public void touchRecordsPointAndResumes() throws Exception {
        create(0);
        start();
        int before = drawn().length();
        assertEquals(48, touchRadius());
        await(() -> drawn().length() > before + 1000);
    }

    // The preference preference_radius is read when the engine is made and followed on every change.
    @Test
    public void radiusPreferenceIsReadAndFollowed() {
        android.content.SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(spaceservice.PREFERENCES, android.content.Context.MODE_PRIVATE);
        prefs.edit().putString(spaceservice.PREFERENCE_RADIUS, "5").commit();
        create(0);
        assertEquals(96, touchRadius());
        prefs.edit().putString(spaceservice.PREFERENCE_RADIUS, "20").commit();
        assertEquals(24, touchRadius());
    }

    // A destroyed surface ends the thread, and so does a destroyed engine.
    @Test
    public void destroyEndsThread() throws Exception {
        create(0);
        start();
        engine.onSurfaceDestroyed(holder);
        assertFalse(painting.isAlive());
        // A surface created again for the same engine, as after a configuration change, gets a
        // new thread that keeps the scroll and draws on while the wallpaper is visible.
        engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
        ReflectionHelpers.setField(engine, "mReportedVisible", true);
        int before = drawn().length();
        engine.onSurfaceCreated(holder);
        painting = ReflectionHelpers.getField(engine, "painting");
        await(() -> drawn().length() > before + 1000);
        assertTrue(drawn().contains("drawable/space at (-190,0)"));
        engine.onDestroy();
        await(() -> !painting.isAlive());
    }
}
