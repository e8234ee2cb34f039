/*
 * Rebuilds a fixed list of styled copies of the input text on every edit and shows them in a
 * RecyclerView. afterTextChanged is both the TextWatcher callback and the first fill from
 * onCreate. It maps A–Z, a–z and 0–9 through each STYLES row, then adds one row per MARKS entry,
 * giving 13 rows in all. StylishTextAdapter holds the same styledTexts list, so refilling that
 * list and calling notifyDataSetChanged is all a refresh needs. Each row's copy, share and select
 * buttons get their own listeners.
 */
package com.ralnodor.whatupsticker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the typed text (or text handed over with ACTION_PROCESS_TEXT) in Unicode letter styles;
 * each row can be copied, shared or returned to the caller.
 */
public class StylishTextActivity extends AppCompatActivity implements TextWatcher {
    // First code point for 'A', 'a' and '0' in each style; 0 leaves digits unchanged.
    private static final int[][] STYLES = {
            {0x1D400, 0x1D41A, 0x1D7CE}, // bold
            {0x1D468, 0x1D482, 0x1D7CE}, // bold italic
            {0x1D4D0, 0x1D4EA, 0},       // bold script
            {0x1D56C, 0x1D586, 0},       // bold fraktur
            {0x1D5A0, 0x1D5BA, 0x1D7E2}, // sans-serif
            {0x1D5D4, 0x1D5EE, 0x1D7EC}, // sans-serif bold
            {0x1D608, 0x1D622, 0},       // sans-serif italic
            {0x1D63C, 0x1D656, 0},       // sans-serif bold italic
            {0x1D670, 0x1D68A, 0x1D7F6}, // monospace
            {0x24B6, 0x24D0, 0},         // circled
            {0xFF21, 0xFF41, 0xFF10},    // full width
    };
    // Combining marks put after each character: strike-through, underline.
    private static final String[] MARKS = {"\u0336", "\u0332"};

    ArrayList<String> history = new ArrayList<>();
    /**
     * Shared by reference with the adapter; it is cleared and refilled on each change rather than
     * replaced.
     */
    private final ArrayList<String> styledTexts = new ArrayList<>();
    private StylishTextAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stylish_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.stylish_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new StylishTextFinishClickListener(this));

        RecyclerView list = findViewById(R.id.stylish_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is made before any text is set, because afterTextChanged calls
        // notifyDataSetChanged on it.
        adapter = new StylishTextAdapter(this, styledTexts);
        list.setAdapter(adapter);

        EditText input = findViewById(R.id.stylish_input);
        // Text selected in another app arrives in EXTRA_PROCESS_TEXT; when it is absent the field
        // is left untouched.
        CharSequence handedOver = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (handedOver != null) {
            input.setText(handedOver);
        }
        // The watcher is added after setText, so the list is filled once by the direct call below
        // instead.
        input.addTextChangedListener(this);
        afterTextChanged(input.getText());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field shows the sample string instead, so the list never holds empty rows.
        String text = s.length() == 0 ? getString(R.string.stylish_sample) : s.toString();
        styledTexts.clear();
        for (int[] style : STYLES) {
            StringBuilder sb = new StringBuilder();
            // Works per char: anything outside the three ASCII ranges, such as spaces or accented
            // letters, is copied unchanged.
            for (char c : text.toCharArray()) {
                if (c >= 'A' && c <= 'Z') {
                    // Offset from the style's base: in bold, 'C' gives 0x1D400 + 2 = 0x1D402.
                    sb.appendCodePoint(style[0] + c - 'A');
                } else if (c >= 'a' && c <= 'z') {
                    sb.appendCodePoint(style[1] + c - 'a');
                } else if (c >= '0' && c <= '9' && style[2] != 0) {
                    // A 0 base leaves digits as they are. In circled, '7' stays '7', while in bold
                    // it becomes 0x1D7CE + 7 = 0x1D7D5.
                    sb.appendCodePoint(style[2] + c - '0');
                } else {
                    sb.append(c);
                }
            }
            // Code points above 0xFFFF are written as two chars, so each bold letter takes two
            // chars in its row.
            styledTexts.add(sb.toString());
        }
        for (String mark : MARKS) {
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                // Each char is followed by the mark, so "ab" becomes a, mark, b, mark: four chars.
                sb.append(c).append(mark);
            }
            styledTexts.add(sb.toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    static class StylishTextAdapter extends RecyclerView.Adapter<StylishTextAdapter.StylishTextHolder> {
        final Context context;
        final List<String> items;

        StylishTextAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public StylishTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once per holder, not on every bind, and receive the adapter
            // and holder instead of a fixed position.
            StylishTextHolder holder = new StylishTextHolder(LayoutInflater.from(context).inflate(R.layout.item_stylish_text, parent, false));
            holder.itemView.findViewById(R.id.stylish_copy).setOnClickListener(new StylishTextCopyClickListener(this, holder));
            holder.itemView.findViewById(R.id.stylish_share).setOnClickListener(new StylishTextShareClickListener(this, holder));
            holder.itemView.findViewById(R.id.stylish_select).setOnClickListener(new StylishTextSelectClickListener(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(StylishTextHolder holder, int position) {
            holder.textView.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class StylishTextHolder extends RecyclerView.ViewHolder {
            final TextView textView;

            StylishTextHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.stylish_text);
            }
        }
    }
}
