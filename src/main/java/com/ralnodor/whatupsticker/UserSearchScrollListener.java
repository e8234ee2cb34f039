/*
 * Loads the next search result page when the list scrolls near its end. A new request goes out
 * only while no load is running and more results remain, checked as totalCount greater than
 * pageSize times page. With total 45 and page size 20, page 2 gives 45 > 40 and loads page 3, then
 * 45 > 60 fails and loading stops.
 */
package com.ralnodor.whatupsticker;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnodor.whatupsticker.recyclerviewutils.EndlessScrollListener;

class UserSearchScrollListener extends EndlessScrollListener {
    final UserSerachResultActivity activity;

    UserSearchScrollListener(UserSerachResultActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int firstVisibleItem) {

    }

    @Override
    public void onLoadMore(int current_page) {
        if (!activity.isLoading) {
            if (activity.totalCount > activity.pageSize * activity.page) {
                if (activity.isNetworkAvailable()) {
                    // The page number is raised before the request, so searchStickers receives the
                    // page being fetched.
                    ++activity.page;
                    activity.searchStickers(activity.page, activity.searchTag);
                } else {
                    Toast.makeText(activity, "No Network Present", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
