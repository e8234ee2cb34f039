/*
 * Robolectric tests for the text sticker screen, the quote picker and the stylish text screen.
 * setUp starts a StickerServer before each test, and tearDown stops it. The helpers work in a
 * fixed order: tile opens a start-menu tile and returns the intent it starts. row runs pending
 * main-looper work, then lays out a list at a fixed size so its child rows exist. text reads one
 * TextView of such a row. The quote test walks three screens by hand: TextStickerActivity, then
 * TextStatusCategory, then StatusViewActivity. It pages through quotes served by the server and
 * counts the server's requests.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StickerServer;

/** Text sticker, quotes from the server into it, stylish text. */
@RunWith(RobolectricTestRunner.class)
public class TextStickersTest {
    /**
     * A new server is made in every setUp and stopped in tearDown, so request counts never carry
     * over from another test.
     */
    StickerServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.sign();
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks a tile of the start menu and returns the intent it starts. */
    static Intent tile(int position) {
        // This is written before StartActivity is built, so the activity's setup already sees the
        // flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = start.findViewById(R.id.recycler_view);
        // A measure spec of 0 is UNSPECIFIED with size 0. RecyclerView creates no child views
        // until it is laid out, so getChildAt would return null without this pass.
        tiles.measure(0, 0);
        // The tall 4000-pixel box lets tiles far down the list, up to index 7 used below, be laid
        // out as children.
        tiles.layout(0, 0, 1080, 4000);
        // The child index equals the adapter position only because nothing has scrolled, so layout
        // starts at position 0.
        tiles.getChildAt(position).findViewById(R.id.item_linear_layout).performClick();
        // getNextStartedActivity also removes the intent it returns, so each call yields the next
        // one.
        return shadowOf(start).getNextStartedActivity();
    }

    static View row(Activity a, int id, int position) {
        // Runs posted main-thread work first, such as adapter changes made after a click or a
        // server reply, so the layout below sees the current items.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(id);
        // The list is laid out at exactly 480 by 150 pixels. Only rows inside that window become
        // children, so callers ask for positions near the top, 0 or 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 150);
        return list.getChildAt(position);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void textTileTurnsTypedTextIntoSticker() {
        // The intent started by the tile at index 3 is passed in, so the activity sees the same
        // extras as when opened from the menu.
        TextStickerActivity a = Robolectric.buildActivity(TextStickerActivity.class, tile(3)).setup().get();
        ((EditText) a.findViewById(R.id.editText)).setText("Hi there");
        a.findViewById(R.id.btnApply).performClick();
        View first = row(a, R.id.recyclerView, 0);
        assertEquals("Hi there", text(first, R.id.txtSticker));
        // Tapping a sticker row must both start AddToWAppActivity and write temp.webp, and the
        // next lines check both.
        first.findViewById(R.id.txtSticker).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddToWAppActivity.class.getName(), next.getComponent().getClassName());
        // The file is read back from the app's external Downloads files folder; a 512 by 512
        // bitmap is expected.
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp");
        Bitmap sticker = BitmapFactory.decodeFile(file.getPath());
        assertEquals(512, sticker.getWidth());
        assertEquals(512, sticker.getHeight());
    }

    @Test
    public void chosenQuoteBecomesTheStickerText() throws Exception {
        TextStickerActivity text = Robolectric.buildActivity(TextStickerActivity.class, tile(3)).setup().get();
        text.findViewById(R.id.btnQuotes).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(text).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);

        ActivityController<TextStatusCategory> cats = Robolectric.buildActivity(TextStatusCategory.class, pick.intent).setup();
        // The categories arrive from the server off the main flow, so the test polls until all 3
        // are loaded before laying out rows.
        AppHost.waitFor(() -> cats.get().categories.size() == 3);
        View love = row(cats.get(), R.id.recyclerView, 0);
        assertEquals("Love", text(love, R.id.txtCategory));
        love.performClick();

        // Category 1 holds 5 quotes; the server pages them 4 at a time.
        StatusViewActivity quotes = Robolectric.buildActivity(StatusViewActivity.class,
                shadowOf(cats.get()).getNextStartedActivity()).setup().get();
        // The first page holds 4 of the 5 quotes.
        AppHost.waitFor(() -> quotes.items.size() == 4);
        for (int i = 0; i < 3; i++) {
            row(quotes, R.id.recyclerView, 0);
            ((RecyclerView) quotes.findViewById(R.id.recyclerView)).scrollBy(0, 1000);
            AppHost.waitFor(() -> !quotes.isLoading);
        }
        assertEquals(5, quotes.items.size());
        assertEquals("no empty third page", 2, server.requests().stream()
                .filter("quotes_list_by_category"::equals).count());

        // Row 1 is chosen so the test shows that the tapped quote, not simply the first one,
        // travels back.
        View quote = row(quotes, R.id.recyclerView, 1);
        String chosen = text(quote, R.id.txtQuote);
        quote.performClick();
        assertTrue(quotes.isFinishing());
        // The category screen finishes only when it resumes after the quote list closed. The
        // pause/resume pair replays coming back to it.
        cats.pause().resume();
        assertTrue(cats.get().isFinishing());
        // The result code is 2, not RESULT_OK, matching request code 2 above.
        assertEquals(2, shadowOf(cats.get()).getResultCode());

        // Robolectric does not route results between activities, so the category screen's result
        // is handed to the text screen by hand.
        shadowOf(text).receiveResult(pick.intent, 2, shadowOf(cats.get()).getResultIntent());
        assertEquals(chosen, ((EditText) text.findViewById(R.id.editText)).getText().toString());
        assertEquals(chosen, text(row(text, R.id.recyclerView, 0), R.id.txtSticker));
    }

    @Test
    public void closingQuotesOrNoServerKeepsTheText() throws Exception {
        // Points the server at a loopback port where the test expects nothing to answer, so the
        // category load fails and shows the no-network layout.
        AppConstants.SERVER = "http://127.0.0.1:9/";
        // Built without a tile intent, so this screen is also checked when opened directly.
        TextStickerActivity text = Robolectric.buildActivity(TextStickerActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.editText)).setText("Mine");
        text.findViewById(R.id.btnQuotes).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(text).getNextStartedActivityForResult();
        TextStatusCategory cats = Robolectric.buildActivity(TextStatusCategory.class, pick.intent).setup().get();
        AppHost.waitFor(() -> cats.noNetworkLayout.getVisibility() == View.VISIBLE);
        cats.findViewById(R.id.imgClose).performClick();
        assertTrue(cats.isFinishing());
        // Whatever code and intent the closed category screen left are forwarded, and the typed
        // text must survive them.
        shadowOf(text).receiveResult(pick.intent, shadowOf(cats).getResultCode(), shadowOf(cats).getResultIntent());
        assertEquals("Mine", ((EditText) text.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void stylishTileStylesCopiesSharesAndSelects() {
        StylishTextActivity a = Robolectric.buildActivity(StylishTextActivity.class, tile(7)).setup().get();
        ((EditText) a.findViewById(R.id.stylish_input)).setText("Ab1");
        View bold = row(a, R.id.stylish_list, 0);
        // These are the Unicode Mathematical Bold forms of A, b and 1. They lie outside the Basic
        // Multilingual Plane, so each takes two UTF-16 chars (6 in all), which is why
        // appendCodePoint is used.
        String styled = new StringBuilder().appendCodePoint(0x1D400).appendCodePoint(0x1D41B).appendCodePoint(0x1D7CF).toString();
        assertEquals(styled, text(bold, R.id.stylish_text));

        bold.findViewById(R.id.stylish_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(styled, clip.getText().toString());
        // Copying also appends the styled text to the "history" entry of app_session, so one click
        // checks both clipboard and history.
        assertTrue(a.getSharedPreferences("app_session", 0).getString("history", "").contains(styled));

        bold.findViewById(R.id.stylish_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(styled, share.getStringExtra(Intent.EXTRA_TEXT));

        // Select ends the screen as a process-text answer: RESULT_OK, with the styled text in
        // EXTRA_PROCESS_TEXT.
        bold.findViewById(R.id.stylish_select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(styled, shadowOf(a).getResultIntent().getStringExtra(Intent.EXTRA_PROCESS_TEXT));
    }

    @Test
    public void stylishTextIsAProcessTextTarget() {
        Intent process = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "hey");
        Context app = RuntimeEnvironment.getApplication();
        // resolveActivity only finds StylishTextActivity if the manifest declares a PROCESS_TEXT
        // filter for text/plain, so this checks the manifest rather than the code.
        assertEquals(StylishTextActivity.class.getName(),
                app.getPackageManager().resolveActivity(process, 0).activityInfo.name);
        StylishTextActivity a = Robolectric.buildActivity(StylishTextActivity.class, process).setup().get();
        assertEquals("hey", ((EditText) a.findViewById(R.id.stylish_input)).getText().toString());
        // Row 0 shows a styled form, so it must differ from the plain input "hey".
        assertNotEquals("hey", text(row(a, R.id.stylish_list, 0), R.id.stylish_text));
    }
}
