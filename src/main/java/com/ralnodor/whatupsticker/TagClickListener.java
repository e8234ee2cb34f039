/*
 * Opens the sticker list for the tapped tag. It clears the old stickers, shows the list views and
 * the filter action, and restarts paging for the new tag id. It then closes the drawer, loads the
 * first page with the current filter and highlights the chosen tag.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class TagClickListener implements TagFlowLayout.OnTagClickListener {
   final TagandDownloadActivity tagActivity;

   TagClickListener(TagandDownloadActivity activity) {
      this.tagActivity = activity;
   }

   @Override
   public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
      tagActivity.stickerList.clear();
      tagActivity.toolbar.getMenu().findItem(R.id.action_filter).setVisible(true);
      // The download view hides and the sticker list shows.
      tagActivity.downloadView.setVisibility(View.GONE);
      tagActivity.swipeRefreshLayout.setVisibility(View.VISIBLE);
      tagActivity.listContainer.setVisibility(View.VISIBLE);
      // Paging restarts at 1 for each tag, so a new tag never continues from the page count of the
      // previous one.
      tagActivity.page = 1;
      tagActivity.tagId = tagActivity.tagList.get(position).getId();
      DrawerLayout d = (DrawerLayout) tagActivity.findViewById(R.id.drawer_layout);
      d.closeDrawer(Gravity.START);
      // loadStickers uses the page and tagId set above. The adapter is notified afterwards so that
      // it reflects the list cleared at the top.
      tagActivity.loadStickers(tagActivity.page, tagActivity.filter);
      tagActivity.stickerAdapter.notifyDataSetChanged();
      tagActivity.actionBar.setTitle("#" + tagActivity.tagList.get(position).getName());
      // Highlight the selected tag and reset the others
      int index = 0;
      // Each tag view is assumed to contain txtTags, and position is matched to the child index.
      // Tapping the third tag (position 2) colors child 2 with the accent color and gives every
      // other child "#2C3E50".
      while (index < tagActivity.tagLayout.getChildCount()) {
         TextView txt = (TextView) tagActivity.tagLayout.getChildAt(index).findViewById(R.id.txtTags);
         if (position == index) {
            txt.setTextColor(ContextCompat.getColor(tagActivity, R.color.colorAccent));
         } else {
            txt.setTextColor(Color.parseColor("#2C3E50"));
         }

         ++index;
      }

      return false;
   }
}
