/*
 * Looks up dictionary entries in the data_en and data_mm tables of the shared DictionaryDatabase
 * and turns each row into a Definition, decrypting the AES-encrypted column with Aes256 before it
 * leaves the repository. getSuggestWords runs a chain of ever looser queries: it moves to the
 * Myanmar table only when the English stages give nothing, and to a character-scatter query only
 * when both give nothing. List sizes come from the search limit in PreferenceUtil. search(String)
 * and search(Definition) return exact matches only, and the string form falls back to the
 * Definition form for Myanmar input. DAO calls return plain lists, so every query runs on the
 * calling thread.
 */
package com.ixralio.pro.repository;

import android.app.Application;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.github.mervick.aes_everywhere.legacy.Aes256;
import com.ixralio.pro.db.DictionaryDatabase;
import com.ixralio.pro.models.DataEn;
import com.ixralio.pro.models.DataMm;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.utils.PreferenceUtil;
import com.ixralio.pro.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DefinitionRepository {
    private final DictionaryDatabase mDatabase;
    private final PreferenceUtil mPreference;
    public static final String color = "#013171";

    public DefinitionRepository(Application application) {
        mDatabase = DictionaryDatabase.getInstance(application);
        mPreference =  PreferenceUtil.getInstance(application);
    }

    /**
     * Empties both dictionary tables with raw SQL on the writable database; no other table is
     * touched, and the call blocks until both deletes finish.
     */
    public void clearData(){
        SupportSQLiteDatabase database = mDatabase.getOpenHelper().getWritableDatabase();
        database.execSQL("DELETE FROM data_en");
        database.execSQL("DELETE FROM data_mm");
    }

    /**
     * Builds the suggestion list in stages. For example, with the search limit at 30 and input
     * "ca", the list starts with the first exact data_en match, then adds up to 30 rows matching
     * "ca%"; only if both are empty is data_mm queried.
     */
    public ArrayList<Definition> getSuggestWords(String search) {

        ArrayList<Definition> words = new ArrayList<>();
        List<DataEn> result = mDatabase.dataEnDao().find(search);

        // The try wraps the whole loop, but the break means at most one row is added, so a failed
        // decrypt only drops that exact match.
        try {
            for (DataEn data : result) {
                words.add(new Definition(data.getEn(), Aes256.decrypt(data.getMm(), "345ljg934g"), Definition.SEARCH_LANG.EN, true, search));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Prefix stage: search + "%" is the pattern for entries that start with the input. Each
        // row is decrypted on its own, so one bad row does not drop the rest.
        result = mDatabase.dataEnDao().findAll(search, search + "%", mPreference.getSearchLimit());
        for (DataEn data : result) {
            try {
                words.add(new Definition(data.getEn(), Aes256.decrypt(data.getMm(), "345ljg934g"), Definition.SEARCH_LANG.EN, false, search));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rows from data_mm are added with no decrypt step in this method. Each of the two pattern
        // stages gets half the limit; getSearchLimit returns an int, so 25 / 2 is already 12
        // before Math.round, which changes nothing.
        if (words.isEmpty()) {
            List<DataMm> result2 = mDatabase.dataMmDao().find(search);
            for (DataMm data : result2) {
                words.add(new Definition(data.getEn(), data.getMm(), Definition.SEARCH_LANG.MM, true, search));
                break;
            }

            result2 = mDatabase.dataMmDao().findAll(search, search + "%", Math.round(mPreference.getSearchLimit()/2));
            for (DataMm data : result2) {
                words.add(new Definition(data.getEn(), data.getMm(), Definition.SEARCH_LANG.MM, false, search));
            }

            // Contains stage: "%" on both sides matches the input anywhere in the entry.
            result2 = mDatabase.dataMmDao().findAll(search, "%" + search + "%", Math.round(mPreference.getSearchLimit()/2));
            for (DataMm data : result2) {
                words.add(new Definition(data.getEn(), data.getMm(), Definition.SEARCH_LANG.MM, false, search));
            }
        }

        // Last resort for input that Util.isAlpha rejects and that holds no space: a pattern that
        // matches the characters in order with anything between them.
        if (words.isEmpty() && !Util.isAlpha(search) && !search.contains(" ")) {
            StringBuilder queryBuilder = new StringBuilder();

            // Only the first 8 characters are used, and search itself is reassigned, so the
            // Definitions below carry the shortened input.
            if (search.length() > 8) {
                search = search.substring(0, 8);
            }

            char[] charArray = search.toCharArray();

            for (char c : charArray) {
                queryBuilder.append("%");
                queryBuilder.append(c);
            }

            // For input "abc" the builder yields "%a%b%c%".
            queryBuilder.append("%");

            List<DataMm> result2 = mDatabase.dataMmDao().findByChars(queryBuilder.toString());

            for (DataMm d : result2) {
                words.add(new Definition(d.getEn(), d.getMm(), Definition.SEARCH_LANG.MM, false, search));
            }
        }

        return words;
    }

    /**
     * Returns every exact data_en match with its Myanmar text decrypted; rows whose decrypt throws
     * are skipped.
     */
    public ArrayList<Definition> search(String search){
        ArrayList<Definition> definitions = new ArrayList<>();
        List<DataEn> result = mDatabase.dataEnDao().find(search);

        for (DataEn data : result) {
            try {
                definitions.add(new Definition(data.getEn(), Aes256.decrypt(data.getMm(), "345ljg934g"), Definition.SEARCH_LANG.EN, true, search));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A word missing from data_en is looked up as a Myanmar word, with its English decrypted.
        return definitions.isEmpty() ? search(new Definition(null, search, Definition.SEARCH_LANG.MM, true, search)) : definitions;
    }

    public Definition findById(int id){
        return new Definition("EN", "MM", Definition.SEARCH_LANG.EN, true, "EN");
    }

    /**
     * Exact lookup driven by the language of the given Definition. EN reads getEn from data_en and
     * decrypts the Myanmar column, while MM reads getMm from data_mm and decrypts the English
     * column. A null argument or any other language gives an empty list.
     */
    public ArrayList<Definition> search(Definition mDefinition) {

        if (mDefinition == null) return new ArrayList<>();

        ArrayList<Definition> definitions = new ArrayList<>();

        if (mDefinition.getLang() == Definition.SEARCH_LANG.EN) {

            String search = mDefinition.getEn();
            List<DataEn> result = mDatabase.dataEnDao().find(search);

            for (DataEn data : result) {

                try {
                    definitions.add(new Definition(data.getEn(), Aes256.decrypt(data.getMm(), "345ljg934g"), Definition.SEARCH_LANG.EN, true, search));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else if (mDefinition.getLang() == Definition.SEARCH_LANG.MM) {

            String search = mDefinition.getMm();
            List<DataMm> result = mDatabase.dataMmDao().find(search);

            for (DataMm data : result) {

                try {
                    // Rows from the Myanmar table are tagged SEARCH_LANG.EN, and their search
                    // field holds the Myanmar input.
                    definitions.add(new Definition(Aes256.decrypt(data.getEn(), "345ljg934g"), data.getMm(), Definition.SEARCH_LANG.EN, true, search));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return definitions;
    }
}
