/*
 * Robolectric tests that drive the app's tool screens (the Zawgyi and Unicode converter, the
 * settings for suggestion limit, font and database repair, and the about screen), along with the
 * asset encryptor service and the favourites repository. Screens are reached through open(), which
 * builds a search screen, taps the side-menu entry whose action is the wanted class, and builds
 * that class from the intent the tap started. search() builds a fresh search screen, types text
 * and waits for suggestions. Settings written through PreferenceUtil or by a tap are read by
 * screens built later, so the order in which screens are built matters.
 */
package com.ixralio.pro;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.github.mervick.aes_everywhere.legacy.Aes256;
import com.ixralio.pro.activity.AboutActivity;
import com.ixralio.pro.activity.InstallerActivity;
import com.ixralio.pro.activity.MainActivity;
import com.ixralio.pro.activity.SettingsActivity;
import com.ixralio.pro.activity.ZawgyiUniConverterActivity;
import com.ixralio.pro.db.DictionaryDatabase;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.models.Favourite;
import com.ixralio.pro.repository.FavouriteRepository;
import com.ixralio.pro.services.EncryptorService;
import com.ixralio.pro.utils.PreferenceUtil;
import com.ixralio.pro.utils.Uni51ToZg1;
import com.ixralio.pro.view.EditTextZawgyi;
import com.ixralio.pro.view.TextViewStyled;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends AppTestBase {

    /**
     * The Robolectric application, used for preference writes, the database, output file paths and
     * enqueuing the encryptor.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a screen the way the user does: through the search screen's side menu. */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // A new search screen is built on every call, and the menu entry is matched by its action
        // class rather than by its position in the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lvSidebar);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every matching item is clicked. If no item matches, no click happens.
            if (((MainActivity.SidebarItem) menu.getAdapter().getItem(i)).getAction() == screen) {
                menu.performItemClick(null, i, 0);
            }
        }
        // The intent started by the tap is handed to the new screen, so any extras the menu puts
        // on it reach that screen's setup.
        return Robolectric.buildActivity(screen, nextStarted(main)).setup().get();
    }

    /** Types into a fresh search screen and awaits its suggestions. */
    private MainActivity search(String text) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.etSearch)).setText(text);
        // Advancing the main looper by 600 ms lets delayed work posted after the text change run
        // before the adapter is checked.
        shadowOf(getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        // This returns only once at least one suggestion is listed, so callers must type text that
        // matches something.
        idleUntil(() -> suggestions(main).getCount() > 0);
        return main;
    }

    private static ListAdapter suggestions(MainActivity main) {
        return ((ListView) main.findViewById(R.id.lvSuggestion)).getAdapter();
    }

    /**
     * Robolectric records which resource each drawable was created from, so comparing these ids
     * shows which background or icon a view carries.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Reads the family name that Robolectric's shadow stores for the view's typeface, for
     * comparison with the custom views' font constants.
     */
    private static String font(TextView view) {
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    private static List<String> lines(InputStream in) throws Exception {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        // readLine drops the line terminators, so a trailing newline adds no empty entry.
        for (String line; (line = reader.readLine()) != null; ) lines.add(line);
        return lines;
    }

    @Test
    public void converterTurnsUnicodeIntoZawgyiAndBack() throws Exception {
        ZawgyiUniConverterActivity converter = open(ZawgyiUniConverterActivity.class);
        EditTextZawgyi etFont = converter.findViewById(R.id.etFont);
        AppCompatButton zawgyi = converter.findViewById(R.id.imgBtnZawgyi);
        AppCompatButton unicode = converter.findViewById(R.id.imgBtnUnicode);
        // The expected Zawgyi form comes from Uni51ToZg1.Uni_Z1, so the screen is checked against
        // that conversion and not against fixed text.
        String text = "မင်္ဂလာပါ ရေတံခွန်";

        etFont.setText(text);
        zawgyi.performClick();
        // A second tap on the chosen encoding leaves the converted text as it is.
        zawgyi.performClick();
        assertEquals(Uni51ToZg1.Uni_Z1(text), etFont.getText().toString());
        // Guards against a conversion that left the text unchanged, which would let the equality
        // above pass trivially.
        assertNotEquals(text, etFont.getText().toString());
        assertEquals(converter.getString(R.string.label_ixralio_dictionary_myanmar_zawgyi), etFont.getHint().toString());
        assertEquals(EditTextZawgyi.FONT_ZAWGYI, font(etFont));
        // The chosen button carries the green outline at full opacity, and the other carries the
        // grey outline at half opacity.
        assertEquals(R.drawable.button_outline_green, resId(zawgyi.getBackground()));
        assertEquals(R.drawable.button_outline_grey, resId(unicode.getBackground()));
        assertEquals(1f, zawgyi.getAlpha(), 0);
        assertEquals(0.5f, unicode.getAlpha(), 0);

        // Switching back restores the exact original text, so the round trip loses nothing for
        // this sample.
        unicode.performClick();
        assertEquals(text, etFont.getText().toString());
        assertEquals(converter.getString(R.string.label_ixralio_dictionary_myanmar_unicode), etFont.getHint().toString());
        assertEquals(TextViewStyled.FONT_THARLON, font(etFont));
        assertEquals(R.drawable.button_outline_green, resId(unicode.getBackground()));
        assertEquals(R.drawable.button_outline_grey, resId(zawgyi.getBackground()));
        assertEquals(1f, unicode.getAlpha(), 0);
        assertEquals(0.5f, zawgyi.getAlpha(), 0);
    }

    @Test
    public void suggestionLimitIsSavedMarkedAndUsedBySearch() throws Exception {
        installData();
        // The setter takes any value; one outside 25..100 reads back as 50.
        new PreferenceUtil(app).setSearchLimit(200);
        SettingsActivity settings = open(SettingsActivity.class);
        TextView limit25 = settings.findViewById(R.id.tvSearchLimit25);
        TextView limit50 = settings.findViewById(R.id.tvSearchLimit50);
        int accent = app.getColor(R.color.colorAccent);
        // The stored 200 reads back as 50, so the 50 option is the one marked with the accent
        // colour.
        assertEquals(accent, limit50.getCurrentTextColor());
        assertNotEquals(accent, limit25.getCurrentTextColor());
        // "%" is a LIKE wildcard that matches all 51 distinct English words, more than any limit.
        assertEquals(50, suggestions(search("%")).getCount());

        // Tapping 25 saves the limit at once, and the next search screen built after it lists 25
        // suggestions.
        limit25.performClick();
        assertEquals(accent, limit25.getCurrentTextColor());
        assertNotEquals(accent, limit50.getCurrentTextColor());
        assertEquals("Suggesting limit has been updated", latestToastText());
        assertEquals(25, suggestions(search("%")).getCount());
    }

    @Test
    public void fontChoiceIsSavedMarkedAndUsedBySearchBox() throws Exception {
        installData();
        // This screen is built and resumed before the font changes, so the end of the test can
        // check that it picks up the new choice when it returns to the front.
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = open(SettingsActivity.class);
        TextView unicode = settings.findViewById(R.id.btnConfigFontUnicode);
        TextView zawgyi = settings.findViewById(R.id.btnConfigFontZawgyi);
        // getCompoundDrawables returns left, top, right and bottom in that order. Index 2 is the
        // right-hand radio mark and index 0 is the left-hand logo.
        assertEquals(R.drawable.ic_settings_radio_on, resId(unicode.getCompoundDrawables()[2]));
        assertEquals(R.drawable.ic_settings_radio_off, resId(zawgyi.getCompoundDrawables()[2]));

        zawgyi.performClick();
        assertEquals(R.drawable.logo_zawgyi, resId(zawgyi.getCompoundDrawables()[0]));
        assertEquals(R.drawable.ic_settings_radio_on, resId(zawgyi.getCompoundDrawables()[2]));
        assertEquals(R.drawable.ic_settings_radio_off, resId(unicode.getCompoundDrawables()[2]));

        // The search box now shows Zawgyi and searches its text as Unicode.
        MainActivity main = search(Uni51ToZg1.Uni_Z1("ရေ"));
        EditTextZawgyi etSearch = main.findViewById(R.id.etSearch);
        assertEquals(EditTextZawgyi.FONT_ZAWGYI, font(etSearch));
        // getTextUnicode converts the shown Zawgyi back, so both the suggestion lookup and the
        // started search get Unicode.
        assertEquals("ရေ", etSearch.getTextUnicode());
        assertEquals("ရေ", ((Definition) suggestions(main).getItem(0)).getMm());
        // The handler is called with a null view, and the intent it starts must carry the Unicode
        // text.
        main.onClick_PerformSearch(null);
        assertEquals("ရေ", nextStarted(main).getStringExtra(Intent.EXTRA_TEXT));

        // A search screen opened before the change follows it when the user is back on it.
        EditTextZawgyi box = back.get().findViewById(R.id.etSearch);
        // Cycling through pause, stop, restart and resume simulates the user returning to the
        // screen, after which the box's font is read.
        back.pause().stop().restart().resume();
        assertEquals(EditTextZawgyi.FONT_ZAWGYI, font(box));
        // The settings screen is still open, so switching back to Unicode there makes the next
        // return show Tharlon.
        unicode.performClick();
        back.pause().stop().restart().resume();
        assertEquals(TextViewStyled.FONT_THARLON, font(box));
    }

    @Test
    public void fixDatabaseReinstallsTheData() throws Exception {
        installData();
        // The English table is emptied through the database's open helper so that the repair has
        // rows to restore.
        DictionaryDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM data_en");
        SettingsActivity settings = open(SettingsActivity.class);
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible label, so this lookup depends on that text.
        settings.getWindow().getDecorView().findViewsWithText(buttons, "Fix database", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        // The tap must start the installer, and the test then runs that screen itself with the
        // same intent.
        Intent installer = nextStarted(settings);
        assertEquals(InstallerActivity.class.getName(), installer.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(InstallerActivity.class, installer).setup().get();
        // The installer finishes itself when its work is done, so waiting on isFinishing waits for
        // the import.
        idleUntil(activity::isFinishing);
        // These are the row counts of the full data set: 55 English rows and 43 Myanmar rows.
        assertEquals(55, count("data_en"));
        assertEquals(43, count("data_mm"));
    }

    @Test
    public void aboutShowsDescriptionAndVersion() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        assertEquals(about.getString(R.string.aboutdesc), ((TextView) about.findViewById(R.id.tvAboutDesc)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tvCurrentVersion)).getText().toString());
    }

    /** EncryptorService with the assets it reads swappable. */
    public static class Worker extends EncryptorService {
        /**
         * Null until a test sets it. While it is null, the app's own assets are served.
         */
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets != null ? assets : super.getAssets();
        }

        void work() {
            // Runs the job body directly with an empty intent and skips the scheduler. The
            // subclass can reach onHandleWork because it extends the service.
            onHandleWork(new Intent());
        }
    }

    /**
     * The encryptor's output is read back from data/<name> under the app's external files folder.
     */
    private File output(String name) {
        return new File(app.getExternalFilesDir(null), "data/" + name);
    }

    @Test
    public void encryptorWritesEachAssetWithItsTextEncrypted() throws Exception {
        EncryptorService.enqueueWork(app, new Intent());
        // Robolectric's JobScheduler only records the job; the test then runs it as the system would.
        assertEquals(EncryptorService.class.getName(),
                app.getSystemService(JobScheduler.class).getPendingJob(EncryptorService.JOB_ID).getService().getClassName());
        // The work runs on this thread, so the output files exist by the time the loop reads them.
        Robolectric.buildService(Worker.class).create().get().work();

        for (String name : new String[]{"data_en.txt", "data_mm.txt"}) {
            List<String> assets = lines(app.getAssets().open("data/" + name));
            List<String> written = lines(new FileInputStream(output(name)));
            assertEquals(assets.size(), written.size());
            for (int i = 0; i < assets.size(); i++) {
                // A split limit of 2 keeps any later separator inside the second part. The key
                // part must match, and the value must differ and decrypt back to the asset's
                // value.
                String[] asset = assets.get(i).split("_\\|\\|_", 2);
                String[] line = written.get(i).split("_\\|\\|_", 2);
                assertEquals(asset[0], line[0]);
                assertNotEquals(asset[1], line[1]);
                assertEquals(asset[1], Aes256.decrypt(line[1], "345ljg934g"));
            }
        }
    }

    @Test
    public void encryptorStopsAFileAtALineWithoutSeparator() throws Exception {
        // A zip whose entries sit under assets/ can be added as an asset path, which gives the
        // service a made-up data set.
        File apk = new File(app.getCacheDir(), "broken.zip");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/data/data_en.txt"));
        // The second line has no _||_ separator. Only the line before it is written for this file,
        // so the well-formed third line is dropped.
        zip.write("hello_||_one\nno separator\nwater_||_two\n".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("assets/data/data_mm.txt"));
        zip.write("ရေ_||_three\n".getBytes("UTF-8"));
        zip.close();
        Worker worker = Robolectric.buildService(Worker.class).create().get();
        // A fresh AssetManager that holds only this zip, so getAssets() serves these files in
        // place of the app's.
        worker.assets = new AssetManager();
        worker.assets.addAssetPath(apk.getAbsolutePath());
        worker.work();

        List<String> en = lines(new FileInputStream(output("data_en.txt")));
        assertEquals(1, en.size());
        assertEquals("one", Aes256.decrypt(en.get(0).split("_\\|\\|_")[1], "345ljg934g"));
        // Only that file stops: the next one is still written.
        assertEquals(1, lines(new FileInputStream(output("data_mm.txt"))).size());
    }

    @Test
    public void favouriteInsertedOnWriteExecutorReachesLiveData() throws Exception {
        FavouriteRepository repository = new FavouriteRepository(app);
        final List<List<Favourite>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner. Each emission is appended, and the first one
        // may be an empty list.
        repository.getFavourites().observeForever(seen::add);
        repository.insert(new Favourite("water"));
        // Waits for an emission holding at least one favourite, because the insert runs off the
        // main thread.
        idleUntil(() -> !seen.isEmpty() && !seen.get(seen.size() - 1).isEmpty());
        assertEquals("water", seen.get(seen.size() - 1).get(0).getWord());
    }
}
