/*
 * Activity that lists the sticker packs held in StickerDbHelper. onCreate sets up the toolbar and
 * bar colours, then initViews wires the RecyclerView to an adapter over packList and fills it.
 * refreshPackList reloads that same list from the store on every resume. The adapter draws each
 * pack with its name, a marker when PackPreferences flags it, and up to four sticker previews that
 * Glide loads from files under appDataPath. The floating button and row touches are handled by
 * separate listener classes, and a banner ad is paused, resumed and destroyed along with the
 * activity.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import com.ralnodor.whatupsticker.sp.PackPreferences;

import java.io.File;
import java.util.ArrayList;

import common.StickerItem;
import common.StickerPack;
import com.bumptech.glide.Glide;

public class WStickerPackList extends androidx.appcompat.app.AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * The adapter holds this exact list instance, so the list must be changed in place and never
     * replaced.
     */
    ArrayList<StickerPack> packList;
    RecyclerView.Adapter adapter;
    FloatingActionButton addButton;
    RelativeLayout noRecordLayout;
    StickerDbHelper stickerPackStore;
    TextView messageText;
    private AdView adView;

    /**
     * Only on API 23 and up: ORs the light-status-bar flag into the view's existing flags, so
     * flags set earlier are kept, and turns the status bar white. On older versions nothing
     * changes.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    private void initViews() {
        addButton = findViewById(R.id.fab);
        noRecordLayout = findViewById(R.id.relnorecord);
        messageText = findViewById(R.id.txtMessage);
        messageText.setText("no added any sticker pack");
        stickerPackStore = new StickerDbHelper(this);
        recyclerView = findViewById(R.id.recyclerContain);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        packList = new ArrayList<>();
        // Built on packList itself; refreshPackList relies on this shared reference.
        adapter = new PackListAdapter(packList);
        recyclerView.setAdapter(adapter);
        // Runs only once the store, list and adapter all exist, which is exactly what
        // refreshPackList's guard checks for.
        refreshPackList();
        AdManager.tryShowInterstitial(WStickerPackList.this, false);
        adView = AdManager.createBannerAd(WStickerPackList.this, findViewById(R.id.txtMessageAds), findViewById(R.id.adView));
    }

    /**
     * Reloads every pack from the store into the shared list, refreshes the adapter, and then
     * shows the empty-state layout only when no pack exists. It does nothing if any of the store,
     * list or adapter has not yet been created.
     */
    final void refreshPackList() {
        if (packList != null && stickerPackStore != null && adapter != null) {
            packList.clear();
            packList.addAll(stickerPackStore.getAllStickerPacks());
            adapter.notifyDataSetChanged();
            noRecordLayout.setVisibility(packList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle("");
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new PackListFinishClickListener(this));
        // On API 26 and up the navigation bar takes the bottom_navigation colour with light
        // navigation icons, and the status bar turns light. On API 21 to 25 only the status bar is
        // coloured, with colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // This call replaces all of the toolbar's UI flags, so it must run before
            // setLightStatusBar, which adds its flag to whatever is already set. In the reverse
            // order, the light-status flag would be wiped.
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setLightStatusBar(toolbar, WStickerPackList.this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Drawing of system bar backgrounds has to be enabled for setStatusBarColor to
                // take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }
    }

    /**
     * Shows a dialog with one text field capped at 20 characters. OK hands the field to
     * NewPackDialogListener and Cancel goes to DialogDismissListener; nothing is saved in this
     * method.
     */
    void showAddPackDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(WStickerPackList.this);
        alertBuilder.setTitle("Enter Package Name");
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_text_insert_edit, null);
        alertBuilder.setView(dialogView);
        EditText editPackName = dialogView.findViewById(R.id.editenter_text);
        editPackName.setText("");
        // LengthFilter stops input at 20 characters as it is typed or pasted, rather than
        // rejecting longer text later.
        editPackName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        alertBuilder.setPositiveButton("OK", new NewPackDialogListener(this, editPackName));
        alertBuilder.setNegativeButton("Cancel", new DialogDismissListener(this));
        alertBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_w_sticker_pack_list);
        // The toolbar comes first, then the views. The two listeners below need recyclerView and
        // addButton, which only initViews assigns.
        setupToolbar();
        initViews();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));
        addButton.setOnClickListener(new AddPackClickListener(this));
    }

    @Override
    public void onDestroy() {
        // adView stays null when AdManager.createBannerAd returns null, which is why every lifecycle
        // callback checks it.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the packs every time the screen returns to the foreground, so changes made
        // elsewhere show up. On first start this runs right after the load already done in
        // initViews.
        refreshPackList();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Adapter over the activity's packList. For each row it also reads the activity's store and
     * PackPreferences.
     */
    public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.PackViewHolder> {
        private ArrayList<StickerPack> packs;

        public PackListAdapter(ArrayList<StickerPack> packs) {
            this.packs = packs;
        }

        @Override
        public int getItemCount() {
            return this.packs.size();
        }

        @Override
        public void onBindViewHolder(PackViewHolder holder, int position) {
            // Every bind sets all visibilities explicitly, because holders are recycled and would
            // otherwise keep the marker, layouts or preview images of a previously shown pack.
            StickerPack pack = packs.get(position);
            holder.packNameView.setText(pack.getName());
            // The pack id is turned into a String key for PackPreferences.
            boolean isMarked = PackPreferences.isPackAdded(WStickerPackList.this, "" + pack.getId());
            if (isMarked) {
                holder.packStatusImage.setVisibility(View.VISIBLE);
            } else {
                holder.packStatusImage.setVisibility(View.GONE);
            }

            // The store is queried on each bind, so the previews follow the database as it is at
            // that moment.
            ArrayList<StickerItem> stickers = stickerPackStore.getStickersInPack(pack.getId());
            int stickerCount = stickers.size();
            // A pack with no stickers swaps the preview strip for the no-stickers layout.
            if (stickerCount == 0) {
                holder.stickerListLayout.setVisibility(View.GONE);
                holder.noStickersLayout.setVisibility(View.VISIBLE);
            } else {
                holder.stickerListLayout.setVisibility(View.VISIBLE);
                holder.noStickersLayout.setVisibility(View.GONE);
                // Show up to four sticker previews
                if (stickerCount == 1) {
                    holder.previewOne.setVisibility(View.VISIBLE);
                    holder.previewTwo.setVisibility(View.GONE);
                    holder.previewThree.setVisibility(View.GONE);
                    holder.previewFour.setVisibility(View.GONE);
                    // Each preview file is appDataPath joined with the sticker's file name, and
                    // Glide loads it into the slot.
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(0).getFileName())).into(holder.previewOne);
                }
                if (stickerCount == 2) {
                    holder.previewOne.setVisibility(View.VISIBLE);
                    holder.previewTwo.setVisibility(View.VISIBLE);
                    holder.previewThree.setVisibility(View.GONE);
                    holder.previewFour.setVisibility(View.GONE);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(0).getFileName())).into(holder.previewOne);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(1).getFileName())).into(holder.previewTwo);
                }
                if (stickerCount == 3) {
                    holder.previewOne.setVisibility(View.VISIBLE);
                    holder.previewTwo.setVisibility(View.VISIBLE);
                    holder.previewThree.setVisibility(View.VISIBLE);
                    holder.previewFour.setVisibility(View.GONE);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(0).getFileName())).into(holder.previewOne);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(1).getFileName())).into(holder.previewTwo);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(2).getFileName())).into(holder.previewThree);
                }
                // From four stickers on, only the first four are shown; for example, a pack of 9
                // shows stickers 0 to 3.
                if (stickerCount >= 4) {
                    holder.previewOne.setVisibility(View.VISIBLE);
                    holder.previewTwo.setVisibility(View.VISIBLE);
                    holder.previewThree.setVisibility(View.VISIBLE);
                    holder.previewFour.setVisibility(View.VISIBLE);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(0).getFileName())).into(holder.previewOne);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(1).getFileName())).into(holder.previewTwo);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(2).getFileName())).into(holder.previewThree);
                    Glide.with(WStickerPackList.this).load(new File(AppConstants.appDataPath, stickers.get(3).getFileName())).into(holder.previewFour);
                }
            }
        }

        @Override
        public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_w_sticker_pack_list, parent, false);
            return new PackViewHolder(v);
        }

        /**
         * Looks up each row's views once, when the row is inflated, so that binding needs no
         * further findViewById calls.
         */
        public class PackViewHolder extends RecyclerView.ViewHolder {
            private TextView packNameView;
            private ImageView previewOne;
            private ImageView previewTwo;
            private ImageView previewThree;
            private ImageView previewFour;
            private ImageView trayImage;
            private ImageView packStatusImage;
            private LinearLayout stickerListLayout;
            private LinearLayout noStickersLayout;

            public PackViewHolder(View view) {
                super(view);
                packNameView = view.findViewById(R.id.textPackName);
                previewOne = view.findViewById(R.id.imgStickerPreviewOne);
                previewTwo = view.findViewById(R.id.imgStickerPreviewTwo);
                previewThree = view.findViewById(R.id.imgStickerPreviewThree);
                previewFour = view.findViewById(R.id.imgStickerPreviewFour);
                trayImage = view.findViewById(R.id.imgTray);
                packStatusImage = view.findViewById(R.id.imgPackStatus);
                stickerListLayout = view.findViewById(R.id.llStickerList);
                noStickersLayout = view.findViewById(R.id.llNoStickerFound);
            }
        }
    }
}
