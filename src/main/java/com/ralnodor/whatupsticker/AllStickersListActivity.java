/*
 * Lists every enabled sticker whose file still exists on disk in a two-column grid, with share,
 * download and delete actions on each tile. onCreate sets the content view and then builds the
 * toolbar, the floating button and the list, in that order, because each step looks up views from
 * the inflated layout. setupList reads the database, fills the shared stickers list and hands the
 * same list object to StickerItemAdapter. The adapter and the click listeners it creates share
 * that list, so changes made through it show up after the adapter is notified. The adapter also
 * renders UnifiedNativeAd entries as ad rows, though setupList only adds File objects.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.SquareLayout;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import common.StickerItem;

public class AllStickersListActivity extends AppCompatActivity {

    /**
     * Typed as Object so File stickers and UnifiedNativeAd entries can sit in one list; the
     * adapter keeps this same instance, not a copy.
     */
    ArrayList<Object> stickers;
    RecyclerView recyclerView;
    TextView noStickerText;
    TextView toolbarTitle;
    RecyclerView.Adapter adapter;
    StickerDbHelper dbHelper;

    /**
     * ORs the light-status-bar flag into the view's existing flags, so flags set earlier stay set;
     * below API 23 the method does nothing.
     */
    public static void applyLightStatusBar(View view, Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Must run after setContentView, since every view here is found by id in the inflated layout.
     */
    private void setupList() {
        dbHelper = new StickerDbHelper(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("All STICKERS");
        noStickerText = findViewById(R.id.txtNoSticker);
        stickers = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The grid has two spans; AllStickersSpanSizeLookup decides per position how many of them
        // an item takes.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        manager.setSpanSizeLookup(new AllStickersSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        // The adapter gets the same list that the loop below fills, so one notify call is enough
        // to show the results.
        adapter = new StickerItemAdapter(this, stickers);
        recyclerView.setAdapter(adapter);
        File cacheDir = new File(AllStickersListActivity.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/Display/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // Each database row only supplies a file name; the sticker shown is the file of that name
        // under AppConstants.appDataPath.
        ArrayList<StickerItem> stickerItems = dbHelper.getAllEnabledStickers();

        for (int i = 0; i < stickerItems.size(); i++) {
            StickerItem item = stickerItems.get(i);

            File file = new File(AppConstants.appDataPath, item.getFileName());
            // Rows whose file is gone are skipped without error, so three enabled rows with one
            // missing file give two tiles.
            if (file.exists()) {
                stickers.add(file);
            }
        }

        // Notifies first so the grid holds the loaded items, then picks between the grid and the
        // empty message.
        refreshAdapter();
        updateEmptyView();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void setupFab() {
        FloatingActionButton fButton = findViewById(R.id.fab);
        fButton.setOnClickListener(new AllStickersSnackbarClickListener(this));
    }

    /**
     * A null list and an empty list are handled the same way: the message is shown and the grid is
     * hidden.
     */
    final void updateEmptyView() {
        try {
            if (stickers == null) {
                noStickerText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (stickers.size() == 0) {
                noStickerText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noStickerText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar has to come first, otherwise getSupportActionBar below returns no
        // bar to configure.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The bar title is left blank because the toolbar_title TextView carries the visible
        // title, which setupList sets.
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The up arrow is wired to AllStickersFinishClickListener, which is handed this activity.
        toolbar.setNavigationOnClickListener(new AllStickersFinishClickListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // This call replaces the toolbar's flags with only the light-navigation flag;
            // applyLightStatusBar then ORs in the light-status flag, so both end up set.
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            applyLightStatusBar(toolbar, AllStickersListActivity.this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sticker);
        setupToolbar();
        setupFab();
        setupList();

        // The boolean is passed through to AdManager unchanged; this runs after the list is built,
        // so the grid is already in place.
        AdManager.tryShowInterstitial(this, false);

        // Allows sharing file:// URIs with other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Looked up by name and invoked with a null receiver because it is a static
                // StrictMode method; any failure is only logged and the default policy stays in
                // force.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row type 1 is a sticker file, row type 2 a native ad; getItemViewType decides from the
     * runtime class of each entry.
     */
    public class StickerItemAdapter extends RecyclerView.Adapter<AllStickersListActivity.StickerItemAdapter.BaseStickerHolder> {
        Context context;
        ArrayList<Object> items;
        // The row listeners close this screen and reach its database through this field.
        final AllStickersListActivity activity = AllStickersListActivity.this;

        private final int viewType = 1;

        /**
         * Keeps the caller's list reference, so later additions or removals on the activity's
         * stickers list are what this adapter shows.
         */
        public StickerItemAdapter(Context context, ArrayList<Object> items) {
            this.items = items;
            this.context = context;
        }

        public class BaseStickerHolder extends RecyclerView.ViewHolder {
            public BaseStickerHolder(View itemView) {
                super(itemView);
            }
        }

        public class StickerViewHolder extends BaseStickerHolder {
            ImageView imageData;
            ImageView deleteButton;
            ImageView shareButton, downloadButton;
            LinearLayout beltLayout;
            TextView dividerText;
            SquareLayout clickableLayout;

            public StickerViewHolder(View itemView) {
                super(itemView);
                imageData = itemView.findViewById(R.id.imgData);
                deleteButton = itemView.findViewById(R.id.imgDelete);
                shareButton = itemView.findViewById(R.id.imgShare);
                downloadButton = itemView.findViewById(R.id.imgDownload);
                clickableLayout = itemView.findViewById(R.id.squareClickableLayout);
                beltLayout = itemView.findViewById(R.id.LL_belt);
                dividerText = itemView.findViewById(R.id.txtdivider);
                // The belt and divider parts of item_mysticker are always hidden on this screen,
                // leaving the image and its action buttons.
                beltLayout.setVisibility(View.GONE);
                dividerText.setVisibility(View.GONE);
            }
        }

        public class AdViewHolder extends BaseStickerHolder {
            private UnifiedNativeAdView adView;

            public AdViewHolder(View itemView) {
                super(itemView);
                adView = itemView.findViewById(R.id.ad_view);

                // Each asset view is registered with the ad view here, once per holder;
                // populateAdView later casts them to TextView, Button, ImageView and RatingBar, so
                // the layout ids must point at those widget types.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_icon));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            }

            public UnifiedNativeAdView getAdView() {
                return adView;
            }
        }

        @Override
        public AllStickersListActivity.StickerItemAdapter.BaseStickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 1:
                    // Sticker rows are inflated with the adapter's context and ad rows with the
                    // parent's; any other view type leaves the holder null.
                    viewHolder = new AllStickersListActivity.StickerItemAdapter.StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mysticker, parent, false));
                    break;
                case 2:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_feed_tag_and_file_view_ads, parent, false);
                    viewHolder = new AllStickersListActivity.StickerItemAdapter.AdViewHolder(view);
                    break;
            }
            return (AllStickersListActivity.StickerItemAdapter.BaseStickerHolder) viewHolder;
        }

        /**
         * Headline, body and call to action are always filled. Icon, rating and advertiser are
         * each set to VISIBLE or GONE on every bind, so a recycled ad row never keeps the
         * visibility of an earlier ad.
         */
        private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            NativeAd.Image icon = nativeAd.getIcon();

            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // The ad object is attached to the view only after all of its assets have been filled
            // in.
            adView.setNativeAd(nativeAd);
        }

        @Override
        public void onBindViewHolder(AllStickersListActivity.StickerItemAdapter.BaseStickerHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == 2) {
                // The cast is safe because getItemViewType only returns 2 for UnifiedNativeAd
                // entries.
                UnifiedNativeAd adItem = (UnifiedNativeAd) items.get(position);
                AdViewHolder viewHolder = (AdViewHolder) holder;
                populateAdView(adItem, viewHolder.getAdView());
            }
            if (type == 1) {
                AllStickersListActivity.StickerItemAdapter.StickerViewHolder viewHolder = (AllStickersListActivity.StickerItemAdapter.StickerViewHolder) holder;
                File stickerItem = (File) items.get(position);
                // Glide loads the file asynchronously into the recycled ImageView, tied to this
                // activity's lifecycle.
                Glide.with(AllStickersListActivity.this)
                        .load(stickerItem)
                        .into(viewHolder.imageData);
                // Every listener keeps the position from this bind and later reads
                // items.get(position), so the adapter must be notified after the list changes for
                // rows to be rebound with current positions.
                viewHolder.clickableLayout.setOnClickListener(new AllStickersPickupClickListener(this, position));
                viewHolder.deleteButton.setOnClickListener(new StickerDeleteClickListener(this, position));
                viewHolder.shareButton.setOnClickListener(new StickerShareClickListener(this, position));
                viewHolder.downloadButton.setOnClickListener(new StickerDownloadClickListener(this, position));
            }
        }

        // 2 marks a native ad row, 1 a sticker file row
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) instanceof UnifiedNativeAd) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
