/*
 * Lists the words stored in history, loaded through HistoryDao into mHistoryList and drawn by
 * HistoryAdapter with one checkbox per row. Checkbox changes are written back into the History
 * objects, which the trash action reads to delete entries through the DAO before reloading the
 * list from the database. Select-all flips every entry using a shared toggle, a tap opens
 * ResultActivity for the entry's word, and scrolling hides the action bar except at the top. Ads
 * load at start only if history is non-empty.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralio.pro.R;
import com.ixralio.pro.dao.HistoryDao;
import com.ixralio.pro.models.History;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {

    private HistoryDao dao;
    private HistoryAdapter mAdapter;
    private ListView listView;
    private TextView tvEmpty;
    /**
     * One list instance serves the adapter, row clicks and menu actions; refreshData clears and
     * refills it rather than replacing it.
     */
    private ArrayList<History> mHistoryList = new ArrayList<History>();
    /**
     * Remembers the last select-all result. Starting from false, the first press checks every
     * entry and the second unchecks them all, whatever was ticked by hand in between. It is kept
     * across deletes.
     */
    private boolean isChecked;

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_activity);
        initTitle(R.string.label_history, R.drawable.icon_menu_recents);
        initViews();
        // Order matters: refreshData fills the list before the adapter exists, so it skips the
        // notify calls. initAdaptiveAds comes after initAdapter because it asks the list's adapter
        // for its count.
        refreshData();
        initAdapter();
        initAdaptiveAds();
    }

    /**
     * The base class is asked to load ads only if the adapter has rows; an empty history just
     * logs.
     */
    public void initAdaptiveAds() {

        Log.d("com.ixralio.pro", "Item Size: " + listView.getAdapter().getCount());

        if (listView.getAdapter().isEmpty()) {
            Log.d("com.ixralio.pro", "Item size is empty and Google Ads will not be displayed!.");
        } else {
            Log.d("com.ixralio.pro", "Data founded and Google Ads will be loaded!.");
            super.initAdaptiveAds();
        }
    }

    /**
     * Fetches all history rows again from the DAO, replacing the list's contents, and makes an
     * attached adapter redraw. The dao field is reassigned on every call.
     */
    private void refreshData() {
        dao = getDatabase().historyDao();
        mHistoryList.clear();
        mHistoryList.addAll(dao.getAll());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetInvalidated();
        }
    }

    private void initViews() {
        listView = findViewById(R.id.listView);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.no_data));
        // While the adapter count is 0, the list shows tvEmpty with the no-data text instead of
        // rows.
        listView.setEmptyView(tvEmpty);
    }

    private void initAdapter() {

        mAdapter = new HistoryAdapter();
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HistoryActivity.this, ResultActivity.class);
                // Uses the tapped position as an index into mHistoryList; the id argument is
                // always 0 here.
                intent.putExtra(Intent.EXTRA_TEXT, mHistoryList.get(i).getWord());
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Runs on every scroll event. The action bar is visible only while position 0 is
                // the first visible row.
                if (listView.getFirstVisiblePosition() == 0) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                } else {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.item_list_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onActionBarHomeBtnClick(item);
                break;
            // Sends each checked entry to dao.delete one by one, then reloads so only the
            // remaining entries are shown. If nothing is checked, the list is simply reloaded.
            case R.id.icon_menu_trash:
                for (int i = 0; i < mHistoryList.size(); i++) {
                    if (mHistoryList.get(i).isChecked()) {
                        dao.delete(mHistoryList.get(i));
                    }
                }
                refreshData();
                break;

            case R.id.menu_select_all:
                // All entries take !isChecked, so with isChecked true every box is cleared. The
                // redraw then makes the rows show the new states.
                for (int i = 0; i < mHistoryList.size(); i++) {
                    mHistoryList.get(i).setChecked(!isChecked);
                }
                isChecked = !isChecked;
                mAdapter.notifyDataSetChanged();
                break;
        }
        return true;
    }

    public class HistoryAdapter extends BaseAdapter {

        /**
         * Obtained once per adapter from the activity's system services.
         */
        private LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            return mHistoryList.size();
        }

        @Override
        public History getItem(int i) {
            return mHistoryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            History dict = getItem(i);
            ViewHolder holder;
            // A ViewHolder is created and stored as the row's tag only for a new row; a recycled
            // row gets it back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.listitem_with_checkbox, null);
                holder.tvLabel = view.findViewById(R.id.tvLabel);
                holder.cb = view.findViewById(R.id.cb);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tvLabel.setText(dict.getWord());
            // Attaching this listener before calling setChecked means the state change it fires
            // lands on entry i. Otherwise, a recycled row's previous listener would mark the entry
            // that row showed earlier.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    getItem(i).setChecked(checked);
                }
            });
            holder.cb.setChecked(getItem(i).isChecked());

            return view;
        }

        /**
         * Per-row cache of the label and checkbox.
         */
        public class ViewHolder {

            public TextView tvLabel;
            public CheckBox cb;
        }
    }
}
