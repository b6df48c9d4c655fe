/*
 * Finds the launcher activity through the package manager instead of naming it, starts it with the
 * launch intent, prints the visible texts of its window and checks the login button's label. print
 * walks the view tree depth first, so the text lines appear in layout order.
 */
package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvetra.lttkit.application.App;

import ltttoolkit.mk.ly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTest {

    @Test
    public void launcherShowsTheLoginButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The application instance must already have opened its store before any activity starts.
        assertNotNull(((App) context).boxStore);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher component is not an
        // Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("First screen (" + launcher.getSimpleName() + "):\n" + screen);
        TextView button = activity.findViewById(R.id.loginButton);
        assertEquals(context.getString(R.string.LoginInToMyLttAccount), button.getText().toString());
    }

    private static void print(View view, StringBuilder out) {
        // Both INVISIBLE and GONE views are skipped, together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as buttons count, and empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
