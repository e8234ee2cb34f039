/*
 * Runs the app's first screens against the stub server and records what the user would see.
 * SplashActivity is built and its looper advanced until it starts the next screen, and that intent
 * is passed to StartActivity. The test then waits until the server has logged a
 * check_special_status request and accepts the dialog if one is showing. Last, it draws the window
 * into a PNG and prints every visible text.
 */
package com.ralnodor.whatupsticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StickerServer;

/**
 * The README's start command (not part of the test run): the host's part only. Starts the server
 * stand-in, launches SplashActivity, lets it hand over, prints the texts, accepts the privacy dialog
 * and writes the main menu to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.sign();
        StickerServer server = AppHost.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by 1500 ms lets the splash's delayed work run without real
        // waiting.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        AppHost.waitFor(() -> server.requests().contains("check_special_status"));
        // The short real sleep followed by an idle lets the server's answer arrive and its
        // callback run before the dialog is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
            // Accepted as a user would, with the tick and ACCEPT; the shot shows the menu behind it.
            ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
            dialog.findViewById(R.id.txtBtnRateNewVersionPlayStore).performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("  (ticked and accepted)");
        }
        View screen = start.getWindow().getDecorView();
        // The shot uses the decor view's laid-out size, which setup gave it.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + start.getClass().getSimpleName() + " (target/start.png)");
        printTexts(screen);
        server.stop();
    }

    private static void printTexts(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so that each text prints on one line.
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " ").trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
