/*
 * Lets a user build one square sticker from layered images, emoji and text on canvasLayout, then
 * save it as a 512x512 WebP file and open AddToWAppActivity. onCreate picks launchMode from the
 * intent action, binds the views, fills four horizontal pickers and finally loads any image passed
 * in by the launcher. Editing state is shared through selectedViewId: the text and image tools
 * find their target by scanning canvasLayout's children for that id. onActivityResult uses request
 * codes either to replace that sticker's bitmap or to add a new sticker. Each add method assigns
 * the next id from nextViewId, attaches the view full-size on top of the stack and puts it in edit
 * mode.
 */
package com.ralnodor.whatupsticker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.Logger;
import com.ralnodor.whatupsticker.helpers.view.SquareRelativeLayout;
import com.ralnodor.whatupsticker.support.FileFromUri;
import com.ralnodor.whatupsticker.view.StickerView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import common.LayerAdapter;
import common.LayerTouchCallback;
import common.OnStartDragListener;

public class Home extends AppCompatActivity implements View.OnClickListener, OnStartDragListener {
    /**
     * Request code checked in onActivityResult: when that result comes back cancelled with a
     * "validation_error" extra, the text is shown in a short toast.
     */
    static final int devAppId = 200;
    /**
     * Source of sticker view ids. Each add method takes the current value and post-increments it,
     * so the first sticker gets 1000 and the next 1001, and ids never repeat within one activity
     * instance.
     */
    int nextViewId = 1000;
    /**
     * Id of the view the text and image tools act on; every lookup scans canvasLayout's children
     * for a match. Field initializers run in order, so this starts at 1001, one past nextViewId's
     * first value. It changes when an add method other than addEmojiSticker runs, or when other
     * code assigns it.
     */
    int selectedViewId = nextViewId + 1;
    SquareRelativeLayout canvasLayout;
    /**
     * The one sticker currently in edit mode, or null before any sticker is added.
     * setSelectedSticker switches the old one off before replacing it, and the save action
     * switches it off before rendering.
     */
    StickerView selectedSticker;
    RelativeLayout mainClickLayout;
    ImageView addEmojiButton;
    ImageView galleryButton;
    ImageView saveButton;
    ImageView addBackgroundButton;
    ImageView addTextButton;
    /**
     * Four origin lists, one per add method: emoji, gallery picture, cropped or incoming image,
     * and edited or downloaded image. Each new StickerView is appended to exactly one of them.
     */
    ArrayList<View> emojiStickers;
    ArrayList<View> galleryStickers;
    ArrayList<View> cropStickers;
    ArrayList<View> cutoutStickers;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout bottomSheet;
    RelativeLayout textControlLayout;
    RelativeLayout imageControlLayout;
    /**
     * Rebuilt on each back press that finds children on the canvas; each press replaces the
     * previous instance.
     */
    androidx.appcompat.app.AlertDialog backWarningDialog;
    SeekBar textSizeSeekBar;
    RecyclerView layerRecycler;
    LayerAdapter layerAdapter;
    ItemTouchHelper itemTouchHelper;
    RecyclerView colorRecycler;
    RecyclerView backgroundRecycler;
    RecyclerView fontRecycler;
    RecyclerView emojiRecycler;
    ImageView textColourButton;
    ImageView textFontButton;
    ImageView textEditButton;
    ImageView textAlignButton;
    ImageView textSizeButton;
    TextView dividerText;
    TextView noLayersText;
    LinearLayout layerViewContainer;
    ImageView layerClickButton;
    LinearLayout alignOptionsLayout;
    ImageView alignLeftButton;
    ImageView alignCenterButton;
    ImageView alignRightButton;
    ImageView freehandCropButton;
    ImageView squareCropButton;
    ImageView bgRemoveButton;
    ImageView shapeCreateButton;
    /**
     * Canvas views shown in the layer panel, top-most first. The same list object is handed to
     * LayerAdapter in setupLayers, so refreshLayers clears and refills it in place rather than
     * assigning a new list.
     */
    ArrayList<Object> layers;
    private AdView adView;
    private TextView adMessageText;
    ImageView removeButton;
    ImageView addMoreButton;

    /**
     * Fills the text colour strip with 8-digit "#AARRGGBB" strings in display order. ColorAdapter
     * strips the alpha byte when it binds each swatch, so the leading "ff" has no effect on the
     * colour shown.
     */
    private void populateColors() {

        ArrayList<String> colors = new ArrayList<String>();
        colors.add("#ffe74c3c");
        colors.add("#ff939393");
        colors.add("#ff000000");
        colors.add("#ff0e6ac7");
        colors.add("#ff007aff");
        colors.add("#fffb5c75");
        colors.add("#ff053d63");
        colors.add("#ffefd0b3");
        colors.add("#ffa44e54");
        colors.add("#ffc7114e");
        colors.add("#ffffd700");
        colors.add("#ffffff00");
        colors.add("#ffffb6c1");
        colors.add("#ffffc0cb");
        colors.add("#ffff69b4");
        colors.add("#ffff4500");
        colors.add("#ffff6347");
        colors.add("#ffff1493");
        colors.add("#ffff0000");
        colors.add("#ffff00ff");
        colors.add("#ffffa500");
        colors.add("#ffffa07a");
        colors.add("#ffff7f50");
        colors.add("#ffff8c00");
        colors.add("#fffa8072");
        colors.add("#fff4a460");
        colors.add("#fff5deb3");
        colors.add("#fff0e68c");
        colors.add("#ffeee8aa");
        colors.add("#fff08080");
        colors.add("#ffee82ee");
        colors.add("#ffe6e6fa");
        colors.add("#ffe9967a");
        colors.add("#ffe0ffff");
        colors.add("#ffdda0dd");
        colors.add("#ffdeb887");
        colors.add("#ffdc143c");
        colors.add("#ffdcdcdc");
        colors.add("#ffdb7093");
        colors.add("#ffdaa520");
        colors.add("#ffffffff");
        colors.add("#ffda70d6");
        colors.add("#ffd8bfd8");
        colors.add("#ffd3d3d3");
        colors.add("#ffcd853f");
        colors.add("#ffd2b48c");
        colors.add("#ffcd5c5c");
        colors.add("#ffd2691e");
        colors.add("#ffc71585");
        colors.add("#ffbdb76b");
        colors.add("#ffc0c0c0");
        colors.add("#ffbc8f8f");
        colors.add("#ffb8860b");
        colors.add("#ffba55d3");
        colors.add("#ffb0e0e6");
        colors.add("#ffb22222");
        colors.add("#ffafeeee");
        colors.add("#ffb0c4de");
        colors.add("#ffadff2f");
        colors.add("#ffa9a9a9");
        colors.add("#ffb0c4de");
        colors.add("#ffa52a2a");
        colors.add("#ff9acd32");
        colors.add("#ffa0522d");
        colors.add("#ff9932cc");
        colors.add("#ff98fb98");
        colors.add("#ff9370db");
        colors.add("#ff9400d3");
        colors.add("#ff8b4513");
        colors.add("#ff90ee90");
        colors.add("#ff8b008b");
        colors.add("#ff8fbc8f");
        colors.add("#ff87ceeb");
        colors.add("#ff8b0000");
        colors.add("#ff8a2be2");
        colors.add("#ff808000");
        colors.add("#ff808080");
        colors.add("#ff800000");
        colors.add("#ff7fffd4");
        colors.add("#ff800080");
        colors.add("#ff7fff00");
        colors.add("#ff7b68ee");
        colors.add("#ff2f4f4f");
        colors.add("#ff228b22");
        colors.add("#ff2e8b57");
        colors.add("#ff1e90ff");
        colors.add("#ff20b2aa");
        colors.add("#ff00ffff");
        colors.add("#ff191970");
        colors.add("#ff00ff00");
        colors.add("#ff00bfff");
        colors.add("#ff008080");
        colors.add("#ff008000");
        colors.add("#ff0000ff");
        colors.add("#ff00ff7f");
        colors.add("#ff00ced1");
        colors.add("#ff00fa9a");
        colors.add("#ff006400");
        colors.add("#ff00008b");
        colors.add("#ff008b8b");
        colors.add("#ff0000cd");
        // ColorAdapter is an inner class, so it also holds a reference to this activity besides
        // the context passed here.
        Home.ColorAdapter colorAdapter = new Home.ColorAdapter(this, colors);
        // Horizontal and not reversed, so the first string added appears at the left end of the
        // strip.
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(colorAdapter);
        // Each populate method ends by hiding all pickers, so every strip starts GONE until a
        // toolbar or text-tool button shows it.
        hideAllControls();

    }

    /**
     * Fills the font strip with font resource ids. FontAdapter resolves each id with
     * ResourcesCompat.getFont when the row binds, so every row draws its sample text in its own
     * face.
     */
    private void populateFonts() {

        ArrayList<Integer> fonts = new ArrayList();
        fonts.add(R.font.actionjackson);
        fonts.add(R.font.alphaclouds);
        fonts.add(R.font.alphawood);
        fonts.add(R.font.aubrey);
        fonts.add(R.font.audiowide);
        fonts.add(R.font.burgerdoodletwoft);
        fonts.add(R.font.cabin_sketch);
        fonts.add(R.font.caviardreams);
        fonts.add(R.font.cookie);
        fonts.add(R.font.cookieregular);
        fonts.add(R.font.earwigfactory);
        fonts.add(R.font.fontnormal);
        fonts.add(R.font.freckle);
        fonts.add(R.font.frijole);
        fonts.add(R.font.gunmetal);
        fonts.add(R.font.harrypotter);
        fonts.add(R.font.jammes);
        fonts.add(R.font.kaushan);
        fonts.add(R.font.komikatext);
        fonts.add(R.font.leckerli_one);
        fonts.add(R.font.monoton);
        fonts.add(R.font.pacifico);
        fonts.add(R.font.perspective);
        fonts.add(R.font.qanelassoftextrabold);
        fonts.add(R.font.quicksandbold);
        fonts.add(R.font.roboto_bold);
        fonts.add(R.font.runescapeuf);
        fonts.add(R.font.rye);
        fonts.add(R.font.seaside);
        fonts.add(R.font.sweetlove);
        fonts.add(R.font.tahu);
        fonts.add(R.font.thekidsmraker);
        fonts.add(R.font.typeface1);
        fonts.add(R.font.typeface4);
        fonts.add(R.font.typeface5);
        fonts.add(R.font.typeface6);
        fonts.add(R.font.typeface7);
        fonts.add(R.font.typeface8);
        fonts.add(R.font.typeface9);
        fonts.add(R.font.unlock_1);
        FontAdapter fontAdapter = new FontAdapter(this, fonts);
        fontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontRecycler.setAdapter(fontAdapter);
        hideAllControls();

    }

    /**
     * Returns a value in the inclusive range min..max. With min 100 and max 1000, nextInt(901)
     * yields 0..900, and adding 100 gives 100..1000. A fresh Random is created per call. If max is
     * below min, the bound is not positive and nextInt throws IllegalArgumentException.
     */
    private int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * The matrix rotates about the origin, and createBitmap fits the output to the rotated bounds:
     * for 90 or 270 degrees, a 400x300 source comes back 300x400. The true flag turns on filtering
     * for the resampling.
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final float getdegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(getdegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Adds an image chosen from the gallery as a new top-most sticker and makes it the target of
     * the image tools. It receives the next id, and selectedViewId follows it. The file path is
     * stored so that freehand crop, square crop, background removal and the shape tool can reopen
     * the file. Within this class only ImageOrientationTask calls it.
     */
    private void addPictureSticker(Bitmap bitmap, String path) {

        StickerView stickerView = new StickerView(this);

        stickerView.setId(nextViewId++);
        selectedViewId = stickerView.getId();
        stickerView.setBitmap(bitmap);
        stickerView.setImagePath(path);
        stickerView.setOperationListener(new HomeGalleryStickerListener(this, stickerView));
        // Every sticker fills the whole canvas. RelativeLayout draws children in the order they
        // were added, so the newest sticker is drawn above all earlier ones.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        canvasLayout.addView(stickerView, lp);
        galleryStickers.add(stickerView);
        // Puts the new sticker in edit mode after it is attached, switching off the sticker that
        // was selected before.
        setSelectedSticker(stickerView);
    }

    /**
     * Acts only on API 23 and above. It ORs the light-status-bar flag into the view's existing
     * system UI flags, so flags already set survive, and it paints the status bar white to go with
     * the dark icons that flag requests. Earlier versions are left untouched.
     */
    public static void setLightStatusBar(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Keeps at most one sticker in edit mode. stickerView must not be null, since it is
     * dereferenced unconditionally. selectedViewId is not changed here, so callers that want the
     * image tools to follow the new sticker set it themselves.
     */
    private void setSelectedSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Adds a built-in drawable as a sticker. Unlike the bitmap-based add methods, it neither
     * stores an image path nor moves selectedViewId. After an emoji is added, the crop and cutout
     * tools still look up whatever view was selected before.
     */
    void addEmojiSticker(Integer drawableId) {
        StickerView stickerView = new StickerView(this);
        stickerView.setId(nextViewId++);
        stickerView.setImageResource(drawableId);
        stickerView.setOperationListener(new HomeEmojiStickerListener(this, stickerView));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        canvasLayout.addView(stickerView, lp);
        emojiStickers.add(stickerView);
        setSelectedSticker(stickerView);

    }

    /**
     * Same steps as addPictureSticker, but with HomeCropStickerListener, and the view is recorded
     * in cropStickers. Used for images handed in by the launching intent and for the "done" result
     * of request 6.
     */
    private void addCroppedSticker(Bitmap bitmap, String path) {

        StickerView stickerView = new StickerView(this);
        stickerView.setId(nextViewId++);
        selectedViewId = stickerView.getId();
        stickerView.setBitmap(bitmap);
        stickerView.setImagePath(path);
        stickerView.setOperationListener(new HomeCropStickerListener(this, stickerView));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        canvasLayout.addView(stickerView, lp);
        cropStickers.add(stickerView);
        setSelectedSticker(stickerView);


    }

    /**
     * Same steps again, with HomeCutoutStickerListener and cutoutStickers. Used for images
     * returned under requests 3 and 15.
     */
    private void addEditedSticker(Bitmap bitmap, String path) {
        StickerView stickerView = new StickerView(this);
        stickerView.setId(nextViewId++);
        selectedViewId = stickerView.getId();
        stickerView.setBitmap(bitmap);
        stickerView.setImagePath(path);
        stickerView.setOperationListener(new HomeCutoutStickerListener(this, stickerView));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        canvasLayout.addView(stickerView, lp);
        cutoutStickers.add(stickerView);
        setSelectedSticker(stickerView);

    }

    /**
     * Loads an image passed in by whoever launched this screen. In START mode it reads a file path
     * from the "directaddimage" extra; an empty or absent extra adds nothing. In PICK mode it
     * first needs both storage permissions and asks for one at a time, returning after each
     * request. onRequestPermissionsResult calls back in here after a grant, so the method is
     * re-entered until both permissions are held. It then resolves the EXTRA_STREAM Uri to a File
     * and adds that image.
     */
    private void loadIncomingIntent() {

        // launchMode is a static in AppConstants, set by onCreate just before this runs: "START"
        // for the launcher action and "PICK" for anything else.
        if (AppConstants.launchMode.equals("START")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String directpath = extras.getString("directaddimage");
                if (!TextUtils.isEmpty(directpath)) {
                    // The image tool panel is shown before the sticker is added, so its buttons
                    // are visible along with the new selection.
                    imageControlLayout.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeFile(directpath);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    addCroppedSticker(bitmap, directpath);
                }
            }
        } else {
            // WRITE is checked before READ. A user missing both sees two prompts in turn: request
            // code 3 first, then request code 4 once the first grant has rerun this method.
            if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else if (ContextCompat.checkSelfPermission(Home.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Home.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            } else {
                Intent intent = getIntent();
                String title = intent.getType();
                if (title.equals("*/*")) {
                    Toast.makeText(this, "Not supported this file", Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    // The Uri's own path only gates the load, and an empty path adds nothing. The
                    // decoded file and the stored sticker path both come from the File that
                    // FileFromUri returns.
                    String path = uri != null ? uri.getPath() : null;
                    if (uri != null) {
                        try {
                            File file = FileFromUri.getFile(this, uri);
                            if (!TextUtils.isEmpty(path)) {
                                imageControlLayout.setVisibility(View.VISIBLE);
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                addCroppedSticker(bitmap, file.getPath());
                            }
                        } catch (IOException e) {
                            // An IOException while resolving the Uri is printed, and the share is
                            // dropped with no sticker and no message.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * A shared image waits for both storage permissions: each grant of code 3 or 4 takes
     * loadIncomingIntent one step on, to the next request or to the image itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not read, and only the first entry of grantResults is. In PICK mode any
        // first grant reruns loadIncomingIntent, which checks both permissions again itself. A
        // denial, or START mode, does nothing further, so no image is loaded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConstants.launchMode.equals("PICK") && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadIncomingIntent();
        }
    }

    /**
     * Fills the background strip with 30 drawable ids, back_1 to back_30 in order.
     * BackgroundAdapter loads each drawable when its row binds and hands the row position to its
     * click listener.
     */
    private void populateBackgrounds() {

        ArrayList<Integer> backgrounds = new ArrayList();
        backgrounds.add(R.drawable.back_1);
        backgrounds.add(R.drawable.back_2);
        backgrounds.add(R.drawable.back_3);
        backgrounds.add(R.drawable.back_4);
        backgrounds.add(R.drawable.back_5);
        backgrounds.add(R.drawable.back_6);
        backgrounds.add(R.drawable.back_7);
        backgrounds.add(R.drawable.back_8);
        backgrounds.add(R.drawable.back_9);
        backgrounds.add(R.drawable.back_10);
        backgrounds.add(R.drawable.back_11);
        backgrounds.add(R.drawable.back_12);
        backgrounds.add(R.drawable.back_13);
        backgrounds.add(R.drawable.back_14);
        backgrounds.add(R.drawable.back_15);
        backgrounds.add(R.drawable.back_16);
        backgrounds.add(R.drawable.back_17);
        backgrounds.add(R.drawable.back_18);
        backgrounds.add(R.drawable.back_19);
        backgrounds.add(R.drawable.back_20);
        backgrounds.add(R.drawable.back_21);
        backgrounds.add(R.drawable.back_22);
        backgrounds.add(R.drawable.back_23);
        backgrounds.add(R.drawable.back_24);
        backgrounds.add(R.drawable.back_25);
        backgrounds.add(R.drawable.back_26);
        backgrounds.add(R.drawable.back_27);
        backgrounds.add(R.drawable.back_28);
        backgrounds.add(R.drawable.back_29);
        backgrounds.add(R.drawable.back_30);
        BackgroundAdapter backroundAdapter = new BackgroundAdapter(this, backgrounds);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(backroundAdapter);
        hideAllControls();

    }

    /**
     * Registers HomeSheetCallback for state changes of the bottom sheet. bottomSheetBehavior must
     * already be assigned, so bindViews calls this only after BottomSheetBehavior.from.
     */
    private void setupBottomSheet() {
        bottomSheetBehavior.addBottomSheetCallback(new HomeSheetCallback(this));
    }

    /**
     * Looks up every view the editor uses and routes the toolbar and text-tool buttons to onClick.
     * It must run before setupLayers, the populate methods and hideAllControls, since all of them
     * dereference fields assigned here.
     */
    private void bindViews() {

        textControlLayout = (RelativeLayout) findViewById(R.id.relativetextcontrol);
        imageControlLayout = (RelativeLayout) findViewById(R.id.relativeimagecontrol);
        fontRecycler = (RecyclerView) findViewById(R.id.font_recycler_view);
        colorRecycler = (RecyclerView) findViewById(R.id.color_recycler_view);
        emojiRecycler = (RecyclerView) findViewById(R.id.recyclerviewemoji);
        backgroundRecycler = (RecyclerView) findViewById(R.id.recyclerviewbackground);
        canvasLayout = (SquareRelativeLayout) findViewById(R.id.laybg);
        addEmojiButton = (ImageView) findViewById(R.id.imgaddemoji);
        addEmojiButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.imgsave);
        saveButton.setOnClickListener(this);
        addBackgroundButton = (ImageView) findViewById(R.id.imgaddbackground);
        addBackgroundButton.setOnClickListener(this);
        alignOptionsLayout = (LinearLayout) findViewById(R.id.LLmain_align);
        addTextButton = (ImageView) findViewById(R.id.imgaddtext);
        addTextButton.setOnClickListener(this);
        textAlignButton = (ImageView) findViewById(R.id.imgtextaligment);
        textAlignButton.setOnClickListener(this);
        textColourButton = (ImageView) findViewById(R.id.imgtextcolour);
        textColourButton.setOnClickListener(this);
        textFontButton = (ImageView) findViewById(R.id.imgtextfont);
        textFontButton.setOnClickListener(this);
        textSizeButton = (ImageView) findViewById(R.id.imgtextsize);
        textSizeButton.setOnClickListener(this);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekbartextsize);
        // MULTIPLY blends the accent colour into the seek bar's track drawable, tinting it without
        // replacing the drawable.
        textSizeSeekBar.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        textSizeSeekBar.setOnSeekBarChangeListener(new HomeTextSizeListener(this));
        textEditButton = (ImageView) findViewById(R.id.imgtextedit);
        textEditButton.setOnClickListener(this);
        galleryButton = (ImageView) findViewById(R.id.imggallery);
        galleryButton.setOnClickListener(this);
        // removeButton gets no listener here. BackgroundAdapter sets one each time it binds a row,
        // so the button does nothing until the background strip has bound at least one item.
        removeButton = (ImageView) findViewById(R.id.imgremove);
        addMoreButton = (ImageView) findViewById(R.id.imgaddmore);
        addMoreButton.setOnClickListener(this);
        dividerText = (TextView) findViewById(R.id.txtdivider);
        // Hidden at start; showTextControls shows it again together with the text panel.
        dividerText.setVisibility(View.GONE);
        mainClickLayout = (RelativeLayout) findViewById(R.id.RRmainclick);
        alignLeftButton = (ImageView) findViewById(R.id.img_align_left);
        alignLeftButton.setOnClickListener(this);
        alignCenterButton = (ImageView) findViewById(R.id.img_align_center);
        alignCenterButton.setOnClickListener(this);
        alignRightButton = (ImageView) findViewById(R.id.img_align_right);
        alignRightButton.setOnClickListener(this);
        freehandCropButton = (ImageView) findViewById(R.id.img_freehand_crop);
        freehandCropButton.setOnClickListener(this);
        squareCropButton = (ImageView) findViewById(R.id.img_square_crop);
        squareCropButton.setOnClickListener(this);
        bgRemoveButton = (ImageView) findViewById(R.id.img_bg_remove);
        bgRemoveButton.setOnClickListener(this);
        shapeCreateButton = (ImageView) findViewById(R.id.img_shape_create);
        shapeCreateButton.setOnClickListener(this);
        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        // from() throws IllegalArgumentException unless bottomSheet is a child of a
        // CoordinatorLayout whose layout params carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        setupBottomSheet();
    }

    /**
     * Fills the emoji strip with 138 drawable ids. The order of the adds is the left-to-right
     * order on screen, and EmojiAdapter passes each row's position to HomeCategoryClickListener.
     */
    private void populateEmojis() {

        ArrayList<Integer> emojis = new ArrayList();
        emojis.add(R.drawable.em_0);
        emojis.add(R.drawable.em_3);
        emojis.add(R.drawable.glass_1);
        emojis.add(R.drawable.em_4);
        emojis.add(R.drawable.em_5);
        emojis.add(R.drawable.em_6);
        emojis.add(R.drawable.em_7);
        emojis.add(R.drawable.snappy_1);
        emojis.add(R.drawable.glass_2);
        emojis.add(R.drawable.snappy_2);
        emojis.add(R.drawable.glass_3);
        emojis.add(R.drawable.text_11);
        emojis.add(R.drawable.text_12);
        emojis.add(R.drawable.snappy_3);
        emojis.add(R.drawable.glass_4);
        emojis.add(R.drawable.snappy_4);
        emojis.add(R.drawable.love_5);
        emojis.add(R.drawable.love_6);
        emojis.add(R.drawable.em_10);
        emojis.add(R.drawable.em_11);
        emojis.add(R.drawable.em_12);
        emojis.add(R.drawable.em_13);
        emojis.add(R.drawable.snappy_5);
        emojis.add(R.drawable.glass_5);
        emojis.add(R.drawable.snappy_6);
        emojis.add(R.drawable.snappy_7);
        emojis.add(R.drawable.love_1);
        emojis.add(R.drawable.snappy_8);
        emojis.add(R.drawable.snappy_9);
        emojis.add(R.drawable.love_2);
        emojis.add(R.drawable.snappy_10);
        emojis.add(R.drawable.love_3);
        emojis.add(R.drawable.snappy_11);
        emojis.add(R.drawable.love_4);
        emojis.add(R.drawable.snappy_12);
        emojis.add(R.drawable.snappy_13);
        emojis.add(R.drawable.snappy_14);
        emojis.add(R.drawable.snappy_15);
        emojis.add(R.drawable.em_8);
        emojis.add(R.drawable.em_9);
        emojis.add(R.drawable.em_14);
        emojis.add(R.drawable.text_1);
        emojis.add(R.drawable.text_2);
        emojis.add(R.drawable.text_3);
        emojis.add(R.drawable.text_4);
        emojis.add(R.drawable.em_15);
        emojis.add(R.drawable.em_16);
        emojis.add(R.drawable.em_17);
        emojis.add(R.drawable.em_18);
        emojis.add(R.drawable.em_20);
        emojis.add(R.drawable.em_21);
        emojis.add(R.drawable.em_22);
        emojis.add(R.drawable.funny_1);
        emojis.add(R.drawable.funny_2);
        emojis.add(R.drawable.funny_3);
        emojis.add(R.drawable.em_23);
        emojis.add(R.drawable.emoji_1);
        emojis.add(R.drawable.emoji_2);
        emojis.add(R.drawable.emoji_3);
        emojis.add(R.drawable.em_24);
        emojis.add(R.drawable.em_25);
        emojis.add(R.drawable.em_26);
        emojis.add(R.drawable.text_5);
        emojis.add(R.drawable.text_6);
        emojis.add(R.drawable.text_7);
        emojis.add(R.drawable.text_8);
        emojis.add(R.drawable.text_9);
        emojis.add(R.drawable.em_28);
        emojis.add(R.drawable.em_29);
        emojis.add(R.drawable.em_30);
        emojis.add(R.drawable.funny_5);
        emojis.add(R.drawable.funny_6);
        emojis.add(R.drawable.funny_7);
        emojis.add(R.drawable.funny_8);
        emojis.add(R.drawable.funny_9);
        emojis.add(R.drawable.funny_10);
        emojis.add(R.drawable.em_31);
        emojis.add(R.drawable.em_32);
        emojis.add(R.drawable.em_33);
        emojis.add(R.drawable.emoji_4);
        emojis.add(R.drawable.emoji_5);
        emojis.add(R.drawable.emoji_6);
        emojis.add(R.drawable.em_1);
        emojis.add(R.drawable.em_2);
        emojis.add(R.drawable.text_10);
        emojis.add(R.drawable.text_13);
        emojis.add(R.drawable.funny_11);
        emojis.add(R.drawable.funny_12);
        emojis.add(R.drawable.funny_13);
        emojis.add(R.drawable.emoji_10);
        emojis.add(R.drawable.emoji_11);
        emojis.add(R.drawable.emoji_7);
        emojis.add(R.drawable.emoji_8);
        emojis.add(R.drawable.emoji_9);
        emojis.add(R.drawable.funny_4);
        emojis.add(R.drawable.clip_1);
        emojis.add(R.drawable.clip_2);
        emojis.add(R.drawable.clip_13);
        emojis.add(R.drawable.clip_3);
        emojis.add(R.drawable.clip_4);
        emojis.add(R.drawable.clip_5);
        emojis.add(R.drawable.clip_6);
        emojis.add(R.drawable.clip_7);
        emojis.add(R.drawable.clip_8);
        emojis.add(R.drawable.clip_9);
        emojis.add(R.drawable.clip_10);
        emojis.add(R.drawable.clip_11);
        emojis.add(R.drawable.clip_12);
        emojis.add(R.drawable.clip_15);
        emojis.add(R.drawable.clip_22);
        emojis.add(R.drawable.clip_23);
        emojis.add(R.drawable.clip_25);
        emojis.add(R.drawable.clip_30);
        emojis.add(R.drawable.clip_31);
        emojis.add(R.drawable.clip_32);
        emojis.add(R.drawable.clip_33);
        emojis.add(R.drawable.clip_34);
        emojis.add(R.drawable.clip_35);
        emojis.add(R.drawable.clip_36);
        emojis.add(R.drawable.clip_37);
        emojis.add(R.drawable.clip_38);
        emojis.add(R.drawable.clip_39);
        emojis.add(R.drawable.clip_40);
        emojis.add(R.drawable.clip_41);
        emojis.add(R.drawable.clip_42);
        emojis.add(R.drawable.clip_43);
        emojis.add(R.drawable.clip_44);
        emojis.add(R.drawable.clip_46);
        emojis.add(R.drawable.clip_48);
        emojis.add(R.drawable.clip_49);
        emojis.add(R.drawable.clip_50);
        emojis.add(R.drawable.clip_51);
        emojis.add(R.drawable.clip_52);
        emojis.add(R.drawable.clip_53);
        emojis.add(R.drawable.clip_54);
        emojis.add(R.drawable.clip_55);
        emojis.add(R.drawable.clip_56);
        emojis.add(R.drawable.clip_58);
        EmojiAdapter emojiAdapter = new EmojiAdapter(this, emojis);
        emojiRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        emojiRecycler.setAdapter(emojiAdapter);
        hideAllControls();

    }

    /**
     * Wires the editor in a fixed order: layout and toolbar, the four origin lists, launchMode,
     * views, layers, the four pickers, canvas click handlers, ads, and then the incoming image.
     * Each step reads fields set by the earlier ones; moving loadIncomingIntent above bindViews,
     * for example, would dereference null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The origin lists must exist before loadIncomingIntent runs, since the add methods append
        // to them.
        emojiStickers = new ArrayList<>();
        galleryStickers = new ArrayList<>();
        cropStickers = new ArrayList<>();
        cutoutStickers = new ArrayList<>();

        String action = getIntent().getAction();

        // This is a substring search. Any action that does not contain the launcher MAIN action,
        // such as a send action, switches to PICK. The static is written before loadIncomingIntent
        // and onRequestPermissionsResult read it.
        if (action.indexOf("android.intent.action.MAIN") == -1) {
            AppConstants.launchMode = "PICK";
        } else {
            AppConstants.launchMode = "START";
        }

        bindViews();

        // Allows file:// URIs to be passed to other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);

            } catch (Exception e) {
                // If the method is absent or the call throws, the trace is printed and start-up
                // carries on without the change.
                e.printStackTrace();
            }
        }

        adMessageText = (TextView) findViewById(R.id.txtMessageAds);
        // setupLayers needs canvasLayout from bindViews, because LayerAdapter is given the canvas.
        setupLayers();
        populateEmojis(); //list view of emoji
        populateBackgrounds(); //list view of background
        populateColors(); //list view of color
        populateFonts(); //list view of font
        // Taps on the canvas and taps on the surrounding area go to separate listeners, each given
        // this activity.
        canvasLayout.setOnClickListener(new HomeCanvasClickListener(this));
        mainClickLayout.setOnClickListener(new HomeMainAreaClickListener(this));
        hideAllControls();
        AdManager.tryShowInterstitial(this, false);
        // The banner is kept in adView so that onPause, onResume and onDestroy can drive it; it
        // may be null, and each of those methods checks for that.
        adView = AdManager.createBannerAd(this,
                (TextView)findViewById(R.id.txtMessageAds),
                (FrameLayout)findViewById(R.id.adView));
        // Runs last among the set-up calls, because it may show imageControlLayout and add a
        // sticker, which needs the bound views, the origin lists and launchMode.
        loadIncomingIntent();
        // On API 26 and up, the navigation bar takes the app colour with the light-bar flag, and
        // the status bar turns white with dark icons. On API 21 to 25, the window draws its own
        // bar backgrounds so the status bar can take colorPrimaryDark. Older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setLightStatusBar(mainClickLayout, this);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy(); the null check covers AdManager
        // returning no banner.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return to this screen: while AppConstants.pickupSaved is true, the
        // editor closes itself instead of resuming its banner.
        if (AppConstants.pickupSaved)
            finish();
        if (adView != null) adView.resume();
    }

    /**
     * Rebuilds the layer list from the canvas, keeping only StickerView and ClipartTextView
     * children, then reverses it so index 0 is the top-most view. For example, children [sticker
     * A, text B, sticker C] in draw order become [C, B, A]. Other child types are skipped. The
     * adapter is then told the whole data set changed.
     */
    void refreshLayers() {

        layers.clear();
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof StickerView) {
                layers.add(canvasLayout.getChildAt(i));
            }
            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {
                layers.add(canvasLayout.getChildAt(i));
            }
        }
        Collections.reverse(layers);
        layerAdapter.notifyDataSetChanged();

    }

    /**
     * Moves the size seek bar to match the selected text view: the bar shows the view's seek
     * progress minus 30, so a stored value of 50 puts the bar at 20. SeekBar clamps values below
     * its minimum. Nothing happens when the selection is a sticker or no child matches
     * selectedViewId.
     */
    void syncSeekBar() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {
                if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {

                    if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                        ClipartTextView textView = (ClipartTextView) canvasLayout.getChildAt(i);
                        textSizeSeekBar.setProgress(textView.getSeekProgress() - 30);
                    }
                }
            }
        }
    }

    /**
     * Shows the background picker with its remove button. The add-more button belongs to the emoji
     * picker and is hidden here. Callers run hideAllControls first, so only this picker remains.
     */
    void showBackgroundControls() {

        backgroundRecycler.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.VISIBLE);
        addMoreButton.setVisibility(View.GONE);


    }

    /**
     * Shows the emoji picker with the add-more button, which opens the download screen under
     * request code 3.
     */
    void showEmojiControls() {

        emojiRecycler.setVisibility(View.VISIBLE);
        addMoreButton.setVisibility(View.VISIBLE);


    }

    /**
     * Shows the text tool panel and divider. Which sub-panel inside it is visible is left to the
     * text-tool buttons in onClick.
     */
    void showTextControls() {

        textControlLayout.setVisibility(View.VISIBLE);
        dividerText.setVisibility(View.VISIBLE);

    }

    /**
     * Applies the typeface only to a ClipartTextView whose id equals selectedViewId. When the
     * selection is a sticker, or nothing matches, nothing changes. The loop does not stop at the
     * first match, so every text view sharing that id would change.
     */
    void applyFontToSelected(Typeface font) {


        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {

                if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                    ClipartTextView textView = (ClipartTextView) canvasLayout.getChildAt(i);
                    textView.setTextFont(font);
                }
            }

        }

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by layer rows to begin a drag. ItemTouchHelper then drives LayerTouchCallback,
        // which setupLayers built around layerAdapter.
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Hides the layer panel and every text view's on-canvas controls. Stickers leave edit mode
     * only through setInEdit(false). It does not change selectedViewId.
     */
    public void clearSelection() {
        // hideLayerView does nothing when the panel is already hidden, so this is fine to call at
        // any time.
        hideLayerView();
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {
                ((ClipartTextView) canvasLayout.getChildAt(i)).hideControls();
            }

        }

    }

    /**
     * Maps "left", "center" and "right" to a gravity for the selected text view. Left and right
     * are also centred vertically; center is centred both ways. Any other string leaves the view
     * unchanged because proceed stays false. A selection that is not text leaves it unchanged
     * because no child matches.
     */
    void setAlignment(String alignType) {

        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {

                if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                    ClipartTextView textView = (ClipartTextView) canvasLayout.getChildAt(i);
                    int align = 0;
                    boolean proceed = true;
                    if (alignType.equals("center")) {
                        align = Gravity.CENTER;
                    } else if (alignType.equals("left")) {
                        align = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    } else if (alignType.equals("right")) {
                        align = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    } else {
                        proceed = false;
                    }
                    if (proceed)
                        textView.setTextGravity(align);
                }
            }

        }

    }


    /**
     * Replaces the text of the selected ClipartTextView. A selected sticker, or an id with no
     * match, leaves the canvas as it was.
     */
    void setSelectedText(String text) {

        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {

                if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                    ClipartTextView textView = (ClipartTextView) canvasLayout.getChildAt(i);
                    textView.setText(text);
                }
            }

        }

    }

    /**
     * Passes the colour string unchanged to setTextColour on the selected text view. Stickers and
     * an unmatched id are left alone.
     */
    void setSelectedColour(String Colour) {

        for (int i = 0; i < canvasLayout.getChildCount(); i++) {

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {

            }

            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {

                if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                    ClipartTextView textView = (ClipartTextView) canvasLayout.getChildAt(i);
                    textView.setTextColour(Colour);
                }
            }

        }

    }

    /**
     * Opens the edit dialog pre-filled with the selected text, or empty when the selection is not
     * text. OK hands the EditText to HomeRenameDialogListener, which reads it later, and Cancel
     * goes to HomeDismissListener. The text panel is shown straight away, while the dialog is
     * still open.
     */
    void showTextEditDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Enter text here...");
        final View textEntryView = getLayoutInflater().inflate(R.layout.dialog_text_insert_edit, null);
        builder.setView(textEntryView);

        final EditText newText = (EditText) textEntryView.findViewById(R.id.editenter_text);
        newText.setText(getSelectedText());
        builder.setPositiveButton("OK", new HomeRenameDialogListener(this, newText));
        builder.setNegativeButton("Cancel", new HomeDismissListener(this));
        Dialog dialog = builder.create();
        dialog.show();

        hideAllControls();
        showTextControls();


    }

    /**
     * Same dialog for a new text layer, starting empty. OK goes to AddItemDialogListener and
     * Cancel to HomeNameDialogListener, each given the EditText. A separate cancel listener covers
     * a back press or an outside tap, which bypass both buttons.
     */
    void showAddTextDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Enter text here...");
        final View textEntryView = getLayoutInflater().inflate(R.layout.dialog_text_insert_edit, null);
        builder.setView(textEntryView);

        final EditText newText = (EditText) textEntryView.findViewById(R.id.editenter_text);

        builder.setPositiveButton("OK", new AddItemDialogListener(this, newText));
        builder.setNegativeButton("Cancel", new HomeNameDialogListener(this, newText));
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new HomeCancelListener(this));
        dialog.show();

        hideAllControls();
        showTextControls();


    }

    /**
     * Returns the text of the first ClipartTextView whose id is selectedViewId. When none matches
     * it returns the empty string, which the edit dialog then shows.
     */
    String getSelectedText() {

        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {
                if (canvasLayout.getChildAt(i) instanceof ClipartTextView) {
                    if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                        ClipartTextView textView = (ClipartTextView) canvasLayout.getChildAt(i);
                        return textView.getText();
                    }
                }
            }
        }

        return "";

    }

    /**
     * Hides every picker and the text and image panels, so the caller can then show exactly one.
     * The text size seek bar and the layer panel are not touched and keep their state.
     */
    void hideAllControls() {
        fontRecycler.setVisibility(View.GONE);
        colorRecycler.setVisibility(View.GONE);
        fontRecycler.setVisibility(View.GONE);
        textControlLayout.setVisibility(View.GONE);
        backgroundRecycler.setVisibility(View.GONE);
        emojiRecycler.setVisibility(View.GONE);
        removeButton.setVisibility(View.GONE);
        addMoreButton.setVisibility(View.GONE);
        dividerText.setVisibility(View.GONE);
        alignOptionsLayout.setVisibility(View.GONE);
        imageControlLayout.setVisibility(View.GONE);

    }

    /**
     * Hides the layer panel only if it is visible; calling it on a hidden panel changes nothing.
     */
    void hideLayerView() {
        if (layerViewContainer.getVisibility() == View.VISIBLE)
            layerViewContainer.setVisibility(View.GONE);
    }

    /**
     * Creates the layer list and its RecyclerView plumbing. LayerAdapter gets the same layers
     * object that refreshLayers later refills, plus canvasLayout, which must therefore be bound
     * first. The panel starts hidden, and layerClickButton toggles it through HomeToggleListener.
     */
    private void setupLayers() {
        layers = new ArrayList<>();
        noLayersText = (TextView) findViewById(R.id.txtNoLayers);
        layerRecycler = (RecyclerView) findViewById(R.id.recycler_view_layer);
        layerViewContainer = (LinearLayout) findViewById(R.id.ll_layer_view);
        layerClickButton = (ImageView) findViewById(R.id.img_layer_click);
        hideLayerView();
        layerClickButton.setOnClickListener(new HomeToggleListener(this));
        layerAdapter = new LayerAdapter(layers, this, canvasLayout);
        LayerTouchCallback callback = new LayerTouchCallback(layerAdapter);
        // ItemTouchHelper turns gestures on layerRecycler into LayerTouchCallback calls on
        // layerAdapter; drags begin through onStartDrag.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(layerRecycler);
        layerRecycler.setAdapter(layerAdapter);
    }

    /**
     * Routes every returned result by request code. The first chain is exclusive: 0 for a gallery
     * pick, UCrop's crop code, any UCrop error, 6 for a picked image, and 2 for freehand crop. The
     * checks for devAppId, 3, 5, 10 and 15 after it are independent ifs. Codes 0, UCrop and
     * devAppId test resultCode. The others act on data or a file whatever resultCode is.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Every result first hides the layer panel and the controls of every text view, whatever
        // the code.
        clearSelection();

        // A gallery pick must succeed and carry data. The content Uri is queried for the
        // MediaStore DATA column to get a file path, and the cursor must have a first row.
        if (reqCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePath[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            imageControlLayout.setVisibility(View.VISIBLE);
            // Orientation correction runs off the UI thread. The sticker appears only when the
            // task's onPostExecute adds it.
            new ImageOrientationTask(this, picturePath).execute();

        } else if (reqCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {

            // Square crop result: the selected StickerView is found by selectedViewId, and its
            // bitmap is replaced by the cropped image read back from the output Uri that UCrop
            // stored in data. With no matching sticker or no data, the crop is discarded.
            StickerView imageView1 = null;


            try {

                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    if (canvasLayout.getChildAt(i) instanceof StickerView) {
                        if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                            imageView1 = (StickerView) canvasLayout.getChildAt(i);
                            break;
                        }
                    }
                }

                if (imageView1 != null) {
                    if (data != null) {

                        // This is the destination Uri passed to UCrop.of in onClick: the fixed
                        // temp.png in appDataPath.
                        Uri resultUri = UCrop.getOutput(data);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        imageView1.setBitmap(bitmap);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);

        } else if (reqCode == 6 && data != null) {

            // Request 6 result: "IMAGES" holds a single file path, and "type" must equal "done"
            // for it to become a new cropped sticker. A null or empty path is rejected before type
            // is compared.
            String type = data.getStringExtra("type");

            String list = data.getStringExtra("IMAGES");
            if (list != null && !list.equals("")) {
                if (type.equals("done")) {
                    imageControlLayout.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeFile(list);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    addCroppedSticker(bitmap, list);
                }
            }

        } else if (reqCode == 2) {

            // Freehand crop result: the image is read not from data but from a fixed file,
            // profile.jpg in the app-private "imageDir" directory, and it replaces the selected
            // sticker's bitmap. data must still be non-null. A missing file throws
            // FileNotFoundException, which the IOException catch prints.
            StickerView mimageView = null;
            try {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    if (canvasLayout.getChildAt(i) instanceof StickerView) {
                        if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                            mimageView = (StickerView) canvasLayout.getChildAt(i);
                            break;
                        }
                    }
                }
                if (mimageView != null) {
                    if (data != null) {

                        // getDir creates the directory if needed. The file name is fixed, so this
                        // reads whatever was last written under that name.
                        String archiveFilePath = getDir("imageDir", MODE_PRIVATE) + "/" + "profile.jpg";
                        File mypath = new File(archiveFilePath);
                        FileInputStream fis = new FileInputStream(mypath);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        fis.close();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        mimageView.setBitmap(bitmap);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A cancelled result for devAppId may carry a "validation_error" message, which is shown
        // after the prefix "Validation failed:".
        if (reqCode == devAppId) {
            if (resultCode == RESULT_CANCELED) {

                if (data != null) {
                    String result = data.getStringExtra("validation_error");

                    if (result != null) {
                        Toast.makeText(this,
                                "" + "Validation failed:" + result, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // Download result: the pickers are hidden one by one. The image named by the "imgname"
        // extra is then loaded from AppConstants.imageDownloadPath with a ".png" suffix and added
        // as a new edited sticker. A null or empty name adds nothing.
        if (reqCode == 3) {
            fontRecycler.setVisibility(View.GONE);
            colorRecycler.setVisibility(View.GONE);
            fontRecycler.setVisibility(View.GONE);
            textControlLayout.setVisibility(View.GONE);
            backgroundRecycler.setVisibility(View.GONE);
            emojiRecycler.setVisibility(View.GONE);
            addMoreButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            try {
                String imageName = data != null ? data.getStringExtra("imgname") : null;
                if (imageName != null && !imageName.equals("")) {
                    imageControlLayout.setVisibility(View.VISIBLE);

                    // Example: imgname "star" becomes the file "star.png" inside
                    // imageDownloadPath.
                    File file = new File(AppConstants.imageDownloadPath, imageName + ".png");
                    FileInputStream instream = new FileInputStream(file);
                    Bitmap bitmap = BitmapFactory.decodeStream(instream);
                    instream.close();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                    addEditedSticker(bitmap, file.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Background removal result: the "MESSAGE" extra names the output file, whose bitmap
        // replaces that of the selected sticker. The sticker stays the same view, so it keeps its
        // place in the stack.
        if (reqCode == 5) {
            if (data != null) {
                StickerView stickerView = null;
                try {
                    for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                        if (canvasLayout.getChildAt(i) instanceof StickerView) {
                            if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                                stickerView = (StickerView) canvasLayout.getChildAt(i);
                                break;
                            }
                        }
                    }
                    if (stickerView != null) {
                        if (data != null) {
                            String imagePath = data.getStringExtra("MESSAGE");
                            File file = new File(imagePath);
                            FileInputStream instream = new FileInputStream(file);
                            Bitmap bitmap = BitmapFactory.decodeStream(instream);
                            instream.close();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            stickerView.setBitmap(bitmap);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Result from StickerShapeBlurActivity, handled exactly like request 5: the file named by
        // "MESSAGE" replaces the selected sticker's bitmap.
        if (reqCode == 10) {
            StickerView simageView = null;
            if (data != null) {
                try {
                    for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                        if (canvasLayout.getChildAt(i) instanceof StickerView) {
                            if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                                simageView = (StickerView) canvasLayout.getChildAt(i);
                                break;
                            }
                        }
                    }
                    if (simageView != null) {
                        if (data != null) {
                            String imagePath = data.getStringExtra("MESSAGE");

                            File file = new File(imagePath);
                            FileInputStream instream = new FileInputStream(file);
                            Bitmap bitmap = BitmapFactory.decodeStream(instream);
                            instream.close();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                            simageView.setBitmap(bitmap);

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Request 15: the file named by "MESSAGE" is added as a new edited sticker rather than
        // replacing one. An empty string adds nothing, though the pickers have already been
        // hidden.
        if (reqCode == 15) {
            if (data != null) {
                fontRecycler.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
                textControlLayout.setVisibility(View.GONE);
                backgroundRecycler.setVisibility(View.GONE);
                emojiRecycler.setVisibility(View.GONE);
                addMoreButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                try {
                    String imagePath = data.getStringExtra("MESSAGE");
                    if (!imagePath.equals("")) {
                        imageControlLayout.setVisibility(View.VISIBLE);
                        File file = new File(imagePath);
                        FileInputStream instream = new FileInputStream(file);
                        Bitmap bitmap = BitmapFactory.decodeStream(instream);
                        instream.close();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        addEditedSticker(bitmap, file.getPath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Leaves at once when the canvas has no children. Otherwise it shows a warning dialog whose
     * two buttons and cancel path each go to a listener given this activity.
     */
    @Override
    public void onBackPressed() {
        if (canvasLayout.getChildCount() == 0) {
            super.onBackPressed();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.dialog_sticker_back_warning, null);
            Button keepEditingButton = (Button) v.findViewById(R.id.btnExit);
            Button leaveButton = (Button) v.findViewById(R.id.btnSpicalClick);
            builder.setView(v);
            // A new dialog is built on every press and stored in backWarningDialog, replacing the
            // earlier instance.
            backWarningDialog = builder.create();
            leaveButton.setOnClickListener(new HomeDialogClickListener(this));
            keepEditingButton.setOnClickListener(new HomePopupDismissListener(this));
            backWarningDialog.setOnCancelListener(new HomeBackWarningCancelListener(this));
            backWarningDialog.show();
        }
    }

    /**
     * The back warning was confirmed (btnSpicalClick): leaves the editor without asking again.
     */
    void onBackWarningAccepted() {
        // Calls the superclass directly; calling this class's onBackPressed would find the canvas
        // non-empty and open the warning again.
        super.onBackPressed();
    }

    /**
     * Dispatches, by view id, every button that bindViews routed here. The image tools share one
     * pattern: find the StickerView whose id is selectedViewId, and toast "Not found" when there
     * is none. Otherwise they start an editor with the sticker's file path under a request code
     * that onActivityResult maps back onto that sticker.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The alignment buttons change only the selected text view and leave the align panel
            // open.
            case R.id.img_align_left: {
                setAlignment("left");

                break;
            }

            case R.id.img_align_center: {
                setAlignment("center");
                break;
            }

            case R.id.img_align_right: {
                setAlignment("right");
                break;
            }
            case R.id.img_freehand_crop: {
                StickerView imageView1 = null;
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    if (canvasLayout.getChildAt(i) instanceof StickerView) {
                        if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                            imageView1 = (StickerView) canvasLayout.getChildAt(i);
                            break;
                        }
                    }
                }
                if (imageView1 != null) {
                    Intent intentMessage = new Intent(Home.this, FreeHandCropActivity.class);
                    intentMessage.putExtra("picname", imageView1.getImagePath());
                    // The result returns under request 2, whose handler reads the crop from
                    // profile.jpg rather than from the returned intent.
                    startActivityForResult(intentMessage, 2);
                } else {
                    Toast.makeText(Home.this, "Not found", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.img_shape_create: {
                StickerView imageView1 = null;
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    if (canvasLayout.getChildAt(i) instanceof StickerView) {
                        if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                            imageView1 = (StickerView) canvasLayout.getChildAt(i);
                            break;
                        }
                    }
                }
                if (imageView1 != null) {

                    selectedViewId = imageView1.getId();

                    // The shape editor gets "type" set to "home" and the image path; its result
                    // comes back under request 10.
                    Intent intent = new Intent(this, StickerShapeBlurActivity.class);
                    intent.putExtra("type", "home");
                    intent.putExtra("path", imageView1.getImagePath());
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(Home.this, "Not found", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.img_bg_remove: {
                StickerView imageView1 = null;
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    if (canvasLayout.getChildAt(i) instanceof StickerView) {
                        if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                            imageView1 = (StickerView) canvasLayout.getChildAt(i);
                            break;
                        }
                    }
                }
                if (imageView1 != null) {
                    Intent intent = new Intent(this, BGRemoveActivity.class);
                    intent.putExtra("picname", imageView1.getImagePath());
                    // The result comes back under request 5, with the output path in "MESSAGE".
                    startActivityForResult(intent, 5);
                } else {
                    Toast.makeText(Home.this, "Not found", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.img_square_crop: {
                StickerView imageView1 = null;
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    if (canvasLayout.getChildAt(i) instanceof StickerView) {
                        if (canvasLayout.getChildAt(i).getId() == selectedViewId) {
                            imageView1 = (StickerView) canvasLayout.getChildAt(i);
                            break;
                        }
                    }
                }
                if (imageView1 != null) {

                    selectedViewId = imageView1.getId();

                    // Square crop goes through UCrop, with the sticker's file as the source and a
                    // fixed temp.png in appDataPath as the PNG destination. start(this) uses
                    // UCrop.REQUEST_CROP, which onActivityResult checks.
                    Uri source = Uri.fromFile(new File(imageView1.getImagePath()));
                    File f = new File(imageView1.getImagePath());
                    Boolean dd = f.renameTo(f);
                    File destination = new File(AppConstants.appDataPath + "/temp" + ".png");

                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.PNG);

                    UCrop.of(source, Uri.fromFile(destination))
                            .withOptions(options)
                            .start(this);


                } else {
                    Toast.makeText(Home.this, "Not found", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.imggallery: {
                hideLayerView();
                // HomePickerDialogListener receives these labels along with the index of the
                // tapped row.
                CharSequence options[] = new CharSequence[]{"Choose from Gallery", "Choose from All Stickers", "Web Search"};

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select");
                builder.setItems(options, new HomePickerDialogListener(this, options));
                builder.show();
                break;
            }
            // Save: the layer panel, text controls, pickers and sticker edit mode are all cleared
            // first, so the canvas renders in its plain state. An empty canvas only shows a toast.
            case R.id.imgsave: {

                hideLayerView();
                clearSelection();
                hideAllControls();
                if (selectedSticker != null)
                    selectedSticker.setInEdit(false);
                if (canvasLayout.getChildCount() == 0) {
                    Toast.makeText(Home.this, "First,create the sticker.", Toast.LENGTH_SHORT).show();

                } else {

                    try {
                        // buildDrawingCache renders the canvas at its current size.
                        // getDrawingCache returns that bitmap, which stays valid until
                        // destroyDrawingCache below.
                        canvasLayout.buildDrawingCache();
                        Bitmap bitmap = canvasLayout.getDrawingCache();
                        File dir = Home.this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        File fullPath = new File(dir, "temp.webp");
                        // Any older temp.webp is removed first, so the exists check after writing
                        // reflects only this save.
                        if (fullPath.exists()) {
                            fullPath.delete();
                        }
                        Bitmap finalBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getWidth(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(finalBitmap);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(fullPath.toString());
                            // The output is always 512x512 whatever the canvas size; a 1080x1080
                            // canvas, for example, is scaled down by about 2.1. It is written as
                            // WEBP at quality 100. If writing fails, the partial file is deleted,
                            // so the exists check below skips the next screen.
                            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
                            bitmap2.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
                            fileOutputStream.close();
                        } catch (IOException ex) {
                            fullPath.delete();
                        }
                        // Releasing the cache means the next save renders afresh from the current
                        // views.
                        canvasLayout.destroyDrawingCache();
                        canvasLayout.setDrawingCacheEnabled(false);

                        if (fullPath.exists()) {
                            // AddToWAppActivity gets empty "type" and "stickerID" extras. No path
                            // is passed; the file sits at a fixed name in the app's external
                            // Downloads directory.
                            Intent mainActivity = new Intent(Home.this, AddToWAppActivity.class);
                            mainActivity.putExtra("type", "");
                            mainActivity.putExtra("stickerID", "");
                            startActivity(mainActivity);
                        }

                    } catch (Exception e) {
                        // Any other failure, a null drawing cache included, is logged, and the
                        // save ends without a message to the user.
                        Logger.logDebug("Log", "ERROR " + e.getMessage());
                        e.printStackTrace();
                    }


                }

                break;
            }
            case R.id.imgaddbackground: {
                hideLayerView();
                hideAllControls();
                // The background, emoji and text buttons each close the layer panel; the first two
                // also reset the pickers before showing their own.
                showBackgroundControls();

                break;
            }
            case R.id.imgaddemoji: {
                hideAllControls();
                showEmojiControls();
                hideLayerView();
                break;
            }
            case R.id.imgaddtext: {
                showAddTextDialog();
                hideLayerView();
                break;
            }
            case R.id.imgaddmore: {
                Intent intentMessage = new Intent(Home.this, TagandDownloadActivity.class);
                // Opens the download screen. Its result, an image name in "imgname", is handled
                // under request 3.
                startActivityForResult(intentMessage, 3);
                break;
            }
            case R.id.imgtextaligment: {

                // Each text-tool button makes exactly one of the four sub-panels visible (align
                // options, colour strip, font strip or size bar) and hides the other three.
                textSizeSeekBar.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.GONE);
                alignOptionsLayout.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.imgtextcolour: {

                textSizeSeekBar.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
                alignOptionsLayout.setVisibility(View.GONE);
                colorRecycler.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.imgtextfont: {

                textSizeSeekBar.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.VISIBLE);

                colorRecycler.setVisibility(View.GONE);
                alignOptionsLayout.setVisibility(View.GONE);

                break;
            }
            case R.id.imgtextsize: {

                textSizeSeekBar.setVisibility(View.VISIBLE);
                fontRecycler.setVisibility(View.GONE);

                colorRecycler.setVisibility(View.GONE);
                alignOptionsLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.imgtextedit: {

                // The edit dialog itself hides all pickers and shows the text panel again.
                showTextEditDialog();
                break;
            }
        }
    }

    /**
     * Loads a gallery image off the UI thread with its EXIF orientation applied, then adds it as a
     * picture sticker behind a modal progress dialog. The rotated bitmap is held in rotateImage
     * and also saved as a JPEG copy in appDataPath. The sticker, however, records the original
     * imagePath, so later tools reopen the unrotated source file.
     */
    class ImageOrientationTask extends AsyncTask<Void, Integer, String> {

        String imagePath;
        String tagName = ImageOrientationTask.class.getSimpleName();
        Bitmap rotateImage = null;
        /**
         * The activity that started the task, used to build the ProgressDialog.
         */
        private Context context;
        private ProgressDialog pd;

        public ImageOrientationTask(Context context, String path) {

            this.context = context;
            imagePath = path;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Neither back press nor an outside touch can cancel it, so the user waits until
            // onPostExecute dismisses it.
            pd = new ProgressDialog(context);
            pd.setMessage("Please Wait...");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            pd.show();

        }


        @Override
        protected String doInBackground(Void... mid) {

            // Runs on a worker thread; decodeFile returns null when the file cannot be decoded.
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            try {
                ExifInterface exif = new ExifInterface(imagePath);
                // A missing orientation tag yields the default 0. That value, and any other
                // besides the three rotations, flips included, falls to the default branch, which
                // keeps the bitmap as decoded.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Bitmap mid1;

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        mid1 = rotateBitmap(bm, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        mid1 = rotateBitmap(bm, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        mid1 = rotateBitmap(bm, 270);
                        break;

                    default:
                        mid1 = bm;
                        break;
                }

                rotateImage = mid1;
                // The copy gets a random suffix from randomInt; a draw of 437, for example, gives
                // temp437.jpg in appDataPath.
                File destination = new File(AppConstants.appDataPath + "/temp" + randomInt(100, 1000) + ".jpg");
                FileOutputStream fo;
                fo = new FileOutputStream(destination);
                rotateImage.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                fo.flush();
                fo.close();
                return "";
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Fall back to the undecoded orientation when rotating failed; a failed save of the
            // copy keeps the rotated bitmap.
            if (rotateImage == null) rotateImage = bm;
            return "";

        }


        @Override
        protected void onPostExecute(String resultStr) {
            // Back on the UI thread, the dialog is closed before the sticker is added. Any
            // exception while adding is printed and swallowed.
            super.onPostExecute(resultStr);
            if (pd.isShowing()) {
                pd.dismiss();
            }

            try {
                addPictureSticker(rotateImage, imagePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Lists the font choices; each row shows its sample text in the font it offers. The row whose
     * position equals selectedPosition gets the highlight drawable, and -1, the start value,
     * matches no row. A tap goes to FontClickListener with this adapter and the row position.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        int selectedPosition = -1;
        final Home activity = Home.this;
        Context context;
        ArrayList<Integer> fontIds;

        public FontAdapter(Context context, ArrayList<Integer> fonts) {
            this.fontIds = fonts;
            this.context = context;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_font_view, parent, false);
            return new FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, final int position) {
            // The font is resolved again on every bind; the resource id comes from the list at the
            // same position.
            Typeface typeContext = ResourcesCompat.getFont(context, fontIds.get(position));
            holder.titleView.setTypeface(typeContext);
            holder.titleView.setOnClickListener(new FontClickListener(this, position));

            if (selectedPosition == position) {
                holder.itemLayout.setBackgroundResource(R.drawable.my_custom_background);
            } else {
                // Rows are recycled, so this branch must clear any highlight a recycled row still
                // carries.
                holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public int getItemCount() {
            return fontIds.size();
        }


        public class FontViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            RelativeLayout itemLayout;

            public FontViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.title);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.RRmain);
            }
        }
    }

    /**
     * Colour strip adapter: one swatch per string, a highlight on the row at selectedPosition, and
     * a tap that passes a six-digit hex string and the position to
     * HomeBackgroundSelectClickListener.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        int selectedPosition = -1;
        final Home activity = Home.this;
        private ArrayList<String> colors;
        private Context context;

        public ColorAdapter(Context context, ArrayList<String> colorvalues) {
            this.colors = colorvalues;
            this.context = context;
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_colour_view, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {
            int colorVal = Color.parseColor(colors.get(position));
            // Masking drops the alpha byte, and %06X writes exactly six digits. For example,
            // "#ffe74c3c" parses to 0xFFE74C3C, masks to 0x00E74C3C and formats as "#E74C3C".
            // parseColor treats a six-digit string as fully opaque, so the swatch looks the same
            // as the original string.
            colorVal = colorVal & 0x00FFFFFF;
            String hexColor = String.format("#%06X", colorVal);
            holder.swatchView.setBackgroundColor(Color.parseColor(hexColor));
            holder.swatchView.setOnClickListener(new HomeBackgroundSelectClickListener(this, hexColor, position));
            if (selectedPosition == position) {
                holder.itemLayout.setBackgroundResource(R.drawable.my_custom_background);
            } else {
                holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }


        @Override
        public int getItemCount() {
            return colors.size();
        }


        public class ColorViewHolder extends RecyclerView.ViewHolder {
            ImageView swatchView;
            RelativeLayout itemLayout;

            public ColorViewHolder(View itemView) {
                super(itemView);
                swatchView = (ImageView) itemView.findViewById(R.id.image_colors_new);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.RRcolor);
            }

        }
    }

    /**
     * Background strip adapter: one drawable per row, a selected border on the row at
     * selectedPosition and a plain border on the others. A tap hands the row position to
     * HomeBackgroundOptionClickListener.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

        int selectedPosition = -1;
        final Home activity = Home.this;
        ArrayList<Integer> backgroundImages;
        private Context context;

        public BackgroundAdapter(Context context, ArrayList<Integer> array) {

            this.backgroundImages = array;

            this.context = context;
        }

        @Override
        public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ic_emoji_recyler_item, parent, false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BackgroundViewHolder holder, final int position) {

            Drawable drawable = ContextCompat.getDrawable(context, backgroundImages.get(position));
            holder.imageView.setImageDrawable(drawable);
            holder.imageView.setOnClickListener(new HomeBackgroundOptionClickListener(this, position));

            if (selectedPosition == position) {
                holder.borderLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.style_round_border_selected));
            } else {
                holder.borderLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.style_round_border));
            }

            // The remove button lies outside the list, yet its listener is set here on every bind,
            // each time to a new instance. It has no listener until the first row binds.
            removeButton.setOnClickListener(new HomeBackgroundResetClickListener(this));

        }

        @Override
        public int getItemCount() {
            return backgroundImages.size();
        }


        public class BackgroundViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private LinearLayout borderLayout;
            SquareRelativeLayout itemContainer;

            public BackgroundViewHolder(View itemView) {
                super(itemView);
                borderLayout = (LinearLayout) itemView.findViewById(R.id.llSelectedBorder);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                itemContainer = (SquareRelativeLayout) itemView.findViewById(R.id.relativelayout);

            }
        }
    }

    /**
     * Emoji strip adapter with the same bind pattern as BackgroundAdapter; a tap hands the row
     * position to HomeCategoryClickListener.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
        int selectedPosition = -1;
        final Home activity = Home.this;
        ArrayList<Integer> imagesarray;
        private Context context;

        public EmojiAdapter(Context context, ArrayList<Integer> array) {

            this.imagesarray = array;

            this.context = context;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ic_emoji_recyler_item, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, final int position) {
            Drawable drawable = ContextCompat.getDrawable(context, imagesarray.get(position));
            holder.imageView.setImageDrawable(drawable);
            holder.imageView.setOnClickListener(new HomeCategoryClickListener(this, position));

            if (selectedPosition == position) {
                holder.borderLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.style_round_border_selected));
            } else {
                holder.borderLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.style_round_border));
            }
        }

        @Override
        public int getItemCount() {
            return imagesarray.size();
        }


        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            SquareRelativeLayout itemContainer;
            LinearLayout borderLayout;
            private ImageView imageView;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                borderLayout = (LinearLayout) itemView.findViewById(R.id.llSelectedBorder);
                imageView = (ImageView) itemView.findViewById(R.id.img);
                itemContainer = (SquareRelativeLayout) itemView.findViewById(R.id.relativelayout);

            }
        }
    }

}
