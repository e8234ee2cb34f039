package com.ralnodor.whatupsticker.shape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnodor.whatupsticker.R;
import com.ralnodor.whatupsticker.StickerShapeBlurActivity;

/**
 * The strip of shapes under the shape editor, one thumbnail per mask in
 * StickerShapeBlurActivity.maskResIds. A tap makes that mask the editor's shape (and its outline
 * the border) and marks a shape as chosen; the chosen one is highlighted.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
    private final Context context;
    private final RecyclerView recyclerView;

    public ShapeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeHolder(LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, final int position) {
        holder.imageView.setImageResource(StickerShapeBlurActivity.maskResIds[position]);
        boolean chosen = StickerShapeBlurActivity.shapeSelected && StickerShapeBlurActivity.shapeIndex == position;
        holder.itemView.setBackgroundColor(chosen ? 0x662196F3 : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TouchImageView editor = StickerShapeBlurActivity.editorImageView;
                StickerShapeBlurActivity.shapeIndex = position;
                StickerShapeBlurActivity.shapeSelected = true;
                editor.borderResId = StickerShapeBlurActivity.unmaskResIds[position];
                editor.shapeBitmap = editor.decodeScaledResource(context.getResources(),
                        StickerShapeBlurActivity.maskResIds[position], editor.shapeSize);
                editor.invalidate();
                refresh();
                recyclerView.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return StickerShapeBlurActivity.maskResIds.length;
    }

    public static class ShapeHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ShapeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgShape);
        }
    }
}
