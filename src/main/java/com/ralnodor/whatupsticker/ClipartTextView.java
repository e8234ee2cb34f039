package com.ralnodor.whatupsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

public class ClipartTextView extends RelativeLayout {
    AppCompatTextView textView;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout self;
    ImageButton deleteButton, rotateButton, scaleButton;
    ImageView imageView;
    Context context;

    int lastDx;
    int startWidth;
    int startHeight;
    int originX;
    int originY;
    float lastAngle;
    int centerX;
    int centerY;
    // Touch state of DragListener, RotateTouchListener and ResizeRotateListener.
    int touchX, touchY, width, startLeftMargin, startTopMargin, pivotX, pivotY, offsetX, offsetY;
    float startRotation;
    boolean frozen = false;
    float scale = 1.0f;
    public LayoutInflater inflater;
    int height;
    public String textColour = "";
    public Typeface font = null;

    RelativeLayout parentLayout;

    public ClipartTextView(Context context) {
        super(context);
        this.context = context;
        self = this;
        startWidth = 0;
        startHeight = 0;
        centerX = 0;
        centerY = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clipart_text, this, true);

        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        imageView = (ImageView) findViewById(R.id.image);
        layoutParams = new RelativeLayout.LayoutParams(300, 350);
        self.setLayoutParams(layoutParams);

        textView = (AppCompatTextView) findViewById(R.id.clipart);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, 800, 1, 1);
        textView.setTag(0);

        this.setOnTouchListener(new DragListener(this));
        scaleButton.setOnTouchListener(new ResizeRotateListener(this));
        rotateButton.setOnTouchListener(new RotateTouchListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    public void hideControls() {
        deleteButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        scaleButton.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
    }

    public void showControls() {
        deleteButton.setVisibility(View.VISIBLE);
        rotateButton.setVisibility(View.VISIBLE);
        scaleButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setText(final String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text, TextView.BufferType.EDITABLE);
    }

    public void setColor(int color) {
    }

    public void setTextFont(Typeface typeface) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(typeface);
        font = typeface;
    }

    public void setTextColour(final String color) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(Color.parseColor(color));
        textColour = color;
    }

    public void setFreeze(boolean frozen) {
        this.frozen = frozen;
    }

    public void setRemoveAutoSize(int size) {
        if (textView == null) {
            return;
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
    }

    public int getSeekProgress() {
        if (this.textView == null) {
            return 5;
        }
        return (int) this.textView.getTextSize();
    }

    public void setTextGravity(int gravity) {
        if (textView == null) {
            return;
        }
        textView.setGravity(gravity);
    }

    public void setTextSize(int size) {
        if (textView == null) {
            return;
        }
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public String getText() {
        if (this.textView == null) {
            return "";
        }
        return this.textView.getText().toString();
    }
}
