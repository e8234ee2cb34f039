/*
 * Drives the server-backed sticker screens against the stub StickerServer. It covers the search
 * screen with its tags and search box, the result list that loads more as it scrolls, and
 * downloads into AppConstants.imageDownloadPath handed to AddToWAppActivity. It also covers the
 * report dialog, the offline view, and the tag gallery that returns a downloaded sticker to Home's
 * editor. A fresh server is started before each test and stopped after it. The static helpers lay
 * out lists at fixed sizes, wait for started activities and build result-screen intents.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StickerServer;

/** Server search screen, paged results, download and report, tag gallery (page size 4). */
@RunWith(RobolectricTestRunner.class)
public class ServerStickersTest {
    StickerServer server;

    @Before
    public void up() throws Exception {
        AppHost.sign();
        server = AppHost.server();
    }

    @After
    public void down() {
        server.stop();
    }

    static RecyclerView laidOut(Activity a, int id, int height) {
        RecyclerView rv = a.findViewById(id);
        // EXACTLY specs force a width of 1080 and the given height, so the list binds only the
        // rows that fit. The height therefore decides which children exist and whether a scroll
        // reaches the end of the list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    static Intent next(Activity a) throws InterruptedException {
        // Starts can follow a network download, so poll with peek, which leaves the intent queued,
        // then take it with get.
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent results(String search) {
        // The "searchtag" extra is the text the result screen searches for.
        return new Intent(RuntimeEnvironment.getApplication(), UserSerachResultActivity.class).putExtra("searchtag", search);
    }

    @Test
    public void searchTileShowsServerListTagsAndSearchBox() throws Exception {
        // Privacy is marked as accepted in app_session before the menu is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
        AppConstants.modeStatus = "";
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The SEARCH tile only works once the status answer is "yes".
        AppHost.waitFor(() -> AppConstants.modeStatus.equals("yes"));
        RecyclerView tiles = laidOut(start, R.id.recycler_view, 4000);
        // Child 5 is the SEARCH tile. All tiles fit in 4000 px, so getChildAt matches the adapter
        // position.
        tiles.getChildAt(5).findViewById(R.id.item_linear_layout).performClick();

        UserSearchStickerActivity s = Robolectric.buildActivity(UserSearchStickerActivity.class, next(start)).setup().get();
        RecyclerView grid = s.findViewById(R.id.recyclerStickers);
        // The stub's sticker list holds six stickers.
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 6);
        RecyclerView tags = laidOut(s, R.id.recyclerTags, 200);
        assertEquals(4, tags.getAdapter().getItemCount());
        TextView tag = tags.getChildAt(0).findViewById(R.id.txtTag);
        assertEquals("#funny", tag.getText().toString());
        tag.performClick();
        // The tag is shown as "#funny" but sent without the hash.
        assertEquals("funny", shadowOf(s).getNextStartedActivity().getStringExtra("searchtag"));

        EditText box = s.findViewById(R.id.editSearch);
        box.setText("cat");
        // The IME search action starts the result screen with the typed text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(s).getNextStartedActivity();
        UserSerachResultActivity r = Robolectric.buildActivity(UserSerachResultActivity.class, search).setup().get();
        RecyclerView hits = r.findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> hits.getAdapter().getItemCount() == 1);
        laidOut(r, R.id.recycler_view, 2000);
        assertEquals("Happy Cat", ((TextView) hits.getChildAt(0).findViewById(R.id.txtCattitle)).getText().toString());

        // Tapping the second sticker (id "2") downloads 2.png before AddToWAppActivity is started.
        laidOut(s, R.id.recyclerStickers, 2000).getChildAt(1).performClick();
        Intent add = next(s);
        assertEquals(AddToWAppActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("2", add.getStringExtra("stickerID"));
        assertTrue(new File(AppConstants.imageDownloadPath, "2.png").length() > 0);
    }

    @Test
    public void resultsPageOnScrollAndTapDownloadsThenReportReachesServer() throws Exception {
        UserSerachResultActivity r = Robolectric.buildActivity(UserSerachResultActivity.class, results("a")).setup().get();
        RecyclerView hits = r.findViewById(R.id.recycler_view);
        // The first page holds four stickers. Scrolling to the end loads a second page. 4 + 1 = 5
        // items, with view type 0 at position 4, means the fifth row is a sticker. The two logged
        // sticker_search requests are one per page.
        AppHost.waitFor(() -> hits.getAdapter().getItemCount() == 4);
        laidOut(r, R.id.recycler_view, 600).scrollBy(0, 5000);
        AppHost.waitFor(() -> hits.getAdapter().getItemCount() == 5 && hits.getAdapter().getItemViewType(4) == 0);
        assertEquals("[sticker_search, sticker_search]", server.requests().toString());

        // A second scroll brings position 4 into view, so its view holder exists to be tapped.
        laidOut(r, R.id.recycler_view, 600).scrollBy(0, 5000);
        View five = hits.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.squareClickableLayout);
        // A server that has lost the picture refuses the download: nothing is kept, so the next tap downloads again.
        Path bare = Files.createTempDirectory("bare");
        for (String json : new String[] {"settings.json", "stickers.json"}) Files.copy(Paths.get("stubs/server/data", json), bare.resolve(json));
        StickerServer lost = StickerServer.start(0, bare);
        AppConstants.SERVER = lost.baseUrl();
        five.performClick();
        // Waits until the latest dialog has closed, which means the failed download has ended.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        lost.stop();
        assertFalse(new File(AppConstants.imageDownloadPath, "5.png").exists());
        // Back on the full server, the same tap now downloads 5.png and starts the next screen.
        AppConstants.SERVER = server.baseUrl();
        five.performClick();
        Intent add = next(r);
        assertEquals("5", add.getStringExtra("stickerID"));
        assertEquals("search", add.getStringExtra("type"));

        AddToWAppActivity w = Robolectric.buildActivity(AddToWAppActivity.class, add).setup().get();
        Toolbar bar = w.findViewById(R.id.toolbar);
        // For a sticker opened from search, the toolbar shows the report action.
        assertTrue(bar.getMenu().findItem(R.id.action_report).isVisible());
        shadowOf(w).clickMenuItem(R.id.action_report);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("not mine");
        // The positive button sends the report. The server records its form fields, which are
        // checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> server.reports().size() == 1);
        Map<String, String> report = server.reports().get(0);
        assertEquals("5", report.get("sticker_id"));
        assertEquals("not mine", report.get("message"));
        AppHost.waitFor(() -> "Thank you, your report on sticker 5 has been sent.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineShowsNoNetworkAndRefreshLoadsEmptyResult() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is kept so it can be restored. Setting it to null makes the app see
        // no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        UserSerachResultActivity r = Robolectric.buildActivity(UserSerachResultActivity.class, results("zzz")).setup().get();
        View noNetwork = r.findViewById(R.id.relNoNetworkError);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());
        r.findViewById(R.id.btnRefresh).performClick();
        assertEquals("No Network Present", ShadowToast.getTextOfLatestToast());
        // While offline, neither the first load nor the refresh sent any request.
        assertTrue(server.requests().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        r.findViewById(R.id.btnRefresh).performClick();
        // "zzz" matches nothing, so once online the refresh shows the no-record view and hides the
        // no-network view.
        AppHost.waitFor(() -> r.findViewById(R.id.relnorecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void addMoreOpensTagGalleryAndDownloadGoesBackToEditor() throws Exception {
        Home home = Robolectric.buildActivity(Home.class,
                new Intent(RuntimeEnvironment.getApplication(), Home.class).setAction(Intent.ACTION_MAIN)).setup().get();
        ViewGroup canvas = home.findViewById(R.id.laybg);
        int before = canvas.getChildCount();
        // The add-more button starts the tag gallery for a result, with request code 3.
        home.findViewById(R.id.imgaddmore).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(3, open.requestCode);

        TagandDownloadActivity t = Robolectric.buildActivity(TagandDownloadActivity.class, open.intent).setup().get();
        ViewGroup tags = t.findViewById(R.id.tagLayout);
        // One view per tag is added once the tags load.
        AppHost.waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        RecyclerView list = t.findViewById(R.id.recyclerStickers);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 4);
        laidOut(t, R.id.recyclerStickers, 300).scrollBy(0, 5000);
        // The same paging as the result list: four items, then a fifth sticker row after scrolling
        // to the end.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getAdapter().getItemViewType(4) == 0);

        // Scrolls back up so position 0 is bound again before its download button is tapped.
        laidOut(t, R.id.recyclerStickers, 300).scrollBy(0, -5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDownload).performClick();
        AppHost.waitFor(() -> "Downloaded to My Download.".equals(ShadowToast.getTextOfLatestToast()));
        // The download is saved under the sticker's name, here cat.png.
        File cat = new File(AppConstants.imageDownloadPath, "cat.png");
        assertTrue(cat.length() > 0);

        t.findViewById(R.id.txtMyDownload).performClick();
        RecyclerView downloads = laidOut(t, R.id.recyclerDownloads, 4000);
        assertEquals(View.VISIBLE, downloads.getVisibility());
        // The downloads list follows downloadFiles' order, so indexOf finds cat.png's row. Tapping
        // it finishes with result code 3 and "imgname" set to "cat".
        downloads.findViewHolderForAdapterPosition(t.downloadFiles.indexOf(cat)).itemView.findViewById(R.id.imgDownloaded).performClick();
        assertTrue(t.isFinishing());
        assertEquals(3, shadowOf(t).getResultCode());
        Intent back = shadowOf(t).getResultIntent();
        assertEquals("cat", back.getStringExtra("imgname"));

        // Feeding that result back to Home adds exactly one view to the editor canvas.
        shadowOf(home).receiveResult(open.intent, 3, back);
        assertEquals(before + 1, canvas.getChildCount());
    }
}
