/*
 * Edits a sticker pack's name and its set of stickers. The grid shows the pack's active stickers
 * plus, while the database counts fewer than 30 for the pack, one extra entry with an empty file
 * name, which the adapter draws as an "add new" cell. PackNameWatcher watches the name field.
 * While nameChanged is true, back and the dialog route through a discard confirmation instead of
 * finishing directly. Save calls finalizePendingStickers, writes the name if it is non-empty and
 * then finishes. onResume reloads the grid and resets the shared AppConstants pickup fields once
 * pickupSaved is set.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;

import common.AdGate;
import com.bumptech.glide.Glide;
import common.StickerItem;
import common.StickerPack;

public class WStickerListEdit extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private ArrayList<StickerItem> stickers;
    EditText nameInput;
    TextView titleText;
    Button saveButton;

    int packId = -1;
    StickerDbHelper database;
    private AdView adView;

    /**
     * Read by onBackPressed. At its default of false, back finishes with no dialog.
     */
    boolean nameChanged = false;

    /**
     * Same status-bar handling as in WStickerList: from API 23 it ORs the light flag into the
     * existing flags and sets a white bar.
     */
    public static void makeStatusBarLight(View v, Activity target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = v.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            v.setSystemUiVisibility(flags);
            target.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_sticker_list_edit);

        setupToolbar();
        initViews();

        // AdGate is initialized only when it reports that it is not yet initialized.
        if (!AdGate.isInitialized(this)){
            AdGate.initialize(this);
        }

        // The watcher is attached after initViews, so the setText in updateTitle that loads the
        // stored name does not reach it.
        nameInput.addTextChangedListener(new PackNameWatcher(this));
    }

    /**
     * YES goes to DiscardChangesListener and Cancel goes to KeepEditingListener, each given this
     * activity.
     */
    final void showUnsavedDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("You unsaved changes will be lost. \nAre you sure?")
                .setPositiveButton("YES", new DiscardChangesListener(this))
                .setNegativeButton("Cancel", new KeepEditingListener(this));

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void setupToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);

        // Navigation clicks go to StickerEditNavListener rather than finishing straight away.
        myToolbar.setNavigationOnClickListener(new StickerEditNavListener(this));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // As in the viewer, this replaces all flags, so it runs before makeStatusBarLight adds
            // the light-status flag.
            myToolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            makeStatusBarLight(myToolbar, this);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    private void initViews() {
        database = new StickerDbHelper(WStickerListEdit.this);

        packId = getIntent().getIntExtra("stickerPackId", -1);
        if (packId == -1) {
            finish();
        }

        nameInput = findViewById(R.id.editNameOfYourStickerPack);
        titleText = findViewById(R.id.toolbar_title);
        saveButton = findViewById(R.id.btnSave);
        recyclerView = findViewById(R.id.recyclerContain);

        saveButton.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(WStickerListEdit.this, 3));

        // Shared with EditStickerAdapter by reference; reloadStickers refills it in place.
        stickers = new ArrayList<>();
        adapter = new WStickerListEdit.EditStickerAdapter(stickers);
        recyclerView.setAdapter(adapter);

        // updateTitle runs after the grid load, and both happen before onCreate attaches the name
        // watcher.
        reloadStickers();
        updateTitle();

        AdManager.tryShowInterstitial(this, false);

        adView = AdManager.createBannerAd(WStickerListEdit.this, (TextView) findViewById(R.id.txtMessageAds), (FrameLayout) findViewById(R.id.adView));
    }

    /**
     * The placeholder is appended after the real stickers, so the add cell is always last. A
     * single notify covers both changes.
     */
    void reloadStickers() {
        stickers.clear();
        stickers.addAll(database.getActiveStickersInPack(packId));
        addPlaceholderIfNeeded();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        // -2 gives the "New Sticker Pack" title; any other id gives "Edit Sticker Pack".
        if (packId == -2) {
            titleText.setText("New Sticker Pack");
        } else {
            titleText.setText("Edit Sticker Pack");
        }

        // Only positive ids load a stored name, so for -2 the name field keeps whatever the layout
        // starts with.
        if (packId > 0) {
            StickerPack sp = database.getStickerPack(packId);
            nameInput.setText(sp.getName());
        }
    }

    // An entry with an empty image file is shown as the "add new sticker" cell
    public void addPlaceholderIfNeeded() {
        // The count comes from the database, not from the list. For example, 29 stored stickers
        // append the add cell, while 30 do not.
        int stickerCount = database.countStickersInPack(packId);

        if (stickerCount < 30) {
            StickerItem sticker = new StickerItem();
            sticker.setFileName("");

            stickers.add(sticker);
        }
    }

    public class EditStickerAdapter extends RecyclerView.Adapter<EditStickerAdapter.EditStickerViewHolder> {

        ArrayList<StickerItem> stickers;
        // The dialog listeners reach this screen through this field.
        final WStickerListEdit activity = WStickerListEdit.this;

        public EditStickerAdapter(ArrayList<StickerItem> stickers) {
            super();
            this.stickers = stickers;
        }

        public class EditStickerViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbnail, deleteImage, trayImage;

            private ConstraintLayout stickerContainer, addNewContainer;

            public EditStickerViewHolder(View itemView) {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.imgSticker);
                deleteImage = itemView.findViewById(R.id.imgDelete);
                trayImage = itemView.findViewById(R.id.imgTray);
                stickerContainer = itemView.findViewById(R.id.viewContainView);
                addNewContainer = itemView.findViewById(R.id.viewAddNewSticker);
            }
        }

        @Override
        public EditStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_w_sticker_list_edit, parent, false);

            return new EditStickerViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(EditStickerViewHolder holder, final int position) {
            final StickerItem sticker = stickers.get(position);

            Glide.with(WStickerListEdit.this).load(new File(AppConstants.appDataPath, sticker.getFileName()))
                    .placeholder(R.drawable.ic_sticerpack_placeholder)
                    .error(R.drawable.ic_sticerpack_placeholder)
                    .into(holder.thumbnail);

            // A non-empty file name shows the sticker cell with its delete control; an empty one
            // shows only the add-new cell.
            if (sticker.getFileName().length() != 0){
                holder.stickerContainer.setVisibility(View.VISIBLE);
                holder.addNewContainer.setVisibility(View.GONE);
            } else {
                holder.stickerContainer.setVisibility(View.GONE);
                holder.addNewContainer.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt on every bind, so each one captures the item and position this
            // holder currently shows.
            holder.deleteImage.setOnClickListener(new DeleteStickerClickListener(this, sticker, position));
            holder.addNewContainer.setOnClickListener(new ShowModeDialogClickListener(this));
        }


        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    @Override
    public void onBackPressed() {
        if (nameChanged){
            showUnsavedDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                //Save Sticker Pack
                if (database == null) return;

                // Runs before the name check, so pending stickers are finalized even when the name
                // field is empty.
                database.finalizePendingStickers();

                // An empty field leaves the stored name unchanged rather than clearing it.
                if (nameInput.getText().toString().length() > 0) {
                    final StickerPack sp = database.getStickerPack(packId);
                    sp.setName(nameInput.getText().toString());
                    database.updateStickerPack(sp);
                }

                // Finishing returns to the viewer, whose onResume re-reads the name and stickers.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so stickers added in another screen appear in the grid.
        if (stickers != null && database != null && adapter != null) {
            reloadStickers();
        }

        // The three pickup fields are reset together and pickupSaved is cleared first, so this
        // reset runs once per save.
        if (AppConstants.pickupSaved) {
            AppConstants.pickupSaved = false;
            AppConstants.pickupMode = "";
            AppConstants.pickupPackId = 0;
        }

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {

        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
}
