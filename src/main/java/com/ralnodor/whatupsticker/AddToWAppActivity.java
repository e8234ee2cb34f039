/*
 * Previews a sticker decoded from temp.webp in the app's downloads folder, lets the user add a
 * white outline and a drop shadow, and saves the result as a compressed 512x512 WebP sticker into
 * a pack kept in a local database. The WhatsApp button runs addToWhatsApp, which makes sure a pack
 * is chosen (creating a default pack when none exist, or opening a bottom sheet of packs), then
 * either starts SaveStickerTask or shows a video-ad dialog. SaveStickerTask writes the file off
 * the main thread; its onPostExecute inserts the sticker row, updates the AppSession counters,
 * opens the pack list or finishes in pickup mode, and finally resets packId to -1 and reloads the
 * packs. originalBitmap keeps the unedited image, while stickerBitmap holds the current preview
 * that saving, sharing and downloading read. The options menu can share or save a PNG copy to
 * Pictures and, for stickers opened from search, send a report.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.Logger;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;
import com.ralnodor.whatupsticker.support.MediaScanCallback;
import com.ralnodor.whatupsticker.support.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import common.AdGate;
import common.AppSession;
import common.StickerItem;
import common.StickerListAdapter;
import common.StickerPack;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class AddToWAppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * originalBitmap stays as decoded so applyEffects can rebuild the preview from it;
     * stickerBitmap is the edited preview that SaveStickerTask, share and download all read.
     */
    Bitmap originalBitmap, stickerBitmap;
    ImageView imageView;
    SwitchCompat borderSwitch, shadowSwitch;
    LinearLayout waButton;
    AppSession stickerCounter;
    MenuItem reportMenuItem;
    ProgressDialog progressDialog;
    EditText reportInput;
    /**
     * Read by applyEffects to decide whether to add the outline and the shadow.
     */
    boolean addBorder = false, addShadow = false;
    /**
     * type comes from the "type" extra, and only "search" makes the report menu item visible;
     * stickerId comes from the "stickerID" extra.
     */
    String type = "", stickerId = "";

    /**
     * packs is the same list object given to packAdapter, so reloadPacks refills it in place
     * instead of replacing it.
     */
    ArrayList<StickerPack> packs = new ArrayList<>();
    /**
     * A value of -1 means no pack is selected; addToWhatsApp opens the pack sheet in that case,
     * and SaveStickerTask sets it back to -1 after every save.
     */
    int packId = -1;
    /**
     * Replaced with a new helper on each reloadPacks call, and used by addToWhatsApp to count and
     * insert packs.
     */
    com.ralnodor.whatupsticker.helpers.StickerDbHelper stickerDatabase;
    public View openView;
    StickerListAdapter packAdapter;
    public BottomSheetBehavior sheetBehavior;
    TextView addPackText;
    View bottomSheet;
    /**
     * Body text of the dialog that showVideoAdDialog opens when the sticker count reaches 5.
     */
    String adMessage = "Hi, you have added more than 5 sticker into WhatsApp please watch full video \n advertisement " +
            "after you can add new sticker into WhatsApp";
    LinearLayout openWaLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_wapp);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupToolbar();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // check intent
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("type"))
                type = getIntent().getExtras().getString("type");
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("stickerID"))
                stickerId = getIntent().getExtras().getString("stickerID");
        }

        // On API 26 and up the navigation bar gets a light colour and the status bar is turned
        // light through setLightStatusBar; on API 21 to 25 only the status bar colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setLightStatusBar(toolbar, this);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        openWaLayout = findViewById(R.id.open_wa);
        stickerCounter = new AppSession(this);
        imageView = findViewById(R.id.img_preview);
        waButton = findViewById(R.id.ll_wa_buttom);
        waButton.setOnClickListener(this);
        openWaLayout.setOnClickListener(new OpenWhatsAppClickListener(this));

        // The button is drawn green only when WhatsApp is installed, otherwise grey; it stays
        // clickable either way, and addToWhatsApp shows a toast in the second case.
        if (isPackageInstalled("com.whatsapp")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                waButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.btn_green));
            } else {
                waButton.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_green));
            }
        } else {
            waButton.setBackgroundColor(getResources().getColor(R.color.darkdisabel));
        }

        try {
            // BitmapFactory.decodeFile returns null for a missing or unreadable file, so
            // stickerBitmap can be null here; SaveStickerTask then reports "Error".
            File fileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File tempFile = new File(fileDir, "temp.webp");
            stickerBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
            // Both fields refer to the same bitmap until applyEffects assigns a new one to
            // stickerBitmap.
            originalBitmap = stickerBitmap;
            imageView.setImageBitmap(stickerBitmap);
        } catch (Exception e) {

        }
        AdManager.tryShowInterstitial(this, false);

        borderSwitch = findViewById(R.id.Switchborder);
        shadowSwitch = findViewById(R.id.Switchshadow);
        borderSwitch.setOnCheckedChangeListener(new AddToWAppBorderCheckListener(this));
        shadowSwitch.setOnCheckedChangeListener(new AddToWAppShadowCheckListener(this));

        openView = findViewById(R.id.view_open);
        bottomSheet = findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts collapsed and is only half-expanded by addToWhatsApp when no pack is
        // selected.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        addPackText = findViewById(R.id.txtAddNewPack);

        sheetBehavior.addBottomSheetCallback(new AddToWAppSheetCallback(this));

        openView.setOnClickListener(new AddToWAppCloseListener(this));
        final RecyclerView recyclerView = findViewById(R.id.recyclerViewButtonSheet);

        // The adapter shares the packs list, so any change reloadPacks makes is visible to it
        // after refresh.
        packAdapter = new StickerListAdapter(this, packs);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(packAdapter);
        recyclerView.addOnItemTouchListener(new AddToWAppTouchListener(this));
        addPackText.setOnClickListener(new AddToWAppNewPackClickListener(this));
        // Must run after packAdapter is created, because reloadPacks calls packAdapter.refresh();
        // it also creates stickerDatabase, which addToWhatsApp needs.
        reloadPacks(); //load packs from db
    }


    /**
     * Makes a canvas 2 x strokeWidth larger than the image, draws a stretched copy and paints it
     * white with SRC_ATOP so only its opaque pixels turn white, then draws the original on top at
     * an offset of strokeWidth. For a 100x100 image the canvas is 120x120, the copy is scaled by
     * 1.2, and the original sits at (10,10), so a white rim about 10 px wide shows around it. Any
     * exception returns the input unchanged.
     */
    private Bitmap addOutline(Bitmap image) {
        try {
            int strokeWidth = 10;
            int color = Color.WHITE;

            // The +20 must match strokeWidth * 2, so the stretched copy fills the canvas exactly.
            Bitmap stickerWithBorder = Bitmap.createBitmap(image.getWidth() + 20, image.getHeight() + 20, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(stickerWithBorder);
            float extraWidth = (image.getWidth() + strokeWidth * 2) / (float) image.getWidth();
            float extraHeight = (image.getHeight() + strokeWidth * 2) / (float) image.getHeight();
            Matrix m = new Matrix();
            m.setScale(extraWidth, extraHeight);
            canvas.drawBitmap(image, m, null);
            canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP);
            canvas.drawBitmap(image, strokeWidth, strokeWidth, null);
            return stickerWithBorder;
        } catch (Exception ex) {
            return image;
        }

    }

    /**
     * Below API 23 this does nothing; from API 23 it adds the light-status-bar flag so that dark
     * icons show on the white status bar it sets.
     */
    public static void setLightStatusBar(@NonNull View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Scales the bitmap to exactly 512x512 whatever its aspect ratio, then re-encodes it as WebP
     * at falling quality until it is under 100 KB, and writes the last encoding to uri. Returns
     * false if the file cannot be opened or written, and true otherwise.
     */
    private static boolean saveWebp(String uri, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;

        try {
            // The output file is opened before any compression, so a bad path returns false
            // without encoding anything.
            fileOutputStream = new FileOutputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
        // Starting at 100000 makes size / 1000 equal 100, which forces at least one pass of the
        // loop.
        int size = 100000;
        int q = 100;
        ByteArrayOutputStream byteArrayOutputStream = null;
        // Lower the quality until the sticker is below 100 KB
        while (size / 1000 >= 100) {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, q, byteArrayOutputStream);
            size = byteArrayOutputStream.toByteArray().length;
            q = q - 10;
            Log.w("IMAGE SIZE IS NOW", "" + size);
        }
        if (byteArrayOutputStream == null) {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, q, byteArrayOutputStream);
            Log.w("IMAGE SIZE IS NOW", "" + byteArrayOutputStream.toByteArray().length);
        }

        // The try-with-resources closes the stream after the write; an IOException returns false.
        try (FileOutputStream out = fileOutputStream) {
            out.write(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Returns true when the package manager finds the package and false when it throws
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Picks the target pack, then either saves the sticker or asks for a video ad first. It
     * returns early without saving when the pack sheet has to be shown.
     */
    void addToWhatsApp() {
        boolean doNotLoadWhatsApp = false;

        //In case of pickup stickers.
        if (AppConstants.pickupMode.equals("PICKUP") && AppConstants.pickupPackId != 0) {

        } else {
            //In case there are no packs in the database yet

            if (stickerDatabase.countStickerPacks() == 0) {
                // With an empty database, a "My Stickers" pack is inserted and its row id is
                // selected, so the user is not asked to choose a pack.
                StickerPack stickerPack = new StickerPack();
                stickerPack.setName("My Stickers");
                if (stickerDatabase != null) {
                    long id = stickerDatabase.insertStickerPack(stickerPack);
                    packId = (int) id;
                }
            }

            //If still no pack is selected then show a popup to choose a pack
            if (packId == -1) {
                // Still no pack: show the dimming overlay and the half-expanded pack sheet, and
                // skip saving for this tap.
                openView.setVisibility(View.VISIBLE);
                sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                bottomSheet.setVisibility(View.VISIBLE);
                doNotLoadWhatsApp = true;
            }
        }

        if (doNotLoadWhatsApp) {
            return;
        }

        if (isPackageInstalled("com.whatsapp")) {
            // Only a count exactly equal to 5 triggers the ad dialog, and only while interstitial
            // ads are enabled; counts such as 4 or 6 save at once.
            if (stickerCounter.getStickerCount() == 5) {
                if (AdManager.interstitialAdsDisabled) {
                    new SaveStickerTask(stickerBitmap).execute();
                } else {
                    showVideoAdDialog();
                }
            } else {
                new SaveStickerTask(stickerBitmap).execute();
            }
        } else {
            Toast.makeText(this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, loads a rewarded video with an "MA"
     * content-rating extra and a test device id, and hands the ad and the dialog to
     * StickerAddListener.
     */
    void showRewardedAd() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait video advertisement is loading...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "MA");
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        String rewardId = getResources().getString(R.string.admob_rewardedvideoads);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(getResources().getString(R.string.admob_test_id));
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        rewardedAd.loadAd(rewardId, adRequest.build());

        rewardedAd.setRewardedVideoAdListener(new StickerAddListener(this, rewardedAd, pd));
    }

    /**
     * Sets the toolbar title to "Sticker Preview" and shows the up arrow, whose clicks go to
     * AddToWAppBottomSheetBackListener.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Sticker Preview");
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new AddToWAppBottomSheetBackListener(this));
    }

    /**
     * Set on the report dialog's positive button after show(), so an empty message keeps the
     * dialog open with an error; a non-empty one closes it and is sent through uploadSticker. It
     * reads reportInput, which onOptionsItemSelected assigns before the dialog opens.
     */
    class ReportClickListener implements View.OnClickListener {
        private final Dialog dialog;

        public ReportClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (reportInput.getText().toString().length() == 0) {
                reportInput.setError("Please enter a message.");
            } else {
                dialog.dismiss();
                uploadSticker(reportInput.getText().toString());
            }
        }
    }


    /**
     * Custom-layout alert in which only the yes text is wired to close it; because it is not
     * cancelable, the back key goes through KeyDismissListener.
     */
    void showNoInternetDialog() {
        final android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.dialog_no_internert;
        View dialogView = inflater.inflate(layout, null);
        builder.setView(dialogView);

        final android.app.AlertDialog dialog = builder.create();
        TextView txt_no = dialogView.findViewById(R.id.txtno);
        TextView txt_yes = dialogView.findViewById(R.id.txtyes);
        TextView txt_desc = dialogView.findViewById(R.id.textdesc);
        txt_desc.setText("You are not connected to the Internet.\n\n PLEASE TURN ON");
        txt_yes.setOnClickListener(new DismissClickListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new KeyDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Writes the sticker file on a background thread and records it in the database on the main
     * thread. fileName is set only after a successful write, and onPostExecute uses it to decide
     * whether to insert a row.
     */
    private class SaveStickerTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        Bitmap bitmap = null;
        com.ralnodor.whatupsticker.helpers.StickerDbHelper packDatabase;
        String fileName = "";

        public SaveStickerTask(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Uses its own database helper, separate from the activity's stickerDatabase, which
            // reloadPacks replaces.
            packDatabase = new com.ralnodor.whatupsticker.helpers.StickerDbHelper(AddToWAppActivity.this);
        }

        protected void onPreExecute() {
            progressDialog = new ProgressDialog(AddToWAppActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        protected String doInBackground(String... args) {
            // A null bitmap, for instance when temp.webp could not be decoded, or a file that
            // could not be written yields "Error", and no database row is created.
            if (bitmap != null) {

                if (!AdGate.isInitialized(AddToWAppActivity.this)) {
                    AdGate.initialize(AddToWAppActivity.this);
                }

                File file_path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                String outputFile = ConnectivityUtil.generateFileName() + ".webp";
                File outputFileWebp = new File(AppConstants.appDataPath, outputFile);
                // A file left over with the same generated name is deleted before the new one is
                // written.
                if (outputFileWebp.exists()) {
                    outputFileWebp.delete();
                }

                if (!saveWebp(outputFileWebp.toString(), (bitmap))) {
                    return "Error";
                }
                // The name without a directory is stored, because the row records a file name that
                // is resolved against appDataPath.
                fileName = outputFile;
                return "Executed";

            } else {
                return "Error";
            }
        }

        @Override
        protected void onProgressUpdate(Void... params) {

        }


        @Override
        protected void onPostExecute(String result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The ad counter goes up on every result, including "Error", while the sticker count
            // further down goes up only on success.
            stickerCounter.setAdCounter(stickerCounter.getAdCounter() + 1);
            if (result.equals("Executed")) {

                if (!fileName.equals("")){
                    StickerItem stickerItem = new StickerItem();
                    stickerItem.setFileName(fileName);
                    stickerItem.setName("Sticker Maker");

                    // In pickup mode with a pack id set, the sticker goes to that pack with status
                    // 2; otherwise it goes to the selected packId with status 1.
                    if (AppConstants.pickupMode.equals("PICKUP") && AppConstants.pickupPackId != 0) {
                        stickerItem.setStatus(2);
                        stickerItem.setPackId(AppConstants.pickupPackId);
                        packDatabase.insertSticker(AppConstants.pickupPackId, stickerItem);
                    } else {
                        stickerItem.setStatus(1);
                        stickerItem.setPackId(packId);
                        packDatabase.insertSticker(packId, stickerItem);
                    }
                }

                // This count is the value addToWhatsApp compares against 5 before the next save.
                stickerCounter.setStickerCount(stickerCounter.getStickerCount() + 1);

                //In case of pickup stickers
                if (AppConstants.pickupMode.equals("PICKUP") && AppConstants.pickupPackId != 0) {
                    AppConstants.pickupSaved = true;
                    finish();
                } else {
                    Intent customListIntent = new Intent(AddToWAppActivity.this, WStickerList.class);
                    customListIntent.putExtra("stickerPackId", packId);
                    startActivity(customListIntent);
                }

            } else {
                Toast.makeText(AddToWAppActivity.this, "Error Finish", Toast.LENGTH_SHORT).show();
            }

            //Reset the selected pack and reload the list.
            packId = -1;
            // Because packId is now -1, the next tap shows the pack sheet again unless the
            // database has no packs.
            reloadPacks();
        }
    }

    /**
     * Built like showNoInternetDialog but with the video-ad layout; its yes text goes to
     * AddToWAppDialogClickListener, which receives the dialog.
     */
    private void showVideoAdDialog() {
        final android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.dialog_video_ads;

        View dialogView = inflater.inflate(layout, null);
        builder.setView(dialogView);
        final android.app.AlertDialog dialog = builder.create();
        TextView txt_no = dialogView.findViewById(R.id.txtno);
        TextView txt_yes = dialogView.findViewById(R.id.txtyes);
        TextView txt_desc = dialogView.findViewById(R.id.textdesc);
        txt_desc.setText("" + adMessage);
        txt_yes.setOnClickListener(new AddToWAppDialogClickListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new KeyDismissListener(AddToWAppActivity.this, dialog));
        dialog.show();
    }

    /**
     * With no network it only shows a toast; otherwise it shows the shared progress dialog and
     * POSTs the report message through AddToWAppBlockRequest on a new Volley queue.
     */
    public void uploadSticker(String message) {
        if (!ConnectivityUtil.isConnected(this)) {
            Toast.makeText(this, "No Network Present", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        progressDialog.show();

        Request<String> blockRequest = new AddToWAppBlockRequest(this, Request.Method.POST, AppConstants.server("https://backend.example/api/api.php"), new AddToWAppResponseListener(this), new AddToWAppErrorListener(this), message);
        // The timeout is 30 s with one retry; Volley adds timeout × multiplier on the retry, so
        // with 1.0 the second attempt waits up to 60 s.
        blockRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(blockRequest);
    }

    /**
     * Fits src, centred and keeping its aspect ratio, inside (dstWidth - dx) by (dstHeight - dy),
     * builds an alpha mask of the copy shifted by (dx, dy) minus the unshifted shape, blurs it
     * with radius size in the given colour, and draws src over it. Note that the height comes
     * before the width. In applyEffects a 120x120 bitmap with dx = dy = 3 is fitted into 117x117
     * (scale 0.975), so the shadow shows 3 px down and to the right. Any exception returns src.
     */
    public Bitmap addDropShadow(final Bitmap src,
                                final int dstHeight, final int dstWidth, final int color, final int size,
                                final float dx, final float dy) {
        try {
            final Bitmap dst;
            final Bitmap mask = Bitmap.createBitmap(dstWidth, dstHeight,
                    Bitmap.Config.ALPHA_8);

            final Matrix scaleToFit = new Matrix();
            final RectF src2 = new RectF(0, 0, src.getWidth(), src.getHeight());
            final RectF dst2 = new RectF(0, 0, dstWidth - dx, dstHeight - dy);
            scaleToFit.setRectToRect(src2, dst2, Matrix.ScaleToFit.CENTER);

            final Matrix dropShadow = new Matrix(scaleToFit);
            dropShadow.postTranslate(dx, dy);

            final Canvas maskCanvas = new Canvas(mask);
            final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskCanvas.drawBitmap(src, scaleToFit, maskPaint);
            // SRC_OUT keeps the shifted shape only where the unshifted shape is absent, so the
            // shadow does not darken pixels that the sticker covers.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            maskCanvas.drawBitmap(src, dropShadow, maskPaint);

            final BlurMaskFilter filter = new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL);
            maskPaint.reset();
            maskPaint.setAntiAlias(true);
            maskPaint.setColor(color);
            maskPaint.setMaskFilter(filter);
            maskPaint.setFilterBitmap(true);

            dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            final Canvas dstCanvas = new Canvas(dst);

            dstCanvas.drawBitmap(mask, 0, 0, maskPaint);
            dstCanvas.drawBitmap(src, scaleToFit, null);

            // The mask is only needed while drawing dst, so it is recycled before returning.
            mask.recycle();

            return dst;
        } catch (Exception ex) {
            return src;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Logger.logDebug("Validation failed", "Validation failed:" + validationError);
                    }
                } else {
                    Toast.makeText(AddToWAppActivity.this, "Error!, Could not add this sticker pack." +
                            " Please install the latest version of WhatsApp before adding sticker pack.", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_OK) {

                showWaButton();
            }
        }
    }

    /**
     * Always starts again from originalBitmap, so switching an effect off removes it. The outline
     * is applied before the shadow, so the shadow is sized to the bordered bitmap, for example
     * 120x120 for a 100x100 image.
     */
    public void applyEffects() {
        stickerBitmap = null;
        stickerBitmap = originalBitmap;
        if (addBorder) {
            stickerBitmap = addOutline(stickerBitmap);
        }
        if (addShadow && stickerBitmap != null) {
            stickerBitmap = addDropShadow(stickerBitmap, stickerBitmap.getHeight(), stickerBitmap.getWidth(), Color.BLACK, 8, 3, 3);
        }
        imageView.setImageBitmap(stickerBitmap);
    }

    void showWaButton() {
        openWaLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wa_buttom: {
                addToWhatsApp();
                break;
            }
        }
    }

    /**
     * Clears the shared list, opens a new database helper that also becomes stickerDatabase, and
     * tells the adapter to redraw.
     */
    public void reloadPacks() {
        packs.clear();
        stickerDatabase = new com.ralnodor.whatupsticker.helpers.StickerDbHelper(this);
        packs.addAll(stickerDatabase.getAllStickerPacks());
        packAdapter.refresh();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report item is visible only when the activity was opened with type "search".
        getMenuInflater().inflate(R.menu.how_to_used, menu);
        reportMenuItem = menu.findItem(R.id.action_report);
        if (type.equals("search")) {
            reportMenuItem.setVisible(true);
        } else {
            reportMenuItem.setVisible(false);
        }

        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always hides the overlay; it only collapses a fully expanded sheet, and any other
        // state, including the half-expanded state set by addToWhatsApp, finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            openView.setVisibility(View.GONE);
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (item.getItemId() == R.id.action_pp) {
            startActivity(new Intent(this, HowtoUsedActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // Writes the preview as a PNG to a fixed name, replacing the previous file, and shares
            // it. It returns true only when the storage permission check passes; otherwise the
            // call falls through to super.
            if (PermissionHelper.checkStoragePermission(AddToWAppActivity.this)) {
                try {
                    String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File myDirCheck = new File(root + "/Sticker Maker/");
                    if (!myDirCheck.exists()) {
                        myDirCheck.mkdirs();
                    }
                    String fileName = "sticker_maker.png";
                    File file = new File(myDirCheck, fileName);
                    if (file.exists()) file.delete();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        stickerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share image via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        } else if (item.getItemId() == R.id.menu_downloaded) {
            // Saves a PNG with a timestamped name and starts a media scan so the gallery lists it.
            // It returns true whether or not the permission check passes.
            if (PermissionHelper.checkStoragePermission(AddToWAppActivity.this)) {
                try {
                    String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File myDirCheck = new File(root + "/Sticker Maker/");

                    if (!myDirCheck.exists()) {
                        myDirCheck.mkdirs();
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyhhmmss");
                    String strDate = sdf.format(new Date());

                    String fileName = "Sticker_" + strDate + ".png";
                    File file = new File(myDirCheck, fileName);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        stickerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }

                    if (file.exists()) {
                        MediaScanCallback mediaCallback = new MediaScanCallback(file.toString());
                        MediaScannerConnection msc = new MediaScannerConnection(this, mediaCallback);
                        mediaCallback.setConnection(msc);
                        msc.connect();
                    }
                    Toast.makeText(this, "Image Download, You can view into gallery.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_report) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Report this sticker");
            View viewInflated = getLayoutInflater().inflate(R.layout.item_report_stickers, null);
            // Set up the input
            reportInput = viewInflated.findViewById(R.id.input);
            reportInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            builder.setView(viewInflated);

            builder.setPositiveButton("Ok", new AddToWAppDialogListener(this));
            builder.setNegativeButton(android.R.string.cancel, new AddToWAppCancelListener(this));

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Validate the input before the dialog is dismissed
            Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btn.setOnClickListener(new ReportClickListener(dialog));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for a new pack name limited to 20 characters; the OK button passes the EditText to
     * AddToWAppCreatePackListener, which reads the name.
     */
    void showPackNameDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle("Enter pack Name");

        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_text_insert_edit, null);
// Set up the input
        EditText input = viewInflated.findViewById(R.id.editenter_text);

        builder.setView(viewInflated);

        input.setText("");
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
// Set up the buttons
        builder.setPositiveButton("OK", new AddToWAppCreatePackListener(this, input));
        builder.setNegativeButton("Cancel", new AddToWAppDismissListener(this));

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
