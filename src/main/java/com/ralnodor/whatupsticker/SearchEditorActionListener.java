/*
 * Runs a web sticker search when the keyboard's search action fires. Empty text gets a toast.
 * Otherwise it hides the keyboard, shows the progress dialog, swaps the search layout for the web
 * view and loads results for the query.
 */
package com.ralnodor.whatupsticker;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final WebStickerBrowseActivity activity;

    SearchEditorActionListener(WebStickerBrowseActivity webStickerBrowseActivity) {
        this.activity = webStickerBrowseActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for other actions lets the system handle them as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Only a truly empty string is refused; text made only of spaces still starts a search.
        if (textView.getText().toString().equals("")) {
            Toast toast = Toast.makeText(this.activity, "Please enter a text", 0);
            toast.show();
        } else {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(textView.getWindowToken(), 0);
            this.activity.progressDialog.show();
            this.activity.searchLayout.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.VISIBLE);
            // The query is read from the activity's searchInput field, not from the textView
            // argument.
            this.activity.loadSearchResults(this.activity.webView, this.activity.searchInput.getText().toString());
        }
        // True marks the search action as handled in both the empty and the non-empty case.
        return true;
    }
}
