/*
 * Launches the activity the manifest marks as MAIN/LAUNCHER, prints the visible texts on screen
 * and saves a screenshot, then optionally clicks the view named by the click system property and
 * saves a second one. The activity class comes from the package manager at run time, so the test
 * names no screen of its own. AppDriver.newTest and deviceStart run before the activity is built.
 * The main looper is idled after setup and again after the click, so posted work has reached the
 * screen before texts are printed or pictures taken.
 */
package com.ma.ldlang.europe2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app": resolves the LAUNCHER activity from the manifest, creates/starts/resumes it,
 * prints the texts on screen and writes target/screenshots/NAME.png (native graphics).
 *   mvn -q test -Dtest=LaunchAppTest                  # launch + screenshot
 *   mvn -q test -Dtest=LaunchAppTest -Dclick=button   # then click the view with id 'button', second screenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAppTest {
    @Test
    public void launchApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.newTest();
        AppDriver.deviceStart();
        // getLaunchIntentForPackage returns null when no activity declares the MAIN action with
        // the LAUNCHER category, and the assertion below reports that case.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // the test reads its views.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup()) {
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            System.out.println("launched " + cls.getName());
            printTexts(decor, "  ");
            File png = Screenshots.write(decor, cls.getSimpleName());
            assertTrue(png.length() > 1000);

            String click = System.getProperty("click");
            if (click != null && !click.isEmpty()) {
                // getIdentifier returns 0 when the name is not an id resource of the app; the
                // assertion below then fails on the missing view.
                int id = activity.getResources().getIdentifier(click, "id", context.getPackageName());
                View target = activity.findViewById(id);
                assertNotNull("no view with id " + click, target);
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("clicked " + click);
                printTexts(decor, "  ");
                Screenshots.write(decor, cls.getSimpleName() + "_after_click");
            }
        }
    }

    /**
     * Walks the view tree depth first, parents before children. A view that is not VISIBLE is
     * skipped together with its whole subtree. Buttons and EditTexts are TextView subclasses, so
     * they print too. The indent is passed down unchanged, so every line gets the same indent.
     */
    private static void printTexts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + ": ";
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
