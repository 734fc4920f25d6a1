/*
 * Runs Module.chooseFile end to end under Robolectric. The module starts a chooser for result from
 * the entry activity, the test answers it with receiveResult, and each JSON the callback gets is
 * collected in results. A content: Uri is served by FilesProvider under the authority
 * "test.files", so the local copy can be checked byte for byte. File: Uris, Uris no provider
 * answers, cancelled picks and a destroyed activity are checked as well. setUp resets static state
 * and starts the activity before the module is made.
 */
package io.dcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.alibaba.fastjson.JSONObject;
import com.ralrivex.tongshu.ext.Module;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileTest {
    /**
     * The content that the provider serves and that the copied file must match exactly.
     */
    static final byte[] BYTES = {1, 2, 3, 'p', 'i', 'c', 'k'};

    /** A document provider as another app would offer one: one file named "picked.txt". */
    public static class FilesProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns one row holding only DISPLAY_NAME, whatever the Uri or projection,
         * so "picked.txt" is the name any caller reads.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"picked.txt"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try {
                // Each open writes BYTES to a new temp file in the provider's files directory and
                // returns a read-only descriptor, so every read starts at the whole content.
                File file = File.createTempFile("doc", null, getContext().getFilesDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(BYTES);
                }
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // The method may only throw FileNotFoundException, so an IOException while writing
                // the temp file is wrapped in one.
                throw new java.io.FileNotFoundException(e.toString());
            }
        }

        // Not used by a pick.
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Holds one entry per callback, in call order; a cancelled pick adds none.
     */
    final List<JSONObject> results = new ArrayList<>();
    ActivityController<PandoraEntryActivity> controller;
    Module module;

    @Before
    public void setUp() throws Exception {
        TestRuntime.reset();
        controller = Robolectric.buildActivity(PandoraEntryActivity.class).setup();
        module = new TestRuntime().module();
    }

    /** The page's chooseFile, then the chooser's intent and what it asked for. */
    Intent choose(JSONObject args) {
        // The chooser is taken as the next activity the entry activity started for result. A
        // second choose in the same test therefore finds the second chooser, not the first.
        module.chooseFile(args, data -> results.add((JSONObject) data));
        Intent chooser = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    void pick(Intent chooser, int resultCode, Uri uri) {
        // The result reaches the activity as onActivityResult would deliver it; a null uri still
        // gives an Intent, with null data.
        shadowOf(controller.get()).receiveResult(chooser, resultCode, new Intent().setData(uri));
    }

    @Test
    public void chooserAsksForTypeElseAny() {
        Intent asked = choose(new JSONObject(Map.of("type", "image/*"))).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());
        asked = choose(new JSONObject()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", asked.getType());
    }

    @Test
    public void pickedContentIsCopiedToLocalFile() throws Exception {
        // Registers FilesProvider for the authority used in the Uri below. The provider ignores
        // the path, so "document/42" only needs to be a valid content Uri.
        Robolectric.setupContentProvider(FilesProvider.class, "test.files");
        pick(choose(new JSONObject()), Activity.RESULT_OK, Uri.parse("content://test.files/document/42"));

        // The copy is named after DISPLAY_NAME ("picked.txt"), not after the Uri's last segment
        // "42".
        File file = new File(results.get(0).getString("file"));
        assertEquals("picked.txt", file.getName());
        assertArrayEquals(BYTES, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void fileUriGivesItsPathAndUnreadableGivesNone() {
        // A file: Uri is not copied; its own path "/sdcard/a.txt" comes back.
        pick(choose(new JSONObject()), Activity.RESULT_OK, Uri.parse("file:///sdcard/a.txt"));
        assertEquals("/sdcard/a.txt", results.get(0).getString("file"));

        // No provider answers this authority. The pick still calls back once, so results grows to
        // 2, but the entry carries no file.
        pick(choose(new JSONObject()), Activity.RESULT_OK, Uri.parse("content://no.such.provider/doc"));
        assertEquals(2, results.size());
        assertNull(results.get(1).getString("file"));
    }

    @Test
    public void cancelledPickCallsNothing() {
        pick(choose(new JSONObject()), Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), results);
    }

    @Test
    public void noActivityGivesError() {
        // With the activity destroyed, chooseFile reports through the same callback with an "err"
        // string and starts no chooser.
        controller.destroy();
        module.chooseFile(new JSONObject(), data -> results.add((JSONObject) data));
        assertEquals("java.lang.Exception: no provider", results.get(0).getString("err"));
    }
}
