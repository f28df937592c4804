/*
 * Drives ResultActivity under Robolectric against the installed dictionary data, and checks what
 * the screen shows and what its controls store, copy, speak or start. Each test opens the screen
 * through open: it passes a word in EXTRA_TEXT, and sometimes a tapped suggestion as JSON, then
 * runs the activity to resumed and drains the main looper before asserting. The recursive walkers
 * clickText and menuButton search the decor view depth-first, so tests can press layout buttons by
 * label and action-bar items by id. Database rows, toasts and started intents are read through
 * AppTestBase helpers.
 */
package com.ixralio.pro;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;

import com.google.gson.Gson;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.activity.ResultListFragmentActivity;
import com.ixralio.pro.activity.TranslatorActivity;
import com.ixralio.pro.repository.DefinitionRepository;
import com.ixralio.pro.view.KeywordsView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result screen's local part: meanings from the database, keyword chips, history, favourite,
 * quiz list, copy, speech, swipe and translate.
 */
public class ResultScreenTest extends AppTestBase {

    /**
     * Runs before every test, so lookups, history, favourites and quiz rows all work against
     * freshly installed data.
     */
    @Before
    public void install() throws Exception {
        installData();
    }

    /**
     * setup takes the activity through create, start and resume. The idle afterwards runs whatever
     * start-up posted to the main thread, so callers can assert straight away.
     */
    private static ResultActivity open(Intent intent) {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * This is the form sent by the Search button and shared text: the bare word, without
     * suggestion JSON.
     */
    private static ResultActivity open(String word) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra(Intent.EXTRA_TEXT, word));
    }

    /** Clicks the view in the layout that shows the given text (buttons wired by android:onClick). */
    static boolean clickText(View view, String text) {
        // Only an exact match of the whole text counts. performClick returns false for a view
        // without a click listener, so the search then goes on to later views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // Children are searched depth-first in order, and the walk stops at the first match whose
        // click was handled.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The action bar's button of the menu item. */
    static View menuButton(View view, int id) {
        // getItemData gives the MenuItem behind the action bar button, so its id can be compared
        // with the menu resource id.
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData().getItemId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuButton(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Robolectric records which resource a drawable was loaded from, so icons can be compared by
     * resource id.
     */
    private static int iconRes(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void wordWithSeveralRowsShowsOneWordEachMeaningChipsAndHistory() {
        ResultActivity activity = open("rice");
        assertEquals("rice", text(activity, R.id.tvDefinitionEn));
        // "rice" has several rows in the data. Their Myanmar meanings are joined with ", " into
        // one line under a single English heading with one chip.
        assertEquals("ဆန်, ထမင်း", text(activity, R.id.tvDefinitionMm));
        assertEquals("[rice]", ((KeywordsView) activity.findViewById(R.id.llKeywords)).getKeywords().toString());
        // With a fresh database, the only history entry is the word just opened.
        assertEquals("rice", db().historyDao().getAll().get(0).getWord());
    }

    @Test
    public void myanmarSuggestionShowsItsEnglishWordAndExplanationChips() {
        // MainActivity passes the tapped suggestion as JSON beside the typed text.
        String json = new Gson().toJson(new DefinitionRepository(RuntimeEnvironment.getApplication()).getSuggestWords("ရေ").get(0));
        // When JSON is present, the screen shows the suggestion's English headword. The chips hold
        // the Myanmar word first, then the English one.
        ResultActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "ရေ").putExtra("Ixralio.Definition", json));
        assertEquals("water", text(activity, R.id.tvDefinitionEn));
        assertEquals("ရေ", text(activity, R.id.tvDefinitionMm));
        assertEquals("[ရေ, water]", ((KeywordsView) activity.findViewById(R.id.llKeywords)).getKeywords().toString());

        // The Search button and shared text send the Myanmar word alone.
        activity = open("ရေ");
        assertEquals("water", text(activity, R.id.tvDefinitionEn));
        assertEquals("ရေ", text(activity, R.id.tvDefinitionMm));
    }

    @Test
    public void wordNotInTheDataStillShowsTheWord() {
        // A word with no rows is still shown as the heading and still written to history.
        ResultActivity activity = open("zyxwq");
        assertEquals("zyxwq", text(activity, R.id.tvDefinitionEn));
        assertEquals("zyxwq", db().historyDao().getAll().get(0).getWord());
    }

    @Test
    public void bookmarkTogglesTheFavouriteAndItsIcon() {
        ResultActivity activity = open("hello");
        View button = menuButton(activity.getWindow().getDecorView(), R.id.menu_bookmark);
        MenuItem item = ((MenuView.ItemView) button).getItemData();
        // The icon starts as the inactive resource because "hello" is not yet a favourite.
        assertEquals(R.drawable.icon_favorite, iconRes(item.getIcon()));
        button.performClick();
        assertNotNull(db().favourteDao().find("hello"));
        assertEquals(R.drawable.icon_favorite_active, iconRes(item.getIcon()));

        // A second click removes the favourite row and restores the inactive icon, so the button
        // toggles.
        button.performClick();
        assertNull(db().favourteDao().find("hello"));
        assertEquals(R.drawable.icon_favorite, iconRes(item.getIcon()));
    }

    @Test
    public void saveButtonAddsTheWordToTheQuizOnce() {
        ResultActivity activity = open("water");
        activity.findViewById(R.id.imgBtnQuiz).performClick();
        assertEquals("Definition has been saved successfully!.", latestToastText());
        assertEquals("water", db().savedwordDao().getAll().get(0).getWord());

        // The second save is refused with a toast, and the quiz table keeps exactly one row.
        activity.findViewById(R.id.imgBtnQuiz).performClick();
        assertEquals("Quiz is already exists!.", latestToastText());
        assertEquals(1, db().savedwordDao().getAll().size());
    }

    @Test
    public void copyPutsTheMyanmarMeaningOnTheClipboard() {
        ResultActivity activity = open("bank");
        assertTrue(clickText(activity.getWindow().getDecorView(), "Copy"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the same comma-joined Myanmar line that the screen shows for a word
        // with two rows.
        assertEquals("ဘဏ်, မြစ်ကမ်း", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_copied), latestToastText());
    }

    @Test
    public void speakerSpeaksTheWord() {
        ResultActivity activity = open("friend");
        ViewGroup speech = activity.findViewById(R.id.sbSpeechEnglish);
        speech.getChildAt(0).performClick();
        assertEquals("friend", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // One second of looper time passes before the clicked button is expected to be visible.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, speech.getChildAt(0).getVisibility());
    }

    @Test
    public void swipeOpensTheSuggestionsPager() throws Exception {
        ResultActivity activity = open("book");
        assertTrue(clickText(activity.getWindow().getDecorView(), "Swipe"));
        // The test waits 100 ms of looper time before reading the started intent, so a start
        // posted with a delay is also caught.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = nextStarted(activity);
        assertEquals(ResultListFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book", next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void translateItOpensTheTranslatorWithTheWord() throws Exception {
        ResultActivity activity = open("happy");
        activity.findViewById(R.id.btnTranslateIt).performClick();
        Intent next = nextStarted(activity);
        assertEquals(TranslatorActivity.class.getName(), next.getComponent().getClassName());
        // The translator must be asked to translate at once. Building it from that very intent
        // then shows the word in its source box.
        assertTrue(next.getBooleanExtra(TranslatorActivity.EXTRA_AUTOTRANSLATE, false));

        TranslatorActivity translator = Robolectric.buildActivity(TranslatorActivity.class, next).setup().get();
        assertEquals("happy", text(translator, R.id.etTranslateFrom));
    }
}
