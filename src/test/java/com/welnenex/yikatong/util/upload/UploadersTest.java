/*
 * Tests the uploaders against the backend's file store. Before each test the user logs in and four
 * paths are set up: an audio file, a document, a small red PNG and a path with no file. upload
 * starts one uploader with a callback that collects reports, waits for one and checks there is
 * exactly one; assertStored then checks the success flag, the form of the remote path and that the
 * backend serves back the local bytes. BatchUploader is checked for upload order, a single report
 * and stopping at the first failure.
 */
package com.welnenex.yikatong.util.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.welnenex.yikatong.BackendTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UploadersTest extends BackendTestSupport {

    /**
     * Four digits, then three two-digit parts each after a slash, with 32 lowercase hex digits
     * joined to the last part; callers append the folder prefix and the name or extension.
     */
    private static final String HOUR = "\\d{4}/\\d\\d/\\d\\d/\\d\\d[0-9a-f]{32}";
    private Context context;
    private File audio, image, doc, missing;

    @Before
    public void logInWithFiles() throws Exception {
        login(backend);
        context = RuntimeEnvironment.getApplication();
        // The audio and document files hold plain text bytes, since only the bytes served back are
        // compared.
        audio = file("voice.amr", "mp3 bytes".getBytes());
        doc = file("report.pdf", "pdf bytes".getBytes());
        image = image("photo.png", Color.RED);
        missing = new File(context.getCacheDir(), "gone.jpg");
    }

    @Test
    public void attachmentUploaderStoresEachKindAtItsPathAndReportsFailures() throws Exception {
        assertStored(upload(cb -> new AttachmentUploader(context, audio.getPath(), cb).uploadAudio()), "/upload/askmp3/" + HOUR + "\\.mp3", audio);
        UploadResult r = upload(cb -> new AttachmentUploader(context, image.getPath(), cb).uploadImage());
        assertStored(r, "/upload/ask/" + HOUR + "/l\\.jpg", image);
        // For an image the large url is the same as the url.
        assertEquals(r.url, r.largeUrl);
        // The uploader leaves its converted JPEG in the cache's upload folder.
        assertTrue(new File(context.getCacheDir(), "upload/photo.jpg").length() > 0);
        assertStored(upload(cb -> new AttachmentUploader(context, doc.getPath(), cb).downloadFile()), "/upload/downfile/" + HOUR + "\\.pdf", doc);

        // A missing file fails with an empty url, and nothing is stored for it: the check below
        // counts only the three successful uploads.
        r = upload(cb -> new AttachmentUploader(context, missing.getPath(), cb).uploadAudio());
        assertFalse(r.success);
        assertEquals("", r.url);
        assertFalse(upload(cb -> new AttachmentUploader(context, missing.getPath(), cb).downloadFile()).success);
        assertEquals(3, backend.files.size());
    }

    @Test
    public void familyAttachmentUploaderStoresEachKindAtItsPath() throws Exception {
        UploadResult r = upload(cb -> new FamilyAttachmentUploader("ask", context, audio.getPath(), cb).uploadAudio());
        assertStored(r, "/upload/askmp3/" + HOUR + "\\.mp3", audio);
        assertEquals(r.url, r.largeUrl);
        assertStored(upload(cb -> new FamilyAttachmentUploader("ask", context, image.getPath(), cb).uploadImage()), "/upload/ask/" + HOUR + "/l\\.jpg", image);
        // This uploader keeps its converted JPEG under upimg instead of upload.
        assertTrue(new File(context.getCacheDir(), "upimg/photo.jpg").length() > 0);
        // uploadNamedImage puts the given name, front, where the plain image upload uses l.
        assertStored(upload(cb -> new FamilyAttachmentUploader("ask", context, image.getPath(), cb).uploadNamedImage("front")), "/upload/ask/" + HOUR + "/front\\.jpg", image);
        assertStored(upload(cb -> new FamilyAttachmentUploader("ask", context, doc.getPath(), cb).downloadFile()), "/upload/downfile/" + HOUR + "\\.pdf", doc);
        assertFalse(upload(cb -> new FamilyAttachmentUploader("ask", context, missing.getPath(), cb).downloadFile()).success);
    }

    @Test
    public void batchUploadsInOrderAndReportsOnce() throws Exception {
        File blue = image("blue.png", Color.BLUE);
        List<ArrayList<UploadResult>> reports = new ArrayList<>();
        // The callback records the result list on success and null otherwise, so a failed batch
        // would show up as a null report.
        new BatchUploader(context, Arrays.asList(image.getPath(), blue.getPath()), (ok, results) -> reports.add(ok ? results : null)).start();
        waitUntil(() -> !reports.isEmpty());
        assertEquals(1, reports.size());
        assertEquals(2, reports.get(0).size());
        assertStored(reports.get(0).get(0), "/upload/ask/" + HOUR + "/l\\.jpg", image);
        assertStored(reports.get(0).get(1), "/upload/ask/" + HOUR + "/l\\.jpg", blue);

        // An empty batch reports before start returns, with an empty list, so no wait is needed
        // before counting reports.
        new BatchUploader(context, Collections.<String>emptyList(), (ok, results) -> reports.add(ok ? results : null)).start();
        assertEquals(2, reports.size());
        assertTrue(reports.get(1).isEmpty());
    }

    @Test
    public void aFailedUploadStopsTheBatch() {
        List<String> reports = new ArrayList<>();
        new BatchUploader(context, Arrays.asList(image.getPath(), missing.getPath(), audio.getPath()),
                (ok, results) -> reports.add(ok + " " + results.size())).start();
        waitUntil(() -> !reports.isEmpty());
        // The second path is missing, so the batch reports failure once with only the first
        // result; the audio after it is never uploaded, and the backend holds one file.
        assertEquals(Collections.singletonList("false 1"), reports);
        assertEquals(1, backend.files.size());
    }

    private UploadResult upload(Consumer<UploadCallback> start) {
        List<UploadResult> reports = new ArrayList<>();
        start.accept(reports::add);
        waitUntil(() -> !reports.isEmpty());
        assertEquals(1, reports.size());
        return reports.get(0);
    }

    /** The upload succeeded, at a path of that form, and the backend serves the file back. */
    private void assertStored(UploadResult r, String path, File local) throws Exception {
        assertTrue(r.success);
        assertTrue(r.url, r.url.matches(path));
        // Stored files are served under AreaAppFile at the backend's root, followed by the remote
        // path.
        try (InputStream in = new URL(backend.url() + "AreaAppFile" + r.url).openStream()) {
            assertArrayEquals(Files.readAllBytes(local.toPath()), in.readAllBytes());
        }
    }

    private File file(String name, byte[] bytes) throws Exception {
        File f = new File(context.getFilesDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    private File image(String name, int color) throws Exception {
        // A 40 by 30 bitmap filled with one colour and written as PNG gives the red and blue files
        // different bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
