package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import o.Ki;
import o.ti;

import com.ralnodor.whatupsticker.helpers.AppConstants;

/**
 * Request for the quote category list.
 */
class QuotesCategoryRequest extends Ki {
    final TextStatusCategory category;

    QuotesCategoryRequest(TextStatusCategory textStatusCategory, int i, String str, ti.b<String> listener, ti.a errorListener) {
        super(i, str, listener, errorListener);
        this.category = textStatusCategory;
    }

    @Override // o.Ki
    protected Map<String, String> m() {
        // A new map is built on each call, with req set to quotes_category and lng set to
        // AppConstants.secretKey.
        HashMap hashMap = new HashMap();
        hashMap.put("req", "quotes_category");
        hashMap.put("lng", AppConstants.secretKey);
        return hashMap;
    }
}
