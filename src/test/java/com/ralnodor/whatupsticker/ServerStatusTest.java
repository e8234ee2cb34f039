/*
 * Checks that the main menu's SEARCH tile, at adapter position 5, opens UserSearchStickerActivity
 * only when the start-up status answer is "yes". Each test clears AppConstants.modeStatus, starts
 * the stub StickerServer through AppHost, launches the menu and waits until the request is logged
 * and the answer stored. The server is stopped after every test.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StickerServer;

/** The start-up check_special_status switches the SEARCH tile. */
@RunWith(RobolectricTestRunner.class)
public class ServerStatusTest {
    private StickerServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.sign();
        // Cleared so the second wait in startAndWait can tell when a fresh answer has arrived.
        AppConstants.modeStatus = "";
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StartActivity startAndWait() throws Exception {
        StartActivity a = LaunchTest.startAccepted();
        // The request must reach the server first, and then its answer must be written into
        // modeStatus.
        AppHost.waitFor(() -> server.requests().contains("check_special_status"));
        AppHost.waitFor(() -> !AppConstants.modeStatus.isEmpty());
        return a;
    }

    private static View searchTile(StartActivity a) {
        RecyclerView tiles = a.findViewById(R.id.recycler_view);
        tiles.measure(0, 0);
        // A RecyclerView binds no rows until it is measured and laid out. A 4000 px height leaves
        // room for position 5 to be bound.
        tiles.layout(0, 0, 1080, 4000);
        return tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.item_linear_layout);
    }

    @Test
    public void modeYesTurnsSearchTileOn() throws Exception {
        StartActivity a = startAndWait();
        // The stub server answers "yes" unless told otherwise.
        assertEquals("yes", AppConstants.modeStatus);
        searchTile(a).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserSearchStickerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherModeOrNoServerLeavesTileOff() throws Exception {
        // The stub now answers "no", so tapping the tile starts nothing.
        server.setModeStatus("no");
        StartActivity a = startAndWait();
        searchTile(a).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        AppConstants.modeStatus = "";
        AppConstants.SERVER = "http://127.0.0.1:9/";
        StartActivity offline = LaunchTest.startAccepted();
        // With no server, the request only fails. The sleep gives it time to fail, and idling runs
        // whatever it posted, so modeStatus stays empty and the tile stays off.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        searchTile(offline).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
