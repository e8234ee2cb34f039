package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.ArrayList;

import common.QuoteCategory;

/**
 * Quote categories from the server. A category opens StatusViewActivity; the quote chosen there
 * comes back through AppConstants.chosenQuote and is returned with code 2 in "MESSAGE".
 */
public class TextStatusCategory extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    View loaderLayout, noNetworkLayout;
    SwipeRefreshLayout swipeRefresh;
    ArrayList<QuoteCategory> categories = new ArrayList<>();
    CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status_category);
        loaderLayout = findViewById(R.id.relLoader);
        noNetworkLayout = findViewById(R.id.relNoNetwork);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        findViewById(R.id.imgClose).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btnRefresh).setOnClickListener(new NetworkRefreshClickListener(this));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter();
        recyclerView.setAdapter(adapter);
        AppConstants.chosenQuote = "";
        loadCategories();
    }

    /**
     * Hands a quote chosen on StatusViewActivity back to the caller.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppConstants.chosenQuote.equals("")) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("MESSAGE", AppConstants.chosenQuote);
            AppConstants.chosenQuote = "";
            setResult(2, returnIntent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        loadCategories();
        swipeRefresh.post(new RefreshStopRunnable(this));
    }

    public boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    void loadCategories() {
        loaderLayout.setVisibility(View.VISIBLE);
        QuotesCategoryRequest request = new QuotesCategoryRequest(this, Request.Method.POST, AppConstants.apiUrl(),
                new CategoryResponseListener(this), new CategoryErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
        final Activity activity = TextStatusCategory.this;

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_category, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            QuoteCategory category = categories.get(position);
            holder.name.setText(category.getCategoryName());
            holder.name.setOnClickListener(new CategoryItemClickListener(this, category));
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View v) {
                super(v);
                name = v.findViewById(R.id.txtCategory);
            }
        }
    }
}
