/*
 * Shows image results for a word; the word and the JSON text of the results both arrive in the
 * starting Intent. onCreate reads both extras, binds the list and its adapter, then hands the JSON
 * to onReceivedDataForHttpExecute, which parses it off the UI thread and appends the models to
 * mImageList. ImageAdapter shows each model's snippet and loads its link with Glide. An empty
 * result shows a message naming the word, and ads load only once at least one image has been
 * parsed.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixralio.pro.R;
import com.ixralio.pro.http.models.GoogleImageModel;
import com.ixralio.pro.view.TextViewStyled;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleImageResultActivity extends BaseActivity {

    private ListView lvDict;
    private String mWord;
    private String jsonImages;
    private ImageAdapter mImageAdapter;
    /**
     * Created in initAdapters and shared with ImageAdapter. Parsed results are appended rather
     * than swapped in, so the adapter keeps the same list.
     */
    private ArrayList<GoogleImageModel> mImageList;
    private TextViewStyled tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_image);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // init must run before initTitle, which formats mWord into the title. initAdapters
        // must run before any parsing, since it creates mImageList.
        this.init();
        this.initViews();
        this.initAdapters();
        initTitle(getString(R.string.label_images_with_arg, mWord), R.drawable.icon_menu_camera);

        // With no JSON extra, no parsing starts, and the empty view shows the no-data text in
        // place of the wait message set in initViews.
        if (jsonImages == null) {
            tvEmpty.setText(R.string.no_data);
        } else {
            onReceivedDataForHttpExecute(jsonImages);
        }
    }

    /**
     * Left empty; the home item closes the activity in onOptionsItemSelected instead.
     */
    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {

    }

    /**
     * Expects a JSON array of objects. A null argument only shows the no-response error and starts
     * no task; otherwise the empty view shows a waiting message until parsing finishes.
     */
    protected void onReceivedDataForHttpExecute(final String data) {

        if (data == null) {
            tvEmpty.setText(getString(R.string.error_no_response));
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            // Parsed off the UI thread into this list; the adapter's list takes it on the UI thread.
            private final ArrayList<GoogleImageModel> parsed = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvEmpty.setText(getString(R.string.message_data_received_please_wait));
                    }
                });
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    final Gson gson = new Gson();
                    // Each array element must be an object, and it becomes a GoogleImageModel by
                    // re-serialising it and passing the text to Gson. If the text is not an array,
                    // the constructor throws and nothing is parsed. In an array of three whose
                    // second element is not an object, getJSONObject throws at index 1 and one
                    // model is kept.
                    final JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0, length = jsonArray.length(); i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GoogleImageModel model = gson.fromJson(jsonObject.toString(), GoogleImageModel.class);
                        parsed.add(model);
                    }
                } catch (JSONException e) {
                    // malformed data: keep whatever was parsed so far
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs after the background work, adding the models and notifying the
                        // adapter on the UI thread. The empty check then chooses between the
                        // no-image message, with mWord formatted into HTML, and loading ads.
                        mImageList.addAll(parsed);
                        mImageAdapter.notifyDataSetChanged();

                        if (mImageList.isEmpty()) {
                            tvEmpty.setText(Html.fromHtml(getString(R.string.error_no_image_to_display, mWord)));
                        } else {
                            initAdaptiveAds();
                        }
                    }
                });
            }
        }.execute();
    }

    private void init() {
        // Either extra may be absent; a null jsonImages selects the no-data branch in onCreate.
        mWord = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        jsonImages = getIntent().getStringExtra("EXTRA_JSON_DATA");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item closes the activity, but true is returned for every item, marking
        // each as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void initAdapters() {
        mImageList = new ArrayList<>();
        mImageAdapter = new ImageAdapter();
        lvDict.setAdapter(mImageAdapter);
    }

    private void initViews() {
        lvDict = findViewById(R.id.lvDict);
        // The divider height is given in pixels.
        lvDict.setDividerHeight(1);
        tvEmpty = findViewById(R.id.tvEmpty);
        // Shown while the adapter is empty, because setEmptyView below makes it stand in for the
        // rows. onCreate and the parse steps later change its text.
        tvEmpty.setText(R.string.label_please_wait);
        lvDict.setEmptyView(tvEmpty);
    }

    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public GoogleImageModel getItem(int i) {
            return mImageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View v, ViewGroup viewGroup) {
            // Reads by position from mImageList, the same list getCount sizes.
            final GoogleImageModel image = mImageList.get(i);
            ViewHolder holder;
            // New rows are inflated and their views cached in a ViewHolder tag; recycled rows
            // reuse the tag.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.listitem_google_image, null);
                holder = new ViewHolder();
                holder.tvImageTitle = v.findViewById(R.id.tvImageTitle);
                holder.imgGoogleImage = v.findViewById(R.id.imgGoogleImage);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.tvImageTitle.setText(image.getSnippet());
            // Glide is called only when a link exists. Its error drawable is shown if the load
            // fails; without a link a recycled row's picture is cleared.
            if (null != image.getLink()) {
                Glide.with(GoogleImageResultActivity.this)
                        .load(image.getLink())
                        .error(getDrawable(R.drawable.no_image))
                        .into(holder.imgGoogleImage);
            } else {
                Glide.with(GoogleImageResultActivity.this).clear(holder.imgGoogleImage);
            }
            return v;
        }

        /**
         * Holds one row's title and image views so rebinding avoids findViewById.
         */
        public class ViewHolder {

            public TextViewStyled tvImageTitle;
            public ImageView imgGoogleImage;
        }
    }
}
