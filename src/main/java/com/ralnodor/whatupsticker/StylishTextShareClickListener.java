/*
 * Sends a stylish text row, decoded from HTML to plain text, to other apps with a plain send
 * intent. If starting the share fails, a short toast reports it. The tap animation and the shared
 * click counter run whether or not the share started.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnodor.whatupsticker.helpers.ClickCounter;

class StylishTextShareClickListener implements View.OnClickListener {
    final StylishTextActivity.StylishTextAdapter adapter;
    final StylishTextActivity.StylishTextAdapter.StylishTextHolder holder;

    StylishTextShareClickListener(StylishTextActivity.StylishTextAdapter adapter, StylishTextActivity.StylishTextAdapter.StylishTextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(holder.textView.getText().toString()).toString());
            share.setType("text/*");
            // The new-task flag lets startActivity work even when the adapter's context is not an
            // activity.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(share);
        } catch (Exception e) {
            Toast.makeText(adapter.context, "Not sharing at that time", Toast.LENGTH_SHORT).show();
        }

        Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.image_click);
        v.startAnimation(anim);
        // The static counter goes up once per click, including clicks where sharing failed.
        ClickCounter.count++;
    }
}
