/*
 * Tests the feedback screen and its photo preview, each test starting with a newly signed-in
 * account on the test server. The send test finds its entry in the server's saved feedback; the
 * preview test deletes photos and reads the result intent; the album test opens the gallery from
 * the add-photo sheet; the empty test checks that nothing is sent.
 */
package gw.com.sdk.ui.tab5_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import testsupport.TestSupport;

/** Feedback with a photo, sent to the server's public/online/save (opened as the settings "feedback" row opens it). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signInNewAccount("pass123");
    }

    /**
     * Returns null, not an empty list, while the server state has no content.saved map; callers
     * must handle that.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> saved() {
        Map<String, List<Map<String, Object>>> all =
                (Map<String, List<Map<String, Object>>>) TestSupport.serverState().get("content.saved");
        return all == null ? null : all.get("feedback");
    }

    /** Text, phone and a photo are sent: the server keeps them and the page closes. */
    @Test
    public void feedbackWithPhotoSent() throws Exception {
        // Only the path reaches the activity through the intent; the file's bytes are plain text,
        // not an image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Files.write(photo.toPath(), "a screenshot".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra(FeedbackActivity.EXTRA_FEED_PATH, photo.getPath());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // nanoTime makes the text unique, so the lookup below finds this test's entry among any
        // earlier feedback.
        String content = "行情页偶尔卡顿 " + System.nanoTime();
        activity.contentEdit.setText(content);
        activity.phoneEdit.setText("13912345678");
        TestSupport.tap(activity.submitView);
        assertTrue(TestSupport.waitFor(activity::isFinishing, 10000));
        // orElseThrow fails the test if no saved entry carries this exact content.
        Map<String, Object> entry = saved().stream().filter(e -> content.equals(e.get("content"))).findFirst().orElseThrow();
        assertEquals("13912345678", entry.get("phone"));
        assertEquals(1, ((List<?>) entry.get("pictures")).size());
    }

    /** The photo preview deletes the shown photo after confirmation and hands the deleted paths back. */
    @Test
    public void previewDeletesPhotos() throws Exception {
        // A mutable list, and index 1, so the preview opens on b.jpg.
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Arrays.asList("/data/a.jpg", "/data/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putStringArrayListExtra(PreviewActivity.IMAGE_PATH_KEY, photos)
                .putExtra(PreviewActivity.IMAGE_INDEX_KEY, 1);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(1, preview.viewPager.getCurrentItem());
        TestSupport.tap(preview.findViewById(R.id.title_right_btn));
        // The first delete removes the shown b.jpg, leaving a.jpg; with one photo left the preview
        // stays open.
        TestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertEquals(java.util.Arrays.asList("/data/a.jpg"), preview.imagePaths);
        assertFalse(preview.isFinishing());
        TestSupport.tap(preview.findViewById(R.id.title_right_btn));
        // Deleting the last photo makes the preview finish.
        TestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertTrue(preview.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(preview).getResultIntent();
        // The result lists deleted paths in the order they were deleted: b.jpg first, then a.jpg.
        assertEquals(java.util.Arrays.asList("/data/b.jpg", "/data/a.jpg"), result.getStringArrayListExtra("data"));
    }

    /** The add-photo sheet offers the album by name, and choosing it opens the gallery. */
    @Test
    public void albumChoiceOpensGallery() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        // The sheet shows as a dialog, so it is reached through ShadowDialog.getLatestDialog.
        FeedbackActivity.pickPhoto(activity);
        android.view.View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.TextView album = testsupport.Screens.withText(sheet, activity.getString(R.string.photo_album));
        assertNotNull("the album choice", album);
        TestSupport.tap(album);
        // The gallery is started for a result, so it is read with getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        Intent gallery = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
    }

    /** Empty feedback is refused with the app's message and nothing is sent. */
    @Test
    public void emptyFeedbackRefused() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        List<Map<String, Object>> before = saved();
        // A null list means nothing saved yet, counted as 0.
        int count = before == null ? 0 : before.size();
        TestSupport.tap(activity.submitView);
        // A condition that is never true turns waitFor into a 300 ms pause, giving the refusal
        // message time to show and any request time to land.
        TestSupport.waitFor(() -> false, 300);
        assertTrue(TestSupport.windowTexts().contains(activity.getString(R.string.feedback_content_empty)));
        assertFalse(activity.isFinishing());
        List<Map<String, Object>> after = saved();
        // An unchanged count shows the refused feedback never reached the server.
        assertEquals(count, after == null ? 0 : after.size());
    }
}
