/*
 * Lists the quiz words stored through savedwordDao and opens an answer screen for the one the user
 * taps. onCreate wires the list view and attaches an adapter that reads the shared
 * mSuggestingItems field. It then fills that list from the database and only afterwards decides on
 * ads, since initAdaptiveAds looks at the adapter's count. onResume reloads the list, so words
 * removed elsewhere drop out when the user returns. A tap looks up the word's full dictionary
 * entry and passes it as JSON in EXTRA_TEXT to QuizAnsActivity.
 */
package com.ixralio.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixralio.pro.R;
import com.ixralio.pro.dao.QuizDao;
import com.ixralio.pro.models.DataEn;
import com.ixralio.pro.models.Quiz;

import java.util.ArrayList;

public class QuizActivity extends BaseActivity {

    private QuizDao dao;

    private TeachingAdapter mDictAdapter;

    /**
     * Backing list for TeachingAdapter. It is replaced in initAdapters and refilled in place by
     * refreshData, and the adapter always reads whatever list the field currently holds.
     */
    private ArrayList<Quiz> mSuggestingItems = new ArrayList<>();

    private ListView lvDict;

    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocale();
        setContentView(R.layout.activity_list_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // initViews must run first because initAdapters sets the adapter on lvDict. refreshData
        // must run before initAdaptiveAds, which skips ads when the adapter is empty.
        initViews();
        initAdapters();
        refreshData();
        initTitle(R.string.label_quiz, R.drawable.icon_menu_quiz);

        initAdaptiveAds();
    }

    @Override
    public void initAdaptiveAds() {
        Log.d("com.ixralio.pro", "Item Size: " + lvDict.getAdapter().getCount());
        // An empty list means no quiz words are saved, so the empty view is shown and no ad is
        // requested.
        if (lvDict.getAdapter().isEmpty()) {
            Log.d("com.ixralio.pro", "Item size is empty and Google Ads will not be displayed!.");
            return;
        }

        Log.d("com.ixralio.pro", "Data founded and Google Ads will be loaded!.");
        super.initAdaptiveAds();

    }

    private void refreshData() {
        dao = getDatabase().savedwordDao();

        // Clearing and refilling in place keeps the adapter pointing at the same list, and
        // notifyDataSetChanged then redraws the rows. Before initAdapters has run the adapter is
        // null, so only the data is loaded.
        mSuggestingItems.clear();
        mSuggestingItems.addAll(dao.getAll());
        if (mDictAdapter != null) {
            mDictAdapter.notifyDataSetChanged();
            mDictAdapter.notifyDataSetInvalidated();
        }
    }


    private void initAdapters() {
        mSuggestingItems = new ArrayList<>();
        mDictAdapter = new TeachingAdapter();
        lvDict.setAdapter(mDictAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first start reads the table twice. On later
        // returns it drops words that were answered correctly in QuizAnsActivity.
        refreshData();
    }

    private void initViews() {

        lvDict = findViewById(R.id.listView);
        lvDict.setDividerHeight(1);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.no_data);
        // tvEmpty, showing the no_data text, replaces the list whenever the adapter reports zero
        // items.
        lvDict.setEmptyView(tvEmpty);

    }

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    public class TeachingAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public TeachingAdapter() {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return mSuggestingItems.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public Quiz getItem(int index) {
            return mSuggestingItems.get(index);
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            final View view;
            ViewHolder holder;

            final Quiz item = mSuggestingItems.get(index);

            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.listitem_quiz, null);
                holder.tvLabel = view.findViewById(R.id.tvLabel);
                holder.imgBtnDismiss = view.findViewById(R.id.imgBtnDismiss);


                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // The listener is set on every bind because a recycled row may now show a different
            // index, and getItem(index) is read at click time.
            holder.imgBtnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dictionary entry is looked up by the saved word. When none exists, the
                    // saved word is deleted and Gson turns the null entry into the JSON text null.
                    // QuizAnsActivity then parses null and closes itself.
                    DataEn definition =
                            getDatabase().dataEnDao().findOne(getItem(index).getWord());
                    if (definition == null) {
                        getDatabase().savedwordDao().deleteByWord(getItem(index).getWord());
                    }
                    Intent intent = new Intent(QuizActivity.this, QuizAnsActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, new Gson().toJson(definition));
                    startActivity(intent);
                }
            });


            holder.tvLabel.setText(item.getWord());



            return view;
        }

        public class ViewHolder {
            public ImageButton imgBtnDismiss;
            public TextView tvLabel;
        }

    }

}
