package com.valvomex.tdt.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): Robolectric is the host. It creates the application the
 * manifest names, installs its providers, launches SplashActivity, follows each activity the app
 * starts, and prints each screen's class and the text it shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.installProviders();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            Host.waitFor(() -> true);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.texts(screen.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + Host.texts(dialog.getWindow().getDecorView()));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
