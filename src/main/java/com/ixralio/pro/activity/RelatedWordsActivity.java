/*
 * Lists words passed as a JSON string array in EXTRA_WORDS, titled with the word from EXTRA_TEXT.
 * An EXTRA_UID equal to RELATED_WORD_OPPOSIT picks the opposite-words title, and any other value
 * picks the related-words one. Tapping a row opens ResultActivity for that word.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixralio.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists all related words of a word, or all its opposite words when Intent.EXTRA_UID says so; a
 * tap opens the word's result.
 */
public class RelatedWordsActivity extends BaseActivity {
    public static final String EXTRA_WORDS = "EXTRA_WORDS";
    public static final int RELATED_WORD_OPPOSIT = 1;

    private List<String> mWords = new ArrayList<>();

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_keywords);
        // A missing extra reads as 0, which selects the related-words title.
        boolean isOpposit = getIntent().getIntExtra(Intent.EXTRA_UID, 0) == RELATED_WORD_OPPOSIT;
        initTitle(getString(isOpposit ? R.string.label_opposite_words : R.string.label_related_words,
                getIntent().getStringExtra(Intent.EXTRA_TEXT)), 0);

        String json = getIntent().getStringExtra(EXTRA_WORDS);
        // Without the extra the list stays empty instead of a parse being tried.
        if (json != null) {
            mWords.addAll(Arrays.asList(new Gson().fromJson(json, String[].class)));
        }

        ListView lvRelatedWords = findViewById(R.id.lvRelatedWords);
        // The adapter shows mWords itself, so a clicked position indexes the same list in the
        // click handler.
        lvRelatedWords.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mWords));
        lvRelatedWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(RelatedWordsActivity.this, ResultActivity.class);
                // ResultActivity receives the tapped word in EXTRA_TEXT, the same extra this
                // screen reads its title word from.
                intent.putExtra(Intent.EXTRA_TEXT, mWords.get(position));
                startActivity(intent);
            }
        });
    }
}
