/*
 * Drives the server sticker screen. onCreate wires the search box, a horizontal tag strip and a
 * three-column sticker grid, then calls loadStickers. That method posts one request, and its reply
 * listener refills the shared stickers and tags lists and notifies both adapters. The adapters
 * only read those lists by position. Tapping a grid cell runs StickerDownloadTask, which caches
 * the PNG under imageDownloadPath, rewrites it as temp.webp and opens AddToWAppActivity.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import common.SearchTagItem;
import common.StickerPackInfo;

/**
 * Server sticker screen: a search box, the server's tags and its home sticker list. A search or a
 * tag opens UserSerachResultActivity; a sticker tap downloads it and opens AddToWAppActivity.
 */
public class UserSearchStickerActivity extends AppCompatActivity {

    EditText searchInput;
    ImageView searchIcon;
    View loaderLayout, errorLayout, emptyLayout;
    /**
     * Filled only by UserSearchStickerResponseListener. Any change must happen on the main thread
     * and be followed by adapter.notifyDataSetChanged(), since StickerAdapter reads it by
     * position.
     */
    ArrayList<StickerPackInfo> stickers = new ArrayList<>();
    /**
     * Tag strip data. It is replaced together with stickers on a successful reply and shown by
     * tagAdapter.
     */
    ArrayList<SearchTagItem> tags = new ArrayList<>();
    StickerAdapter adapter;
    TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search_sticker);
        // StickerDownloadTask writes the downloaded PNGs into this folder.
        new File(AppConstants.imageDownloadPath).mkdirs();
        searchInput = findViewById(R.id.editSearch);
        searchIcon = findViewById(R.id.imgSearch);
        loaderLayout = findViewById(R.id.relLoader);
        errorLayout = findViewById(R.id.relError);
        emptyLayout = findViewById(R.id.relEmpty);
        searchInput.setOnEditorActionListener(new UserSearchEditorActionListener(this));
        searchInput.addTextChangedListener(new UserSearchTextWatcher(this));
        findViewById(R.id.imgClear).setOnClickListener(new UserSearchClearListener(this));
        findViewById(R.id.btnRetry).setOnClickListener(new UserSearchRetryListener(this));

        RecyclerView tagRecycler = findViewById(R.id.recyclerTags);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new TagAdapter();
        tagRecycler.setAdapter(tagAdapter);
        RecyclerView stickerRecycler = findViewById(R.id.recyclerStickers);
        // Three columns, so 10 stickers fill four rows, the last holding one.
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new StickerAdapter();
        stickerRecycler.setAdapter(adapter);
        // Runs only after both adapters exist, because the reply listener notifies them.
        loadStickers();
    }

    /**
     * Returns true whenever the system reports an active network, without checking that it is
     * connected. doInBackground calls it from a worker thread before downloading.
     */
    public boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Asks for the home sticker list; the response replaces the list, an error shows errorLayout.
     */
    void loadStickers() {
        // The reply listener hides the loader again on every path.
        loaderLayout.setVisibility(View.VISIBLE);
        StickerListRequest request = new StickerListRequest(this, Request.Method.POST, AppConstants.apiUrl(),
                new UserSearchStickerResponseListener(this), new UserSearchErrorListener(this));
        // A 30 s timeout with one retry. With backoff multiplier 1.0, Volley adds the current
        // timeout again for the retry, so the second try waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Downloads the sticker PNG once per id, writes it as the 512x512 temp.webp and opens
     * AddToWAppActivity with it, as the search result screen does.
     */
    class StickerDownloadTask extends AsyncTask<String, Integer, String> {
        final UserSearchStickerActivity activity = UserSearchStickerActivity.this;
        private final String stickerId;
        final ProgressDialog progressDialog;

        /**
         * The dialog is created and shown on the thread that builds the task, so it is up before
         * the background work starts. It cannot be dismissed by the user; onPostExecute always
         * dismisses it.
         */
        StickerDownloadTask(String stickerId, String name, String waitMsg) {
            this.stickerId = stickerId;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(waitMsg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The file name is the sticker id, so each id is fetched once and later taps reuse the
            // cached PNG. For example, id 42 is stored as 42.png.
            File image = new File(AppConstants.imageDownloadPath, stickerId + ".png");
            if (!image.exists()) {
                // With no network, the toast is posted to the UI thread, and null makes
                // onPostExecute only dismiss the dialog.
                if (!isNetworkAvailable()) {
                    runOnUiThread(new UserSearchNoNetworkToast(this));
                    return null;
                }
                // The result of downloadFile is not checked here. The decode in onPostExecute
                // yields null when the file is missing or unreadable.
                UserSerachResultActivity.downloadFile(AppConstants.apiUrl() + "?req=get_sticker&sticker_id=" + stickerId, image);
            }
            return image.getPath();
        }

        @Override
        protected void onPostExecute(String path) {
            progressDialog.dismiss();
            // decodeFile gives null for a missing or undecodable file, and then nothing opens.
            Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
            if (image == null) {
                return;
            }
            // This is the same file name the free-hand cut view writes, so AddToWAppActivity is
            // always handed one fixed path.
            File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp");
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                // The image is stretched to 512 x 512 regardless of aspect ratio. For example, a
                // 300 x 150 PNG is scaled by about 1.71 across and 3.41 down.
                Bitmap.createScaledBitmap(image, 512, 512, true).compress(Bitmap.CompressFormat.WEBP, 100, fos);
                fos.close();
            } catch (IOException e) {
                return;
            }
            Intent i = new Intent(activity, AddToWAppActivity.class);
            i.putExtra("type", "search");
            i.putExtra("stickerID", stickerId);
            startActivity(i);
        }
    }

    /**
     * The home sticker grid; a tap starts a StickerDownloadTask for that sticker.
     */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
        final UserSearchStickerActivity activity = UserSearchStickerActivity.this;

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            StickerPackInfo sticker = stickers.get(position);
            // Only spaces are escaped. A path "cats/big cat.png" loads as imageBaseUrl() +
            // "cats/big%20cat.png", and other characters pass unchanged. The placeholder shows
            // until Glide finishes.
            Glide.with(activity).load(AppConstants.imageBaseUrl() + sticker.getImagePath().replace(" ", "%20"))
                    .placeholder(R.drawable.ic_thumb_placeholder)
                    .into(holder.image);
            holder.name.setText(sticker.getName());
            // A fresh listener is made on every bind, because recycled holders get rebound to
            // other stickers.
            holder.itemView.setOnClickListener(new UserSearchStickerClickListener(this, sticker));
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            Holder(View v) {
                super(v);
                image = v.findViewById(R.id.imgSticker);
                name = v.findViewById(R.id.txtName);
            }
        }
    }

    /**
     * The server's tags; a tap opens the search results for that tag.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {
        final Activity activity = UserSearchStickerActivity.this;

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SearchTagItem item = tags.get(position);
            // The tag is shown with a leading #, so tag cats reads #cats. The listener gets the
            // item itself, not the displayed text.
            holder.tag.setText("#" + item.getTag());
            holder.tag.setOnClickListener(new UserSearchTagClickListener(this, item));
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tag;

            Holder(View v) {
                super(v);
                tag = v.findViewById(R.id.txtTag);
            }
        }
    }
}
