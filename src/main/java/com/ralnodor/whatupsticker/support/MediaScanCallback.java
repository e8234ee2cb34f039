package com.ralnodor.whatupsticker.support;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Has the media scanner index one saved file, so it shows in the gallery, then disconnects.
 */
public class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private MediaScannerConnection connection;

    public MediaScanCallback(String path) {
        this.path = path;
    }

    public void setConnection(MediaScannerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
