package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnodor.whatupsticker.R;

import java.util.ArrayList;

/**
 * Pack rows of the "add to pack" bottom sheet, one name per row. A tap is read by the list's item
 * touch listener, which maps the row back to packs.get(position).
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.PackHolder> {
    private final Context context;
    private final ArrayList<StickerPack> packs;

    public StickerListAdapter(Context context, ArrayList<StickerPack> packs) {
        this.context = context;
        this.packs = packs;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public PackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackHolder(LayoutInflater.from(context).inflate(R.layout.item_sheet_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(PackHolder holder, int position) {
        holder.nameView.setText(packs.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public static class PackHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        PackHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textPackName);
        }
    }
}
