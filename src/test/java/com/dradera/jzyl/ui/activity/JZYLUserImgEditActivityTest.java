/*
 * Checks the avatar edit screen's two picture sources, the gallery and the camera. A picked or
 * captured picture is stored in PrefsStore under the account plus "_image". setUp sets the current
 * account and builds the screen. Each test grants permissions or sets the external storage state
 * through Robolectric shadows before clicking, because the screen checks them when a source is
 * chosen. Results from the gallery or camera are handed back by hand with receiveResult.
 */
package com.dradera.jzyl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dradera.jzyl.R;
import com.dradera.jzyl.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.util.PrefsStore;
import testsupport.TestSupport;

/** Changing the avatar from the gallery or the camera. */
@RunWith(RobolectricTestRunner.class)
public class JZYLUserImgEditActivityTest {

    /**
     * This account is stored as the current account and also forms the prefix of the avatar key.
     */
    private static final String ACCOUNT = "13900009999";

    private JZYLUserImgEditActivity edit;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        PrefsStore.getInstance().putString("now_account", ACCOUNT, true);
        edit = Robolectric.buildActivity(JZYLUserImgEditActivity.class).setup().get();
    }

    /** A picture picked in the gallery becomes the account's stored avatar. */
    @Test
    public void galleryPictureBecomesAvatar() throws Exception {
        // Granting read storage first keeps the gallery path from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);

        // A real 40 by 40 red PNG is written to the cache dir, so the returned Uri points at a
        // readable image.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(ShellTestSupport.onScreen(edit.backView, edit.userImageView, edit.addView));
        // addView opens the source choice, and albumView chooses the gallery.
        edit.addView.performClick();
        edit.albumView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // No avatar is stored yet, so a stored value after the result can only come from this
        // pick.
        assertEquals(PrefsStore.getInstance().getString(ACCOUNT + "_image", ""), "");
        // The result's data carries a file Uri for the PNG written above.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertFalse("the avatar is stored", PrefsStore.getInstance().getString(ACCOUNT + "_image", "").isEmpty());
    }

    /** The camera is asked for; refused twice, the app points to the settings. */
    @Test
    public void cameraRefusedTwiceShowsSettingsHint() {
        edit.addView.performClick();
        edit.cameraView.performClick();
        // Without a grant, choosing the camera requests the CAMERA permission instead of starting
        // a capture.
        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The permission result is delivered by hand. After the first denial no settings hint is
        // shown.
        edit.onRequestPermissionsResult(JZYLUserImgEditActivity.REQUEST_CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA}, denied);
        assertFalse(ShellTestSupport.dialogShows("需要开启相机权限才能使用此功能"));
        // After the second denial, the dialog pointing to the settings appears.
        edit.onRequestPermissionsResult(JZYLUserImgEditActivity.REQUEST_CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA}, denied);
        assertTrue(ShellTestSupport.dialogShows("需要开启相机权限才能使用此功能"));
    }

    /**
     * With the camera allowed, taking a photo starts the capture with an output file that the camera
     * app may open (a content URI), and the photo written there becomes the avatar.
     */
    @Test
    public void cameraAllowedStartsCapture() throws Exception {
        // Storage is mounted and CAMERA is granted, so the camera choice goes straight to a
        // capture with REQUEST_CAPTURE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A click on userImageView opens the same source choice as addView.
        edit.userImageView.performClick();
        edit.cameraView.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(JZYLUserImgEditActivity.REQUEST_CAPTURE, capture.requestCode);
        // No dialog appears on the allowed path.
        assertNull(ShellTestSupport.shownDialogText());
        // The output must be a content Uri, which the camera app is allowed to open.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // A PNG is written to the output Uri through the content resolver, as the camera app would
        // write its photo there.
        try (java.io.OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The capture result carries an empty intent, so the screen has to read the photo from the
        // output file rather than from the result data.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertFalse("the avatar is stored", PrefsStore.getInstance().getString(ACCOUNT + "_image", "").isEmpty());
    }

    /** A photo taken while storage is not mounted has no file, so the avatar stays as it was. */
    @Test
    public void photoWithoutStorageKeepsAvatar() {
        // With storage unmounted there is no output file, so the capture result stores nothing and
        // the key keeps its default.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        edit.userImageView.performClick();
        edit.cameraView.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals("", PrefsStore.getInstance().getString(ACCOUNT + "_image", ""));
    }
}
