/*
 * Checks the rules DefinitionRepository.getSuggestWords follows, by adding rows straight into the
 * database and reading suggestions back as short labels. insert writes a row the way the installer
 * does: the word in plain text and the other column encrypted with Aes256. words turns each
 * suggestion into "LANG:word", plus "!" when it is marked high priority. Together they let each
 * test state the expected list in one assertion.
 */
package com.ixralio.pro;

import android.app.Application;

import com.github.mervick.aes_everywhere.legacy.Aes256;
import com.ixralio.pro.db.DictionaryDatabase;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.repository.DefinitionRepository;
import com.ixralio.pro.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules that DefinitionRepository.getSuggestWords builds the suggestions by.
 */
public class SearchRulesTest extends AppTestBase {

    private Application application;
    private DefinitionRepository repository;

    @Before
    public void installTheShippedData() throws Exception {
        installData();
        application = RuntimeEnvironment.getApplication();
        repository = new DefinitionRepository(application);
    }

    /** Adds a row as the installer writes it: the second column encrypted. */
    private void insert(String table, String word, String other) throws Exception {
        // data_en holds the English word first and the other table holds the Myanmar word first,
        // so the column order follows the table.
        String column = table.equals("data_en") ? "(en, mm)" : "(mm, en)";
        // Raw SQL through the open helper skips the DAOs. The encrypted second value lets the
        // repository decrypt it like installed rows.
        DictionaryDatabase.getInstance(application).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO " + table + " " + column + " VALUES (?, ?)", new Object[]{word, Aes256.encrypt(other, "345ljg934g")});
    }

    private List<String> words(String search) {
        List<String> words = new ArrayList<>();
        for (Definition definition : repository.getSuggestWords(search)) {
            // The label shows the field of the language that matched. In these tests "!" appears
            // only on an exact match, such as "EN:water!".
            words.add(definition.getLang() + ":" + (definition.getLang() == Definition.SEARCH_LANG.EN ? definition.getEn() : definition.getMm())
                    + (definition.isPriorityHigh() ? "!" : ""));
        }
        return words;
    }

    @Test
    public void theSettingsLimitBoundsEnglishMatchesAndHalfOfItEachMyanmarStage() throws Exception {
        // i runs from 10 to 89, so each table gets 80 rows sharing a prefix.
        for (int i = 10; i < 90; i++) {
            insert("data_en", "zz" + i, "x");
            insert("data_mm", "ဇဇ" + i, "x");
        }
        // With no setting changed, both languages stop at 50 of the 80 matches.
        assertEquals(50, repository.getSuggestWords("zz").size());
        assertEquals(50, repository.getSuggestWords("ဇဇ").size());

        PreferenceUtil.getInstance(application).setSearchLimit(25);
        assertEquals(25, repository.getSuggestWords("zz").size());
        // With a limit of 25, English returns 25. Each Myanmar stage returns 25 / 2 = 12 by
        // integer division, and two stages give 24.
        assertEquals(12 + 12, repository.getSuggestWords("ဇဇ").size());
    }

    @Test
    public void myanmarStagesRunOnlyWhenTheEnglishOnesFindNothingAndLatinTextIsNeverScattered() throws Exception {
        // A Myanmar-table row whose Myanmar column holds the Latin word "water".
        insert("data_mm", "water", "x");

        // The English stages find "water", so the Myanmar stages do not run and the Myanmar-table
        // "water" row is not listed.
        assertEquals(Arrays.asList("EN:water!", "EN:waterfall"), words("water"));
        // No English word holds "ate": the Myanmar substring stage finds it.
        assertEquals(Arrays.asList("MM:water"), words("ate"));
        // Latin letters in order would match "water" scattered, but only other text is scattered.
        assertEquals(Arrays.asList(), words("wtr"));
    }

    @Test
    public void scatteredCharactersMatchInOrderShortestFirstFromTheFirstEightAndNotAcrossSpaces() {
        // The space splits the characters, so nothing matches across it.
        assertEquals(Arrays.asList(), words("စ အ"));
        // Nine characters: the ninth ("ဖ") is dropped, the first eight match the bookshop.
        assertEquals(Arrays.asList("MM:စာအုပ်ဆိုင်"), words("စအုပ်ဆိုဖ"));
    }
}
