/*
 * Static holder read by all screens. server() rewrites the fixed API URLs when SERVER is set. The
 * path fields fix where images and stickers are stored. The mutable fields pass state such as the
 * pickup target and the chosen quote between activities.
 */
package com.ralnodor.whatupsticker.helpers;

import android.os.Environment;

import java.io.File;

/**
 * App-wide values: the server, the storage folders and the state handed between screens.
 */
public class AppConstants {

    /**
     * The app's server. Empty: each request goes to the host that the code names. Otherwise this
     * base (for example "http://127.0.0.1:8080/") takes that host's place, so that runs and tests
     * reach this machine.
     */
    public static String SERVER = "";

    public static String server(String url) {
        // SERVER must end with "/", because the pattern also removes the slash after the host. A
        // URL whose path is stickerv2/api/api.php becomes SERVER + "stickerv2/api/api.php". A URL
        // with no "/" after its host is appended whole.
        return SERVER.isEmpty() ? url : SERVER + url.replaceFirst("^https?://[^/]+/", "");
    }

    // Sticker API (search, get_sticker, quotes, tags): POST with a "req" parameter.
    public static String apiUrl() {
        return server("https://app.example/stickerv2/api/api.php");
    }

    // Folder that sticker image paths from the API are relative to.
    public static String imageBaseUrl() {
        return server("https://app.example/stickerv2/");
    }

    // The app's own folder on external storage (what Context.getExternalFilesDir(null) gives),
    // reachable without a Context and without a storage permission.
    static final String FILES_DIR = Environment.getExternalStorageDirectory()
            + "/Android/data/com.ralnodor.whatupsticker/files";

    // Saved sticker webp files (the database keeps their names) and the editors' work files.
    public static final String appDataPath = FILES_DIR + "/stickers";
    // Images downloaded from the server or a web search.
    public static final String imageDownloadPath = FILES_DIR + "/downloads";

    static {
        // Runs when the class first loads, and a failed mkdirs is not reported. imageDownloadPath
        // is created separately by UserSearchStickerActivity.
        new File(appDataPath).mkdirs();
    }

    // Hash of the signing certificate, sent as "lng" with every API request.
    public static String secretKey = "";
    // The server's mode_status; "yes" turns on the server sticker search.
    public static String modeStatus = "";
    // "PICKUP" while a sticker is being made for the pack pickupPackId, opened from the pack editor.
    public static String pickupMode = "";
    public static int pickupPackId = 0;
    // Set once a pickup sticker is saved, so the editor screens close on resume.
    public static boolean pickupSaved = false;
    // "START" when the editor was launched from the app, "PICK" when it received a shared image.
    public static String launchMode = "START";
    // Quote chosen on the status screen.
    public static String chosenQuote = "";
    // Product id of the premium in-app purchase.
    public static final String stickerFolderName = "premium";
}
