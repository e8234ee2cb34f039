/*
 * Supplies the host-side setup the Robolectric tests share: a signature for the app's own package,
 * a local stub server wired into AppConstants.SERVER, and a polling wait that keeps the main
 * looper running.
 */
package com.ralnodor.whatupsticker;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import stubserver.StickerServer;

/** Plays the host's part in tests: an installed app's signature, the server stand-in, the main loop. */
final class AppHost {
    private AppHost() {}

    /** An installed package always has a signing certificate; Robolectric's has none. */
    static void sign() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The bytes only need to exist; they are written into the package info Robolectric keeps,
        // so later lookups see them.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
    }

    /** Starts the server stand-in on a free port and points the app's one server setting at it. */
    static StickerServer server() throws IOException {
        // Port 0 lets the system pick a free port. SERVER is static, so it stays redirected for
        // the rest of the JVM.
        StickerServer server = StickerServer.start(0);
        AppConstants.SERVER = server.baseUrl();
        return server;
    }

    /** Runs the main loop until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds of 25 ms, about 5 s, and each round idles the main
        // looper so posted callbacks run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so success in the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
