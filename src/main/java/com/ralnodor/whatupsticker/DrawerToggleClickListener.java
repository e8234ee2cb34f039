/*
 * Switches TagandDownloadActivity from a tag's sticker list to the downloads screen. It clears the
 * empty view, sets the title and hides the filter action on every click.
 */
package com.ralnodor.whatupsticker;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerToggleClickListener implements View.OnClickListener {
   final TagandDownloadActivity activity;

   DrawerToggleClickListener(TagandDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.emptyView.setVisibility(View.GONE);
      activity.actionBar.setTitle("My Download");
      activity.toolbar.getMenu().findItem(R.id.action_filter).setVisible(false);
      DrawerLayout d = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
      // The view swap and the reload happen only while the drawer is open, so a click with the
      // drawer closed changes only the title, the filter item and the empty view.
      if (d.isDrawerOpen(Gravity.START)) {
         d.closeDrawer(Gravity.START);
         activity.downloadView.setVisibility(View.VISIBLE);
         activity.swipeRefreshLayout.setVisibility(View.GONE);
         activity.listContainer.setVisibility(View.GONE);
         activity.loadDownloads();
      }

   }
}
