/*
 * Click handler that closes Home's back-warning dialog and changes nothing else on Home.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomePopupDismissListener implements View.OnClickListener {
  final Home home;

  HomePopupDismissListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(View view) {
    this.home.backWarningDialog.dismiss();
  }
}
