/*
 * Shows a list in which native ad items get an ad row and every other item becomes a tappable text
 * preview, and turns a tapped preview into a sticker image. getItemViewType picks the row kind
 * from the item's class, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the row and attaches a click listener that passes the row's own TextView to saveSticker.
 * saveSticker rebuilds the text in an off-screen view, renders it into a bitmap and writes the
 * file, and it starts AddToWAppActivity only after the write succeeds.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ralnodor.whatupsticker.AddToWAppActivity;
import com.ralnodor.whatupsticker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Grid of text sticker previews. A native ad item fills a full-width ad row; any other item is
 * shown as text (a CharSequence keeps its spans, so fonts and colours come with it). Tapping a
 * text row draws that text on a transparent 512 x 512 square, writes it as temp.webp to the
 * external Downloads folder and opens AddToWAppActivity, as the editor's save does.
 */
public class TextStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TEXT = 1, TYPE_AD = 2;
    private final Context context;
    /**
     * Held as given; positions index straight into it, so the caller must notify the adapter after
     * changing the list.
     */
    private final List<?> items;

    public TextStickerAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the item's class decides the row kind, so any object that is not a UnifiedNativeAd,
        // null included, is bound as text.
        return items.get(position) instanceof UnifiedNativeAd ? TYPE_AD : TYPE_TEXT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_AD) {
            // The ad row needs no holder fields, but onBindViewHolder casts its root view, so this
            // layout's root must be a UnifiedNativeAdView.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feed_file_view_ads, parent, false)) {
            };
        }
        return new TextHolder(inflater.inflate(R.layout.item_text_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof TextHolder) {
            final TextView textView = ((TextHolder) holder).textView;
            // Items that are not text are shown through String.valueOf: an Integer 7 appears as
            // "7" and a null item as "null".
            textView.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            // Each bind sets a new listener that replaces the one from the row's previous item, so
            // a recycled row saves the text it shows now.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSticker(textView);
                }
            });
        } else {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) holder.itemView;
            // The headline view is registered and filled before setNativeAd hands the ad to the
            // view.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            ((TextView) adView.getHeadlineView()).setText(((UnifiedNativeAd) item).getHeadline());
            adView.setNativeAd((UnifiedNativeAd) item);
        }
    }

    void saveSticker(TextView source) {
        // The sticker is drawn from a new, detached view styled like the tapped row, so it does
        // not depend on the row's size on screen.
        AppCompatTextView textView = new AppCompatTextView(context);
        textView.setText(source.getText());
        textView.setTypeface(source.getTypeface());
        textView.setTextColor(source.getTextColors());
        textView.setGravity(Gravity.CENTER);
        // The text size is chosen between 12 and 400 px, in 2 px steps, as the largest size that
        // fits the square.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 12, 400, 2, TypedValue.COMPLEX_UNIT_PX);
        // Measuring and laying out by hand gives the detached view its 512 x 512 bounds, which the
        // autosize step needs to pick a size.
        textView.measure(View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY));
        textView.layout(0, 0, 512, 512);
        // A new ARGB_8888 bitmap starts fully transparent, so only the drawn glyphs become opaque.
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        // Every tap overwrites the same temp.webp.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.close();
        } catch (IOException e) {
            // When the write fails, the user sees a toast and no activity is started.
            Toast.makeText(context, "Could not save the sticker.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, AddToWAppActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("stickerID", "");
        context.startActivity(intent);
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtSticker);
        }
    }
}
