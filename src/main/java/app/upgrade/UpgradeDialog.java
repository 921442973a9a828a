/*
 * Upgrade prompt that shows release notes. In direct-download mode it switches to an inline
 * progress view and starts AppUpgradeService with the URL and a handler. The first constructor
 * sets up direct download; the second hands the main button's tap to a ButtonListener instead. The
 * progress views are public so NotificationHandler can update them from service messages. Force
 * mode hides the later button and close icon and blocks cancel.
 */
package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.dialog.BaseDialog;
import gw.com.sdk.upgrade.AppUpgradeService;

import java.io.File;

import www.com.library.app.AppActivities;
import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.util.CommonUtils;
import www.com.library.util.DeviceUtil;
import www.com.library.util.NetworkMonitor;

// 更新弹窗
public class UpgradeDialog extends BaseDialog {

   public String url;
   public String title = "";
   public String content;
   public ProgressBar progressBar;
   public View downloadLayout;
   public TextView instantUpgradeButton;
   public TextView laterButton;
   public TextView percentText;
   public TextView sizeText;
   public TextView contentText;
   public String buttonText = "";
   public TextView titleText;
   public boolean forceUpdate;
   public Handler handler;
   /**
    * True for the first constructor, where the main button starts the download here; false routes
    * the tap to buttonListener.
    */
   public boolean directDownload = true;
   public ButtonListener buttonListener;

   public UpgradeDialog(Context context, String content, String url, Handler handler, boolean forceUpdate) {
      super(context);
      this.url = url;
      this.handler = handler;
      this.content = content;
      this.forceUpdate = forceUpdate;
      if (this.forceUpdate) {
         this.showNegative = false;
         this.setCancelable(false);
      }
      // Registers this dialog as BaseDialog's current instance, which UrlErrorTask dismisses on a
      // bad URL.
      instance = this;
   }


   public UpgradeDialog(Context context, String title, String content, String url, Handler handler, String button_text, boolean forceUpdate, ButtonListener listener) {
      super(context);
      this.directDownload = false;
      this.url = url;
      this.buttonListener = listener;
      this.handler = handler;
      this.title = title;
      this.content = content;
      this.buttonText = button_text;
      this.forceUpdate = forceUpdate;
      if (this.forceUpdate) {
         this.showNegative = false;
         this.setCancelable(false);
      }

      instance = this;
   }

   /**
    * A Handler cannot travel in Intent extras, so it is stored in ObjectSessionStore and the
    * returned key string is sent under "upgradeHandler" along with the URL. This needs a current
    * activity to start the service.
    */
   private void startUpgradeService(String url, Handler handler) {
      Intent i = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("url", url);
      bundle.putString("upgradeHandler", ObjectSessionStore.insertObject(handler));
      i.putExtras(bundle);
      i.setClass(AppActivities.getSingleton().currentActivity(), AppUpgradeService.class);
      AppActivities.getSingleton().currentActivity().startService(i);
   }

   @Override
   public void bindContent(View view) {
      // The base button bar is not used, because this layout has its own upgrade and later
      // buttons.
      buttonBar.setVisibility(View.GONE);
      closeLayout.setVisibility(View.VISIBLE);
      progressBar = (ProgressBar) view.findViewById(R.id.download_progressbar);
      titleText = (TextView) view.findViewById(R.id.tv_title);
      contentText = (TextView) view.findViewById(R.id.tv_content);
      downloadLayout = view.findViewById(R.id.ll_download);
      percentText = (TextView) view.findViewById(R.id.tv_percentage);
      sizeText = (TextView) view.findViewById(R.id.tv_size);
      instantUpgradeButton = (TextView) view.findViewById(R.id.tv_instant_upgrade);
      laterButton = (TextView) view.findViewById(R.id.tv_upgrade_later);
      instantUpgradeButton.setOnClickListener(this);
      laterButton.setOnClickListener(this);
      closeIcon.setOnClickListener(this);
      if (showNegative) {
         laterButton.setVisibility(View.VISIBLE);
      } else {
         laterButton.setVisibility(View.GONE);
      }
      if (forceUpdate) {
         closeIcon.setVisibility(View.GONE);
      } else {
         closeIcon.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(title)) {
         titleText.setText(String.valueOf(title) + "");
      }
      if (!TextUtils.isEmpty(buttonText)) {
         instantUpgradeButton.setText(String.valueOf(buttonText) + "");
      }
      Logger.i("update=mContentText=" + content);
      // Turns simple HTML into plain lines: "<p>A</p><p>B<br></p>" becomes "A\nB\n".
      contentText.setText(content.replaceAll("<p>", "")
            .replaceAll("<br>", "").replaceAll("</p>", "\n"));
      // Notes longer than 100 characters get a text box fixed at 150dp high, converted to pixels
      // by screen density.
      if (content.length()>100) {
         contentText.getLayoutParams().height = (int) (DeviceUtil.instance().getScreenDensity(activity) * 150.0F);
      }
   }

   @Override
   public void initView() {
      contentLayoutId = R.layout.dialog_upgrade_action_new;
      // Adds 15dp of left and right padding, converted to pixels.
      int padding = (int) (DeviceUtil.instance().getScreenDensity(activity) * 15.0F);
      setPadding3(padding, 0, padding, 0);
   }

   @Override
   public void onClick(View v) {
      // Without a network, the upgrade tap is dropped without a toast; close and later still work.
      if (v.getId() == R.id.tv_instant_upgrade && !NetworkMonitor.hasNetWorkNoToast()) {
         return;
      }
      // Taps that isFastDoubleClick flags as too quick are ignored.
      if (CommonUtils.isFastDoubleClick()) {
         return;
      }
      int id = v.getId();
      if (id == R.id.close_btn || id == R.id.tv_upgrade_later) {
         dismiss();
      } else if (id == R.id.tv_instant_upgrade) {
         if (directDownload) {
            // Switches to the progress view and keeps the dialog non-cancelable for the rest of
            // the download.
            downloadLayout.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.GONE);
            this.setCancelable(false);
            startDownload(url, handler);
         } else {
            if (buttonListener != null) {
               buttonListener.onAction(id);
            }
         }
      }
   }

   /**
    * Makes sure the root directory exists, since buildInstallIntent later looks for the APK there.
    * If that step throws, the error is logged and the service is started anyway.
    */
   public void startDownload(String downloadUrl, Handler handler) {
      try {
         Logger.i("checkIntent=" + downloadUrl);
         File fileDir = new File(GTConfig.instance().getRootDirectory());
         if (!fileDir.exists()) {
            fileDir.mkdirs();
         }
         startUpgradeService(downloadUrl, handler);
      } catch (Exception e) {
         Logger.e(e);
         startUpgradeService(downloadUrl, handler);
      }

   }

   public interface ButtonListener {
      void onAction(int viewId);
   }
}
