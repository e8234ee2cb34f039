package com.ralnodor.whatupsticker.helpers;

import android.os.Environment;

import java.io.File;

/**
 * App-wide values: the server, the storage folders and the state handed between screens.
 */
public class AppConstants {

    /**
     * Base URL of the app's server; every API and image URL below is derived from it when it is
     * read, so a changed base takes effect at once.
     */
    public static String SERVER = "https://app.example/";

    // Sticker API (search, get_sticker, special status, quotes, tags): POST with a "req" parameter.
    public static String apiUrl() {
        return SERVER + "stickerv2/api/api.php";
    }

    // Folder that sticker image paths from the API are relative to.
    public static String imageBaseUrl() {
        return SERVER + "stickerv2/";
    }

    // Endpoint that takes sticker reports (sticker_block_request).
    public static String reportUrl() {
        return SERVER + "api/api.php";
    }

    // The app's own folder on external storage (what Context.getExternalFilesDir(null) gives),
    // reachable without a Context and without a storage permission.
    static final String FILES_DIR = Environment.getExternalStorageDirectory()
            + "/Android/data/com.ralnodor.whatupsticker/files";

    // Saved sticker webp files (the database keeps their names) and the editors' work files.
    public static final String appDataPath = FILES_DIR + "/stickers";
    public static final String stickerDir = appDataPath;
    // Images downloaded from the server or a web search.
    public static final String imageDownloadPath = FILES_DIR + "/downloads";

    static {
        new File(appDataPath).mkdirs();
    }

    // Hash of the signing certificate, sent as "lng" with every API request.
    public static String secretKey = "";
    // The server's mode_status; "yes" turns on the server sticker search.
    public static String lastError = "";
    // "PICKUP" while a sticker is being made for the pack pendingCount, opened from the pack editor.
    public static String currentPackName = "";
    public static int pendingCount = 0;
    // Set once a pickup sticker is saved, so the editor screens close on resume.
    public static boolean debugEnabled = false;
    // "START" when the editor was launched from the app, "PICK" when it received a shared image.
    public static String tempPath = "START";
    // Quote chosen on the status screen.
    public static String tempName = "";
    // Product id of the premium in-app purchase.
    public static final String stickerFolderName = "premium";
}
