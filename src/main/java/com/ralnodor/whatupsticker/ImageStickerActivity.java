/*
 * Lets the user load a picture into a SomeViewNew editor, rotate it and switch the view's move
 * mode. A picture comes back through onActivityResult: the gallery on request 0, a path extra on
 * request 15 and the camera on request 1888. LoadImageTask decodes it off the UI thread, applies
 * its EXIF rotation and pads it to a transparent square before handing it to stickerView, and
 * RotateBitmapTask turns sourceBitmap 90 degrees per rotate click. Once sourceBitmap is set, back
 * asks for confirmation through showBackWarning instead of leaving. The banner ad follows the
 * activity's resume, pause and destroy.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.ralnodor.whatupsticker.freehandcrop.SomeViewNew;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.io.IOException;

public class ImageStickerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Banner from AdManager; it may be null, so each lifecycle call checks it first.
     */
    private AdView adView;
    /**
     * Rebuilt by every showBackWarning call; only the latest dialog is kept here.
     */
    AlertDialog backWarningDialog;
    CardView backCard;
    CardView galleryCard;
    CardView moveCard;
    TextView moveText;
    ImageView moveIcon;
    /**
     * True while move is off, so the next toggleMove turns it on.
     */
    boolean moveOff = false;
    CardView rotateCard;
    /**
     * Picture being edited. It stays null until one is decoded, and while null, back leaves at
     * once and rotate shows a toast instead.
     */
    Bitmap sourceBitmap;
    SomeViewNew stickerView;

    /**
     * With a null bitmap it decodes imagePath straight into sourceBitmap in the background, then
     * rotates by imagePath's EXIF orientation. onPostExecute squares the result and hands it to
     * stickerView.
     */
    class LoadImageTask extends AsyncTask<Void, Integer, String> {
        Bitmap bitmap = null;
        private Context context;
        String imagePath;
        private ProgressDialog progressDialog;

        public LoadImageTask(Context context, String imagePath, Bitmap bitmap) {
            this.context = context;
            this.imagePath = imagePath;
            this.bitmap = bitmap;
        }

        protected String doInBackground(Void... params) {
            Bitmap tempBitmap;
            String path1 = this.imagePath;
            if (this.bitmap == null) {
                ImageStickerActivity.this.sourceBitmap = BitmapFactory.decodeFile(path1);
            }
            try {
                // Standard EXIF orientation codes: 3 needs 180 degrees, 6 needs 90 and 8 needs
                // 270. The value 0, returned when the tag is missing, and all other codes,
                // mirrored ones included, leave the picture unrotated.
                switch (new ExifInterface(path1).getAttributeInt("Orientation", 0)) {
                    case 3:
                        tempBitmap = ImageStickerActivity.rotateBitmapOrientation(ImageStickerActivity.this.sourceBitmap, 180.0f);
                        break;
                    case 6:
                        tempBitmap = ImageStickerActivity.rotateBitmapOrientation(ImageStickerActivity.this.sourceBitmap, 90.0f);
                        break;
                    case 8:
                        tempBitmap = ImageStickerActivity.rotateBitmapOrientation(ImageStickerActivity.this.sourceBitmap, 270.0f);
                        break;
                    default:
                        tempBitmap = ImageStickerActivity.this.sourceBitmap;
                        break;
                }
                this.bitmap = tempBitmap;
                return "";
            } catch (IOException e) {
                e.printStackTrace();
                // Unreadable orientation: the decoded picture is kept as it is.
                if (this.bitmap == null) this.bitmap = ImageStickerActivity.this.sourceBitmap;
                return "";
            }
        }

        /**
         * Runs on the UI thread before the decode; the user can't dismiss this dialog, so it stays
         * until onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage("Please Wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A file that does not decode as a picture loads nothing.
            if (this.bitmap == null) {
                return;
            }
            ImageStickerActivity.this.stickerView.invalidate();
            ImageStickerActivity.this.sourceBitmap = this.bitmap;
            int imgwidth = ImageStickerActivity.this.sourceBitmap.getWidth();
            int imgheight = ImageStickerActivity.this.sourceBitmap.getHeight();
            // The square's side is the larger dimension. For example, 800x600 gives size 800, so
            // makeSquare draws the picture at (0, 100) with 100 transparent rows above and below.
            // Because size is never smaller than either side, no scaling happens here.
            if (imgwidth > imgheight) {
                imgheight = imgwidth;
            }
            ImageStickerActivity.this.sourceBitmap = ImageStickerActivity.this.makeSquare(ImageStickerActivity.this.sourceBitmap, imgheight);
            ImageStickerActivity.this.stickerView.setBitmap(ImageStickerActivity.this.sourceBitmap);
            ImageStickerActivity.this.stickerView.setClickable(true);
            ImageStickerActivity.this.stickerView.setEnabled(true);
        }
    }

    /**
     * Turns sourceBitmap 90 degrees in the background and puts the result in stickerView, so each
     * click adds another quarter turn. Unlike LoadImageTask, its progress dialog can be cancelled
     * by the user.
     */
    class RotateBitmapTask extends AsyncTask<Void, Integer, String> {
        private ProgressDialog progressDialog;

        RotateBitmapTask() {
        }

        protected String doInBackground(Void... params) {
            // sourceBitmap is read and replaced on the worker thread; the UI only picks up the new
            // one in onPostExecute.
            ImageStickerActivity.this.sourceBitmap = ImageStickerActivity.rotateBitmap(ImageStickerActivity.this.sourceBitmap, 90.0f);
            return "You are at PostExecute";
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ImageStickerActivity.this);
            this.progressDialog.setMessage("Please wait.");
            this.progressDialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ImageStickerActivity.this.stickerView.invalidate();
            ImageStickerActivity.this.stickerView.setBitmap(ImageStickerActivity.this.sourceBitmap);
            ImageStickerActivity.this.stickerView.setClickable(true);
            ImageStickerActivity.this.stickerView.setEnabled(true);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Matrix rotation with filtering on. At 90 degrees width and height swap, so an 800x600 bitmap
     * becomes 600x800.
     */
    public static Bitmap rotateBitmap(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_sticker);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // On API 24 and above, StrictMode's file-URI exposure check is switched off through
        // reflection, because that method is hidden; a failed lookup is only logged.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.moveText = findViewById(R.id.txtMove);
        this.moveIcon = findViewById(R.id.imgMove);
        this.moveCard = findViewById(R.id.cardMove);
        this.moveCard.setOnClickListener(this);
        this.galleryCard = findViewById(R.id.cardGallery);
        this.galleryCard.setOnClickListener(this);
        this.backCard = findViewById(R.id.cardBack);
        this.backCard.setOnClickListener(this);
        this.rotateCard = findViewById(R.id.cardRotate);
        this.rotateCard.setOnClickListener(this);
        this.stickerView = findViewById(R.id.our_imageview_second);
        // Input stays off until a picture is shown; LoadImageTask and RotateBitmapTask turn it
        // back on.
        this.stickerView.setClickable(false);
        this.stickerView.setEnabled(false);
        AdManager.tryShowInterstitial(this, false);
        this.adView = AdManager.createBannerAd(this,findViewById(R.id.txtMessageAds),findViewById(R.id.adView));
        // Runs with moveOff false, so the screen starts with move off and a white move button.
        toggleMove();

        // The early return keeps API 26 and above out of the branch below, which would replace the
        // white status bar with colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            mToolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            applyLightStatusBar(this.stickerView, this);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is ORed in so existing flags stay; the bar turns opaque white.
     * Does nothing below API 23.
     */
    public static void applyLightStatusBar(View layout, Activity a) {
        if (Build.VERSION.SDK_INT >= 23) {
            layout.setSystemUiVisibility(layout.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            a.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

       // While AppConstants.pickupSaved is true, this screen closes whenever it returns to the
       // foreground.
       if (AppConstants.pickupSaved)
            finish();

        if (adView != null) {
            adView.resume();
        }
    }

    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();

        }
        super.onPause();


    }
    /**
     * Returns a new transparent ARGB size-by-size bitmap with the input centred on it. The input
     * is first scaled down by width, then by height, whenever a side exceeds size, keeping its
     * aspect ratio; it is never scaled up. For example, 1000x500 into 800 scales to 800x400 and is
     * drawn at (0, 200). Integer halving drops half a pixel when the gap is odd.
     */
    private Bitmap makeSquare(Bitmap bitmap, int size) {
        Bitmap squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squared);
        if (bitmap.getWidth() > size) {
            bitmap = scaleToWidth(bitmap, size);
        }
        if (bitmap.getHeight() > size) {
            bitmap = scaleToHeight(bitmap, size);
        }
        canvas.drawBitmap(bitmap, (float) ((size - bitmap.getWidth()) / 2), (float) ((size - bitmap.getHeight()) / 2), null);
        return squared;
    }

    /**
     * Height follows the aspect ratio, rounded: 1000x500 scaled to width 800 gives height
     * round(0.5 × 800) = 400.
     */
    public Bitmap scaleToWidth(Bitmap b, int scaledWidth) {
        return Bitmap.createScaledBitmap(b, scaledWidth, Math.round((float) b.getHeight() / b.getWidth() * scaledWidth), true);
    }

    /**
     * Width follows the aspect ratio, rounded: 500x1000 scaled to height 800 gives width 400.
     */
    public Bitmap scaleToHeight(Bitmap b, int scaledHeight) {
        return Bitmap.createScaledBitmap(b, Math.round((float) b.getWidth() / b.getHeight() * scaledHeight), scaledHeight, true);
    }

    /**
     * Inflates a fresh dialog_sticker_back_warning view on each call. It wires the two buttons and
     * the cancel action to listener objects that are given this activity, then shows the dialog.
     */
    public void showBackWarning() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View popupView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_sticker_back_warning, null);
        popupView.findViewById(R.id.btnExit).setOnClickListener(new BackWarningExitClickListener(this));
        popupView.findViewById(R.id.btnSpicalClick).setOnClickListener(new ImageStickerDismissClickListener(this));
        alertDialogBuilder.setView(popupView);
        this.backWarningDialog = alertDialogBuilder.create();
        this.backWarningDialog.setOnCancelListener(new BackWarningCancelListener(this));
        this.backWarningDialog.show();
    }

    /**
     * Flips the button colours and stickerView's move mode together, then inverts moveOff.
     */
    void toggleMove() {
        if (this.moveOff) {
            this.moveCard.setBackgroundColor(Color.parseColor("#000000"));
            this.moveText.setTextColor(Color.parseColor("#FFFFFF"));
            this.moveIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
            this.stickerView.setImageMove(true);
            this.moveOff = false;
            return;
        }
        this.moveCard.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.moveText.setTextColor(Color.parseColor("#000000"));
        this.moveIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorblack), PorterDuff.Mode.SRC_IN);
        this.stickerView.setImageMove(false);
        this.moveOff = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                // _data is the MediaStore column holding the file path; LoadImageTask needs a path
                // both to decode and to read EXIF from.
                String[] filePathColumn = new String[]{"_data"};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
                if (cursor != null) cursor.close();
                // A gallery that has no file path for the picture hands over nothing to load.
                if (picturePath != null) {
                    new LoadImageTask(this, picturePath, null).execute(new Void[0]);
                }

            }

        }
        // Request 15 carries a file path in the MESSAGE extra; an empty string means no picture
        // and is skipped.
        if (requestCode == 15 && data != null) {
            String path = data.getStringExtra("MESSAGE");
            if (!path.equals("")) {
                new LoadImageTask(this, path, null).execute(new Void[0]);
            }
        }
        // Request 1888 returns the camera picture as a Bitmap in the data extra. It is passed with
        // an empty path, so EXIF is read from an empty path rather than from a file.
        if (requestCode == 1888 && data != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                new LoadImageTask(this, "", photo).execute(new Void[0]);

            }
        }
    }

    public static Bitmap rotateBitmapOrientation(Bitmap bitmap, float degree) {
        Matrix mat = new Matrix();
        mat.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
    }

    /**
     * Once a picture exists, back asks first through showBackWarning instead of leaving.
     */
    public void onBackPressed() {
        if (this.sourceBitmap == null) {
            super.onBackPressed();
        } else {
            showBackWarning();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardBack:
                onBackPressed();
                return;
            case R.id.cardGallery:
                // The picker menu opens only once WRITE_EXTERNAL_STORAGE is granted; otherwise the
                // permission is requested with code 3 and this click ends there.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
                    return;
                } else {
                    CharSequence[] items = new CharSequence[]{"Choose from Gallery", "Take Photo", "Web Search"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Select");
                    // ImagePickerDialogListener receives the items array along with the activity,
                    // so it sees these three labels in this order.
                    builder.setItems(items, new ImagePickerDialogListener(this,items));
                    builder.show();
                    return;
                }
            case R.id.cardMove:
                toggleMove();
                return;
            case R.id.cardRotate:
                if (this.sourceBitmap == null) {
                    Toast.makeText(this, "Add image first.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    new RotateBitmapTask().execute(new Void[0]);
                    return;
                }
            default:
                return;
        }
    }

    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    // Leaves the screen without showing the back warning, for callers outside this class.
    void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * The back warning was confirmed (btnSpicalClick): the picture is left unsaved and the screen
     * closes.
     */
    void leaveWithoutSaving() {
        callSuperOnBackPressed();
    }

}
