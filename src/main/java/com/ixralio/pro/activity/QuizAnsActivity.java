/*
 * Runs one multiple-choice round for a single word. The word's dictionary entry arrives as Gson
 * JSON in EXTRA_TEXT. The database supplies random other definitions, the correct one is added,
 * and the list is shuffled into mDataSource, which SuggestingAdapter shows as numbered rows.
 * Tapping a row compares its id with the correct entry's id. A match deletes the word from the
 * saved-word table and shows a success toast, a miss shows an error toast, and either way the
 * screen closes.
 */
package com.ixralio.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixralio.pro.R;
import com.ixralio.pro.models.DataEn;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.view.TextViewStyled;
import com.ixralio.pro.view.TextViewUnicode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizAnsActivity extends BaseActivity {

    private ArrayList<DataEn> mDataSource = new ArrayList<>();

    private ListView lvDict;

    private TextViewStyled tvQuizAnsHeader;

    /**
     * The correct entry. It is null when the extra is missing or holds the JSON text null.
     */
    private DataEn mDefinition;

    private String definitionJson;


    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_ans);
        initTitle("Quiz Answer", R.drawable.icon_brain);
        definitionJson = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (definitionJson != null) {
            mDefinition = new Gson().fromJson(definitionJson, DataEn.class);
        }
        // finish only schedules the close, so the rest of onCreate still runs; initDataSet and the
        // header update check mDefinition for null themselves.
        if (mDefinition == null) {
            finish();
        }

        // The adapter must exist before initViews attaches it to the list and before initDataSet
        // notifies it.
        init();

        initViews();
        initAdaptiveAds();
        initDataSet();

        initAdaptiveAds();
        if (mDefinition != null) {
            tvQuizAnsHeader.setText(Html.fromHtml(
                    getString(R.string.label_select_correct_explanation_of_word, mDefinition.getEn())));
        }
    }


    private void initDataSet() {
        if (mDefinition == null) {
            return;
        }

        // The returned list is extended in place with the correct entry, so it must be modifiable.
        // A null result leaves mDataSource empty and the empty view shows.
        List<DataEn> randomDefinitions = getDatabase().dataEnDao().findRandomDef(mDefinition.getEn());

        if (randomDefinitions != null) {
            randomDefinitions.add(mDefinition);
            // Shuffling with a fresh Random places the correct answer at a varying row. For
            // example, with three random entries it can land at any of the four rows.
            Collections.shuffle(randomDefinitions, new Random());
            mDataSource.addAll(randomDefinitions);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void init() {
        mAdapter = new SuggestingAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {

        lvDict = findViewById(R.id.lvDict);
        tvQuizAnsHeader = findViewById(R.id.tvQuizAnsHeader);

        lvDict.setDividerHeight(1);
        lvDict.setEmptyView(findViewById(R.id.tvEmpty));
        lvDict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Answers are matched by getDataEnId rather than by text, so identical wordings
                // from two entries still count as different answers.
                if (mDataSource.get(position).getDataEnId() == mDefinition.getDataEnId()) {
                    // Removing the word here is what takes it off QuizActivity's list once that
                    // screen resumes and reloads.
                    getDatabase().savedwordDao().deleteByWord(mDefinition.getEn());
                    ToastUtil.showLongSuccessToast(getApplicationContext(),
                            getString(R.string.label_correct_answer));
                } else {
                    ToastUtil.showLongErrorToast(getApplicationContext(),
                            getString(R.string.label_wrong_answer));
                }
                finish();

            }
        });
        lvDict.setAdapter(mAdapter);

    }


    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    public class SuggestingAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        int colorBlue, colorGrey;

        public SuggestingAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            colorBlue = getResources().getColor(R.color.blue);
            colorGrey = getResources().getColor(R.color.grey);
        }


        @Override
        public int getCount() {
            return mDataSource.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public DataEn getItem(int index) {
            return mDataSource.get(index);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            final View view;
            ViewHolder holder;
            final DataEn item = mDataSource.get(index);

            if (convertView == null) {
                view = inflater.inflate(R.layout.listitem_quiz_ans, null);
                holder = new ViewHolder();
                holder.tvMm = view.findViewById(R.id.tvDefinitionMm);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }


            // A row with null getMm is left empty, not with the text its recycled view showed.
            if (item.getMm() != null) {
                // Rows are numbered from 1. For example, index 0 renders as a bold 1, a period and
                // the decrypted text, which Html.fromHtml turns into styled text.
                String text = String.format("<strong>%1$d</strong>. %2$s", index + 1, item.getMmDecrypted());
                holder.tvMm.setText(Html.fromHtml(text));
            } else {
                holder.tvMm.setText("");
            }


            return view;
        }

        public class ViewHolder {
            public TextViewUnicode tvMm;
        }

    }

}
