package common;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnodor.whatupsticker.ClipartTextView;
import com.ralnodor.whatupsticker.R;
import com.ralnodor.whatupsticker.view.StickerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the canvas layers, topmost first: a sticker row shows its picture, a text row its text.
 * Dragging a row reorders the list and the canvas children the same way.
 */
public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.LayerHolder> {
    private final ArrayList<Object> layers;
    private final OnStartDragListener dragListener;
    private final ViewGroup canvas;

    public LayerAdapter(ArrayList<Object> layers, OnStartDragListener dragListener, ViewGroup canvas) {
        this.layers = layers;
        this.dragListener = dragListener;
        this.canvas = canvas;
    }

    @Override
    public LayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final LayerHolder holder, int position) {
        Object layer = layers.get(position);
        if (layer instanceof StickerView) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(((StickerView) layer).getBitmap());
            holder.textView.setText("");
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.textView.setText(((ClipartTextView) layer).getText());
        }
        holder.dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    /**
     * Moves a row one step at a time and restacks the canvas so that the first row is on top.
     */
    public void onItemMove(int from, int to) {
        if (from < 0 || to < 0) {
            return;
        }
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            Collections.swap(layers, i, i + step);
        }
        notifyItemMoved(from, to);
        for (int i = layers.size() - 1; i >= 0; i--) {
            ((View) layers.get(i)).bringToFront();
        }
        canvas.invalidate();
    }

    public static class LayerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textView;
        final ImageView dragView;

        LayerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgLayer);
            textView = itemView.findViewById(R.id.txtLayer);
            dragView = itemView.findViewById(R.id.imgDrag);
        }
    }
}
