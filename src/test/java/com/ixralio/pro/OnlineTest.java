/*
 * Robolectric tests of the screens that call the dictionary API, run against the
 * DictionaryApiServer that AppTestBase starts. Each test builds activities with start, waits with
 * idleUntil for the API answer to reach the views, then checks texts, the activity started next
 * and toasts. The API address is a system property read by RetrofitClient: useFreshServer points
 * it at a new server with empty counts, useBrokenApi at a path the server does not serve, and
 * disconnect clears the network info so the screens report no connection. AppTestBase sets the
 * property back before each test.
 */
package com.ixralio.pro;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralio.pro.activity.GoogleImageResultActivity;
import com.ixralio.pro.activity.RelatedWordsActivity;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.activity.TranslatorActivity;
import com.ixralio.pro.activity.TrendingWordsActivity;
import com.ixralio.pro.http.RetrofitClient;
import com.ixralio.pro.server.DictionaryApiServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online jobs against the API stand-in (stubs/server): the result screen's related and
 * opposite words and votes, the "all" lists, images, trending words and the translator.
 */
public class OnlineTest extends AppTestBase {

    /**
     * Set only by useFreshServer; null in the other tests.
     */
    private DictionaryApiServer ownServer;

    @After
    public void stopOwnServer() {
        if (ownServer != null) {
            // Only the server this test started is stopped; the shared one stays up for the other
            // tests.
            ownServer.stop();
        }
    }

    /** A stand-in with no searches or votes yet, for the counts. */
    private void useFreshServer() throws Exception {
        // A new server has no recorded searches or votes, so counts such as 0 votes or 2 searches
        // are exact.
        ownServer = DictionaryApiServer.start();
        System.setProperty(RetrofitClient.PROPERTY_API_URL, ownServer.getUrl());
    }

    /** Calls of the stand-in under a path it does not serve: it answers with the error JSON. */
    private static void useBrokenApi() {
        // The server answers this path with its error JSON, so the app gets an error reply even
        // though it is connected.
        System.setProperty(RetrofitClient.PROPERTY_API_URL, apiServer.getUrl() + "broken/");
    }

    private static void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Util.haveInternet returns false, and the screens take their
        // offline paths at once.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Unlike ListScreensTest, no idle follows here; the tests wait with idleUntil for the API
        // replies.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ResultActivity result(String word) {
        return start(ResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(Intent.EXTRA_TEXT, word));
    }

    /** The "All" button beside a label of the result screen. */
    private static View allButton(ResultActivity activity, int labelId) {
        // Relies on the layout order: the label is child 0 of its parent and the All button child
        // 1.
        return ((ViewGroup) activity.findViewById(labelId).getParent()).getChildAt(1);
    }

    @Test
    public void resultShowsSixChipsWithTheFullCountAndAChipOpensItsResult() throws Exception {
        installData();
        final ResultActivity activity = result("happy");
        // The label changes only after the API answer arrives, so it marks the end of loading; 8
        // is the full count from the API.
        idleUntil(() -> text(activity, R.id.tv_label_synonyms).equals("Synonyms (8)"));

        assertEquals("ပျော်ရွှင်သော", text(activity, R.id.tvDefinitionMm));
        ViewGroup related = activity.findViewById(R.id.llRelatedWords);
        // Only six chips are shown, although the label counts 8.
        assertEquals(6, related.getChildCount());
        assertEquals("glad", ((TextView) related.getChildAt(0)).getText().toString());
        assertEquals("Opposite (1)", text(activity, R.id.tv_label_opposit));
        ViewGroup opposite = activity.findViewById(R.id.llOppositWords);
        assertEquals("sad", ((TextView) opposite.getChildAt(0)).getText().toString());

        // Tapping a chip opens the result of that word, here sad.
        opposite.getChildAt(0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sad", next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void allButtonsListEveryRelatedAndOppositeWordAndATapOpensItsResult() throws Exception {
        final ResultActivity activity = result("old");
        // Waits on the opposite label, since both lists are loaded by then.
        idleUntil(() -> text(activity, R.id.tv_label_opposit).equals("Opposite (2)"));

        allButton(activity, R.id.tv_label_synonyms).performClick();
        RelatedWordsActivity related = start(RelatedWordsActivity.class, nextStarted(activity));
        ListView list = related.findViewById(R.id.lvRelatedWords);
        // The same screen serves both lists; the title tells them apart.
        assertEquals("Related words of old", related.getSupportActionBar().getTitle());
        assertEquals(2, list.getCount());
        assertEquals("ancient", list.getItemAtPosition(0));

        allButton(activity, R.id.tv_label_opposit).performClick();
        RelatedWordsActivity opposite = start(RelatedWordsActivity.class, nextStarted(activity));
        list = opposite.findViewById(R.id.lvRelatedWords);
        assertEquals("Opposite words of old", opposite.getSupportActionBar().getTitle());
        assertEquals("young", list.getItemAtPosition(1));
        // No row view is passed; the click works on position 1, which holds young.
        list.performItemClick(null, 1, 0);
        Intent next = nextStarted(opposite);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("young", next.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachVoteButtonVotesOnceAndShowsTheNewCounts() throws Exception {
        // Starts from zero votes so the counts below are exact.
        useFreshServer();
        final ResultActivity activity = result("friendship");
        idleUntil(() -> text(activity, R.id.tv_label_synonyms).equals("Synonyms (3)"));
        assertEquals("0", text(activity, R.id.imgBtnVoteUp));

        activity.findViewById(R.id.imgBtnVoteUp).performClick();
        idleUntil(() -> text(activity, R.id.imgBtnVoteUp).equals("1"));
        // After a vote the button is disabled, so each direction can be voted once.
        assertFalse(activity.findViewById(R.id.imgBtnVoteUp).isEnabled());
        activity.findViewById(R.id.imgBtnVoteDown).performClick();
        idleUntil(() -> text(activity, R.id.imgBtnVoteDown).equals("1"));
        // Voting down leaves the up count at 1.
        assertEquals("1", text(activity, R.id.imgBtnVoteUp));
        assertFalse(activity.findViewById(R.id.imgBtnVoteDown).isEnabled());

        // The stand-in keeps the votes: the word opened again shows them.
        final ResultActivity again = result("friendship");
        idleUntil(() -> text(again, R.id.imgBtnVoteUp).equals("1") && text(again, R.id.imgBtnVoteDown).equals("1"));
    }

    @Test
    public void resultSaysNotFoundOrInternetRequired() throws Exception {
        final ResultActivity unknown = result("xyzzy");
        // An unknown word shows "Not found" under both lists.
        idleUntil(() -> text(unknown, R.id.tvProgressRelatedWords).equals("Not found"));
        assertEquals("Not found", text(unknown, R.id.tvProgressOppositWords));

        useBrokenApi();
        final ResultActivity broken = result("good");
        // An error reply from the API shows the same message as having no connection.
        idleUntil(() -> text(broken, R.id.tvProgressRelatedWords).equals("Internet connection is required"));
        assertEquals("Internet connection is required", text(broken, R.id.tvProgressOppositWords));
        // The image section is hidden when the lookup fails.
        assertEquals(View.GONE, broken.findViewById(R.id.llImageResultView).getVisibility());

        disconnect();
        ResultActivity offline = result("good");
        // Asserted without waiting: with no network the screen shows the message during start,
        // before any call.
        assertEquals("Internet connection is required", text(offline, R.id.tvProgressRelatedWords));
        assertEquals("Internet connection is required", text(offline, R.id.tvProgressOppositWords));
        assertEquals(View.GONE, offline.findViewById(R.id.llImageResultView).getVisibility());
    }

    @Test
    public void imagesButtonOpensTheImageListWhichShowsImagesOrSaysThereAreNone() throws Exception {
        final ResultActivity activity = result("hot");
        // Waits for the result to load before the images button is used.
        idleUntil(() -> text(activity, R.id.tv_label_opposit).equals("Opposite (1)"));
        activity.findViewById(R.id.imgBtnSearchImages).performClick();
        final GoogleImageResultActivity none = start(GoogleImageResultActivity.class, nextStarted(activity));
        // The API has no images for hot, so the list screen shows the empty text with the word.
        idleUntil(() -> text(none, R.id.tvEmpty).equals("No image to display for hot"));

        // The path is relative to the module folder, so the test must run from there; the file URI
        // lets Glide load a local picture.
        String pictureUri = new File("src/main/res/drawable/icon_camera.png").toURI().toString();
        final GoogleImageResultActivity images = start(GoogleImageResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoogleImageResultActivity.class)
                        .putExtra(Intent.EXTRA_TEXT, "hot")
                        .putExtra("EXTRA_JSON_DATA", "[{\"link\":\"" + pictureUri + "\",\"snippet\":\"A hot day\"},"
                                + "{\"link\":\"" + pictureUri + "\",\"snippet\":\"Hot tea\"}]"));
        final ListView list = images.findViewById(R.id.lvDict);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("A hot day", ((TextView) list.getChildAt(0).findViewById(R.id.tvImageTitle)).getText().toString());
        assertEquals("Hot tea", ((TextView) list.getChildAt(1).findViewById(R.id.tvImageTitle)).getText().toString());
        // Glide's picture, cropped to the view (the placeholder and the error image are 32 px high).
        final ImageView firstPicture = list.getChildAt(0).findViewById(R.id.imgGoogleImage);
        idleUntil(() -> firstPicture.getDrawable() != null && firstPicture.getDrawable().getIntrinsicHeight() == firstPicture.getHeight());
    }

    @Test
    public void trendingListsTheSearchedWordsMostSearchedFirstAndOpensOne() throws Exception {
        useFreshServer();
        // teacher is looked up twice and student once, so teacher counts 2 searches and student 1.
        for (String word : new String[]{"student", "teacher", "teacher"}) {
            final ResultActivity activity = result(word);
            // Any filled synonyms label means the lookup, and with it the search count, reached
            // the server.
            idleUntil(() -> text(activity, R.id.tv_label_synonyms).startsWith("Synonyms ("));
        }
        final TrendingWordsActivity trending = start(TrendingWordsActivity.class, new Intent());
        final ListView list = trending.findViewById(R.id.listView);
        idleUntil(() -> list.getChildCount() == 2);
        // Most searched first: teacher with 2 above student with 1.
        assertEquals("teacher", ((TextView) list.getChildAt(0).findViewById(R.id.tvDefinitionEn)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tvSearchCount)).getText().toString());
        assertEquals("student", ((TextView) list.getChildAt(1).findViewById(R.id.tvDefinitionEn)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tvSearchCount)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping the first row opens the result for teacher.
        assertEquals("teacher", nextStarted(trending).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trendingShowsTheApiErrorOrTheInternetMessage() throws Exception {
        useBrokenApi();
        final TrendingWordsActivity broken = start(TrendingWordsActivity.class, new Intent());
        // The error text of the API reply is shown as it is; the broken prefix appears in the path
        // of the failed call.
        idleUntil(() -> text(broken, R.id.tvEmpty).equals("No such call: /broken/definitions/hot"));

        disconnect();
        // Offline, the message is set during start, so no wait is needed.
        assertEquals("Internet connection is required", text(start(TrendingWordsActivity.class, new Intent()), R.id.tvEmpty));
    }

    @Test
    public void translatorTranslatesTheTypedTextAndALongPressCopiesIt() throws Exception {
        final TranslatorActivity activity = start(TranslatorActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.etTranslateFrom)).setText("good friend");
        activity.findViewById(R.id.btnTranslate).performClick();
        // Translation goes word by word: good gives ကောင်းသော and friend gives သူငယ်ချင်း, joined
        // by a space.
        idleUntil(() -> text(activity, R.id.etTranslateTo).equals("ကောင်းသော သူငယ်ချင်း"));
        // The button is enabled again once the result arrives.
        assertTrue(activity.findViewById(R.id.btnTranslate).isEnabled());

        // A long press on the output copies its text to the clipboard.
        activity.findViewById(R.id.etTranslateTo).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ကောင်းသော သူငယ်ချင်း", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void translatorTakesSharedTextAndAutoTranslates() throws Exception {
        TranslatorActivity shared = start(TranslatorActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "big house"));
        assertEquals("big house", text(shared, R.id.etTranslateFrom));
        // Shared text fills the input but starts no translation.
        assertEquals("", text(shared, R.id.etTranslateTo));

        final TranslatorActivity auto = start(TranslatorActivity.class, new Intent()
                .putExtra(Intent.EXTRA_TEXT, "hot water today").putExtra(TranslatorActivity.EXTRA_AUTOTRANSLATE, true));
        // Words not in the data stay as typed: hot water today becomes ပူသော ရေ today.
        idleUntil(() -> text(auto, R.id.etTranslateTo).equals("ပူသော ရေ today"));
    }

    @Test
    public void translatorRefusesEmptyTextAndReportsNoConnectionOrServiceError() throws Exception {
        TranslatorActivity activity = start(TranslatorActivity.class, new Intent());
        // Spaces alone are no text either.
        ((EditText) activity.findViewById(R.id.etTranslateFrom)).setText("   ");
        activity.findViewById(R.id.btnTranslate).performClick();
        // The text is checked before any call, so the toast shows at once.
        assertEquals("Please type some text to translate", latestToastText());

        useBrokenApi();
        ((EditText) activity.findViewById(R.id.etTranslateFrom)).setText("good");
        activity.findViewById(R.id.btnTranslate).performClick();
        // The error reply gives this toast and leaves the output empty.
        idleUntil(() -> "Translator service is not available at this moment!.".equals(latestToastText()));
        assertEquals("", text(activity, R.id.etTranslateTo));
        // The error gives the controls back, so the next try translates.
        assertTrue(activity.findViewById(R.id.etTranslateFrom).isEnabled());
        assertEquals("Translate", text(activity, R.id.btnTranslate));
        // Points back at the working server for the retry on the same screen.
        System.setProperty(RetrofitClient.PROPERTY_API_URL, apiServer.getUrl());
        activity.findViewById(R.id.btnTranslate).performClick();
        idleUntil(() -> text(activity, R.id.etTranslateTo).equals("ကောင်းသော"));

        disconnect();
        // The extra fills the input only; the click below then finds no network.
        TranslatorActivity offline = start(TranslatorActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, "good"));
        offline.findViewById(R.id.btnTranslate).performClick();
        // The offline check happens on the click itself, so the toast is there at once.
        assertEquals("Internet connection is required", latestToastText());
    }
}
