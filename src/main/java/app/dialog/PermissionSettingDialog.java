/*
 * Two-choice permission dialog on BaseDialog. initView selects the layout. bindContent hides the
 * base button bar and close area and fills the title, content and agree/disagree labels from the
 * constructor. Tapping agree or disagree reports true or false to the listener, then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseDialog;

public class PermissionSettingDialog extends BaseDialog {
   public TextView titleView6;
   public TextView contentView;
   public TextView agreeView;
   public TextView disagreeView;
   public String title = "";
   public String content = "";
   public String agreeText = "";
   public String disagreeText = "";
   public PermissionSettingDialog.PermissionChoiceListener callback;

   public PermissionSettingDialog(Context context, String title, String content, String agreeText, String disagreeText, PermissionSettingDialog.PermissionChoiceListener callback) {
      super(context);
      this.title = title;
      this.content = content;
      this.agreeText = agreeText;
      this.disagreeText = disagreeText;
      this.callback = callback;
      // Stores this dialog in the inherited instance field.
      instance = this;
   }

   @Override
   public void bindContent(View view) {
      this.buttonBar.setVisibility(View.GONE);
      this.closeLayout.setVisibility(View.GONE);
      this.titleView6 = (TextView)view.findViewById(R.id.tv_title);
      this.contentView = (TextView)view.findViewById(R.id.tv_content);
      this.agreeView = (TextView)view.findViewById(R.id.tv_agree);
      this.disagreeView = (TextView)view.findViewById(R.id.tv_disagree);
      this.titleView6.setText(this.title);
      this.contentView.setText(this.content);
      this.agreeView.setText(this.agreeText);
      this.disagreeView.setText(this.disagreeText);
      this.agreeView.setOnClickListener(this);
      this.disagreeView.setOnClickListener(this);
   }

   @Override
   public void initView() {
      this.contentLayoutId = R.layout.dialog_permission_setting;
   }

   /**
    * The callback is called before dismiss and must be non-null. Clicks on any other id are
    * ignored.
    */
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.tv_agree) {
         this.callback.onChoice(true);
         this.dismiss();
      } else if (id == R.id.tv_disagree) {
         this.callback.onChoice(false);
         this.dismiss();
      }

   }

   /**
    * Receives true for agree and false for disagree.
    */
   public interface PermissionChoiceListener {
      void onChoice(boolean agreed);
   }
}
