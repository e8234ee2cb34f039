/*
 * Turns single taps on the pack list into an add-to-WhatsApp request. Intercepted events go to a
 * gesture detector. On a tap over a row, the row's adapter position picks a pack from the
 * activity's packs. If that pack's stored sticker count is below 30, the sheet collapses, the pack
 * id is stored on the activity and addToWhatsApp runs.
 */
package com.ralnodor.whatupsticker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import common.StickerPack;

class AddToWAppTouchListener implements RecyclerView.OnItemTouchListener {
  final AddToWAppActivity activity;
  GestureDetector gestureDetector;

  AddToWAppTouchListener(AddToWAppActivity activity) {
    this.activity = activity;
    this.gestureDetector = new GestureDetector(activity.getApplicationContext(), new AddToWAppGestureListener(this));
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    View child = rv.findChildViewUnder(e.getX(), e.getY());
    // The null check short-circuits, so the detector only sees events that land on a row, and only
    // a tap-up makes it return true.
    if (!(child == null || this.gestureDetector.onTouchEvent(e) == false)) {
      int position = rv.getChildAdapterPosition(child);
      StickerPack pack = this.activity.packs.get(position);
      // A pack that already holds 30 stickers gets a toast and is not selected. One with 29 goes
      // through.
      if (this.activity.stickerDatabase.countStickersInPack(pack.getId()) >= 30) {
        Toast.makeText(this.activity, "Whatsapp doesn't support more than 30 stickers/pack. Please different package.", Toast.LENGTH_SHORT).show();
      } else {
        this.activity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        this.activity.packId = pack.getId();
        this.activity.addToWhatsApp();
      }
    }
    // Returning false leaves the event with the RecyclerView, so scrolling still works.
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean b) {
  }
}
