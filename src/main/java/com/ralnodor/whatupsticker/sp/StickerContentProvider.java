package com.ralnodor.whatupsticker.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ralnodor.whatupsticker.R;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.StickerItem;
import common.StickerPack;

/**
 * Serves the packs of StickerDbHelper to WhatsApp through its third-party sticker provider
 * contract: metadata (all packs), metadata/<id>, stickers/<id> and stickers_asset/<id>/<file>.
 * The pack identifier is the database id as a string; the files are in AppConstants.appDataPath.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.ralnodor.whatupsticker.sp.StickerContentProvider";
    // The tray icon of a pack: its first sticker as a 96x96 PNG, made when asked for.
    private static final String TRAY = "tray.png";

    private static final int METADATA = 1, METADATA_ONE = 2, STICKERS = 3, ASSET = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_ONE);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", ASSET);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StickerDbHelper database = new StickerDbHelper(getContext());
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(database, database.getAllStickerPacks());
            case METADATA_ONE:
                int id = Integer.parseInt(uri.getLastPathSegment());
                List<StickerPack> packs = new ArrayList<>();
                if (database.stickerPackExists(id)) {
                    packs.add(database.getStickerPack(id));
                }
                return packCursor(database, packs);
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                for (StickerItem sticker : database.getStickersInPack(Integer.parseInt(uri.getLastPathSegment()))) {
                    cursor.addRow(new Object[]{sticker.getFileName(), ""});
                }
                return cursor;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packCursor(StickerDbHelper database, List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy",
                "sticker_pack_license_agreement", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (StickerPack pack : packs) {
            // The version changes whenever the pack's stickers change, so WhatsApp reloads them.
            List<String> files = new ArrayList<>();
            for (StickerItem sticker : database.getStickersInPack(pack.getId())) {
                files.add(sticker.getFileName());
            }
            cursor.addRow(new Object[]{"" + pack.getId(), pack.getName(), getContext().getString(R.string.app_name),
                    TRAY, "", "", "", "", "", "", "" + files.hashCode(), 0, 0});
        }
        return cursor;
    }

    /** Read-only; openAssetFile wraps it. Only the files of the named pack are served. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (MATCHER.match(uri) != ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        int id = Integer.parseInt(segments.get(1));
        String fileName = segments.get(2);
        ArrayList<StickerItem> stickers = new StickerDbHelper(getContext()).getStickersInPack(id);
        File file = null;
        if (TRAY.equals(fileName) && !stickers.isEmpty()) {
            file = makeTray(id, new File(AppConstants.appDataPath, stickers.get(0).getFileName()));
        }
        for (StickerItem sticker : stickers) {
            if (fileName.equals(sticker.getFileName())) {
                file = new File(AppConstants.appDataPath, fileName);
            }
        }
        if (file == null) {
            throw new FileNotFoundException("Not in pack " + id + ": " + fileName);
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private File makeTray(int id, File firstSticker) throws FileNotFoundException {
        Bitmap bitmap = BitmapFactory.decodeFile(firstSticker.getPath());
        if (bitmap == null) {
            throw new FileNotFoundException("Cannot read " + firstSticker);
        }
        File tray = new File(getContext().getCacheDir(), "tray_" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(tray)) {
            Bitmap.createScaledBitmap(bitmap, 96, 96, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return tray;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_ONE:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case ASSET:
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only");
    }
}
