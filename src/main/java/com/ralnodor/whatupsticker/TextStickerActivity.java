package com.ralnodor.whatupsticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.TextStickerAdapter;

/**
 * Text sticker screen: the typed text (or a quote picked through TextStatusCategory) is shown in
 * several styles, and the adapter turns a tapped one into a sticker for AddToWAppActivity.
 */
public class TextStickerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-condensed"};
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFF1E88E5, 0xFF43A047, 0xFFFF7043, 0xFF8E24AA, 0xFFFDD835};

    TextStickerAdapter adapter;
    List<Object> items = new ArrayList<>();
    EditText textInput;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.textsticker_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new TextStickerFinishListener(this));
        findViewById(R.id.imgClose).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.btnApply).setOnClickListener(new TextStickerApplyClickListener(this));
        findViewById(R.id.btnQuotes).setOnClickListener(this);
        textInput = findViewById(R.id.editText);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.post(new TextStickerInitTask(this));
        recyclerView.post(new TextStickerInterstitialRunnable(this));
    }

    void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new TextStickerSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the styled previews of the current text; an empty text shows the app name.
     */
    void refreshItems(boolean resetText, boolean hideKeyboard) {
        if (resetText) {
            textInput.setText("");
        }
        String text = textInput.getText().toString().trim();
        if (text.isEmpty()) {
            text = getString(R.string.app_name);
        }
        items.clear();
        for (int i = 0; i < COLORS.length; i++) {
            SpannableString styled = new SpannableString(text);
            styled.setSpan(new ForegroundColorSpan(COLORS[i]), 0, text.length(), 0);
            styled.setSpan(new TypefaceSpan(FAMILIES[i % FAMILIES.length]), 0, text.length(), 0);
            // Typeface.NORMAL, BOLD and ITALIC in turn.
            styled.setSpan(new StyleSpan(i % 3), 0, text.length(), 0);
            items.add(styled);
        }
        adapter.notifyDataSetChanged();
        if (hideKeyboard) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
    }

    /**
     * The quotes button picks a quote from the server's categories.
     */
    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, TextStatusCategory.class), 2);
    }

    /**
     * TextStatusCategory answers code 2 with the quote in "MESSAGE" (empty when cancelled).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            String quote = data.getStringExtra("MESSAGE");
            if (quote != null && !quote.equals("")) {
                textInput.setText(quote);
                refreshItems(false, true);
            }
        }
    }
}
