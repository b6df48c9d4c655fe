/*
 * Shows the about screen and answers the navigation callbacks wired into its layout: opening a
 * social page, opening a profile page, or writing a feedback email. onCreate binds the layout,
 * registers the activity as the binding's listener and sets up the toolbar with an up arrow.
 * onOptionsItemSelected closes the screen when that arrow is pressed. Each callback builds a VIEW
 * or SENDTO intent and hands it to the system.
 */
package com.solvetra.lttkit.ui.about;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

import com.solvetra.lttkit.binding.MainMenuBinding;
import com.solvetra.lttkit.listener.NavigationCallback;

import ltttoolkit.mk.ly.R;

public final class AboutActivity extends AppCompatActivity implements NavigationCallback {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The result is cast to MainMenuBinding below, so activity_about must produce a binding of
        // that type or the cast fails.
        ViewDataBinding boundView = DataBindingUtil.setContentView((Activity) this, R.layout.activity_about);
        Intrinsics.checkExpressionValueIsNotNull((Object) boundView, "boundView");
        ((MainMenuBinding) boundView).setListener((NavigationCallback) this);
        setSupportActionBar(((MainMenuBinding) boundView).toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Intrinsics.checkExpressionValueIsNotNull((Object) actionBar, "it");
            actionBar.setElevation(0.0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item finishes the activity; both branches still return the superclass
        // result.
        if (menuItem == null || menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void openFacebookPage() {
        // Looking up the package info both checks that the app is installed and reads its version
        // code; if the package is missing, the lookup throws and the page opens in a browser
        // instead.
        try {
            // Newer Facebook apps open pages through the web modal link
            if (getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                Uri parse = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/SamplePage/");
                startActivity(new Intent("android.intent.action.VIEW", parse));
                return;
            }
            // Older app versions below the threshold take the direct page link.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/SamplePage")));
        } catch (PackageManager.NameNotFoundException e) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/SamplePage/"));
            // NEW_TASK lets the browser start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void openProfile() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://plus.google.com/100000000000000000000")));
    }

    @Override
    public void sendFeedbackMail() {
        // Stays null if the app's own package info cannot be read, and the mail then opens with no
        // prefilled text.
        String mailBody = (String) null;
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mailBody = "\n\n-----------------------------\nPlease don't remove these information\n Device OS: Android \n Device OS version: " + Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
        } catch (PackageManager.NameNotFoundException e) {
            // The mail is sent without device details
        }
        // SENDTO with a mailto URI limits the chooser to email apps; the address is also set as an
        // extra for apps that read it from there.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:feedback@app.example"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.SubjectOfMail));
        intent.putExtra("android.intent.extra.TEXT", mailBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        startActivity(Intent.createChooser(intent, getString(R.string.mailWith)));
    }
}
