package com.ralnodor.whatupsticker;

import o.ti;
import o.yi;

class ErrorListener implements ti.a {
    private final StartActivity activity;

    ErrorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(yi error) {
        //no-op
    }
}
