/*
 * Returns a tapped quote to the earlier screen by storing it in AppConstants and finishing
 * StatusViewActivity.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class StatusViewQuoteClickListener implements View.OnClickListener {
  final String quote;
  /**
   * Gives access to the StatusViewActivity that is finished on click.
   */
  final StatusViewActivity.StatusAdapter adapter;

  StatusViewQuoteClickListener(StatusViewActivity.StatusAdapter adapter, String quote) {
    this.adapter = adapter;
    this.quote = quote;
  }

  /**
   * The chosen quote is handed back through the static AppConstants.chosenQuote, which
   * TextStatusCategory reads when it resumes. It is set before the activity finishes.
   */
  @Override
  public void onClick(View v) {
    AppConstants.chosenQuote = this.quote;
    this.adapter.activity.finish();
  }
}
