/*
 * Lists the .webp files found directly in AppConstants.appDataPath in a three-column grid, most
 * recently modified first. onCreate builds the list once. StickerAdapter binds each row with
 * Glide, a StickerItemClickListener for taps and a PickDeleteClickListener for the delete button.
 * editMode, read from the intent, only decides whether that button is visible. updateEmptyView
 * reads the adapter's list, so it should run after anything removes a file from stickerFiles.
 */
package com.ralnodor.whatupsticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's saved stickers (the .webp files in appDataPath), newest first. "type" = "home": a tap
 * hands the file back to Home (result 6). "type" = "download": edit mode, each sticker can be
 * deleted. Leaving any other way returns the empty result, which Home reads without a null check.
 */
public class PickFromMySticker extends AppCompatActivity {
    /**
     * True only when the intent's "type" extra is exactly "download"; a missing extra gives false.
     */
    boolean editMode;
    /**
     * Shared with the row listeners, which reach the activity and the file list through it.
     */
    StickerAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_from_my_sticker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.pick_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new EmptyResultClickListener(this));
        editMode = "download".equals(getIntent().getStringExtra("type"));
        // A delete goes through StickerPacks, which uses the context of the last StickerDbHelper;
        // this screen may be the first of a restored process, so it makes one.
        new StickerDbHelper(this);

        ArrayList<File> files = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable. The list then stays empty
        // and the empty message shows.
        File[] found = new File(AppConstants.appDataPath).listFiles();
        if (found != null) {
            for (File file : found) {
                if (file.getName().endsWith(".webp")) {
                    files.add(file);
                }
            }
        }
        // Sorted descending by lastModified: files changed at 200 and 100 are shown in that order.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter = new StickerAdapter(this, files);
        RecyclerView list = findViewById(R.id.pick_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        emptyView = findViewById(R.id.pick_empty);
        updateEmptyView();
    }

    /** Shows the empty message when no sticker is left. */
    void updateEmptyView() {
        emptyView.setVisibility(adapter.stickerFiles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the toolbar arrow, so both leave with the same result.
        new EmptyResultClickListener(this).onClick(null);
    }

    static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
        final PickFromMySticker activity;
        /**
         * The same list object that onCreate built, so a removal from it is what the grid shows
         * after a notify.
         */
        final List<File> stickerFiles;

        StickerAdapter(PickFromMySticker activity, List<File> stickerFiles) {
            this.activity = activity;
            this.stickerFiles = stickerFiles;
        }

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(activity).inflate(R.layout.item_pick_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerHolder holder, int position) {
            Glide.with(activity).load(stickerFiles.get(position)).into(holder.image);
            // Both listeners keep the position of this bind. After stickerFiles changes, rows must
            // be rebound so those positions match the list again.
            holder.itemView.setOnClickListener(new StickerItemClickListener(this, position));
            // The delete listener is set in either mode; only its visibility follows editMode.
            holder.delete.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
            holder.delete.setOnClickListener(new PickDeleteClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return stickerFiles.size();
        }

        static class StickerHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final View delete;

            StickerHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.pick_image);
                delete = itemView.findViewById(R.id.pick_delete);
            }
        }
    }
}
