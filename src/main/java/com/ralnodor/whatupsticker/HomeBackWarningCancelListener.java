/*
 * Cancel listener for one of Home's dialogs. It keeps a Home reference, but cancelling changes
 * nothing on that screen.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

/**
 * Cancelling the dialog needs no extra work; the handler is empty.
 */
class HomeBackWarningCancelListener implements DialogInterface.OnCancelListener {
  final Home home;

  HomeBackWarningCancelListener(Home home) {
    this.home = home;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
  }
}
