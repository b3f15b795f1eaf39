/*
 * Drives the preferences screen, which is reached from the information screen, under Robolectric
 * and checks that chosen preferences and an uploaded agreement reach the backend's profile store.
 * open() clicks the information screen's entry and builds the preferences activity from the intent
 * that click started. pickFile() acts as the user in the file picker: it writes a real file to
 * external storage, runs the picker on the intent the screen asked a result from, clicks the
 * matching row and hands the picker's result back to the screen. Each test logs in first, so
 * stored preferences and agreements can be looked up by that user's id.
 */
package com.velreria.supplychain.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import backend.ProfileRoutes;
import backend.Store;

import com.google.gson.JsonObject;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.velreria.supplychain.R;
import com.velreria.supplychain.UI.Activity.InformationActivity;
import com.velreria.supplychain.UI.Activity.PreservationActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Preferences and the transaction agreement, from the information screen. */
@RunWith(RobolectricTestRunner.class)
public class PreservationTest extends ProfileBase {

    /**
     * A new information screen is built on every call, so a second open starts a fresh activity
     * that shows what the backend stored, not what an earlier screen held.
     */
    private static PreservationActivity open() {
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The click has to come before started() is asked for the intent, because that lookup
        // reads the launch this click produced.
        information.findViewById(R.id.preservation).performClick();
        return Robolectric.buildActivity(PreservationActivity.class,
                started(information, PreservationActivity.class)).setup().get();
    }

    /** Chooses the file with this name in the file picker the screen opened, and hands it back. */
    private static void pickFile(PreservationActivity screen, String name, byte[] content) throws Exception {
        // The file is written before the picker is set up, so its row is there when the list is
        // searched.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(file.toPath(), content);
        // This takes the screen's pending start-for-result, so pickFile needs the screen to have
        // just asked for a file, as the add_agreement click does.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        LFilePickerActivity picker = Robolectric.buildActivity(LFilePickerActivity.class, intent).setup().get();
        ListView files = listIn(picker.getWindow().getDecorView());
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // Rows are matched on the start of their text, so every row whose text begins with the
            // name is clicked, not only the first.
            if (files.getAdapter().getItem(i).toString().startsWith(name)) {
                files.performItemClick(null, i, i);
            }
        }
        // The picker's result code and data go back to the screen against the original request
        // intent, as a real picker's return would.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Searches depth first, children in index order, and returns the first ListView found, or null
     * when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savesPreferencesAndUploadsAnAgreement() throws Exception {
        Store.User user = login("13911070010", "2", "1");
        PreservationActivity screen = open();
        View root = screen.getWindow().getDecorView();
        // Waits for the news field's initial text, which is what a user with nothing saved yet
        // sees.
        awaitShown(() -> text(root, R.id.news).equals("请选择偏好"));
        screen.findViewById(R.id.check_news).performClick();
        // Index 1 on the news wheel is later stored as news 2, and index 7 on the summary wheel is
        // stored as 8 and shown as "8点", so each stored value is the wheel index plus one.
        choose(1);
        screen.findViewById(R.id.check_summary).performClick();
        choose(7);
        assertEquals("8点", text(root, R.id.summary));
        screen.findViewById(R.id.btn).performClick();
        // The backend is checked only after the toast appears, so the check runs after the submit
        // request has finished.
        awaitShown(() -> "提交成功".equals(toast()));
        // Preferences are kept per user id as a JsonObject of numeric fields.
        JsonObject saved = ProfileRoutes.profile(backend).preferences.get(user.id);
        assertEquals(2, saved.get("news").getAsInt());
        assertEquals(8, saved.get("summary").getAsInt());

        PreservationActivity again = open();
        // On reopening, the news field no longer shows its initial text but the label of the saved
        // choice.
        awaitShown(() -> text(again.getWindow().getDecorView(), R.id.news).equals("提醒"));
        assertEquals("8点", text(again.getWindow().getDecorView(), R.id.summary));

        again.findViewById(R.id.add_agreement).performClick();
        // The content starts with a PDF header, so the file is non-empty;
        // anEmptyAgreementIsNotUploaded covers the zero-byte case.
        pickFile(again, "agreement.pdf", "%PDF-1.4 agreement".getBytes());
        awaitShown(() -> "上传成功".equals(toast()));
        // Once an agreement is stored, the add button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.add_agreement).getVisibility());
        String agreement = ProfileRoutes.profile(backend).agreements.get(user.id);
        // Only the prefix is compared: the name and a url under the backend's storage path. The
        // rest of the url is left unchecked.
        assertTrue(agreement, agreement.startsWith("{\"name\":\"agreement.pdf\", \"url\":\"" + backend.url() + "storage/"));
    }

    @Test
    public void theChosenLanguageCurrencyAndAnonymityAreSaved() throws Exception {
        Store.User user = login("13911070012", "2", "1");
        PreservationActivity screen = open();
        View root = screen.getWindow().getDecorView();
        awaitShown(() -> text(root, R.id.news).equals("请选择偏好"));
        ((RadioButton) screen.findViewById(R.id.language_english)).setChecked(true);
        ((RadioButton) screen.findViewById(R.id.currency2)).setChecked(true);
        // Anonymity is a toggle, clicked once, and is expected to be stored as is_anonymous 1.
        screen.findViewById(R.id.anonymous).performClick();
        screen.findViewById(R.id.btn).performClick();
        awaitShown(() -> "提交成功".equals(toast()));
        JsonObject saved = ProfileRoutes.profile(backend).preferences.get(user.id);
        // The English and second-currency buttons are expected to store 2 each. Comparing the
        // three values as one list makes a failure show all of them.
        assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(saved.get("language").getAsInt(),
                saved.get("currency").getAsInt(), saved.get("is_anonymous").getAsInt()));
    }

    @Test
    public void anEmptyAgreementIsNotUploaded() throws Exception {
        Store.User user = login("13911070011", "2", "1");
        PreservationActivity screen = open();
        // No wait for loading is needed here, because the click only has to start the picker
        // request.
        screen.findViewById(R.id.add_agreement).performClick();
        pickFile(screen, "empty.pdf", new byte[0]);
        // The toast is read at once, without awaitShown, so the zero-length rejection has to
        // happen straight after the result is received, and nothing may be stored.
        assertEquals("选择文件不可为0", toast());
        assertNull(ProfileRoutes.profile(backend).agreements.get(user.id));
    }
}
