/*
 * Shows the definitions suggested for a search term as swipeable pages. The term comes from
 * EXTRA_TEXT, and DefinitionRepository.getSuggestWords loads the list synchronously in onCreate.
 * ScreenSlidePagerAdapter then builds one DefinitionFragment per entry on demand. After the pager
 * is wired, init hides the progress loader and shows the pager, and ads are requested only when
 * the list is not empty.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.ixralio.pro.R;
import com.ixralio.pro.frragments.BaseDefFragment;
import com.ixralio.pro.frragments.DefinitionFragment;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.repository.DefinitionRepository;

import java.util.List;

public class ResultListFragmentActivity extends BaseActivity {

    private ViewPager mPager;

    private ScreenSlidePagerAdapter mPagerAdapter;

    private List<Definition> mDefinitionList;

    private DefinitionRepository mDefinitionRepository;

    private ProgressBar progressLoader;

    private String q;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocale();
        q = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        initTitle(getString(R.string.label_search_for, q), R.drawable.icon_swipe_normal);
        setContentView(R.layout.activity_results_fragments);
        mDefinitionRepository = new DefinitionRepository(getApplication());
        // The list is fetched before the adapter is created, because getCount and getItem read
        // mDefinitionList directly and the pager queries them as soon as it receives the adapter.
        mDefinitionList = mDefinitionRepository.getSuggestWords(q);

        mPager = findViewById(R.id.viewpager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // The true argument makes the pager draw pages from last to first while the transformer
        // animates a swipe.
        mPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        progressLoader = findViewById(R.id.progressLoader);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });

        init();
        initAdaptiveAds();
    }

    @Override
    public void initAdaptiveAds() {

        Log.d("com.ixralio.pro", "Item Size: " + mDefinitionList.size());
        // With no suggestions the pager has no pages, so no ad is loaded.
        if (mDefinitionList.isEmpty()) {
            Log.d("com.ixralio.pro", "Item size is empty and Google Ads will not be displayed!.");
            return;
        }

        Log.d("com.ixralio.pro", "Data founded and Google Ads will be loaded!.");
        super.initAdaptiveAds();

    }

    private void onPageChanged(int position) {
        if (mDefinitionList.isEmpty()) {

        } else {
        }
    }

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    private void init() {
        mPagerAdapter.notifyDataSetChanged();
        progressLoader.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);
        onPageChanged(0);
    }

    /**
     * Accessors that let code holding this activity reach the pager and the shared repository.
     */
    public ViewPager getPager() {
        return mPager;
    }

    public DefinitionRepository getDefinitionRepository() {
        return mDefinitionRepository;
    }

    /**
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves the
     * state of the others, so a long result list does not hold every fragment in memory.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        private Fragment mCurrentFragment;


        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from each definition's getEn value at the same position.
            return mDefinitionList.get(position).getEn();
        }

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        /**
         * The pager calls this with the page now in front. The reference check means
         * mCurrentFragment is reassigned only when that page changes.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public BaseDefFragment getItem(int position) {
            return DefinitionFragment.create(mDefinitionList.get(position));
        }

        @Override
        public int getCount() {
            return mDefinitionList.size();
        }


    }

}
