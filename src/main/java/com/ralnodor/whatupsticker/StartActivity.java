/*
 * Hosts the app's home screen: a two-column grid of eight sticker-tool tiles, a promo strip, a
 * banner ad, a premium crown, and dialogs for privacy consent and for leaving the app. onCreate
 * sets things up in an order the later steps depend on: the database helper, the system bar
 * colors, the session (read by the privacy dialog and the crown), the tile list and adapter, a
 * server status request made once per app signature, the exit dialog with an optional native ad,
 * the banner, and a one-time copy of sticker records from shared preferences into the database.
 * Back presses leave at once for purchasers; everyone else sees the exit dialog. Helper listener
 * classes receive this activity so they can call back into it, and showAdThenExit and
 * handleAdFailure leave through the base back handling so the exit dialog is not opened again.
 */
package com.ralnodor.whatupsticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;

import java.util.ArrayList;
import java.util.List;

import common.AdGate;
import common.AppSession;
import com.android.volley.toolbox.Volley;
import common.StickerCategory;
import common.StickerItem;
import common.StickerPack;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class StartActivity extends AppCompatActivity {

    /********************************************
     *
     * Initialization
     *******************************************/
    AlertDialog exitDialog;

    /**
     * Static, so one dialog reference is shared by all instances; showPrivacyPolicy assigns it
     * only when the policy has not yet been accepted.
     */
    static AlertDialog privacyDialog;
    ImageView downloadImage;
    com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;

    /**
     * Set to this activity in onCreate; being static, it holds the most recently created instance.
     */
    private static Context appContext;
    private AdView adView;

    /**
     * Created in onCreate before showPrivacyPolicy and onResume read it; updateCrownVisibility
     * also null-checks it.
     */
    AppSession appSession;
    LottieAnimationView crownAnimation;


    /********************************************
     ************* Application Variables ********
     *******************************************/
    int lastPosition = -1;

    /**
     * Must exist before migratePreferences runs, which onCreate ensures by creating it near the
     * top.
     */
    StickerDbHelper stickerDatabase;

    /**
     * The adapter keeps this same list, so the order in which onCreate adds categories fixes each
     * tile's position, color and click handling.
     */
    ArrayList<StickerCategory> stickerCategories = new ArrayList<>();
    android.widget.LinearLayout clickLayout;
    android.widget.Button callButton;
    private TextView appNameView, appDescView;
    ImageView iconView;

    /**
     * On API 23 and up this ORs the light-status-bar flag into the view's current UI flags, so
     * flags already set (such as the light navigation bar flag from onCreate) are kept, and paints
     * the status bar white so dark icons show on it; below API 23 it does nothing.
     */
    public static void applyLightStatusBar(View view, Activity activity) {
        // check if the Android version is M or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // get the current system UI visibility flags
            int flags = view.getSystemUiVisibility();
            // add the flag for light status bar
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // apply the updated flags
            view.setSystemUiVisibility(flags);

            // set the status bar color to white
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Fills the native ad layout: headline, body and call-to-action are set unconditionally, the
     * optional icon, star rating and advertiser are shown or hidden by null checks, and
     * setNativeAd is called last, once every asset view holds its value.
     */
    void populateNativeAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd,
                                UnifiedNativeAdView adView) {
        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();

        // A missing asset is set to GONE rather than left empty so its space collapses; VISIBLE is
        // set explicitly in the other branch so the result does not depend on the view's earlier
        // state.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
    /**
     * Convenience method to create a StickerCategory and set the category name
     * @param title The name of the category to create
     */


    private StickerCategory createCategory(String title) {
        // Create the category
        StickerCategory category = new StickerCategory();

        // Set the category title
        category.setTitle(title);

        // Return the category
        return category;
    }
    /**
     * Copies sticker records from shared preferences into the database only while the
     * "convertPreferenceToDatabase" flag is false. It walks pack numbers 1 to the stored
     * "identifier" and, for each pack, sticker numbers 1 to its stored count minus one, building
     * file names as pack-sticker.webp.
     */
    void migratePreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        if(!sharedPreferences.getBoolean("convertPreferenceToDatabase",false)) {

            //add to database
            int startIndex = 1;
            // "identifier" holds the highest pack number; when missing it defaults to 1, so pack 1
            // is still scanned.
            int endIndex = sharedPreferences.getInt("identifier",startIndex) ;

            for (int i = startIndex; i <= endIndex; i++) {
                // Each pack's count is stored under its number as the key and is one past its last
                // sticker: a stored 4 for pack 2 yields "2-1.webp", "2-2.webp" and "2-3.webp",
                // while a missing key gives 1 and so no stickers.
                int countOfIndex = sharedPreferences.getInt(i + "", 1);

                //Perform sticker insertion
                int startStickerIndex = 1;
                int endStickerIndex = countOfIndex - 1;

                for (int stickerIndex = startStickerIndex; stickerIndex <= endStickerIndex; stickerIndex++) {
                    String temporaryPath = i + "-" + stickerIndex + ".webp";
                    // A sticker counts as deleted when its "deletedsticker" plus file name key
                    // holds any value other than "no"; a missing key defaults to "no", so the
                    // sticker is kept.
                    boolean isDeleted = !sharedPreferences.getString("deletedsticker" + temporaryPath, "no").equals("no");
                    if (!isDeleted) {

                        //Check if sticker pack exist
                        if (!stickerDatabase.stickerPackExists(i)) {
                            StickerPack stickerPack = new StickerPack();
                            stickerPack.setIdentifier(i);
                            stickerPack.setName("Sticker Maker " + i);
                            // The pack is inserted with its identifier set to i, the same value
                            // given below as each sticker's pack id, so the two rows link up.
                            stickerDatabase.insertStickerPackWithId(stickerPack);
                        }

                        //Insert sticker into database
                        StickerItem stickerItem = new StickerItem();
                        stickerItem.setFileName(temporaryPath);
                        stickerItem.setName("Sticker Maker");
                        stickerItem.setStatus(1);
                        stickerItem.setPackId(i);
                        stickerDatabase.insertSticker(i, stickerItem);

                    }
                }
            }
        }

        //Save change
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Set even when the copy was skipped; commit writes synchronously, so the flag is stored
        // before this method returns and later launches skip the copy.
        editor.putBoolean("convertPreferenceToDatabase",true);
        editor.commit();
    }
    /**
     * A package counts as installed whenever the package manager resolves it;
     * NameNotFoundException is the only signal of absence, and the returned info is discarded.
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

    @Override
    public void onBackPressed() {

        // Purchasers leave through the normal back handling; everyone else gets the exit dialog,
        // which prepareExitDialog builds during onCreate.
        if(appSession.isPurchased())
            super.onBackPressed();
        else
            showExitDialog();
    }
    public void showExitDialog(){
        exitDialog.show();
    }

    public void showAdThenExit(){
        // The interstitial is used only when it is non-null and loaded. Otherwise
        // the activity backs out at once.
        if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {

            // The listener is attached before show() is called, so it is in place for the ad's
            // events.
            AdManager.interstitialAd.setAdListener(new StartActivityAdListener(this));

            AdManager.interstitialAd.show();
        } else {
            // StartActivity.super skips this class's onBackPressed override, so leaving here does
            // not reopen the exit dialog for non-purchasers.
            StartActivity.super.onBackPressed();
        }
    }

    /**
     * The interstitial failed, so the activity backs out as when no ad was loaded.
     */
    void handleAdFailure() {
        // Calls the base back handling directly for the same reason, bypassing the override that
        // would show the exit dialog.
        super.onBackPressed();
    }

    public void showExitScreen(){
        final Dialog dialog = new Dialog(this,R.style.AppTheme);
        dialog.setContentView(R.layout.exit_lay);
        // The exit screen cannot be dismissed by the user. It stays up until
        // FinishStartActivityRunnable runs, 1200 ms after posting.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        try{
            // The no-argument Handler binds to the calling thread's looper, so this needs a thread
            // with a looper, such as the main thread; exceptions from posting are ignored.
            new Handler().postDelayed(new FinishStartActivityRunnable(this), 1200);
        }catch (Exception e){}
    }
    /**
     * Prepare the exit dialog
     */
    public void prepareExitDialog() {
        // Setup the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_cloase_app, null);
        // This container is handed to the native ad listener below, so a loaded ad can be placed
        // inside the exit dialog's layout.
        final FrameLayout frameAds = (FrameLayout) v.findViewById(R.id.framAdsContainer);
        Button btnExitEdit = (Button) v.findViewById(R.id.btnExit);

        Button btnSpical = (Button) v.findViewById(R.id.btnSpicalClick);
        // The native ad is requested only when a network is available and the premium flag is off.
        // The request is sent while the dialog is being built, so loading starts before the dialog
        // is first shown.
        if (AdManager.isNetworkAvailable(StartActivity.this) && AdManager.premiumActive == false) {
            // Load google ad
            com.google.android.gms.ads.AdLoader.Builder builderNative = new com.google.android.gms.ads.AdLoader.Builder(this,
                    this.getResources().getString(R.string.admob_native_ads_id));
            builderNative.forUnifiedNativeAd(new NativeAdLoadedListener(this, frameAds));

            com.google.android.gms.ads.AdLoader adLoader = builderNative.withAdListener(new StartAdListener(this)).build();

            com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
            // Registers the device id from resources as a test device, so requests from that
            // device are served test ads.
            adRequest.addTestDevice(this.getResources().getString(R.string.admob_test_id));
            adLoader.loadAd(adRequest.build());
        }

        btnSpical.setOnClickListener(new SpecialClickListener(this));
        btnExitEdit.setOnClickListener(new StartExitClickListener(this));
        builder.setView(v);
        // exitDialog is assigned only here; showExitDialog dereferences it, so this must run
        // before any back press can reach it.
        exitDialog  = builder.create();
        exitDialog.setOnCancelListener(new StartActivityCancelListener(this));
    }

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    StickerMenuAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created early because migratePreferences, near the end of onCreate, writes through it.
        stickerDatabase = new StickerDbHelper(this);

        // API 26 and up get a colored navigation bar with dark icons plus the light status bar;
        // API 21 to 25 only tint the status bar with colorPrimaryDark, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect there.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            // Change the navigation bar color
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            // Use a light navigation bar
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            applyLightStatusBar(toolbar, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        crownAnimation =(LottieAnimationView)findViewById(R.id.lottie_crown);

        crownAnimation.setOnClickListener(new PremiumClickListener(this));




        downloadImage = (ImageView)findViewById(R.id.imgdownload);
        downloadImage.setOnClickListener(new DownloadClickListener(this));


        getSupportActionBar().setTitle("");



        appContext = this;

        // Create the session
        appSession = new AppSession(this);
        // A null bundle means a fresh start, so the open count is not raised again when the
        // activity is recreated, for example after rotation.
        if (savedInstanceState == null) appSession.incrementOpenCount();

        // Seeds AdManager's shared counter from the stored value, so it continues from the
        // persisted count instead of zero.
        AdManager.adShowCount  = appSession.getAdShowCount();

        // Reads appSession, so it must follow the session's creation just above.
        showPrivacyPolicy();

        /********************************************
         **********************Category*************
         * ****************************************/

        stickerCategories.add(createCategory(" PERSONAL \n STICKER"));
        // Order matters: the adapter colors tiles by position and passes the position to its click
        // listener, so index 5, " SEARCH \nSTICKER", is the tile gated by modeStatus and the
        // network check.
        stickerCategories.add(createCategory(" IMAGE \n STICKER"));
        stickerCategories.add(createCategory(" SHAPE \n STICKER"));
        stickerCategories.add(createCategory(" TEXT \n STICKER"));
        stickerCategories.add(createCategory(" WEB SEARCH\n STICKER"));
        stickerCategories.add(createCategory(" SEARCH \nSTICKER"));
        stickerCategories.add(createCategory(" STICKER \n PACK"));
        stickerCategories.add(createCategory(" STYLISH \n TEXT"));



        clickLayout = (LinearLayout)findViewById(R.id.LLclcik);
        callButton = (Button)findViewById(R.id.btncall);

        appNameView = (TextView)findViewById(R.id.txtappname);
        appDescView = (TextView)findViewById(R.id.txtappdesc);
        iconView = (ImageView)findViewById(R.id.imgicon);



        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new StickerMenuAdapter(this, stickerCategories);
        // Two columns; StartSpanSizeLookup, which receives this activity, decides how many of the
        // two each position spans.
        layoutManager = new GridLayoutManager(this, 2);

        layoutManager.setSpanSizeLookup(new StartSpanSizeLookup(this));




        // Apply the layout manager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        try {
            // GET_SIGNATURES returns the app's signing certificates; the loop sets secretKey to
            // each signature's hashCode and calls fetchStickerData right after, so each call sees
            // the key set just before it. With a single signature this is one request.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                AppConstants.secretKey = String.valueOf(signature.hashCode());
                fetchStickerData();
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, no fetch is made and secretKey keeps whatever value it held
            // before.
            e.printStackTrace();
        }




        clearState();


        /*
         * All event listeners here
         */
        // Handle any click on the layout
        clickLayout.setOnClickListener(new PromoLayoutClickListener(this));

        // The call button opens the same promoted page as the layout
        callButton.setOnClickListener(new PromoLayoutClickListener(this));








        // Prepare the exit dialog
        prepareExitDialog();

        // The returned banner is kept so onPause, onResume and onDestroy can forward lifecycle
        // calls to it, each guarded by a null check.
        adView = AdManager.createBannerAd(this, (TextView) findViewById(R.id.txtMessageAds), (FrameLayout) findViewById(R.id.adView));
        // Runs after stickerDatabase exists; on later launches it only saves the flag again.
        migratePreferences();

        // Initialized only when not already, so recreating the activity does not repeat it.
        if (!AdGate.isInitialized(this)) {
            AdGate.initialize(this);
        }

        // Notify user
        if(!isPackageInstalled("com.whatsapp")){
            // Only a notice: the screen still loads when the "com.whatsapp" package is not found.
            Toast.makeText(this, "WhatsApp is not installed in your phone. Please install the application", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true whenever the system reports an active network; it is used for the privacy page
     * load and for the position 5 tile.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start_activity, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }
    @Override
    public void onDestroy() {
        // The banner is destroyed before the base class tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Currently does nothing.
     */
    private void clearState() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // Handle action bar item clicks here.
        if(item.getItemId()==R.id.action_moreapp){
            Uri webpage = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");

            intent= new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }
        else if(item.getItemId()==R.id.action_pp){
            Uri webpage = Uri.parse("http://policy.example/app/Privacy%20Policy.html");

            intent= new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }
        if(item.getItemId()==R.id.action_feedback){
            try {
                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; when no app can
                // take it, ActivityNotFoundException is caught and a toast is shown instead.
                Intent Email = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto","feedback@mail.example", null));
                Email.putExtra(Intent.EXTRA_SUBJECT, "Sticker Maker app Feedback");
                startActivity(Intent.createChooser(Email, "Send email..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No mail app found on your device!", Toast.LENGTH_SHORT).show();
            }
        }
        if (item.getItemId() == R.id.action_share) {
            Intent share = new Intent(Intent.ACTION_SEND); // do this to ensure that the intent is a special one that shares stuff
            share.setType("text/plain"); // set this to if the content type is like a text, video etc.
            String message = "Hey, I just found this awesome app on google play store. To make personal sticker for Whatsapp.\n\n https://play.google.com/store/apps/details?id="
                    + getPackageName(); // the text to be posted
            share.putExtra(Intent.EXTRA_TEXT, message); // finally add the message into the intent
            startActivity(Intent.createChooser(share, "Share via")); // start the activity to choose the platform to share
        }
        if(item.getItemId() == R.id.action_rate){
            // Open the app's store page
            Intent goToMarket = new Intent(Intent.ACTION_VIEW) ;
            // The store page is built from this app's own package name, so it follows the
            // installed package.
            goToMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id="+ getPackageName()));
            startActivity(goToMarket);

        }
        if(item.getItemId()==R.id.action_htu) {


            Intent send = new Intent(this, HowtoUsedActivity.class);
            startActivity(send);
        }
        // Every branch falls through here, so the return value comes from the base class whether
        // or not an item matched.
        return super.onOptionsItemSelected(item);

    }


    /**********************************************
     *
     * Activity Life-Cycle
     ***********************************************
     */
    @Override
    public void onPause() {
        // The banner is paused before the base class pauses the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearState();
        // Refreshed on each resume so a change in purchase or billing state shows when the screen
        // comes back to the front.
        updateCrownVisibility();

        if (adView != null) {
            adView.resume();
        }
    }



    public void fetchStickerData(){

        // Returns without queuing anything when ConnectivityUtil reports no connection.
        if(!ConnectivityUtil.isConnected(this)){return ;}

        // A new request queue is created on every call; onCreate calls this once per signature.
        RequestQueue rQueue = Volley.newRequestQueue(this);

        Request<String> request = new SpecialStatusRequest(this, Request.Method.POST,
                AppConstants.server("https://api.example/stickerv2/api/api.php"),
                new SpecialStatusResponseListener(this) ,
                new ErrorListener(this) );

        // The first attempt waits 30000 ms and one retry is allowed; Volley adds timeout times
        // multiplier on each retry, so the retry gets 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        rQueue.add(request);
    }

    /**
     * An inner class, so it can reach the activity's isNetworkAvailable during binding.
     */
    public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.MenuViewHolder>  {

        // The items to display in your RecyclerView
        private List<StickerCategory> items;
        Context context;
        // The menu tiles start screens from this activity.
        final StartActivity activity = StartActivity.this;

        private Typeface typeface;
        public StickerMenuAdapter(Context context,List<StickerCategory> items) {
            this.items = items;
            this.context = context;
            // The font is loaded once here and reused on every bind.
            typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.qanelassoftextrabold);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MenuViewHolder menuViewHolder, int position) {
            StickerCategory item = items.get(position);
            menuViewHolder.titleView.setText(item.getTitle());
            menuViewHolder.titleView.setTypeface(typeface);
            // Positions 0 to 4, 6 and 7 get fixed colors; position 5 is handled in the block
            // below.
            if(position ==0){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#6134B5"));
            } if(position ==1){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#CE1E71"));
            } if(position ==2){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#0086FF"));

            } if(position ==3){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#6DB746"));
            }
            if(position ==4){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#9C27B0"));
            }
            if(position ==6){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#0097A7"));
            }
            if(position ==7){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#cc3300"));
            }

            // Position 5 is highlighted only when the flag is "yes" and a network is available,
            // otherwise it is greyed out
            if(AppConstants.modeStatus.equals("yes") && isNetworkAvailable()){
                if(position ==5){
                    menuViewHolder.itemLayout.setClickable(true);
                    menuViewHolder.itemLayout.setEnabled(true);
                    menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#ff33cc"));
                }
            }
            else if(position ==5){
                menuViewHolder.itemLayout.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }

            // A new listener is created on each bind, carrying this adapter and the position, so a
            // click is tied to the position that was bound.
            menuViewHolder.itemLayout.setOnClickListener(new StartMenuClickListener(this,position));

        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so the layout params are resolved.
            View itemView = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.item_main_page, viewGroup, false);

            return new MenuViewHolder(itemView);
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {

            ImageView bankImageView;

            TextView titleView;
            LinearLayout itemLayout;
            /**
             * The view lookups happen once per holder, not on every bind.
             */
            public MenuViewHolder(View v) {
                super(v);
                titleView = (TextView)v.findViewById(R.id.txttitle);
                itemLayout = (LinearLayout)v.findViewById(R.id.item_linear_layout);
                bankImageView = (ImageView)v.findViewById(R.id.imgbank);
            }
        }
    }

    void updateCrownVisibility() {
        if (crownAnimation != null && appSession != null) {
            Boolean billingSupported = this.appSession.isBillingSupported();



            Boolean isPurchased = this.appSession.isPurchased();

            // The crown shows only when billing is supported and nothing is purchased; in every
            // other case it is hidden. Each branch checks the current visibility first, so a value
            // already in place is not set again.
            if (billingSupported) {

                if (!isPurchased) {

                    if (crownAnimation.getVisibility() == View.GONE) {
                        crownAnimation.setVisibility(View.VISIBLE);
                    }

                } else {


                    if (crownAnimation.getVisibility() == View.VISIBLE) {
                        crownAnimation.setVisibility(View.GONE);
                    }
                }

            } else {

                if (crownAnimation.getVisibility() == View.VISIBLE) {
                    crownAnimation.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * Show privacy policy dialog
     */
    private void showPrivacyPolicy() {
        // Nothing is built when the policy is already accepted, so privacyDialog is not assigned
        // in that case.
        if (!this.appSession.isPrivacyAccepted()) {


            AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);

            LayoutInflater li = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = li.inflate(R.layout.dialog_privacy_policy, null);
            TextView txtAcceptPolicy = (TextView) v.findViewById(R.id.txtBtnRateNewVersionPlayStore);
            TextView txtNO = (TextView) v.findViewById(R.id.txtBtnNONewVersionPlayStore);
            LinearLayout llAgrementClick = (LinearLayout) v.findViewById(R.id.llAgrementClick);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            WebView webView = (WebView) v.findViewById(R.id.webView);
            ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressBar);
            builder.setView(v);
            // The dialog is shown before the page loads; PolicyWebViewClient is given the progress
            // bar so it can reflect the loading.
            this.privacyDialog = builder.create();
            privacyDialog.show();

            webView.setWebViewClient(new PolicyWebViewClient(this, pb));
            // Offline, the spinner is hidden and a toast is shown, but the dialog stays up without
            // the page.
            if (isNetworkAvailable()) {
                webView.loadUrl("http://policy.example/app/Privacy%20Policy.html");
            } else {
                pb.setVisibility(View.GONE);
                Toast.makeText(StartActivity.this, "No network present.", Toast.LENGTH_SHORT).show();
            }
            // Touches outside do not dismiss it; a back press cancels it, which runs
            // CancelFinishListener.
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setOnCancelListener(new CancelFinishListener(this));

            // The starting colors follow the checkbox state at inflation: checked makes accept
            // dark and decline grey, unchecked the reverse. After that the two listeners below,
            // given the same views, keep them in step.
            if(checkBox.isChecked()){
                txtAcceptPolicy.setTextColor(Color.parseColor("#21484A"));
                txtNO.setTextColor(Color.parseColor("#9d9d9d"));
            }else {
                txtAcceptPolicy.setTextColor(Color.parseColor("#9d9d9d"));
                txtNO.setTextColor(Color.parseColor("#21484A"));
            }
            checkBox.setOnCheckedChangeListener(new ColorToggleListener(this, checkBox,txtAcceptPolicy,txtNO));
            llAgrementClick.setOnClickListener(new CheckToggleClickListener(this,checkBox, txtAcceptPolicy, txtNO));

            txtNO.setOnClickListener(new PrivacyDeclineClickListener(this));
            // Accept goes through CheckBoxClickListener, which is given the checkbox so it can see
            // whether the box is ticked.
            txtAcceptPolicy.setOnClickListener(new CheckBoxClickListener(this,checkBox));
        }
    }



}
