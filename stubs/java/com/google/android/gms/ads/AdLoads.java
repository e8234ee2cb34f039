// Stand-in for the Google Mobile Ads SDK (legacy 17-19 API), which no registry here serves.
// Shared by the stand-ins: every ad load ends in "no fill", posted to the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class AdLoads {
    private AdLoads() {}

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // The listener is read when the post runs, so one set just after the load still hears it.
    static void fail(final Supplier<AdListener> listener) {
        post(() -> {
            AdListener l = listener.get();
            if (l != null) l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }
}
