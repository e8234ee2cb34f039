/*
 * Loads one quote category page by page from the app's API with Volley and shows the quotes in a
 * list. onCreate wires the toolbar, retry button, swipe refresh and a paging scroll listener, then
 * asks for page 1 through loadPage. Each request gets a StatusViewResponseListener and a
 * StatusViewErrorListener, both given this activity. items holds the quote texts the adapter
 * reads. A pull to refresh empties items and starts again from page 1, so the full-screen loader
 * shows rather than the footer.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.ArrayList;

/**
 * The quotes of one category ("catid", titled "categoryname"), paged as the list scrolls. A tap
 * hands the quote back through AppConstants.chosenQuote.
 */
public class StatusViewActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category id read from the "catid" extra in onCreate.
     */
    String categoryId;
    View loaderLayout, errorLayout;
    /**
     * Set true when a request is sent; loadPage itself never sets it back.
     */
    boolean isLoading = false;
    int totalRecords, currentPage, limit;
    /**
     * The page loadPage is asked for; it starts at 1 and onRefresh resets it to 1.
     */
    int requestPage = 1;
    // Quote texts; a trailing null is the loading footer.
    ArrayList<Object> items = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    StatusAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view);
        categoryId = getIntent().getStringExtra("catid");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("categoryname"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new StatusViewFinishListener(this));
        loaderLayout = findViewById(R.id.relLoader);
        errorLayout = findViewById(R.id.relError);
        findViewById(R.id.btnRetry).setOnClickListener(new StatusViewRetryListener(this));
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StatusAdapter();
        recyclerView.setAdapter(adapter);
        // The scroll listener gets the same LinearLayoutManager that the list uses.
        recyclerView.addOnScrollListener(new StatusViewPagingScrollListener(this, layoutManager));
        loadPage(requestPage);
    }

    @Override
    public void onRefresh() {
        items.clear();
        // The adapter is told at once, so the emptied list is drawn before the new request. items
        // is empty afterwards, so loadPage shows the full-screen loader.
        adapter.notifyDataSetChanged();
        requestPage = 1;
        loadPage(requestPage);
        swipeRefresh.post(new StatusViewStopRefresh(this));
    }

    /**
     * Any active network counts, whether or not it can reach the server.
     */
    public boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Requests one page of quotes. The first page shows the full-screen loader, later pages a
     * loading footer at the end of the list.
     */
    void loadPage(int page) {
        // Without a network the error layout shows and no request is sent; isLoading and the
        // footer stay as they were.
        if (!isNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (items.isEmpty()) {
            loaderLayout.setVisibility(View.VISIBLE);
        } else if (items.get(items.size() - 1) != null) {
            // A trailing null already means a footer is showing, so at most one footer is ever
            // added.
            items.add(null);
            // The scroll is posted, so it runs after this call returns and the footer is in the
            // list.
            recyclerView.post(new StatusViewScrollToEnd(this));
        }
        isLoading = true;
        StatusViewCategoryRequest request = new StatusViewCategoryRequest(this, Request.Method.POST, AppConstants.apiUrl(),
                new StatusViewResponseListener(this), new StatusViewErrorListener(this), page);
        // Volley waits 30000 ms and retries once; with a backoff multiplier of 1.0 the retry also
        // gets 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // A new request queue is created for each call.
        Volley.newRequestQueue(this).add(request);
    }

    class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
        /**
         * The activity that StatusViewQuoteClickListener finishes after storing the quote.
         */
        final Activity activity = StatusViewActivity.this;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 marks the loading footer (a null entry) and type 0 a quote.
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 1 ? R.layout.item_loading_footer : R.layout.item_status_quote, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Footer rows have no text to bind.
            if (items.get(position) != null) {
                String quote = (String) items.get(position);
                holder.text.setText(quote);
                holder.text.setOnClickListener(new StatusViewQuoteClickListener(this, quote));
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View v) {
                super(v);
                text = v.findViewById(R.id.txtQuote);
            }
        }
    }
}
