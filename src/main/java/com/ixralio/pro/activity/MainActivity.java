/*
 * Runs the dictionary's main search screen: as the user types, a debounced background lookup fills
 * a suggestion list, and picking a suggestion or pressing search opens ResultActivity with the
 * query text. The field mSuggestionItems is shared by the lookup task, the suggestion adapter and
 * the item click handler, so list positions always refer to the same Definition in all three.
 * Voice input and text shared from other apps feed the same path into ResultActivity. A side
 * drawer, built from SidebarItem entries and shown through SidebarAdapter, launches the other
 * screens, and the action bar home button and the hardware menu key open and close it.
 */
package com.ixralio.pro.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.ixralio.pro.R;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.repository.DefinitionRepository;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.utils.Util;
import com.ixralio.pro.view.EditTextZawgyi;
import com.ixralio.pro.view.TextViewUnicode;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private DrawerLayout mDrawer;
    private ListView lvSidebar, lvSuggestion;
    /**
     * Backing list for SuggestingAdapter. It is only replaced in place (clear, then addAll) and
     * followed by notifyDataSetChanged, so the adapter and the click handler keep seeing one list
     * object.
     */
    private ArrayList<Definition> mSuggestionItems = new ArrayList<Definition>();

    private ArrayList<SidebarItem> mSidebarMenuItems;

    private EditTextZawgyi etSearch;
    private TextView tvEmpty;
    private SidebarAdapter mSidebarMenuAdapter;
    private SuggestingAdapter mSuggestionAdapter;
    /**
     * True for the two seconds after a first back press; onBackPressed checks it to decide whether
     * a second press exits.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * The pending debounced search, kept so the next keystroke or a search button press can remove
     * it from handler before it runs.
     */
    private Runnable delayedAction;
    private DefinitionRepository mDefinitionRepository;
    /**
     * Set when speech recognition writes its text into the search box. The next autocomplete
     * result then opens ResultActivity directly and clears the flag.
     */
    private boolean isSpeech;
    /**
     * The latest autocomplete lookup; searchAutocomplete cancels it when it is still pending or
     * running before starting a new one.
     */
    private AsyncTask<String, Void, ArrayList<Definition>> searchTask;

    /**
     * Created while the activity is constructed on the main thread, so the debounced runnables
     * posted to it run on the UI thread and may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onActionBarHomeBtnClick(MenuItem menuItem) {
        menuToggle();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before initViews looks up its views, and initViews must run
        // before the other init steps, which use lvSuggestion, lvSidebar, mDrawer and etSearch.
        setContentView(R.layout.activity_main);

        mDefinitionRepository = new DefinitionRepository(getApplication());

        // A text share starts ResultActivity on top of this screen, and the rest of onCreate still
        // runs, so Back returns to a working search screen.
        handleShareText();

        initViews();
        initSuggestionAdapter();
        initSearchQuery();
        initActionBar();
        initSidebarMenu();
        initAdaptiveAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The font chosen in Settings shows as soon as the user is back on the search box.
        etSearch.setSettingsFont();
    }

    private void handleShareText() {
        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only an ACTION_SEND with type "text/plain" and non-null EXTRA_TEXT is forwarded; any
        // other launch intent, including the launcher's, falls through and does nothing here.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    Intent nextIntent = new Intent(this, ResultActivity.class);
                    nextIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
                    startActivity(nextIntent);
                }
            }
        }
    }

    private void initSuggestionAdapter() {
        mSuggestionAdapter = new SuggestingAdapter();
        lvSuggestion.setAdapter(mSuggestionAdapter);
        // tvEmpty shows whenever the suggestion list is empty. Its message is switched between the
        // "enter text" prompt and the "no result" label elsewhere.
        lvSuggestion.setEmptyView(tvEmpty);

        lvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // index is a position in mSuggestionItems, because the adapter renders exactly
                // that list in order.
                Intent newActivity = new Intent(MainActivity.this, ResultActivity.class);
                String text_en = mSuggestionItems.get(index).getEn(); //English
                // Entries whose language is not EN carry their English form encrypted. The
                // decrypted value is sent as the query text. The full definition also travels as
                // JSON under "Ixralio.Definition".
                String query_text = !mSuggestionItems.get(index).getLang().equals(Definition.SEARCH_LANG.EN) ?
                        mSuggestionItems.get(index).getEnDecrypted() : text_en;
                newActivity.putExtra(Intent.EXTRA_TEXT, query_text);
                // Gson serializes the whole Definition, so ResultActivity can rebuild it without a
                // second lookup.
                newActivity.putExtra("Ixralio.Definition", new Gson().toJson(mSuggestionItems.get(index)));
                startActivity(newActivity);
            }
        });
    }

    private void initSidebarMenu() {

        // Sidebar menu items
        mSidebarMenuItems = new ArrayList<>();
        // Menu order here is the order shown in the drawer. The click handler below tells the rate
        // and more-apps rows apart by their icon id, so those icons must stay unique in the list.
        mSidebarMenuItems.add(new SidebarItem(R.string.label_translator, R.drawable.icon_menu_translator, TranslatorActivity.class));
        mSidebarMenuItems.add(new SidebarItem(R.string.label_favourites, R.drawable.icon_menu_favorite, FavouriteActivity.class));
        mSidebarMenuItems.add(new SidebarItem(R.string.label_history, R.drawable.icon_menu_recents, HistoryActivity.class));
        mSidebarMenuItems.add(new SidebarItem(getString(R.string.label_quiz), R.drawable.icon_menu_quiz, QuizActivity.class));
        mSidebarMenuItems.add(new SidebarItem(getString(R.string.trending_words), R.drawable.icon_menu_trend, TrendingWordsActivity.class));
        mSidebarMenuItems.add(new SidebarItem(getString(R.string.label_zawgyi_uni_converter), R.drawable.icon_menu_zawgyi_unicode_converter, ZawgyiUniConverterActivity.class));
        mSidebarMenuItems.add(new SidebarItem(R.string.label_settings, R.drawable.icon_menu_settings, SettingsActivity.class));
        // The rate and more-apps entries have a null action, because their clicks are handled by
        // icon rather than by launching an activity class.
        mSidebarMenuItems.add(new SidebarItem(R.string.label_rate_this_app, R.drawable.icon_menu_rateapp, null));
        mSidebarMenuItems.add(new SidebarItem(R.string.label_more_apps, R.drawable.icon_menu_more_apps, null));
        mSidebarMenuItems.add(new SidebarItem(R.string.label_about_ixralio_dictionary_pro, R.drawable.icon_menu_about, AboutActivity.class));

        mSidebarMenuAdapter = new SidebarAdapter();
        lvSidebar.setAdapter(mSidebarMenuAdapter);
        lvSidebar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Rate-this-app opens the store listing with a generic ACTION_VIEW intent and
                // leaves the choice of app to the system.
                if (mSidebarMenuItems.get(index).getIcon() == R.drawable.icon_menu_rateapp) {
                    String url = "https://play.google.com/store/apps/details?id=com.ixralio.pro";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else if (mSidebarMenuItems.get(index).getIcon() == R.drawable.icon_menu_feedback) {
                    String email = "contact@mail.example";
                    Util.startActivityForSendEmail(getApplicationContext(), email);
                } else if (mSidebarMenuItems.get(index).getIcon() == R.drawable.icon_menu_more_apps) {
                    Util.startActivityForMoreApps(MainActivity.this);
                } else {
                    // Any item whose icon is not special-cased and whose action is null is
                    // silently ignored.
                    if (mSidebarMenuItems.get(index).getAction() == null)
                        return;

                    startActivity(new Intent(MainActivity.this, mSidebarMenuItems.get(index).getAction()));
                }
            }
        });
    }

    private void initViews() {
        mDrawer = findViewById(R.id.drawerLayout);

        tvEmpty = findViewById(R.id.tvEmpty);
        etSearch = findViewById(R.id.etSearch);

        // Sidebar
        lvSidebar = findViewById(R.id.lvSidebar);
        lvSuggestion = findViewById(R.id.lvSuggestion);
        // Setting the divider to null and its height to 0 removes the separator lines between
        // drawer rows.
        lvSidebar.setDivider(null);
        lvSidebar.setDividerHeight(0);
    }

    private void initSearchQuery() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every keystroke cancels the previous pending search. Only the last edit in a
                // burst gets a lookup: typing "cat" quickly posts three runnables, and the first
                // two are removed, so one search for "cat" runs 600 ms after the final key.
                if (delayedAction != null) {
                    handler.removeCallbacks(delayedAction);
                }

                // Debounce the instant search while the user is typing
                delayedAction = new Runnable() {
                    @Override
                    public void run() {
                        // The query is read when the runnable runs, not when it is posted, so it
                        // reflects the text after the whole burst of edits.
                        String query = etSearch.getTextUnicode().toString();
                        // An emptied box clears old suggestions and restores the prompt without
                        // starting a lookup.
                        if (query.length() < 1) {
                            mSuggestionItems.clear();
                            mSuggestionAdapter.notifyDataSetChanged();
                            tvEmpty.setText(R.string.message_enter_search_text);
                        } else {
                            searchAutocomplete(query);
                        }
                    }
                };

                handler.postDelayed(delayedAction, 600);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initActionBar() {
        // Top Action Bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The title reads "Search" while the drawer is closed and switches to the app name
            // while it is open, through the toggle callbacks below.
            setTitle(getString(R.string.label_search));
        }

        // Ties the action bar home button to the sidebar drawer
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer,
                R.string.drawer_open, R.string.drawer_close) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                setTitle(getString(R.string.label_search));
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setTitle(getString(R.string.app_name));
            }

        };

        // The toggle listens to drawer slides to animate the home icon. syncState matches the icon
        // to the drawer's current open or closed state after creation.
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Clear the input text from widget
     */
    public void onClick_ClearInput(View view) {
        if (etSearch != null) {
            // Clearing the text fires the TextWatcher, so the debounced run then empties the
            // suggestion list and shows the prompt.
            etSearch.setText("");
            etSearch.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: fall through to the default back handling, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        ToastUtil.showLongInfoToast(this, getString(R.string.message_press_back_button_again_to_exit_app));

        // Only a second back press within the delay exits the app
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    /**
     * Opens and closes the sidebar
     */
    void menuToggle() {
        // Guards against a call before initViews has found the drawer.
        if (mDrawer == null) {
            return;
        }

        // If sidebar open, close it. Else open it
        if (mDrawer.isDrawerOpen(Gravity.START)) {
            mDrawer.closeDrawers();
        } else {
            mDrawer.openDrawer(Gravity.START);
        }
    }

    /**
     * enable menu button press
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer, and the event is still passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            menuToggle();
        }
        return super.onKeyUp(keyCode, event);
    }


    /*************************************************************************
     * Actual Business Functions
     *************************************************************************/

    /**
     * Search Button Click Event
     */
    public void onClick_PerformSearch(View view) {

        // Drops any pending debounced lookup, so autocomplete does not fire after this screen has
        // moved on to ResultActivity.
        if (delayedAction != null) {
            handler.removeCallbacks(delayedAction);
        }

        // Get text from the search input, as Unicode like the autocomplete query
        String query = etSearch.getTextUnicode().trim();

        if (!TextUtils.isEmpty(query)) {

            // if the only suggestion is a high priority word, directly open it in ResultActivity
            ArrayList<Definition> suggestedWords = mDefinitionRepository.getSuggestWords(query);
            // Shortcut only when the lookup returns exactly one Definition and it is high
            // priority. The English form is then sent (decrypted for MM entries). In every other
            // case, such as three suggestions for "run", the typed "run" is sent as is.
            if (suggestedWords != null && suggestedWords.size() == 1 && suggestedWords.get(0).isPriorityHigh()) {
                Intent newIntent = new Intent(this, ResultActivity.class);
                newIntent.putExtra(Intent.EXTRA_TEXT, suggestedWords.get(0).getLang() == Definition.SEARCH_LANG.MM ?
                        suggestedWords.get(0).getEnDecrypted() : suggestedWords.get(0).getEn());
                startActivity(newIntent);
                return;
            }
            Intent newIntent = new Intent(this, ResultActivity.class);
            newIntent.putExtra(Intent.EXTRA_TEXT, query);
            startActivity(newIntent);

        } else {
            // Clears any icon on the empty view and shows the prompt to enter text.
            tvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvEmpty.setText(R.string.message_enter_search_text);
        }
    }

    protected void searchAutocomplete(final String query) {

        // Cancelling the older task stops its onPostExecute from running, so a slow earlier query
        // cannot overwrite the suggestions for a newer one.
        if (searchTask != null && (searchTask.getStatus() == AsyncTask.Status.PENDING || searchTask.getStatus() == AsyncTask.Status.RUNNING)) {
            searchTask.cancel(true);
            searchTask = null;
        }

        searchTask = new AsyncTask<String, Void, ArrayList<Definition>>() {
            @Override
            protected ArrayList<Definition> doInBackground(String... strings) {

                // Clean text
                String query = strings[0]
                        .replace("[", "")
                        .replace("]", "")
                        .replace("(", "")
                        .replace(")", "")
                        .replace("{", "")
                        .replace("}", "");

                return mDefinitionRepository.getSuggestWords(query);
            }

            @Override
            protected void onPostExecute(final ArrayList<Definition> updateResults) {
                super.onPostExecute(updateResults);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // After a voice input, open the result directly
                        if (isSpeech) {
                            isSpeech = false;
                            Intent newIntent = new Intent(MainActivity.this, ResultActivity.class);
                            newIntent.putExtra(Intent.EXTRA_TEXT, etSearch.getText().toString().trim());
                            startActivity(newIntent);
                        }

                        // Only a non-empty result replaces the list. On null or empty results the
                        // previous suggestions stay on screen and a toast reports no result for
                        // the typed text.
                        if (updateResults != null && !updateResults.isEmpty()) {
                            mSuggestionItems.clear();
                            mSuggestionItems.addAll(updateResults);
                            mSuggestionAdapter.notifyDataSetChanged();

                            if (mSuggestionItems.isEmpty() && query.length() == 0) {
                                tvEmpty.setText(R.string.message_enter_search_text);
                            } else {
                                tvEmpty.setText(R.string.label_no_result_found);
                            }
                        } else {
                            ToastUtil.showLongErrorToast(getApplicationContext(), getString(R.string.label_no_result_for_arg, etSearch.getText().toString()));
                        }

                    }
                });
            }
        };

        // THREAD_POOL_EXECUTOR lets a new lookup start without waiting behind a cancelled one on
        // the default serial executor.
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * created, before it starts, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> speechActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // google speech result
                        ArrayList<String> thingsYouSaid = result.getData()
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // Only the first, most likely recognition result is used, lowercased.
                        // Setting it as the text triggers the debounced search, and isSpeech makes
                        // that search open the result screen.
                        if (thingsYouSaid != null && !thingsYouSaid.isEmpty()) {
                            etSearch.setText(thingsYouSaid.get(0).toLowerCase(), TextView.BufferType.EDITABLE);
                            isSpeech = true;
                        }
                    }
                }
            });

    public void onClick_StartSpeechToText(View view) {
        ToastUtil.showLongInfoToast(this, getString(R.string.label_speak_now));

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form English speech.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition is requested for free-form speech in US English.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

        // Start the activity, the intent will be populated with the speech text
        try {
            ToastUtil.showLongInfoToast(getApplicationContext(), getString(R.string.label_speak_now));
            // launch throws ActivityNotFoundException when no speech recognizer activity is
            // installed; the catch turns that into an error toast.
            speechActivityResultLauncher.launch(intent);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showLongErrorToast(this, getString(R.string.message_your_device_doesn_t_support_speech_to_text));
        }
    }

    /*************************************************************************
     * Helper Classes
     *************************************************************************/
    public class SidebarAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public SidebarAdapter() {
            // Gets the inflater from the enclosing activity, so rows are inflated with the
            // activity's theme.
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads mSidebarMenuItems directly, so the menu list must be built before this adapter
            // is attached.
            return mSidebarMenuItems.size();
        }

        @Override
        public SidebarItem getItem(int position) {
            return mSidebarMenuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Click handling relies on the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            SidebarItem data = mSidebarMenuItems.get(position);

            // A new row is inflated only when the ListView offers no recycled view. A recycled row
            // reuses the ViewHolder stored in its tag and skips findViewById.
            if (row == null) {
                row = inflater.inflate(R.layout.listitem_simple, null);

                holder = new ViewHolder();
                holder.tvLabel = row.findViewById(R.id.tvLabel);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // The icon is drawn on the left of the label, with 18 pixels between them.
            holder.tvLabel.setCompoundDrawablesWithIntrinsicBounds(data.getIcon(), 0, 0, 0);
            holder.tvLabel.setCompoundDrawablePadding(18);
            holder.tvLabel.setText(data.getLabel());

            return row;
        }

        public class ViewHolder {
            public TextView tvLabel;
        }
    }

    public class SidebarItem {
        /**
         * Display text, already resolved from a string resource when the int constructor is used.
         */
        private String label;
        /**
         * Drawable resource id. It is also the key the drawer click handler uses to spot the rate
         * and more-apps items.
         */
        private int icon;
        /**
         * Activity class opened on click; null means the click handler has nothing to start for
         * this item.
         */
        private Class<? extends Activity> action;

        public SidebarItem(String label, int icon, Class<? extends Activity> action) {
            this.label = label;
            this.icon = icon;
            this.action = action;
        }

        /**
         * Resolves the string resource at construction, so the label follows the locale in effect
         * when the menu is built.
         */
        public SidebarItem(int label, int icon, Class<? extends Activity> action) {
            this.label = getString(label);
            this.icon = icon;
            this.action = action;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public Class<? extends Activity> getAction() {
            return action;
        }

        public void setAction(Class<? extends Activity> action) {
            this.action = action;
        }
    }

    public class SuggestingAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public SuggestingAdapter() {
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads mSuggestionItems directly, so notifyDataSetChanged must follow every change to
            // that list.
            return mSuggestionItems.size();
        }

        @Override
        public Definition getItem(int position) {
            return mSuggestionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            Definition data = mSuggestionItems.get(position);

            if (row == null) {
                row = inflater.inflate(R.layout.listitem_suggestion, null);

                holder = new ViewHolder();
                holder.tvEn = row.findViewById(R.id.tvDefinitionEn);
                holder.tvMm = row.findViewById(R.id.tvDefinitionMm);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Reset ui styles
            resetUi(holder);

            // English entries show only their styled English text. Myanmar entries show the styled
            // Myanmar text with the decrypted English above it in bold. Both styled strings are
            // parsed as HTML.
            if (data.getLang().equals(Definition.SEARCH_LANG.EN)) {
                holder.tvEn.setText(HtmlCompat.fromHtml(data.getEnStyled(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                holder.tvEn.setVisibility(View.VISIBLE);
                holder.tvMm.setVisibility(View.GONE);

            } else if (data.getLang().equals(Definition.SEARCH_LANG.MM)) {
                holder.tvMm.setText(HtmlCompat.fromHtml(data.getMmStyled(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                holder.tvEn.setText(HtmlCompat.fromHtml(data.getEnDecrypted(), HtmlCompat.FROM_HTML_MODE_LEGACY));

                holder.tvMm.setVisibility(View.VISIBLE);
                holder.tvEn.setVisibility(View.VISIBLE);
                holder.tvEn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // High-priority entries get the larger Title appearance on their main line: the
            // English line for EN entries and the Myanmar line for MM entries.
            if (data.getLang().equals(Definition.SEARCH_LANG.EN)) {
                // Bold and Large Font for priority high result
                if (data.isPriorityHigh()) {
                    holder.tvEn.setTypeface(null, Typeface.BOLD);
                    // The color is set after setTextAppearance because the appearance style can
                    // also set a text color, which would otherwise replace the highlight color.
                    TextViewCompat.setTextAppearance(holder.tvEn, androidx.appcompat.R.style.TextAppearance_AppCompat_Title);
                    holder.tvEn.setTextColor(Color.parseColor("#013171"));
                }
            } else if (data.getLang().equals(Definition.SEARCH_LANG.MM)) {
                // Large Font for priority high result
                if (data.isPriorityHigh()) {
                    TextViewCompat.setTextAppearance(holder.tvMm, androidx.appcompat.R.style.TextAppearance_AppCompat_Title);
                    holder.tvMm.setTextColor(Color.parseColor("#013171"));
                }
            }

            return row;
        }

        public class ViewHolder {
            public TextView tvEn;
            public TextViewUnicode tvMm;
        }

        /**
         * Puts a row back to its baseline: both lines hidden, the smaller subtitle appearance,
         * normal weight on the English line, and the default grey color. getView then turns on
         * only what the current entry needs.
         */
        private void resetUi(ViewHolder holder) {
            holder.tvEn.setVisibility(View.GONE);
            holder.tvMm.setVisibility(View.GONE);

            // Reset to Small Font
            TextViewCompat.setTextAppearance(holder.tvEn, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle);
            TextViewCompat.setTextAppearance(holder.tvMm, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle);

            // Reset to Normal Font
            holder.tvEn.setTypeface(null, Typeface.NORMAL);

            // Reset to normal text color
            holder.tvEn.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.dark_grey_strong));
            holder.tvMm.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.dark_grey_strong));
        }

        @Override
        public void notifyDataSetChanged() {
            // Delegates unchanged to BaseAdapter, which tells the ListView to redraw from
            // mSuggestionItems.
            super.notifyDataSetChanged();
        }
    }
}
