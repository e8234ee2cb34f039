package com.ralnodor.whatupsticker;

class UserSearchScrollToEndRunnable implements Runnable {
    final UserSerachResultActivity activity;

    UserSearchScrollToEndRunnable(UserSerachResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Targets the last index. An empty list gives -1.
        activity.adapter.notifyItemInserted(activity.stickers.size() - 1);
    }
}
