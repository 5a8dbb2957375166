/*
 * Drives the seven category activities under Robolectric and checks them through their views and
 * through the shadow of their private mSoundPool field, which is read by reflection. Most tests
 * open a screen with open, which builds and resumes the activity and then waits in waitForLoad for
 * the background load to enable Single. Only after that do clicks on the slider, Info and Single
 * views, or touches on Auto, reach a loaded pool. checkPick and checkAuto hold the shared
 * assertions for one weapon, and MainActivityTest also reads SCREENS.
 */
package gardato.app.oleg.weapon_sounds;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the seven category screens: pick a weapon, read its description, fire it.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    /**
     * The order matters: MainActivityTest pairs each entry with the menu button at the same index,
     * so reordering or adding a screen means changing both lists.
     */
    static final List<Class<? extends AppCompatActivity>> SCREENS = Arrays.asList(Assault_riflesActivity.class,
            Submachine_gunsActivity.class, Machine_gunsActivity.class, Sniper_riflesActivity.class,
            ShotgunsActivity.class, PistolsActivity.class, Grenade_launchersActivity.class);

    @Test
    public void assaultRifles() throws Exception {
        Activity screen = open(Assault_riflesActivity.class);
        checkPick(screen, R.id.sliderM16A1, R.drawable.m16a1, "M16A1", R.string.description_M16A1, "ar15_single.mp3");
        checkAuto(screen, "ar15_auto.mp3", "ar15_single.mp3");
    }

    @Test
    public void submachineGuns() throws Exception {
        Activity screen = open(Submachine_gunsActivity.class);
        checkPick(screen, R.id.sliderP90, R.drawable.p90, "FN P90", R.string.description_P90, "p90_single.mp3");
        checkAuto(screen, "p90_auto.mp3", "p90_single.mp3");
    }

    @Test
    public void machineGuns() throws Exception {
        Activity screen = open(Machine_gunsActivity.class);
        checkPick(screen, R.id.sliderM249, R.drawable.m249, "M249", R.string.description_M249, "m249_single.mp3");
        checkAuto(screen, "m249_auto.mp3", "m249_single.mp3");
    }

    @Test
    public void sniperRifles() throws Exception {
        // Sniper rifles, pistols and grenade launchers get no checkAuto, so only the pick, the
        // description and the single shot are checked for them.
        checkPick(open(Sniper_riflesActivity.class), R.id.sliderAWM, R.drawable.awp, "AWM", R.string.description_AWM, "awp.mp3");
    }

    @Test
    public void shotguns() throws Exception {
        Activity screen = open(ShotgunsActivity.class);
        checkPick(screen, R.id.sliderSaiga12, R.drawable.saiga12, "Saiga12", R.string.description_Saiga12, "saiga12_single.mp3");
        checkAuto(screen, "saiga12_auto.mp3", "saiga12_single.mp3");
    }

    @Test
    public void pistols() throws Exception {
        checkPick(open(PistolsActivity.class), R.id.sliderPM, R.drawable.pm, "PM", R.string.description_PM, "pm.mp3");
    }

    @Test
    public void grenadeLaunchers() throws Exception {
        checkPick(open(Grenade_launchersActivity.class), R.id.sliderBazooka, R.drawable.bazzoka, "Bazooka",
                R.string.description_Bazooka, "bazooka.mp3");
    }

    @Test
    public void singleAndInfoDoNothingWithNoWeaponPicked() throws Exception {
        Activity screen = open(PistolsActivity.class);
        // No slider is clicked first, so Single and Info have no weapon, and neither may play a
        // sound or write a description.
        screen.findViewById(R.id.buttonSingle).performClick();
        screen.findViewById(R.id.buttonInfo).performClick();
        // played reads the shadow's recorded plays, so an empty list means no play call reached
        // the pool.
        assertTrue(played(screen).isEmpty());
        assertEquals("", text(screen, R.id.gunDescription));
    }

    @Test
    public void autoIsDisabledForWeaponsWithoutAutoSample() throws Exception {
        Activity rifles = open(Assault_riflesActivity.class);
        // After FN FAL is picked, the touch checks that a disabled Auto button starts no stream
        // either, and picking AK47 checks that the button turns on again.
        rifles.findViewById(R.id.sliderFNFFAL).performClick();
        assertFalse(rifles.findViewById(R.id.buttonAuto).isEnabled());
        touch(rifles, ACTION_DOWN);
        assertTrue(played(rifles).isEmpty());
        rifles.findViewById(R.id.sliderAK47).performClick();
        assertTrue(rifles.findViewById(R.id.buttonAuto).isEnabled());

        Activity shotguns = open(ShotgunsActivity.class);
        shotguns.findViewById(R.id.sliderM88).performClick();
        assertFalse(shotguns.findViewById(R.id.buttonAuto).isEnabled());
    }

    @Test
    public void newPickClearsOldDescription() throws Exception {
        Activity screen = open(Machine_gunsActivity.class);
        screen.findViewById(R.id.sliderM240).performClick();
        screen.findViewById(R.id.buttonInfo).performClick();
        // A new pick must empty the description that was shown for M240, not keep it.
        screen.findViewById(R.id.sliderRPD).performClick();
        assertEquals("", text(screen, R.id.gunDescription));
    }

    @Test
    public void cancelledAutoGestureStopsTheStream() throws Exception {
        Activity screen = open(Submachine_gunsActivity.class);
        screen.findViewById(R.id.sliderUZI).performClick();
        touch(screen, ACTION_DOWN);
        // The gesture ends with ACTION_CANCEL instead of ACTION_UP, yet the stream started on
        // ACTION_DOWN must still be stopped, and the shadow records that in stopped.
        touch(screen, ACTION_CANCEL);
        // Robolectric's SoundPool numbers every stream 1.
        assertEquals(Collections.singletonList(1), pool(screen).stopped);
    }

    @Test
    public void pauseReleasesPoolAndResumeLoadsItAgain() throws Exception {
        // The controller is kept so the same instance can be paused and resumed, which open would
        // not allow.
        ActivityController<Sniper_riflesActivity> controller = Robolectric.buildActivity(Sniper_riflesActivity.class).setup();
        Activity screen = controller.get();
        waitForLoad(screen);
        // The first pool is kept to compare with the one that onResume builds.
        Object before = ReflectionHelpers.getField(screen, "mSoundPool");

        controller.pause();
        // A released player is in state 0, PLAYER_STATE_RELEASED.
        assertEquals(0, (int) ReflectionHelpers.getField(before, "mState"));
        // Besides the pool being released, the field itself must be null after pause.
        assertNull(ReflectionHelpers.getField(screen, "mSoundPool"));

        controller.resume();
        // Straight after resume, Single is off again until the new load finishes.
        assertFalse(screen.findViewById(R.id.buttonSingle).isEnabled());
        waitForLoad(screen);
        // A different instance proves a fresh pool was built, and the SVD shot then shows that the
        // new pool plays.
        assertNotSame(before, ReflectionHelpers.getField(screen, "mSoundPool"));
        screen.findViewById(R.id.sliderSVD).performClick();
        screen.findViewById(R.id.buttonSingle).performClick();
        assertTrue(pool(screen).wasPathPlayed("svd.mp3"));
    }

    @Test
    public void leavingBeforeTheLoadHasRunReleasesThePool() throws Exception {
        // The load task starts late, so each screen is paused before it has built its pool.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                // Each task waits 100 ms on its own thread, so setup().pause() returns before
                // task.run, and an interruption fails the test.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            task.run();
        }).start());
        // The check runs right after pause, before the delayed task has run, and without
        // waitForLoad.
        for (Class<? extends AppCompatActivity> screenClass : SCREENS) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().pause().get();
            assertNull(ReflectionHelpers.getField(screen, "mSoundPool"));
        }
    }

    @Test
    public void sampleThatFailsToOpenIsSkippedWithToast() throws Exception {
        for (Class<? extends AppCompatActivity> screenClass : SCREENS) {
            Activity screen = open(screenClass);
            // The one-element array lets the lambda hand back its result, and since it starts at
            // 0, a later -1 shows the call really returned.
            int[] id = {0};
            // As in the load task, loadSound runs on a worker thread, which has no Looper.
            Thread worker = new Thread(() -> id[0] = ReflectionHelpers.callInstanceMethod(screen, "loadSound",
                    ReflectionHelpers.ClassParameter.from(String.class, "missing.mp3")));
            worker.start();
            // join waits until the worker has written id, so the read below sees its result.
            worker.join();
            // -1 is the id that loadSound answers for a sample it could not open.
            assertEquals(-1, id[0]);
            // Idling the main looper runs what the worker posted to the main thread, so the toast
            // exists before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the ending is checked: a space and then the asset name.
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" missing.mp3"));
        }
    }

    /** Waits for the load task that onResume started: it enables Single when it has finished. */
    static void waitForLoad(Activity screen) throws InterruptedException {
        View single = screen.findViewById(R.id.buttonSingle);
        // The loop polls up to 1000 times at 10 ms each, about ten seconds, and idles the main
        // looper each round so the load's completion can run there and enable Single; the
        // assertion after it fails on timeout.
        for (int i = 0; i < 1000 && !single.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(single.isEnabled());
    }

    private static <T extends Activity> T open(Class<T> screenClass) throws InterruptedException {
        // setup() runs create, start and resume, and resume starts the load task.
        T screen = Robolectric.buildActivity(screenClass).setup().get();
        waitForLoad(screen);
        return screen;
    }

    /** Picks a weapon on the slider and checks its picture, name, description and single shot. */
    private static void checkPick(Activity screen, int slider, int picture, String name, int description,
                                  String single) {
        screen.findViewById(slider).performClick();
        ImageView image = screen.findViewById(R.id.imageAction);
        // The drawable is tied to the expected resource id; the next two lines check that it
        // decoded to a non-empty bitmap whose top-left pixel is fully opaque (alpha 0xff, 255).
        assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0 && image.getDrawable().getIntrinsicHeight() > 0);
        assertEquals(0xff, Color.alpha(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0)));
        assertEquals(name, text(screen, R.id.gunNameShort));
        screen.findViewById(R.id.buttonInfo).performClick();
        // The description is compared with the resolved string, not with the resource id.
        assertEquals(screen.getString(description), text(screen, R.id.gunDescription));
        screen.findViewById(R.id.buttonSingle).performClick();
        // A match by asset name works because ShadowAssetSoundPool maps the descriptor's start
        // offset back to its file name.
        assertTrue(pool(screen).wasPathPlayed(single));
    }

    /** Press plays the auto sample and release the single one. */
    private static void checkAuto(Activity screen, String auto, String single) {
        ShadowAssetSoundPool pool = pool(screen);
        // Clearing drops the single shot that checkPick played, which would otherwise fail the
        // assertFalse below.
        pool.clearPlayed();
        touch(screen, ACTION_DOWN);
        assertTrue(pool.wasPathPlayed(auto));
        assertFalse(pool.wasPathPlayed(single));
        touch(screen, ACTION_UP);
        assertTrue(pool.wasPathPlayed(single));
    }

    private static void touch(Activity screen, int action) {
        // The event is sent straight to Auto, with zero times and coordinates, so its touch
        // handling sees the raw action rather than a click.
        screen.findViewById(R.id.buttonAuto).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ShadowAssetSoundPool pool(Activity screen) {
        // This only works while the screen holds a pool, not after pause.
        return Shadow.extract(ReflectionHelpers.getField(screen, "mSoundPool"));
    }

    private static List<?> played(Activity screen) {
        // playedSounds belongs to the ShadowSoundPool superclass and is read by reflection.
        return ReflectionHelpers.getField(pool(screen), "playedSounds");
    }
}
