/*
 * Shows one sticker pack's stickers in a three-column grid, with controls to add the pack to
 * WhatsApp, open WhatsApp, edit the pack or delete it. The pack id comes from the "stickerPackId"
 * intent extra. initViews fills a list that StickerAdapter shares by reference, so reloadStickers
 * only has to refill that list and notify the adapter. Whether the pack counts as added is read
 * from PackPreferences. refreshInstallState then shows either the add button or the open-WhatsApp
 * row, and it runs at creation, on resume and after the add request returns. The banner AdView is
 * paused, resumed and destroyed along with the activity.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.Logger;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import com.ralnodor.whatupsticker.sp.PackPreferences;
import com.ralnodor.whatupsticker.support.RatingPrompt;

import common.AppSession;
import com.bumptech.glide.Glide;
import common.StickerItem;
import common.StickerPack;

public class WStickerList extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    LinearLayout openWhatsAppLayout;
    TextView authorNameText, packNameText;

    StickerDbHelper database;
    /**
     * -1 marks that no pack id was passed in; it is the default used when reading the intent
     * extra.
     */
    int packId = -1;
    RecyclerView.Adapter adapter;
    Button addButton;
    ImageView tryImage, editImage, deleteImage;
    AppSession appSession;
    /**
     * This is the same list object given to StickerAdapter, so rows change only through edits to
     * this list followed by a notify call.
     */
    private ArrayList<StickerItem> stickers;
    private AdView adView;
    Boolean ratingShown = false;

    /**
     * From API 23, this ORs the light-status-bar flag into the view's existing flags, so other
     * flags are kept. It also sets a white status bar so the dark icons stay readable. Below API
     * 23 it does nothing.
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
        setContentView(R.layout.activity_w_sticker_list);

        setupToolbar();
        initViews();
    }

    private void setupToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setTitle("");
        ab.setDisplayHomeAsUpEnabled(true);

        // Navigation (up arrow) clicks are handled by FinishClickListener, which receives this
        // activity.
        myToolbar.setNavigationOnClickListener(new FinishClickListener(this));

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // setSystemUiVisibility replaces every flag, so it has to run before
            // makeStatusBarLight, which reads the current flags and adds to them.
            myToolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            makeStatusBarLight(myToolbar, this);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On these API levels, setStatusBarColor has no effect unless the window draws the
            // system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    private void initViews() {
        appSession = new AppSession(this);
        database = new StickerDbHelper(WStickerList.this);

        packId = getIntent().getIntExtra("stickerPackId", -1);
        if (packId == -1) {
            finish();
        }

        openWhatsAppLayout = findViewById(R.id.llOpenWhatsApp);

        authorNameText = findViewById(R.id.txtAuthorName);
        packNameText = findViewById(R.id.txtPackName);

        tryImage = findViewById(R.id.imgTryImage);
        editImage = findViewById(R.id.imgEdit);
        deleteImage = findViewById(R.id.imgDelete);
        addButton = findViewById(R.id.btnAddToWhatsApp);
        recyclerView = findViewById(R.id.recyclerContain);

        editImage.setOnClickListener(this);
        tryImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        openWhatsAppLayout.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        // Three stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(WStickerList.this, 3));

        // The list must exist before the adapter is built, because the adapter keeps this
        // reference instead of a copy.
        stickers = new ArrayList<>();
        adapter = new StickerAdapter(stickers);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Needs adapter and appSession to be assigned first, since reloadStickers notifies the
        // adapter and reads the session counters.
        reloadStickers();

        refreshInstallState();

        StickerPack sp = database.getStickerPack(packId);
        packNameText.setText(sp.getName());


        // The returned AdView is kept so the lifecycle methods below can pause, resume and destroy
        // it.
        adView = AdManager.createBannerAd(WStickerList.this, (TextView) findViewById(R.id.txtMessageAds), (FrameLayout) findViewById(R.id.adView));
    }

    /**
     * Uses clear plus addAll rather than a new list, so the adapter's reference stays valid;
     * assigning a new list would leave the grid showing the old rows.
     */
    private void reloadStickers() {
        stickers.clear();
        stickers.addAll(database.getStickersInPack(packId));
        adapter.notifyDataSetChanged();

        // The rating prompt needs an open count above 1 that is a multiple of 3, a rate status of
        // 0, and no earlier prompt in this activity instance. For example, a count of 6 shows it
        // and 4 does not. This runs from both initViews and onResume, so ratingShown keeps it to once
        // per instance.
        if (appSession.getOpenCount() > 1 && appSession.getOpenCount() % 3 == 0 && appSession.getRateStatus() == 0 && !ratingShown){
            showRatingPrompt();
        }
    }

    void showRatingPrompt(){
        RatingPrompt.show(this);

        ratingShown = true;
    }

    /**
     * The preference key is the pack id as a string, for example 7 becomes "7". onActivityResult
     * uses the same key when it marks the pack added. Exactly one of the two views is visible
     * afterwards.
     */
    private void refreshInstallState() {
        if (PackPreferences.isPackAdded(WStickerList.this, "" + packId)){
            openWhatsAppLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            openWhatsAppLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 200 is the request code used when asking WhatsApp to add the pack. A cancel with data only
     * logs the validation error; a cancel without data shows a toast. Install state is refreshed
     * after any result, including other request codes. OK marks the pack added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                PackPreferences.setPackAdded(this, "" + packId);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Logger.logDebug("Validation failed", "Validation failed:" + validationError);
                    }
                } else {
                    Toast.makeText(this, "Error!, Could not add this sticker pack. Please install the latest version of WhatsApp before adding sticker pack.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        refreshInstallState();
    }

    @Override
    public void onClick(View v) {
        // i stays null in the delete and add branches, so the startActivity call at the end runs
        // only for edit and open-WhatsApp.
        Intent i = null;
        switch (v.getId()) {
            case R.id.imgDelete:
                //Delete Sticker Pack
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // set dialog message
                alertDialogBuilder.setTitle("Confirm Delete...");
                // Both dialog buttons get listeners that receive this activity; the delete itself
                // happens only in DeletePackConfirmListener.
                alertDialogBuilder
                        .setMessage("Are you sure you want delete this Sticker Pack?")
                        .setPositiveButton("YES", new DeletePackConfirmListener(this))
                        .setNegativeButton("NO", new DismissDialogListener(this));

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
                break;
            case R.id.imgEdit:
                //Edit Sticker Pack
                if (database != null) {
                    // The editor's save path later calls finalizePendingStickers on its own helper
                    // instance.
                    database.deletePendingStickers();
                }
                i = new Intent(this, WStickerListEdit.class);
                // WStickerListEdit reads the same extra key, with -1 as its default too.
                i.putExtra("stickerPackId", packId);
                break;
            case R.id.llOpenWhatsApp:
                //Open WhatsApp
                i = getPackageManager().getLaunchIntentForPackage("com.whatsapp" );
                // CLEAR_TOP is added to the launch intent returned by the package manager.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.btnAddToWhatsApp:
                // A pack not yet added goes through the ENABLE_STICKER_PACK request with code 200,
                // and onActivityResult handles the answer. A pack already added only queries the
                // provider and shows a toast.
                if (!PackPreferences.isPackAdded(this, "" + packId)){
                    Intent intent = new Intent();
                    intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                    // The pack id is sent as a string, matching the key form used with
                    // PackPreferences.
                    intent.putExtra("sticker_pack_id", "" + packId);
                    intent.putExtra("sticker_pack_authority", "com.ralnodor.whatupsticker.sp.StickerContentProvider");
                    intent.putExtra("sticker_pack_name", "Sticker");

                    try {
                        startActivityForResult(intent, 200);
                    } catch (ActivityNotFoundException e) {
                        // Thrown when no installed app handles the action; the toast shows the
                        // app_name string.
                        Toast.makeText(this, R.string.app_name, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Query the provider's metadata for the already added pack
                    Cursor metadata = getContentResolver().query(Uri.parse("content://com.ralnodor.whatupsticker.sp.StickerContentProvider/metadata/"), null, null, null, null);
                    // The cursor is closed straight away; only the query itself is made here.
                    if (metadata != null) metadata.close();

                    Toast.makeText(this, "Sticker pack updated, please close and re-open WhatsApp.", Toast.LENGTH_SHORT).show();
                }

                break;
        }
        if (i != null)
            startActivity(i);
    }

    /**
     * Inner (non-static) class, so onBindViewHolder can pass the enclosing activity to Glide.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        /**
         * Holds the activity's list, not a copy, so refills made in reloadStickers are seen here.
         */
        private ArrayList<StickerItem> stickers;

        public StickerAdapter(ArrayList<StickerItem> stickers) {
            super();
            this.stickers = stickers;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {

            private ImageView thumbnail;

            public StickerViewHolder(View itemView) {
                super(itemView);

                thumbnail = itemView.findViewById(R.id.imgSticker);
            }
        }

        @Override
        public WStickerList.StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_w_sticker_list, parent, false);

            return new WStickerList.StickerAdapter.StickerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WStickerList.StickerAdapter.StickerViewHolder holder, int position) {
            StickerItem sticker = stickers.get(position);

            // Image file names are resolved against AppConstants.appDataPath. The placeholder
            // drawable shows while loading and when loading fails.
            Glide.with(WStickerList.this).load(new File(AppConstants.appDataPath, sticker.getFileName()))
                    .placeholder(R.drawable.ic_sticerpack_placeholder)
                    .error(R.drawable.ic_sticerpack_placeholder)
                    .into(holder.thumbnail);
        }

        @Override
        public int getItemCount() {
            // Bounds the positions passed to onBindViewHolder, so stickers.get(position) stays in
            // range.
            return stickers.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again here so a pack added while the activity was away shows the right control on
        // return.
        refreshInstallState();

        // Re-reads the stickers from the database, which also re-checks the rating prompt
        // condition.
        if (stickers != null && database != null && adapter != null) {
            reloadStickers();
        }

        if (packNameText != null){
            // Re-reads the name so a rename saved in the edit screen shows on return.
            StickerPack sp = database.getStickerPack(packId);
            packNameText.setText(sp.getName());
        }

        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    public void onDestroy() {

        if (adView != null) {
            // Releases the ad view before the activity itself is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before super.onPause, mirroring the resume done after
            // super.onResume.
            adView.pause();
        }
        super.onPause();
    }
}
