/*
 * Clicks each category button on the main menu, checks that the started intent names the matching
 * class in CategoryScreensTest.SCREENS, then builds that class from the intent and checks that it
 * reaches RESUMED once its sounds have loaded.
 */
package gardato.app.oleg.weapon_sounds;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would: the main menu, then each category screen that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuOpensEachCategoryScreen() throws Exception {
        int[] buttons = {R.id.buttonAssault_rifles, R.id.buttonSubmachine_guns, R.id.buttonMachine_guns,
                R.id.buttonSniper_rifles, R.id.buttonShotguns, R.id.buttonPistols, R.id.buttonGrenade_launchers};
        List<Class<? extends AppCompatActivity>> screens = CategoryScreensTest.SCREENS;
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

        // buttons[i] is paired with screens.get(i), so both must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each click queues one intent, and this call takes the intent that the click just
            // produced.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());

            // The activity is built from the captured intent because the click does not launch it
            // here.
            AppCompatActivity screen = Robolectric.buildActivity(screens.get(i), started).setup().get();
            CategoryScreensTest.waitForLoad(screen);
            assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        }
    }
}
