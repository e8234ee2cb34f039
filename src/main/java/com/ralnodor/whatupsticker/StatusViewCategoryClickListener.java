package com.ralnodor.whatupsticker;

import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class StatusViewCategoryClickListener implements View.OnClickListener {
  final String categoryName;
  final StatusViewActivity.StatusAdapter adapter;

  StatusViewCategoryClickListener(StatusViewActivity.StatusAdapter adapter, String categoryName) {
    this.adapter = adapter;
    this.categoryName = categoryName;
  }

  /**
   * The chosen quote is handed back through the static AppConstants.chosenQuote, which
   * TextStatusCategory reads when it resumes. It is set before the activity finishes.
   */
  @Override
  public void onClick(View v) {
    AppConstants.chosenQuote = this.categoryName;
    this.adapter.activity.finish();
  }
}
