/*
 * Each test drives a fresh feedback screen, built in setUp after the local server starts and an
 * account is stored as the current one. The tests fill the form fields, then press submit, the
 * add-image view or a popup entry. They then check which dialog text shows, whether the screen
 * finishes, and the intents it starts for a result. Both photo tests hand a result back through
 * Robolectric's shadow. They then read the static image URI or the capture intent's output URI.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.privacy.ui.TipDialog;
import app.util.PrefsStore;
import testsupport.TestSupport;

/** Feedback: name, QQ mailbox, reason, one photo; checked on the device only. */
@RunWith(RobolectricTestRunner.class)
public class JZYLFeedBackActivityTest {

    /**
     * A new instance for every test, so text typed in one test never reaches another.
     */
    private JZYLFeedBackActivity feedback;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", "13900008888", true);
        // Opened with the int extra "type" set to 0; every test here sees the screen in that mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JZYLFeedBackActivity.class).putExtra("type", 0);
        feedback = Robolectric.buildActivity(JZYLFeedBackActivity.class, intent).setup().get();
    }

    /** A valid form sends: the thank-you tip shows and closing it leaves the screen. */
    @Test
    public void validFeedbackIsSent() {
        // The stored account 13900008888 is shown masked: the first three and last four digits
        // stay and the middle four become stars, giving 139****8888.
        assertEquals("139****8888", feedback.phoneView.getText().toString());
        assertTrue(ShellTestSupport.onScreen(feedback.backView, feedback.tabRecycler, feedback.nameEdit, feedback.phoneView));
        feedback.nameEdit.setText("王五");
        feedback.qqMailEdit.setText("12345@qq.com");
        feedback.reasonEdit.setText("搜索太慢");
        // The counter follows the reason text: four characters typed against a limit of 200 gives
        // "4/200".
        assertEquals("4/200", feedback.countView.getText().toString());
        feedback.submitView.performClick();
        // The cast only holds if the newest dialog is the tip raised by a valid submit; any other
        // dialog fails the test here.
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShellTestSupport.dialogShows("提交成功！"));
        tip.agreeButton.performClick();
        // Closing the tip only queues work on the main looper, so the looper is run dry before the
        // screen is checked for finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isFinishing());
    }

    /** A mailbox that is not a QQ one, or no name, blocks sending with the app's message. */
    @Test
    public void mailAndNameAreChecked() {
        feedback.nameEdit.setText("王五");
        feedback.qqMailEdit.setText("wangwu@163.com");
        feedback.submitView.performClick();
        assertTrue(ShellTestSupport.dialogShows("请输入正确邮箱"));
        // The first error dialog is closed before the second, separate attempt.
        ShadowDialog.getLatestDialog().dismiss();

        // A name of spaces only is treated as no name at all.
        feedback.nameEdit.setText("  ");
        feedback.qqMailEdit.setText("12345@qq.com");
        feedback.submitView.performClick();
        assertTrue(ShellTestSupport.dialogShows("请输入姓名"));
        assertFalse(feedback.isFinishing());
    }

    /** The photo comes from the gallery once storage may be read; a video is refused. */
    @Test
    public void photoFromGallery() {
        // Storage read permission is granted up front, so the album choice goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType throws a checked exception for a malformed MIME type, so it is rethrown
            // as a test failure.
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);

        feedback.addImageView.performClick();
        PopupWindow popup = feedback.popupWindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.album).performClick();
        // Choosing the album entry closes the popup before the pick starts.
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/42");
        // The pick result is delivered for the same intent. The picked URI lies under images, so
        // it is accepted and no error hint shows.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // imageUri is static, so the test reads it through the class rather than through the
        // instance.
        assertEquals(photo, JZYLFeedBackActivity.imageUri);
        assertFalse(ShellTestSupport.dialogShows(feedback.getString(R.string.jzyl_image_error_hint)));

        Uri video = Uri.parse("content://media/external/video/media/7");
        // A URI under video is refused, and the image error hint shows.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        assertTrue("a video is refused", ShellTestSupport.dialogShows(feedback.getString(R.string.jzyl_image_error_hint)));
    }

    /** With the camera allowed, the capture's output file is one the camera app may open (a content URI). */
    @Test
    public void photoFromCamera() {
        // Storage is reported as mounted and the camera is allowed, so the camera entry goes ahead
        // with the capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        feedback.addImageView.performClick();
        feedback.popupWindow.getContentView().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(JZYLFeedBackActivity.CAMERA_REQUEST, capture.requestCode);
        // The output URI handed to the camera app has the content scheme, not a file path.
        assertEquals("content", ((Uri) capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
