/*
 * Lets the user cut a free-hand shape out of a picture. onTouch keeps two copies of the trace:
 * cropPath in bitmap coordinates for the cut, and the LassoView path in view coordinates for the
 * overlay. The done click crops to the path's bounds, fills the path as a mask, draws the source
 * through it and writes the result file.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnodor.whatupsticker.bgremove.LassoView;
import com.ralnodor.whatupsticker.bgremove.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Free-hand cut (Home, request 2, extra "picname"): the user traces a closed path around the part
 * to keep; everything outside it becomes transparent. The result goes to imageDir/profile.jpg,
 * where Home reads it, as PNG bytes so that the transparency survives.
 */
public class FreeHandCropActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private Bitmap source;
    private TouchImageView imageView;
    private LassoView pathView;
    private final Path cropPath = new Path();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_hand_crop);
        source = BitmapFactory.decodeFile(getIntent().getStringExtra("picname"));
        if (source == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView = (TouchImageView) findViewById(R.id.crop_image);
        imageView.setImageBitmap(source);
        imageView.setOnTouchListener(this);
        pathView = (LassoView) findViewById(R.id.crop_path);
        findViewById(R.id.crop_close).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] p = imageView.toBitmapPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the previous trace, so only the last path drawn is used.
                cropPath.reset();
                cropPath.moveTo(p[0], p[1]);
                pathView.touchStart(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                cropPath.lineTo(p[0], p[1]);
                pathView.touchMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Closing on lift joins the end to the start, so an open scribble still encloses
                // an area.
                cropPath.close();
                pathView.path.close();
                pathView.invalidate();
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this listener.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only close and done are registered, so any other id reaching this point is done.
        if (view.getId() == R.id.crop_close) {
            finish();
            return;
        }
        RectF bounds = new RectF();
        // Bounds are clipped to the picture. A path entirely outside it, or thinner than one
        // pixel, is refused. Example: (-20, 10, 300, 200) on a 250 x 250 picture becomes (0, 10,
        // 250, 200), a 250 x 190 result.
        cropPath.computeBounds(bounds, true);
        if (!bounds.intersect(0, 0, source.getWidth(), source.getHeight()) || bounds.width() < 1 || bounds.height() < 1) {
            Toast.makeText(this, "Draw around the part to keep", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap result = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting the canvas lets the path and the source be drawn in picture coordinates while
        // landing at the cropped origin.
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default fill style paints the path opaque as a mask. SRC_IN then keeps source pixels
        // only where the mask is, and the rest stays transparent.
        canvas.drawPath(cropPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        try {
            FileOutputStream fos = new FileOutputStream(new File(getDir("imageDir", MODE_PRIVATE), "profile.jpg"));
            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // Only a completed write sets RESULT_OK. If the write fails, the screen stays open
            // with a toast.
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }
}
