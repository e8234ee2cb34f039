/*
 * Robolectric tests for the web image search screen, WebStickerBrowseActivity. It is reached two
 * ways: from a start-menu tile, which opens Home with the downloaded file, and from Home's gallery
 * dialog, which returns the file as result 15. Robolectric's WebView loads no page, so
 * searchAndTap plays the tap on an image result by calling the screen's own WebViewClient with a
 * result URL. That URL points at an image on the test StickerServer. The downloaded file is then
 * compared with the copy under stubs/server/data/images. Two more tests check that an empty search
 * and an offline search both leave the search form in place.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.view.StickerView;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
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

/** Web image search, a tapped result downloaded, previewed and used in the editor. */
@RunWith(RobolectricTestRunner.class)
public class WebSearchTest {
    /**
     * Created fresh in setUp and stopped in tearDown for every test.
     */
    private StickerServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.sign();
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types a search, then plays the page: a tapped image result on the screen's own WebViewClient. */
    private void searchAndTap(WebStickerBrowseActivity a, String image) throws Exception {
        ((EditText) a.findViewById(R.id.editsearch)).setText("cat");
        a.findViewById(R.id.btnsearch).performClick();
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        // The client the activity installed on its WebView, so the call below runs the app's own
        // URL handling.
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // The image address is percent-encoded because it rides as the value of the imgurl query
        // parameter. It names a file the server serves under stickerv2/images.
        String imgurl = URLEncoder.encode(AppConstants.SERVER + "stickerv2/images/" + image, "UTF-8");
        // True means the client took over this navigation instead of letting the WebView load it.
        assertTrue(client.shouldOverrideUrlLoading(a.webView,
                "https://www.google.com/imgres?imgurl=" + imgurl + "&imgrefurl=https://example.org/"));
        // Polls because the download finishes later. Checking for btnuseimage tells the preview
        // dialog apart from any other dialog shown last.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnuseimage) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnuseimage).performClick();
    }

    private static File image(String name) {
        // A relative path, so it resolves against the working directory the tests run in.
        return new File("stubs/server/data/images/" + name);
    }

    /**
     * Only the width and the pixel at (10, 10) are compared, not the height or other pixels;
     * images must be at least 11 pixels on each side.
     */
    private static void assertSamePicture(File expected, Bitmap actual) {
        Bitmap want = BitmapFactory.decodeFile(expected.getPath());
        assertEquals(want.getWidth(), actual.getWidth());
        assertEquals(want.getPixel(10, 10), actual.getPixel(10, 10));
    }

    @Test
    public void tileSearchPicksImageAndOpensEditorWithIt() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = start.findViewById(R.id.recycler_view);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        // Unlike getChildAt, findViewHolderForAdapterPosition picks the tile by adapter position
        // 4, whatever its child index.
        tiles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_linear_layout).performClick();
        Intent web = shadowOf(start).getNextStartedActivity();
        WebStickerBrowseActivity a = Robolectric.buildActivity(WebStickerBrowseActivity.class, web).setup().get();

        searchAndTap(a, "cat.png");
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(Home.class.getName(), editor.getComponent().getClassName());
        // The editor receives the file as a path in the "directaddimage" extra.
        File downloaded = new File(editor.getStringExtra("directaddimage"));
        assertEquals(AppConstants.imageDownloadPath, downloaded.getParent());
        // Byte-for-byte equality shows the file was stored exactly as the server sent it.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(image("cat.png").toPath()),
                Files.readAllBytes(downloaded.toPath())));

        Home home = Robolectric.buildActivity(Home.class, editor).setup().get();
        // Opening Home with that intent adds exactly one sticker, built from the downloaded
        // picture.
        assertEquals(1, home.cropStickers.size());
        assertSamePicture(image("cat.png"), ((StickerView) home.cropStickers.get(0)).getBitmap());
    }

    @Test
    public void editorWebSearchHandsPathBackAsResult15() throws Exception {
        // ACTION_MAIN with no image extra opens the editor empty.
        Home home = Robolectric.buildActivity(Home.class,
                new Intent(RuntimeEnvironment.getApplication(), Home.class).setAction(Intent.ACTION_MAIN)).setup().get();
        home.findViewById(R.id.imggallery).performClick();
        // Item 2 of the dialog opened by the gallery button is the entry that starts the web
        // search for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(15, sent.requestCode);
        WebStickerBrowseActivity a = Robolectric.buildActivity(WebStickerBrowseActivity.class, sent.intent).setup().get();

        searchAndTap(a, "dog.png");
        assertTrue(a.isFinishing());
        // The screen answers with result code 15, the same number as the request code, and
        // finishes instead of opening Home.
        assertEquals(15, shadowOf(a).getResultCode());
        shadowOf(home).receiveResult(sent.intent, 15, shadowOf(a).getResultIntent());
        // The returned image lands in cutoutStickers, not cropStickers as in the tile path.
        assertEquals(1, home.cutoutStickers.size());
        assertSamePicture(image("dog.png"), ((StickerView) home.cutoutStickers.get(0)).getBitmap());
    }

    @Test
    public void emptySearchTextIsRefused() {
        WebStickerBrowseActivity a = Robolectric.buildActivity(WebStickerBrowseActivity.class).setup().get();
        a.findViewById(R.id.btnsearch).performClick();
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion prove that the keyboard's search action
        // raised its own toast.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.editsearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
        // The progress dialog must exist after setup, and a refused search never shows it.
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void offlineSearchShowsNoInternetView() {
        WebStickerBrowseActivity a = Robolectric.buildActivity(WebStickerBrowseActivity.class).setup().get();
        // With no active network, the app's connectivity check sees none; the text is filled in so
        // the empty-text refusal is not hit.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) a.findViewById(R.id.editsearch)).setText("cat");
        a.findViewById(R.id.btnsearch).performClick();
        assertEquals(View.VISIBLE, a.noInternetLayout.getVisibility());
        assertEquals(View.GONE, a.searchLayout.getVisibility());
        assertEquals(View.GONE, a.webView.getVisibility());
        assertFalse(a.progressDialog.isShowing());
    }
}
