package com.ralnodor.whatupsticker.recyclerviewutils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the first visible position on every scroll, and asks for more items each time the
 * list is scrolled down to its last item; the subclass decides whether a page is due. Subclasses
 * override the callbacks they need.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        onScrollPositionChanged(firstVisible);
        onPageScrolled(firstVisible);
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            onLoadMore(++currentPage);
            onScrolled(firstVisible);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onScrollStateChanged(newState);
    }

    public void onScrollPositionChanged(int firstVisibleItem) {
    }

    public void onPageScrolled(int firstVisibleItem) {
    }

    public void onScrollStateChanged(int newState) {
    }

    public void onLoadMore(int page) {
    }

    // Called together with onLoadMore.
    public void onScrolled(int firstVisibleItem) {
    }
}
