/*
 * Returns the chosen stylish text to whoever started StylishTextActivity and closes it. The text
 * is HTML-decoded to plain text, added to history first, then set as the EXTRA_PROCESS_TEXT result
 * with RESULT_OK before finish. The context must be a StylishTextActivity, since all three steps
 * cast it.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import common.AppSession;

class StylishTextSelectClickListener implements View.OnClickListener {
    final StylishTextActivity.StylishTextAdapter adapter;
    final StylishTextActivity.StylishTextAdapter.StylishTextHolder holder;

    StylishTextSelectClickListener(StylishTextActivity.StylishTextAdapter adapter, StylishTextActivity.StylishTextAdapter.StylishTextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AppSession appSession = new AppSession(adapter.context);

        appSession.addToHistory(Html.fromHtml(holder.textView.getText().toString()).toString(), ((StylishTextActivity) adapter.context).history);

        Intent returnIntent = new Intent();
        returnIntent.putExtra(Intent.EXTRA_PROCESS_TEXT, Html.fromHtml(holder.textView.getText().toString()).toString());
        ((StylishTextActivity) adapter.context).setResult(Activity.RESULT_OK, returnIntent);
        ((StylishTextActivity) adapter.context).finish();
    }
}
