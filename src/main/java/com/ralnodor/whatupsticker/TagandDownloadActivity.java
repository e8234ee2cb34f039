package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.SearchTagItem;
import common.ImageInfo;

/**
 * Image gallery by tag for the editor's "add more" button. The drawer lists the server's tags and
 * "My Download"; a tag's images are paged as the list scrolls, each can be downloaded, and a tap on
 * a download returns it with code 3 in "imgname".
 */
public class TagandDownloadActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    Toolbar toolbar;
    ActionBar actionBar;
    View emptyView, downloadView, listContainer, loadingView, headerLayout, scrollTopButton, overlayView;
    SwipeRefreshLayout swipeRefreshLayout;
    BottomSheetBehavior<View> panelBehavior;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    TagFlowLayout tagLayout;
    List<SearchTagItem> tagList = new ArrayList<>();
    // Images of the selected tag; a trailing null is the loading footer.
    ArrayList<ImageInfo> stickerList = new ArrayList<>();
    TagAdapter stickerAdapter;
    ArrayList<File> downloadFiles = new ArrayList<>();
    ItemAdapter downloadAdapter;
    int page = 1;
    String tagId;
    // Order of a tag's images, sent as "ord": "NO" keeps the server's order, "AZ" sorts by name.
    String filter = "NO";
    boolean isLoading = false;
    int totalCount, pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagand_download);
        new File(AppConstants.imageDownloadPath).mkdirs();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.tag_drawer_open, R.string.tag_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        headerLayout = findViewById(R.id.llHeader);
        emptyView = findViewById(R.id.txtEmpty);
        listContainer = findViewById(R.id.llList);
        loadingView = findViewById(R.id.progressLoading);
        scrollTopButton = findViewById(R.id.imgScrollTop);
        overlayView = findViewById(R.id.viewOverlay);
        panelBehavior = BottomSheetBehavior.from(findViewById(R.id.llFilter));
        tagLayout = findViewById(R.id.tagLayout);
        tagLayout.setOnTagClickListener(new TagClickListener(this));
        findViewById(R.id.txtMyDownload).setOnClickListener(new DrawerToggleClickListener(this));
        overlayView.setOnClickListener(new TagHideClickListener(this));
        findViewById(R.id.txtFilterDefault).setOnClickListener(this);
        findViewById(R.id.txtFilterName).setOnClickListener(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerStickers);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        stickerAdapter = new TagAdapter();
        recyclerView.setAdapter(stickerAdapter);
        recyclerView.addOnScrollListener(new ScrollElevationListener(this, layoutManager));
        scrollTopButton.setOnClickListener(new ScrollResetClickListener(this, new ProgressHidingScroller(this, this)));

        RecyclerView downloadRecycler = findViewById(R.id.recyclerDownloads);
        downloadView = downloadRecycler;
        downloadRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        downloadAdapter = new ItemAdapter();
        downloadRecycler.setAdapter(downloadAdapter);

        TagRequest request = new TagRequest(this, Request.Method.POST, AppConstants.apiUrl(), new TagResponseListener(this), new NoNetworkListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tagand_download, menu);
        // The filter applies to a tag's images, so it shows once a tag is chosen.
        menu.findItem(R.id.action_filter).setVisible(tagId != null && listContainer.getVisibility() == View.VISIBLE);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            overlayView.setVisibility(View.VISIBLE);
            panelBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A choice in the filter panel reloads the selected tag's images in that order.
     */
    @Override
    public void onClick(View v) {
        filter = v.getId() == R.id.txtFilterName ? "AZ" : "NO";
        overlayView.setVisibility(View.GONE);
        panelBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        stickerList.clear();
        page = 1;
        loadStickers(page, filter);
        stickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if (tagId != null) {
            stickerList.clear();
            page = 1;
            loadStickers(page, filter);
            stickerAdapter.notifyDataSetChanged();
        }
        swipeRefreshLayout.post(new StopRefreshRunnable(this));
    }

    public boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Requests one page of the selected tag's images. The first page shows the loader, later
     * pages a loading footer at the end of the list.
     */
    void loadStickers(int page, String filter) {
        if (stickerList.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else if (stickerList.get(stickerList.size() - 1) != null) {
            stickerList.add(null);
            recyclerView.post(new ScrollToLastRunnable(this));
        }
        isLoading = true;
        TagStickerRequest request = new TagStickerRequest(this, Request.Method.POST, AppConstants.apiUrl(),
                new TagStickerResponseListener(this), new NoNetworkListener(this), tagId, page, filter);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Lists the downloaded PNGs for "My Download".
     */
    void loadDownloads() {
        downloadFiles.clear();
        File[] files = new File(AppConstants.imageDownloadPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    downloadFiles.add(file);
                }
            }
        }
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads one image into imageDownloadPath under its own name, for "My Download".
     */
    class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        private final String url;
        private final File file;
        final ProgressDialog progressDialog;

        DownloadTask(String url, String name, String waitMsg) {
            this.url = url;
            this.file = new File(AppConstants.imageDownloadPath, name);
            progressDialog = new ProgressDialog(TagandDownloadActivity.this);
            progressDialog.setMessage(waitMsg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            UserSerachResultActivity.downloadFile(url, file);
            // A failed request can leave an empty file behind.
            if (file.length() == 0) {
                file.delete();
            }
            return file.exists();
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            progressDialog.dismiss();
            Toast.makeText(TagandDownloadActivity.this, saved ? "Downloaded to My Download." : "Download failed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tag chips of the drawer.
     */
    class TagCloudAdapter extends com.zhy.view.flowlayout.TagAdapter<SearchTagItem> {
        TagCloudAdapter() {
            super(tagList);
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchTagItem tag) {
            View view = getLayoutInflater().inflate(R.layout.item_tag_chip, parent, false);
            ((TextView) view.findViewById(R.id.txtTags)).setText("#" + tag.getName());
            return view;
        }
    }

    /**
     * The selected tag's images, each with a download button.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {
        final TagandDownloadActivity activity = TagandDownloadActivity.this;

        @Override
        public int getItemCount() {
            return stickerList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return stickerList.get(position) == null ? 1 : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 1 ? R.layout.item_loading_footer : R.layout.item_tag_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ImageInfo info = stickerList.get(position);
            if (info != null) {
                Glide.with(activity).load(info.getUrl()).into(holder.image);
                holder.download.setOnClickListener(new ImageDownloadClickListener(this, info));
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final View download;

            Holder(View v) {
                super(v);
                image = v.findViewById(R.id.imgSticker);
                download = v.findViewById(R.id.imgDownload);
            }
        }
    }

    /**
     * The downloaded images; a tap returns one to the editor.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        final Activity activity = TagandDownloadActivity.this;
        final List<File> items = downloadFiles;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_image, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Glide.with(activity).load(items.get(position)).into(holder.image);
            holder.image.setOnClickListener(new ImagePickClickListener(this, position));
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;

            Holder(View v) {
                super(v);
                image = v.findViewById(R.id.imgDownloaded);
            }
        }
    }
}
