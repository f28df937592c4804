/*
 * Robolectric tests that install the shipped data before each test, then drive the suggestions
 * pager, the favourites and history lists and the quiz screens by clicks. Activities are built
 * with start, and their list rows are read straight from the adapter through row and labels.
 * Checks go both to the views and to the DAOs of the database that AppTestBase opens, and the next
 * started activity is read with nextStarted.
 */
package com.ixralio.pro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixralio.pro.activity.FavouriteActivity;
import com.ixralio.pro.activity.HistoryActivity;
import com.ixralio.pro.activity.QuizActivity;
import com.ixralio.pro.activity.QuizAnsActivity;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.activity.ResultListFragmentActivity;
import com.ixralio.pro.models.DataEn;
import com.ixralio.pro.models.Favourite;
import com.ixralio.pro.models.History;
import com.ixralio.pro.models.Quiz;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The suggestions pager, the favourites and history lists and the quiz.
 */
public class ListScreensTest extends AppTestBase {

    @Before
    public void install() throws Exception {
        // Every test here reads words such as book, hello and their Myanmar text from the
        // installed data, so this must run before the test body.
        installData();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs the work the activity posted while loading, so the views are filled before
        // the first assertion.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row each time, so a checkbox read
        // from it shows the adapter's current state and not a recycled view's.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Uses the ListScreensTest view overload of text, which reads the tvLabel of a row
            // view rather than an activity.
            labels.add(text(row(list, i), R.id.tvLabel));
        }
        return labels;
    }

    private static void menu(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so the assertion fails if the
        // menu button has no handler.
        assertTrue(ResultScreenTest.menuButton(activity.getWindow().getDecorView(), id).performClick());
    }

    @Test
    public void pagerShowsOneSuggestionAPageAndOpensItsDetail() throws Exception {
        ResultListFragmentActivity activity = start(ResultListFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultListFragmentActivity.class).putExtra(Intent.EXTRA_TEXT, "book"));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressLoader).getVisibility());
        // For "book" the data gives two suggestions, book and bookshop, one page each.
        assertEquals(2, pager.getAdapter().getCount());
        // instantiateItem hands back the fragment the pager already made for that position, whose
        // view holds the page's texts.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("book", text(page, R.id.tvDefinitionEn));
        assertEquals("စာအုပ်", text(page, R.id.tvDefinitionMm));

        // Switches without smooth scrolling; the idle that follows lets the pager create page 1
        // before it is read.
        pager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idle();
        page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("bookshop", text(page, R.id.tvDefinitionEn));
        assertEquals("စာအုပ်ဆိုင်", text(page, R.id.tvDefinitionMm));
        // The detail button sends the page's English word, bookshop, to ResultActivity.
        page.findViewById(R.id.btnDetail).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bookshop", next.getStringExtra(Intent.EXTRA_TEXT));

        // Myanmar pages are headed by their decrypted English word, which the detail sends.
        activity = start(ResultListFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultListFragmentActivity.class).putExtra(Intent.EXTRA_TEXT, "စာအုပ်"));
        // The search started from Myanmar text still gives a page headed by the English word book.
        pager = activity.findViewById(R.id.viewpager);
        page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("book", text(page, R.id.tvDefinitionEn));
        page.findViewById(R.id.btnDetail).performClick();
        assertEquals("book", nextStarted(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Newest first, a tap opens the result, delete removes the checked rows, select all toggles. */
    private void checkList(Class<? extends Activity> type) throws Exception {
        // Used by both list tests, which insert hello, water, book in that order, so the check is
        // the same for both tables.
        Activity activity = start(type, new Intent(RuntimeEnvironment.getApplication(), type));
        ListView list = activity.findViewById(R.id.listView);
        // Newest first: book was inserted last, hello first.
        assertEquals("[book, water, hello]", labels(list).toString());

        list.performItemClick(row(list, 0), 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book", next.getStringExtra(Intent.EXTRA_TEXT));

        // Row 1 is water; checking it and pressing trash removes only that word.
        row(list, 1).findViewById(R.id.cb).performClick();
        menu(activity, R.id.icon_menu_trash);
        assertEquals("[book, hello]", labels(list).toString());

        // Select all is a toggle: the first press checks both rows, the second unchecks both.
        menu(activity, R.id.menu_select_all);
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked() && ((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());
        menu(activity, R.id.menu_select_all);
        assertTrue(!((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked() && !((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());
        menu(activity, R.id.icon_menu_trash);
        // Trash with nothing checked deletes nothing, so two rows remain.
        assertEquals(2, list.getAdapter().getCount());

        menu(activity, R.id.menu_select_all);
        menu(activity, R.id.icon_menu_trash);
        // Select all then trash empties the list, and the empty view with "No data" shows instead.
        assertEquals(0, list.getAdapter().getCount());
        TextView empty = activity.findViewById(R.id.tvEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No data", empty.getText().toString());
    }

    @Test
    public void favouritesListOpensSelectsAndDeletes() throws Exception {
        for (String word : new String[]{"hello", "water", "book"}) db().favourteDao().insert(new Favourite(word));
        checkList(FavouriteActivity.class);
        // The deletions reach the database, not only the list.
        assertEquals(0, db().favourteDao().getAll().size());
    }

    @Test
    public void historyListOpensSelectsAndDeletes() throws Exception {
        for (String word : new String[]{"hello", "water", "book"}) db().historyDao().insert(new History(word));
        checkList(HistoryActivity.class);
        assertEquals(0, db().historyDao().getAll().size());
    }

    private static List<String> savedWords() {
        List<String> words = new ArrayList<>();
        for (Quiz quiz : db().savedwordDao().getAll()) words.add(quiz.getWord());
        return words;
    }

    @Test
    public void quizAsksForTheRightExplanationAndDropsMissingWords() throws Exception {
        // zzgone is not in the installed data, hello is; the quiz must handle both.
        db().savedwordDao().insert(new Quiz("zzgone"));
        db().savedwordDao().insert(new Quiz("hello"));
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)).setup();
        QuizActivity quiz = controller.get();
        ListView list = quiz.findViewById(R.id.listView);
        // hello is listed before zzgone.
        assertEquals("[hello, zzgone]", labels(list).toString());

        // The dismiss button of the hello row opens the answer screen for that word.
        row(list, 0).findViewById(R.id.imgBtnDismiss).performClick();
        Intent answers = nextStarted(quiz);
        assertEquals(QuizAnsActivity.class.getName(), answers.getComponent().getClassName());

        // A wrong pick only says so.
        QuizAnsActivity ans = start(QuizAnsActivity.class, answers);
        ListView choices = ans.findViewById(R.id.lvDict);
        assertTrue(text(ans.getWindow().getDecorView(), R.id.tvQuizAnsHeader).contains("hello"));
        // Six numbered choices are shown, one of them the explanation of hello.
        assertEquals(6, choices.getAdapter().getCount());
        int right = -1;
        for (int i = 0; i < 6; i++) {
            String choice = text(row(choices, i), R.id.tvDefinitionMm);
            // Each choice reads "n. text", with n from 1 to 6 matching its position.
            assertTrue(choice, choice.matches((i + 1) + "\\. .+"));
            if (((DataEn) choices.getAdapter().getItem(i)).getEn().equals("hello")) {
                assertEquals((i + 1) + ". မင်္ဂလာပါ", choice);
                right = i;
            }
        }
        // Any index other than the right one is wrong: 1 when the right answer is at 0, else 0.
        int wrong = right == 0 ? 1 : 0;
        choices.performItemClick(row(choices, wrong), wrong, 0);
        assertEquals("Wrong answer!", latestToastText());
        // A wrong pick keeps both saved words.
        assertEquals("[hello, zzgone]", savedWords().toString());

        // The right pick removes the word from the quiz.
        ans = start(QuizAnsActivity.class, answers);
        choices = ans.findViewById(R.id.lvDict);
        for (int i = 0; i < 6; i++) {
            if (((DataEn) choices.getAdapter().getItem(i)).getEn().equals("hello")) {
                choices.performItemClick(row(choices, i), i, 0);
            }
        }
        // The right pick shows the toast, closes the answer screen and deletes hello from the
        // saved words.
        assertEquals("Correct answer!", latestToastText());
        assertTrue(ans.isFinishing());
        assertEquals("[zzgone]", savedWords().toString());

        // A saved word no longer in the data is dropped; its answer screen closes at once.
        controller.pause().resume();
        // Pause and resume reload the list from the database, so only zzgone is left.
        assertEquals("[zzgone]", labels(list).toString());
        row(list, 0).findViewById(R.id.imgBtnDismiss).performClick();
        answers = nextStarted(quiz);
        // The answer screen for a word missing from the data finishes during start.
        assertTrue(start(QuizAnsActivity.class, answers).isFinishing());
        controller.pause().resume();
        // After the next reload both the list and the saved words are empty, so the missing word
        // was deleted.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("[]", savedWords().toString());
    }
}
