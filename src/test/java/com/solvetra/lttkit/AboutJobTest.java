package com.solvetra.lttkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.view.MenuItem;

import com.solvetra.lttkit.binding.MainMenuBinding;
import com.solvetra.lttkit.ui.about.AboutActivity;

import ltttoolkit.mk.ly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutJobTest extends ServerTest {

    @Test
    public void iconsOpenPageProfileAndFeedbackMailAndUpCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Any view inside the bound layout works here, because findBinding resolves it to the
        // binding of its layout.
        MainMenuBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.textView20));

        binding.navIcon.performClick();
        assertEquals("https://www.facebook.com/SamplePage/",
                shadowOf(activity).getNextStartedActivity().getDataString());

        binding.helpIcon.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://plus.google.com/"));

        binding.settingsIcon.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertEquals(activity.getString(R.string.SubjectOfMail), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the body as the assertion message prints it if the check fails.
        assertTrue(body, body.contains("\n App Version: 1.0\n") && body.contains("Device Model"));

        MenuItem up = new RoboMenuItem(android.R.id.home);
        // Up is sent straight to onOptionsItemSelected with a fake menu item carrying
        // android.R.id.home.
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookAppGetsItsOwnLink() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The package is installed after setup but before the call, so the lookup in
        // openFacebookPage sees it.
        shadowOf(activity.getPackageManager()).installPackage(facebook);

        activity.openFacebookPage();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("fb://facewebmodal/"));
    }
}
