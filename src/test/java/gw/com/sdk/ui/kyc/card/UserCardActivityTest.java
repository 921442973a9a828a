package gw.com.sdk.ui.kyc.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import gw.com.sdk.common_presenter.TokenPresenter;
import testsupport.Screens;
import testsupport.TestSupport;

/** The ID card photos are picked from the gallery, uploaded, and the card details confirmed. */
@RunWith(RobolectricTestRunner.class)
public class UserCardActivityTest {

    private String account;
    private UserCardActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.startServer();
        account = TestSupport.signInNewAccount("pass123");
        activity = Robolectric.buildActivity(UserCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCardActivity.class)).setup().get();
        assertTrue(TestSupport.waitFor(() -> activity.cardFragment.presenter != null
                && !TokenPresenter.getToken().isEmpty(), 10000));
    }

    /**
     * The step the user sees, given any step's view: the top-most shown view among the steps that lie on
     * each other, when it covers them all; null when none does.
     */
    public static View seenStep(View anyStep) {
        ViewGroup steps = (ViewGroup) anyStep.getParent();
        for (int i = steps.getChildCount() - 1; i >= 0; i--) {
            View step = steps.getChildAt(i);
            if (step.getVisibility() == View.VISIBLE) {
                return step.getWidth() == steps.getWidth() && step.getHeight() == steps.getHeight() ? step : null;
            }
        }
        return null;
    }

    /** Taps the side's frame, chooses the gallery in the picker and returns the picture file. */
    private void pick(int frameId, String name) throws Exception {
        TestSupport.tap(activity.cardFragment.mRootView.findViewById(frameId));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), ("picture " + name).getBytes());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * The photo step shows alone at start; both sides uploaded, the details step takes its place, and
     * name and number confirmed: the server holds the card and both photos, and the result dialog shows its
     * title above its button.
     */
    @Test
    public void idCardUploadedAndConfirmed() throws Exception {
        UserCardFragment1 photos = activity.cardFragment;
        assertSame(photos.getView(), seenStep(photos.getView()));
        pick(R.id.ll_card_image_view, "front.jpg");
        pick(R.id.ll_card_back_image_view, "back.jpg");
        assertNotNull(photos.frontUri);
        assertNotNull(photos.backUri);

        TestSupport.tap(photos.submitButton);
        assertTrue(TestSupport.waitFor(() -> UserCardActivity.getCurrentFragment(activity) == activity.infoFragment, 10000));
        assertSame(activity.infoFragment.getView(), seenStep(photos.getView()));
        @SuppressWarnings("unchecked")
        Map<String, byte[]> uploads = (Map<String, byte[]>) TestSupport.serverState().get("uploads");
        assertTrue(uploads.containsKey(photos.filePaths[0]));
        assertTrue(uploads.containsKey(photos.filePaths[1]));

        UserCardFragment2 details = activity.infoFragment;
        details.nameEditText.setText("孙七");
        details.idNumberEditText.setText("11010519491231002X");
        details.addressEditText.setText("北京市朝阳区");
        TestSupport.tap(details.submitButton);
        Map<String, Object> server = TestSupport.serverAccount(account);
        assertTrue(TestSupport.waitFor(() -> server.containsKey("idCardFiles"), 10000));
        assertEquals("孙七", server.get("chineseName"));
        assertEquals("11010519491231002X", server.get("idDocumentNumber"));
        org.json.JSONArray files = new org.json.JSONArray((String) server.get("idCardFiles"));
        assertEquals("FILE_TYPE_IDCARD_FRONT", files.getJSONObject(0).getString("fileType"));
        assertEquals(photos.filePaths[0], files.getJSONObject(0).getString("filePath"));
        assertEquals("FILE_TYPE_IDCARD_BACK", files.getJSONObject(1).getString("fileType"));
        assertEquals(photos.filePaths[1], files.getJSONObject(1).getString("filePath"));
        // the result dialog: its title above its button
        assertTrue("result dialog", TestSupport.waitFor(() -> details.resultDialog != null && details.resultDialog.isShowing(), 5000));
        app.dialog.TipDialog result = details.resultDialog;
        int[] title = new int[2];
        int[] button = new int[2];
        assertTrue("title above the button", Screens.waitFor(() -> {
            result.titleView4.getLocationOnScreen(title);
            result.button1.getLocationOnScreen(button);
            return result.button1.getHeight() > 0 && title[1] + result.titleView4.getHeight() <= button[1];
        }, 3000));
        assertTrue(Screens.texts(result), Screens.texts(result).contains("提交成功，我们会尽快审核。|如有疑问，请联系客服。"));
    }

    /** With one side only, submit does nothing: no upload and the photo page stays. */
    @Test
    public void oneSideOnlyIsNotSubmitted() throws Exception {
        pick(R.id.ll_card_image_view, "front.jpg");
        TestSupport.tap(activity.cardFragment.submitButton);
        TestSupport.waitFor(() -> false, 300);
        assertSame(activity.cardFragment, UserCardActivity.getCurrentFragment(activity));
        assertNull(activity.cardFragment.localFilePaths[0]);
    }

    /** An ID number of the wrong length is refused with the app's message and nothing is sent. */
    @Test
    public void shortIdNumberRefused() throws Exception {
        UserCardActivity.openInfoStep(activity);
        UserCardFragment2 details = activity.infoFragment;
        details.nameEditText.setText("孙七");
        details.idNumberEditText.setText("1101051949");
        TestSupport.tap(details.submitButton);
        TestSupport.waitFor(() -> false, 300);
        assertTrue(TestSupport.windowTexts().contains(activity.getString(R.string.id_veri)));
        assertFalse(TestSupport.serverAccount(account).containsKey("idDocumentNumber"));
    }
}
