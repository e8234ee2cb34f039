package com.ralnodor.whatupsticker;

class UserSearchScrollToEndRunnable implements Runnable {
    final UserSerachResultActivity activity;

    UserSearchScrollToEndRunnable(UserSerachResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Targets the last index. An empty list gives -1. The footer's insertion is already
        // announced where it is added, so this only redraws the last row.
        activity.adapter.notifyItemChanged(activity.stickers.size() - 1);
    }
}
