/*
 * Lists trending keywords fetched once, in onCreate, from the dictionary service. mSuggestingItems
 * is shared by the adapter, the row click listener and the request callback, which replaces its
 * contents and tells the adapter to redraw. tvEmpty is the list's empty view: it shows a wait
 * message, then an error or offline message if no rows arrive. Tapping a row opens ResultActivity
 * with that keyword, and scrolling away from the first row hides the action bar.
 */
package com.ixralio.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixralio.pro.R;
import com.ixralio.pro.api.DefinitionApi;
import com.ixralio.pro.http.DefinitionApiCallback;
import com.ixralio.pro.http.ErrorResponse;
import com.ixralio.pro.http.RetrofitClient;
import com.ixralio.pro.http.models.BaseResponse;
import com.ixralio.pro.models.Keyword;
import com.ixralio.pro.utils.JsonUtil;
import com.ixralio.pro.utils.Util;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;

public class TrendingWordsActivity extends BaseActivity {
    private ListView lvDict;
    private TextView tvEmpty;
    /**
     * Backing list for the adapter, created in initAdapters; row positions from the ListView index
     * straight into it.
     */
    private ArrayList<Keyword> mSuggestingItems;
    private SuggestingAdapter mDictAdapter;
    /**
     * Returns true for every item, so all menu selections are consumed here; only the home button
     * finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocale();
        setContentView(R.layout.activity_list_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // initViews must come first because initAdapters attaches to lvDict, and both must precede
        // the request so the callback finds the list and adapter.
        initViews();
        initAdapters();
        initTitle(R.string.trending_words, R.drawable.icon_menu_trend);
        if (Util.haveInternet(this)) {
            Retrofit retrofit = RetrofitClient.getInstance().build(this);
            // Returning here leaves tvEmpty showing the wait message from initViews.
            if (retrofit == null) {
                return;
            }
            retrofit.create(DefinitionApi.class)
                    .getHotKeywords(JsonUtil.packageJson(getBaseContext(), new JsonObject()))
                    .enqueue(new DefinitionApiCallback<BaseResponse<ArrayList<Keyword>>>(getBaseContext()) {
                        @Override
                        public void onResponseWithData(BaseResponse<ArrayList<Keyword>> response) {
                            super.onResponseWithData(response);
                            if (response.getData() != null) {
                                // Clearing before adding replaces the rows instead of appending;
                                // if the service sends an empty list, tvEmpty stays visible.
                                // Adaptive ads start only once data has arrived.
                                mSuggestingItems.clear();
                                mSuggestingItems.addAll(response.getData());
                                mDictAdapter.notifyDataSetChanged();
                                initAdaptiveAds();
                            }
                        }

                        @Override
                        protected void onCatchApiError(ErrorResponse error, Response<BaseResponse<ArrayList<Keyword>>> response) {
                            // The message is shown only when the error carries one; otherwise the
                            // wait text stays.
                            if (error != null && error.getError() != null) {
                                tvEmpty.setText(error.getError().getMessage());
                            }
                        }
                    });
        } else {
            tvEmpty.setText(R.string.message_internet_required);
        }
    }

    private void initAdapters() {
        mSuggestingItems = new ArrayList<>();
        mDictAdapter = new SuggestingAdapter();
        lvDict.setAdapter(mDictAdapter);
        lvDict.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v,
                                    int position, long id) {
                Intent intent = new Intent(TrendingWordsActivity.this, ResultActivity.class);
                // The keyword goes to ResultActivity as EXTRA_TEXT.
                intent.putExtra(Intent.EXTRA_TEXT, mSuggestingItems.get(position).getKeyword());
                startActivity(intent);
            }
        });
        lvDict.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback: the action bar shows only while the first row is
                // the top visible one.
                if (lvDict.getFirstVisiblePosition() == 0) {
                    getSupportActionBar().show();
                } else {
                    getSupportActionBar().hide();
                }
            }
        });
        // The list is still empty here, so this lets the ListView show tvEmpty until data arrives.
        mDictAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        lvDict = findViewById(R.id.listView);
        lvDict.setDividerHeight(1);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.label_please_wait);
        // The ListView shows tvEmpty while the adapter has zero rows.
        lvDict.setEmptyView(tvEmpty);
    }

    public class SuggestingAdapter extends BaseAdapter {
        /**
         * Taken from the activity when the adapter is constructed and used for every row.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return mSuggestingItems.size();
        }

        @Override
        public Keyword getItem(int position) {
            return mSuggestingItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position, not id.
            return 0;
        }

        /**
         * Caches a row's two text views in the row's tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView tvDefinitionEn;
            public TextView tvSearchCount;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder vh;
            View v = null;
            final Keyword item = mSuggestingItems.get(index);
            // A row is inflated only when the ListView has no recycled view to offer; a recycled
            // view brings back its holder through the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                v = inflater.inflate(R.layout.listitem_trend, null);
                vh.tvDefinitionEn = v.findViewById(R.id.tvDefinitionEn);
                vh.tvSearchCount = v.findViewById(R.id.tvSearchCount);
                v.setTag(vh);
            } else {
                v = convertView;
                vh = (ViewHolder) v.getTag();
            }
            vh.tvDefinitionEn.setText(item.getKeyword());
            // The search count is narrowed to an int and formatted by Util.format before display.
            vh.tvSearchCount.setText(Util.format(item.getSearchCount().intValue()));
            return v;
        }
    }
}
