/*
 * Robolectric tests for three custom views, each hosted in an about screen built once per test
 * instance: clickable text whose word links open the result screen, a translation view whose
 * buttons copy their word, and keyword chips that open their result. A link or chip click is
 * checked through the next activity the host was asked to start. That activity must be the result
 * screen, and it must carry the word as EXTRA_TEXT.
 */
package com.ixralio.pro;

import android.content.ClipboardManager;
import android.content.Intent;
import android.text.SpannedString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixralio.pro.activity.AboutActivity;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.view.KeywordsView;
import com.ixralio.pro.view.TextViewStyled;
import com.ixralio.pro.view.TranslationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewsTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so every test gets its own host screen and a fresh
     * record of started activities.
     */
    private final AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();

    private void assertOpensResultFor(String word) {
        // Takes the next started intent off the host's record, so each call checks one click, in
        // order.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(word, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static List<String> chips(KeywordsView view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void clickableTextLinksEachWordToItsResult() {
        TextViewStyled view = new TextViewStyled(host);
        view.setClickableText("water is cold");
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // "is" stays plain.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(view);
            // The word is read back from the span's own range, so each link is checked against the
            // text it covers.
            assertOpensResultFor(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }

        // The Spanned form keeps its text as given, and its links take taps.
        TextViewStyled spanned = new TextViewStyled(host);
        spanned.setClickableText(new SpannedString("water in  the cup"));
        // The double space survives, so this form keeps the given text as it is.
        assertEquals("water in  the cup", spanned.getText().toString());
        assertTrue(spanned.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void translationButtonCopiesItsWord() {
        TranslationView view = new TranslationView(host);
        view.addWord("ရေ");
        view.addWord("water");
        assertEquals(2, view.getChildCount());
        // Child 1 is the button for the second word added, water.
        view.getChildAt(1).performClick();
        ClipboardManager clipboard = host.getSystemService(ClipboardManager.class);
        assertEquals("water", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(host.getString(R.string.msg_copied), latestToastText());
    }

    @Test
    public void keywordChipsOpenTheirResult() {
        KeywordsView keywords = new KeywordsView(host);
        keywords.setText("well-known");
        keywords.setExplanationText("Known: widely known");
        // There are only three chips: the hyphen splits the word in two, and the explanation adds
        // widely but no second known.
        assertEquals(Arrays.asList("well", "known", "widely"), chips(keywords));
        keywords.getChildAt(1).performClick();
        assertOpensResultFor("known");
    }
}
