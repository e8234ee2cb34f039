/*
 * Shows the sticker packs that match a search tag, read from the intent extra "searchtag", as a
 * two-column paginated grid with a banner ad. onCreate prepares the bars, the ad and the download
 * folder, queues page 1 through searchStickers, and then attaches StickerAdapter, which reads the
 * stickers list directly, so a null appended there becomes the loading footer. Volley request and
 * listener classes receive this activity and work through its fields. StickerDownloadTask caches a
 * sticker PNG, rewrites it as a 512 by 512 WEBP temp file and opens AddToWAppActivity.
 */
package com.ralnodor.whatupsticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.Logger;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;
import com.ralnodor.whatupsticker.helpers.SquareLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import android.graphics.drawable.Drawable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import common.StickerPackInfo;

public class UserSerachResultActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    StickerAdapter adapter;
    private AdView adView;
    RelativeLayout loaderLayout,noRecordLayout,noNetworkLayout;

    private GridLayoutManager gridLayoutManager;
    Button refreshButton;
    TextView messageText;
    String searchTag = "";

    /**
     * The adapter uses this same list as its data. A null entry is the loading footer, and every
     * other entry is cast to StickerPackInfo when bound.
     */
    ArrayList<Object> stickers = new ArrayList<>();
    int totalCount = 0;
    int page = 1;
    int pageSize = 0;
    /**
     * This is set to true whenever searchStickers queues a request, and no code in this class sets
     * it back to false.
     */
    Boolean isLoading = false;

    /**
     * Does nothing below API 23. Otherwise it ORs the light-status-bar flag into the view's
     * current flags, keeping flags set earlier on that view, and paints the status bar white.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Streams the response body to outputFile in 1 KB chunks. Errors are printed and swallowed, so
     * callers learn of a failure only by checking the file afterwards; a failed download leaves no
     * file, so the next attempt downloads again.
     */
    static void downloadFile(String url, File outputFile) {
        try {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(true);
            c.connect();
            try (FileOutputStream f = new FileOutputStream(new File(String.valueOf(outputFile)));
                 InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
            } finally {
                c.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // An HTTP error status makes getInputStream throw after the output stream has already
            // created the file, so this delete removes that empty file.
            outputFile.delete();
        }
    }

    /**
     * Requests one page of results for search. When offline, only the no-network layout is shown and
     * nothing is queued. The first page shows the full-screen loader, while later pages scroll to
     * the end and show the list footer instead.
     */
    public void searchStickers(int pageNo,String search) {

        if (!ConnectivityUtil.isConnected(this)) {

            noNetworkLayout.setVisibility(View.VISIBLE);

        } else {

            RequestQueue queue = Volley.newRequestQueue(this);

            if(stickers.size()==0){

                loaderLayout.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);

            }else{

                // The scroll is posted, so it runs on a later pass of the main loop, after the
                // footer below has been inserted and notified.
                recyclerView.post(new UserSearchScrollToEndRunnable(this));

            }

            // Append a null entry that is shown as the loading footer
            if(stickers.size()>0 && stickers.get(stickers.size()-1)!=null){

                // This is skipped when the last entry is already null, so repeated calls add no
                // second footer. An empty list gets no footer because the full-screen loader
                // covers that case.
                stickers.add(null);
                adapter.notifyItemInserted(stickers.size() - 1);

            }

            isLoading = true;
            // The page number and search text are handed to UserSearchRequest, which is sent as a
            // POST to the endpoint returned by AppConstants.server.
            final UserSearchRequest request = new UserSearchRequest(this, Request.Method.POST,AppConstants.server("https://app.example/stickerv2/api/api.php"),

                    new UserSearchResponseListener(this),

                    new UserSearchResultErrorListener(this),search,pageNo);

            // The request times out after 30 s and is retried once, and the 1.0 multiplier grows
            // that retry's timeout to 60 s.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

            queue.add(request);
        }

    }

    /**
     * Returns true whenever any active network exists, without checking that it is connected.
     * searchStickers uses ConnectivityUtil instead.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_serach_result);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView adMessageTextView = (TextView) findViewById(R.id.txtMessageAds);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adView);
        adView = AdManager.createBannerAd(this, adMessageTextView, adContainer);

        AdManager.tryShowInterstitial(this, false);


        // This creates the folder that StickerDownloadTask writes its cached PNG files into.
        File dir = new File(AppConstants.imageDownloadPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));

            // This call replaces the toolbar's UI flags with the light-navigation flag, and
            // setLightStatusBar then ORs the light-status flag into them. Both flags survive only
            // if the calls stay in this order.
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

          setLightStatusBar(toolbar,this);

        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }



        if(getIntent().getExtras() !=null) {
            if (getIntent().getExtras().containsKey("searchtag")) {
                // searchTag stays empty when the extra is missing, and the same value becomes the
                // toolbar title and the first search.
                searchTag = getIntent().getExtras().getString("searchtag");
            }
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(searchTag+"");
        actionBar.setDisplayHomeAsUpEnabled(true);


        toolbar.setNavigationOnClickListener(new UserSerachResultFinishClickListener( this));

        loaderLayout=(RelativeLayout)findViewById(R.id.rel_screen_loder);
        noRecordLayout=(RelativeLayout)findViewById(R.id.relnorecord);

        noNetworkLayout =(RelativeLayout)findViewById(R.id.relNoNetworkError);
        refreshButton =(Button)findViewById(R.id.btnRefresh);

        messageText=(TextView)findViewById(R.id.txtMessage);

        messageText.setText("No any record for your search keyword");

        // This runs before recyclerView and adapter are assigned. That works because stickers is
        // still empty, so neither is touched, and Volley delivers the response on the main thread
        // only after onCreate returns.
        searchStickers(page,searchTag);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter shares the stickers list itself, so later additions show up once the adapter
        // is notified.
        adapter = new StickerAdapter(this,stickers);
        gridLayoutManager=new GridLayoutManager(UserSerachResultActivity.this,2);
        gridLayoutManager.setSpanSizeLookup(new UserSerachResultSpanSizeLookup(this));

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshButton.setOnClickListener(new UserSearchRefreshClickListener(this));

        recyclerView.setOnScrollListener(new UserSearchScrollListener(this,gridLayoutManager) );
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner ad follows the activity lifecycle: it is paused here, resumed in onResume and
        // destroyed in onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A saved pickup flag closes this screen whenever it returns to the front, and the flag is
        // not cleared here.
        if (AppConstants.pickupSaved) {
            finish();
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Construct this task on the main thread, because the constructor shows a non-cancelable
     * progress dialog at once, and the dialog stays until onPostExecute dismisses it.
     * doInBackground downloads the PNG only when no cached copy exists, and onPostExecute turns it
     * into the WEBP file handed to AddToWAppActivity.
     */
    class StickerDownloadTask extends AsyncTask<String, Integer, String> {


        private String stickerId;
        private String typeName;
        ProgressDialog progressDialog;


        StickerDownloadTask(String stickerId, String typeName, String downloadtxt) {
            this.stickerId = stickerId;
            this.typeName = typeName;

            progressDialog = new ProgressDialog(UserSerachResultActivity.this);
            progressDialog.setMessage(downloadtxt);
            progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {


            // The cache key is the sticker id, so an existing PNG for that id is reused without a
            // network call. A failed download leaves no file, so the next run downloads again.
            File image = new File(AppConstants.imageDownloadPath + "/" + stickerId+".png");

            if (!image.exists()) {
                downloadFile(AppConstants.server("https://app.example/stickerv2/api/api.php?req=get_sticker&sticker_id=" + stickerId), new File(AppConstants.imageDownloadPath + "/" + stickerId+".png"));
            }

            return "You are at PostExecut";
        }

        @Override
        @SuppressLint("WrongThread")
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // If no PNG exists, decodeFile returns null and the first use below throws. The outer
            // catch logs it and no screen opens, but the dialog is already gone.
            Bitmap yourImage = BitmapFactory.decodeFile(AppConstants.imageDownloadPath + "/" + stickerId + ".png");

            try {

                // Create webp image from the downloaded file
                File filesDir =getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

                // Delete any existing temp file
                File imageFile = new File(filesDir, "temp.webp");
                // Every download shares this temp file, so it is removed first and the exists
                // check below sees only the file this run wrote.
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                Bitmap yourSquareImage = Bitmap.createBitmap(yourImage.getWidth(), yourImage.getWidth(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(yourSquareImage);
                canvas.drawBitmap(yourImage, 0f, 0f, null);

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(imageFile.toString());
                    // The bitmap is scaled to exactly 512 by 512 whatever the source shape, so a
                    // 400 by 300 image is stretched. Quality 100 is the highest WEBP setting.
                    Bitmap resized = Bitmap.createScaledBitmap(yourImage, 512, 512, true);
                    resized.compress(Bitmap.CompressFormat.WEBP, 100, fos);
                    fos.close();
                } catch (IOException e) {
                }

                // A failure to open the stream leaves no file, so AddToWAppActivity starts only
                // when the WEBP file was at least created.
                if (imageFile.exists()) {

                    Intent i = new Intent(UserSerachResultActivity.this, AddToWAppActivity.class);
                    i.putExtra("type", "search");
                    i.putExtra("stickerID", stickerId);
                    startActivity(i);
                }
            }
            catch (Exception e)
            {
                Logger.logDebug("Log", "ERROR " + e.getMessage());
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(values[0]);


            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * getItemViewType picks one of two view types for each position. The footer cell has nothing
     * to bind, and pack cells load their thumbnail with Glide.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.BaseViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_PROGRESS = 1;
        private ArrayList<Object> items;

        private Context context;
        Activity activity;

        public StickerAdapter(Context context,ArrayList<Object> stickers) {
            this.context=context;
            this.items = stickers;
            // The cast requires the context to be an Activity, and this activity passes itself.
            this.activity=(Activity)context;

        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {


            switch (holder.getItemViewType()) {
                case VIEW_TYPE_ITEM: {

                    final StickerPackInfo sticker = (StickerPackInfo) items.get(position);
                    StickerItemViewHolder itemHolder = (StickerItemViewHolder) holder;

                    // Only spaces are escaped: "my pack/a b.png" becomes "my%20pack/a%20b.png",
                    // while other reserved characters pass through unchanged.
                    String modifiedPath = sticker.getImagePath().replace(" ", "%20");
                    RequestBuilder<Drawable> imageRequest = Glide.with(context).load(AppConstants.server("https://app.example/stickerv2//" + modifiedPath));

                    // The placeholder shows while the thumbnail loads and remains if loading
                    // fails, so a recycled cell does not keep showing the previous image.
                    imageRequest.placeholder(R.drawable.ic_thumb_placeholder)
                            .error(R.drawable.ic_thumb_placeholder)
                            .into(itemHolder.thumbnail);
                    // A new listener is built on every bind and holds the pack for this position,
                    // so a recycled cell acts on the pack it currently shows.
                    itemHolder.clickableLayout.setOnClickListener(new UserSearchResultStickerClickListener(this,sticker));
                    itemHolder.titleText.setText(sticker.getName());
                    break;

                }
                case VIEW_TYPE_PROGRESS: {


                    break;

                }
                default:

                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null anywhere in the list, not only at the end, is shown as a footer cell.
            return (items.get(position) == null) ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {

                case VIEW_TYPE_ITEM:

                    return new StickerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false));

                case VIEW_TYPE_PROGRESS:

                    return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_screen_progress, parent, false));

            }
            // This is not reached, because getItemViewType returns only the two types handled
            // above.
            return null;

        }

        public class BaseViewHolder extends RecyclerView.ViewHolder {

            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class StickerItemViewHolder extends BaseViewHolder {

            TextView titleText,dividerText;
            ImageView thumbnail;
            SquareLayout clickableLayout;
            HorizontalScrollView scrollView;

            public StickerItemViewHolder(View v) {
                super(v);

                titleText = (TextView) v.findViewById(R.id.txtCattitle);
                thumbnail = (ImageView) v.findViewById(R.id.imgcat);
                clickableLayout = v.findViewById(R.id.squareClickableLayout);
                scrollView = (HorizontalScrollView)v.findViewById(R.id.horizontalscroll);
                dividerText = (TextView) v.findViewById(R.id.txtdivider);

                titleText = (TextView) v.findViewById(R.id.txtCattitle);

                // These three views are forced visible whenever a pack cell is created, whatever
                // the layout's defaults are.
                scrollView.setVisibility(View.VISIBLE);
                dividerText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }
        }

        public class ProgressViewHolder extends BaseViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            }
        }
    }

}
