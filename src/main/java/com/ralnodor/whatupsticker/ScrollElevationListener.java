/*
 * Reacts to scrolling of the activity's sticker list. It raises the header and shows a
 * scroll-to-top button once the list has moved past its first items, and on load-more requests it
 * fetches the next page through the activity. The paging state (page, pageSize, totalCount,
 * isLoading, filter) lives in the activity and is read and advanced here.
 */
package com.ralnodor.whatupsticker;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

class ScrollElevationListener extends com.ralnodor.whatupsticker.recyclerviewutils.EndlessScrollListener {
    final TagandDownloadActivity activity;

    ScrollElevationListener(TagandDownloadActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    /**
     * From position 1 the header gets a 20 elevation (API 21+ only), and from 3 the scroll-to-top
     * button shows.
     */
    @Override
    public void onScrollPositionChanged(int firstVisibleItem) {
        if (firstVisibleItem >= 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.activity.headerLayout.setElevation(20.0f);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.activity.headerLayout.setElevation(0.0f);
        }
        if (firstVisibleItem >= 3) {
            this.activity.scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(int page) {
        // Nothing happens while the activity marks a load as in progress.
        if (!this.activity.isLoading) {
            // Load the next page only while more items remain
            if (this.activity.totalCount > this.activity.pageSize * this.activity.page) {
                if (this.activity.isNetworkAvailable()) {
                    // The counter is advanced before the call so that loadStickers receives the
                    // new page number.
                    this.activity.page++;
                    this.activity.loadStickers(this.activity.page, this.activity.filter);
                    return;
                }
                // The toast appears only when more items remain; with everything already loaded,
                // an offline scroll stays silent.
                Toast.makeText(this.activity, "No Network Present", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
