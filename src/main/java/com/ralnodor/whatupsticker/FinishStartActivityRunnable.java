/*
 * Finishes StartActivity whenever it is run, for example when posted to a handler.
 */
package com.ralnodor.whatupsticker;

class FinishStartActivityRunnable implements Runnable {
   final StartActivity activity;

   FinishStartActivityRunnable(StartActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.finish();
   }
}
