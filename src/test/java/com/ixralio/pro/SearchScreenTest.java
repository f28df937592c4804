/*
 * Drives MainActivity, the search screen, under Robolectric. It checks instant suggestions, the
 * clear, search and speak buttons, voice results, shared text, the side menu and the back key.
 * Before each test the data is installed and the screen opened with ACTION_MAIN; open rebuilds it
 * for another intent and re-reads the views the tests inspect. Instant search runs only after
 * typing pauses for 600 ms. type moves the looper past that pause and then waits until the list or
 * a no-result toast reflects the text. Row helpers build list rows straight from the adapter, and
 * click finds search bar buttons by label.
 */
package com.ixralio.pro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.ixralio.pro.activity.AboutActivity;
import com.ixralio.pro.activity.FavouriteActivity;
import com.ixralio.pro.activity.HistoryActivity;
import com.ixralio.pro.activity.MainActivity;
import com.ixralio.pro.activity.QuizActivity;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.activity.SettingsActivity;
import com.ixralio.pro.activity.TranslatorActivity;
import com.ixralio.pro.activity.TrendingWordsActivity;
import com.ixralio.pro.activity.ZawgyiUniConverterActivity;
import com.ixralio.pro.models.Definition;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screen that the start ends on: instant suggestions, the buttons, voice input, shared
 * text, the side menu and the back key.
 */
public class SearchScreenTest extends AppTestBase {

    /**
     * All four fields are reassigned by open, so they always refer to the latest activity
     * instance.
     */
    private MainActivity activity;
    private EditText etSearch;
    private ListView lvSuggestion;
    private TextView tvEmpty;

    @Before
    public void openTheSearch() throws Exception {
        installData();
        open(new Intent(Intent.ACTION_MAIN));
    }

    private void open(Intent intent) {
        // Clears pending start requests on the application, so nextStarted only sees what this
        // activity instance starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        etSearch = activity.findViewById(R.id.etSearch);
        lvSuggestion = activity.findViewById(R.id.lvSuggestion);
        tvEmpty = activity.findViewById(R.id.tvEmpty);
    }

    /** Types the text, then waits past the 600 ms pause until the list shows it or the toast says no result. */
    private void type(String text) throws Exception {
        etSearch.setText(text);
        // 700 ms goes 100 ms past the 600 ms pause, so the delayed search has been triggered.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        String noResult = activity.getString(R.string.label_no_result_for_arg, text);
        // For empty text, the wait ends when the list is empty. Otherwise it ends on the no-result
        // toast for this text, or when the first row's keyword equals the text. The ternary binds
        // looser than ||, and && binds tighter than ||.
        idleUntil(() -> text.isEmpty() ? lvSuggestion.getCount() == 0 : noResult.equals(latestToastText())
                || lvSuggestion.getCount() > 0 && text.equals(((Definition) lvSuggestion.getItemAtPosition(0)).getKeyword()));
    }

    /** The row view that the list shows at the given position. */
    private View row(int position) {
        // A row built with no convertView needs no layout pass, so its fields can be read at once.
        return lvSuggestion.getAdapter().getView(position, null, lvSuggestion);
    }

    private String line(int position, int id) {
        TextView view = row(position).findViewById(id);
        // Returns null for a hidden line, so assertNull means the line is not visible.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** How many characters from the start the text shows in bold. */
    private static int boldLength(TextView view) {
        // Only a bold span starting at 0 counts. For "friendly" with "friend" bolded, it returns
        // 6.
        Spanned text = (Spanned) view.getText();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) == 0) return text.getSpanEnd(span);
        }
        return 0;
    }

    /** Lets the drawer slide for a second, as the frames of its animation would. */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms make about 960 ms. computeScroll after each step moves the drawer the
        // way a drawn frame would.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** Clicks the button of the search bar that shows the given label. */
    private void click(int label) {
        // Throws NullPointerException if no button shows the label.
        Button button = findButton((ViewGroup) activity.getWindow().getDecorView(), activity.getString(label));
        button.performClick();
    }

    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares characters with any CharSequence, so a styled label still
            // matches.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) return (Button) child;
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void assertOpensResult(String text) throws Exception {
        Intent next = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(text, next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void englishWordListsItsExactEntryFirstThenPrefixMatchesAndATapOpensIt() throws Exception {
        assertEquals(View.VISIBLE, tvEmpty.getVisibility());
        assertEquals(activity.getString(R.string.message_enter_search_text), tvEmpty.getText().toString());

        etSearch.setText("friend");
        // The 300 ms real sleep does not move the looper clock, so only 500 ms have passed for the
        // delayed search.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, lvSuggestion.getCount()); // no search before the 600 ms pause
        type("friend");

        // Three rows: the exact entry first, then the two prefix matches.
        assertEquals(3, lvSuggestion.getCount());
        assertEquals(View.GONE, tvEmpty.getVisibility());
        assertEquals(Arrays.asList("friend", "friendly", "friendship"),
                Arrays.asList(line(0, R.id.tvDefinitionEn), line(1, R.id.tvDefinitionEn), line(2, R.id.tvDefinitionEn)));
        // The exact row hides its Myanmar line.
        assertNull(line(0, R.id.tvDefinitionMm));
        TextView exact = row(0).findViewById(R.id.tvDefinitionEn);
        TextView prefix = row(1).findViewById(R.id.tvDefinitionEn);
        // Both rows bold the typed six characters. In the prefix row, that is 6 of the 8 letters
        // in "friendly".
        assertEquals("friend".length(), boldLength(exact));
        assertEquals("friend".length(), boldLength(prefix));
        assertEquals("friendly".length(), prefix.getText().length());
        assertTrue(exact.getTextSize() > prefix.getTextSize());

        // Tapping a row sends its English word and the whole suggestion as JSON, with the Myanmar
        // meaning already decrypted.
        lvSuggestion.performItemClick(row(1), 1, 0);
        Intent next = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("friendly", next.getStringExtra(Intent.EXTRA_TEXT));
        Definition definition = new Gson().fromJson(next.getStringExtra("Ixralio.Definition"), Definition.class);
        assertEquals("friendly", definition.getEn());
        assertEquals("ဖော်ရွေသော", definition.getMm());

        // Clearing the box empties the list and brings the prompt back.
        click(R.string.label_clear_all);
        assertEquals("", etSearch.getText().toString());
        // type with empty text waits until the list has emptied.
        type("");
        assertEquals(View.VISIBLE, tvEmpty.getVisibility());
        assertEquals(activity.getString(R.string.message_enter_search_text), tvEmpty.getText().toString());
    }

    @Test
    public void myanmarWordListsExactPrefixAndSubstringMatchesWithTheirEnglish() throws Exception {
        type("ရေ");

        // The exact Myanmar entry comes first, with its English word on the second line.
        assertEquals("ရေ", line(0, R.id.tvDefinitionMm));
        assertEquals("water", line(0, R.id.tvDefinitionEn));
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 1; i < lvSuggestion.getCount(); i++) {
            rows.add(line(i, R.id.tvDefinitionMm) + "=" + line(i, R.id.tvDefinitionEn));
        }
        // Prefix matches, then substring matches (both stages find the same two words).
        assertEquals(Arrays.asList("ရေး=write", "ရေတံခွန်=waterfall", "ရေး=write", "ရေတံခွန်=waterfall"), rows);

        // A tap sends the decrypted English word.
        lvSuggestion.performItemClick(row(2), 2, 0);
        Intent next = nextStarted(activity);
        assertEquals("waterfall", next.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("ရေတံခွန်", new Gson().fromJson(next.getStringExtra("Ixralio.Definition"), Definition.class).getMm());
    }

    @Test
    public void myanmarTextWithNoMatchGetsScatteredCharactersAndNoResultKeepsTheList() throws Exception {
        // "စအ" has no direct match, so the characters are matched scattered and the shorter word
        // comes first.
        type("စအ");
        assertEquals(Arrays.asList("စာအုပ်", "စာအုပ်ဆိုင်"), Arrays.asList(line(0, R.id.tvDefinitionMm), line(1, R.id.tvDefinitionMm)));
        assertEquals("bookshop", line(1, R.id.tvDefinitionEn));
        assertEquals(2, lvSuggestion.getCount());

        // A search with no result shows a toast and leaves the earlier list in place.
        type("qqq");
        assertEquals(activity.getString(R.string.label_no_result_for_arg, "qqq"), latestToastText());
        assertEquals(2, lvSuggestion.getCount());
        assertEquals("စာအုပ်", line(0, R.id.tvDefinitionMm));
    }

    @Test
    public void searchButtonOpensTheTypedTextOrTheOnlyExactHeadword() throws Exception {
        // "friend" has three suggestions, so the typed text is sent unchanged.
        etSearch.setText("friend");
        click(R.string.label_search);
        assertOpensResult("friend");

        // "အိမ်" has one suggestion, its exact entry: its English headword is opened.
        etSearch.setText("အိမ်");
        click(R.string.label_search);
        assertOpensResult("house");

        // The search button cancels the pending instant search.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, lvSuggestion.getCount());
    }

    @Test
    public void searchButtonWithAnEmptyBoxShowsThePrompt() throws Exception {
        type("friend");
        // After results, the hidden empty view holds the no-result label.
        assertEquals(activity.getString(R.string.label_no_result_found), tvEmpty.getText().toString());

        click(R.string.label_clear_all);
        // With an empty box, Search starts nothing and brings the prompt back.
        click(R.string.label_search);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.message_enter_search_text), tvEmpty.getText().toString());
    }

    @Test
    public void voiceInputFillsTheBoxLowercaseThenOpensTheResult() throws Exception {
        click(R.string.label_speak);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The recognizer request is also taken off the plain started queue, so assertOpensResult
        // later reads the result screen intent.
        shadowOf(activity).getNextStartedActivity();

        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Friend", "fiend")));
        // Of the two candidates, the first one, "Friend", fills the box in lower case.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertEquals("friend", etSearch.getText().toString());

        // After the pause, both the result screen and the three suggestions appear.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertOpensResult("friend");
        assertEquals(3, lvSuggestion.getCount());
    }

    @Test
    public void voiceInputWithoutARecogniserShowsTheError() throws Exception {
        // With activity checking on, starting an intent no activity handles fails, as on a device
        // without a recognizer.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.string.label_speak);
        assertEquals(activity.getString(R.string.message_your_device_doesn_t_support_speech_to_text), latestToastText());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void sharedTextOpensItsResult() throws Exception {
        // A plain-text share opens its result as soon as the activity is created.
        open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning"));
        assertOpensResult("good morning");
    }

    @Test
    public void sideMenuTogglesAndOpensEachScreenAndTheStore() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The home button opens the drawer, and the title stays the app name. Each press of the
        // menu key then toggles the drawer.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView lvSidebar = activity.findViewById(R.id.lvSidebar);
        // Ten entries in sidebar order. The two null entries open store links instead of screens:
        // position 7 opens the app's page and position 8 opens the publisher search.
        Class<?>[] screens = {TranslatorActivity.class, FavouriteActivity.class, HistoryActivity.class,
                QuizActivity.class, TrendingWordsActivity.class, ZawgyiUniConverterActivity.class,
                SettingsActivity.class, null, null, AboutActivity.class};
        assertEquals(screens.length, lvSidebar.getCount());
        for (int i = 0; i < screens.length; i++) {
            // A null view is passed, so only the position decides the action.
            lvSidebar.performItemClick(null, i, 0);
            Intent next = nextStarted(activity);
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(i == 7 ? "https://play.google.com/store/apps/details?id=com.ixralio.pro"
                        : "market://search?q=pub:LexiPublisher", next.getDataString());
            }
        }
        TextView label = (TextView) lvSidebar.getAdapter().getView(0, null, lvSidebar);
        assertEquals(activity.getString(R.string.label_translator), label.getText().toString());
        // The first entry shows the translator label with an icon on its left.
        assertTrue(label.getCompoundDrawables()[0] != null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.message_press_back_button_again_to_exit_app), latestToastText());
        assertFalse(activity.isFinishing());

        // 2100 ms is just past the two-second window, so the next press counts as a first press
        // again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A third press right after the second falls inside the window and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
