package com.ralnodor.whatupsticker;

class RefreshStopRunnable implements Runnable {
    private final TextStatusCategory category;
    RefreshStopRunnable(TextStatusCategory category) {
        this.category = category;
    }
    @Override
    public void run() {
        category.swipeRefresh.setRefreshing(false);
    }
}
