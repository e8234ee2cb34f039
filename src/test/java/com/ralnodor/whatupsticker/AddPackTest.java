/*
 * Drives the pack-adding flow end to end. The test stores a pack with one sticker, opens
 * WStickerList on it, clicks the add button and checks the intent sent out for a result. It then
 * reads the pack back through the content provider named in that intent, as the receiving app
 * would. Finally it feeds a cancel result and then an OK result back into the list to check which
 * buttons show. Each result is delivered against the IntentForResult that a click produced, so
 * every click must be followed by getNextStartedActivityForResult.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import common.StickerItem;
import common.StickerPack;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Add a pack to the messaging app; the test plays the messaging app's part. */
@RunWith(RobolectricTestRunner.class)
public class AddPackTest {
    @Before
    public void host() {
        AppHost.sign();
        // A package under the receiving app's name is registered, so the list treats that app as
        // installed; the signature from AppHost.sign is put in place first.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
    }

    @Test
    public void addSendsPackServedByProviderAndOkMarksItAdded() throws Exception {
        StickerDbHelper db = new StickerDbHelper(RuntimeEnvironment.getApplication());
        StickerPack pack = new StickerPack();
        pack.setName("Cats");
        // The new row id becomes the pack id used in every URI and extra below.
        int id = (int) db.insertStickerPack(pack);
        StickerItem sticker = new StickerItem();
        sticker.setFileName("cat1.webp");
        sticker.setStatus(1);
        db.insertSticker(id, sticker);
        // ISO-8859-1 maps each character to exactly one byte, so the embedded zero characters stay
        // single bytes; the file is later compared byte for byte.
        byte[] webp = "RIFF\0\0\0\0WEBPVP8 test".getBytes("ISO-8859-1");
        // The file goes into appDataPath under the same name the database row holds, and the
        // provider must serve it from there.
        Files.write(new File(AppConstants.appDataPath, "cat1.webp").toPath(), webp);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WStickerList.class).putExtra("stickerPackId", id);
        WStickerList list = Robolectric.buildActivity(WStickerList.class, open).setup().get();
        View add = list.findViewById(R.id.btnAddToWhatsApp);
        View openApp = list.findViewById(R.id.llOpenWhatsApp);
        add.performClick();
        IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals(200, sent.requestCode);
        // The pack id travels as a string, so id 3 is sent as "3".
        assertEquals("" + id, sent.intent.getStringExtra("sticker_pack_id"));
        String authority = sent.intent.getStringExtra("sticker_pack_authority");

        // The messaging app reads the pack through the authority it was given.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://" + authority + "/";
        try (Cursor c = resolver.query(Uri.parse(base + "metadata/" + id), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Cats", c.getString(c.getColumnIndexOrThrow("sticker_pack_name")));
        }
        try (Cursor c = resolver.query(Uri.parse(base + "stickers/" + id), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("cat1.webp", c.getString(c.getColumnIndexOrThrow("sticker_file_name")));
        }
        // Read through the descriptor: closing a ParcelFileDescriptor under Robolectric on JDK 17
        // needs java.io opened to it, which the test JVM does not do.
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(Uri.parse(base + "stickers_asset/" + id + "/cat1.webp"), "r");
        try (InputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            // The served bytes must match the written file exactly.
            assertArrayEquals(webp, in.readAllBytes());
        }
        try {
            // The next id holds no pack, so the same file name under that id must be refused.
            resolver.openInputStream(Uri.parse(base + "stickers_asset/" + (id + 1) + "/cat1.webp"));
            fail("a file is served only for the pack that holds it");
        } catch (FileNotFoundException expected) {
        }

        // A cancel without data (the messaging app too old) leaves the pack not added.
        shadowOf(list).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error!"));
        // The add button stays visible so the user can try again.
        assertEquals(View.VISIBLE, add.getVisibility());

        // A second click sends a new request, which the OK answer then completes.
        add.performClick();
        sent = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.VISIBLE, openApp.getVisibility());
    }
}
