/*
 * Confirmation note dialog with an optional title, content and two text buttons, built through
 * NoteDialogBuilder. build() copies the builder's values into a new dialog. initView sets the
 * layout and horizontal padding. bindContent, given the inflated view, hides the base button bar
 * and close area, binds the four views and fills them. Clicking the second button dismisses the
 * dialog; other clicks go to the inherited clickListener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.ui.dialog.BaseDialog;

import www.com.library.util.DeviceUtil;

public class NoteDialog extends BaseDialog implements View.OnClickListener {
    public int style = 0;
    /**
     * Empty defaults hide the title and content in bindTexts. The builder's title and content
     * default to null, which TextUtils.isEmpty also treats as empty.
     */
    public String titleText = "";
    public String contentText = "";
    public String btn1Text = "";
    public String btn2Text = "";
    public TextView titleView5;
    public TextView contentView;
    public TextView btn1View;
    public TextView btn2View;

    /**
     * The second button only dismisses and never reaches clickListener. Any other clicked view's
     * id is forwarded, and nothing happens when no listener is set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_dialog_btn2) {
            this.dismiss();
        } else {
            if (this.clickListener != null) {
                this.clickListener.onBtnClick(view.getId());
            }

        }
    }

    /**
     * Title and content are hidden when empty, so the dialog can show just a title or just
     * content.
     */
    private void bindTexts() {
        if (!TextUtils.isEmpty(this.titleText)) {
            this.titleView5.setText(this.titleText);
            this.titleView5.setVisibility(View.VISIBLE);
        } else {
            this.titleView5.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.contentText)) {
            this.contentView.setText(this.contentText);
            this.contentView.setVisibility(View.VISIBLE);
        } else {
            this.contentView.setVisibility(View.GONE);
        }

        // Unlike title and content, an empty button text does not hide its button; the button
        // keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(this.btn1Text)) {
            this.btn1View.setText(this.btn1Text);
            this.btn1View.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(this.btn2Text)) {
            this.btn2View.setText(this.btn2Text);
            this.btn2View.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 15 dp is converted to pixels, for example 30 at density 2.0. It is passed as the first and
     * third padding arguments, with zero for the others.
     */
    @Override
    public void initView() {
        this.contentLayoutId = R.layout.dialog_comfirm_note;
        int padding = (int) (DeviceUtil.instance().getScreenDensity(this.activity) * 15.0F);
        this.setPadding3(padding, 0, padding, 0);
    }

    @Override
    public void bindContent(View view) {
        this.buttonBar.setVisibility(View.GONE);
        this.closeLayout.setVisibility(View.GONE);
        this.btn1View = (TextView) view.findViewById(R.id.tv_dialog_btn1);
        this.btn2View = (TextView) view.findViewById(R.id.tv_dialog_btn2);
        this.titleView5 = (TextView) view.findViewById(R.id.title_view);
        this.contentView = (TextView) view.findViewById(R.id.tv_content);
        this.btn1View.setOnClickListener(this);
        this.btn2View.setOnClickListener(this);
        // bindTexts runs last because it needs the four views found above.
        this.bindTexts();
    }

    /**
     * Copies the builder's values, so later changes to the builder do not reach this dialog.
     */
    public NoteDialog(NoteDialogBuilder builder, Context context) {
        super(context);
        this.style = NoteDialog.NoteDialogBuilder.getStyle(builder);
        this.titleText = NoteDialog.NoteDialogBuilder.getTitle(builder);
        this.contentText = NoteDialog.NoteDialogBuilder.getContent(builder);
        this.btn1Text = NoteDialog.NoteDialogBuilder.getBtn1Text(builder);
        this.btn2Text = NoteDialog.NoteDialogBuilder.getBtn2Text(builder);
    }


    /**
     * Setters return the builder for chaining. The static getters give the dialog constructor the
     * builder's fields. Button texts default to "" while title and content default to null.
     */
    public static class NoteDialogBuilder {
        public int style;
        public String title;
        public String content;
        public String btn1Text = "";
        public String btn2Text = "";

        public static int getStyle(NoteDialog.NoteDialogBuilder builder) {
            return builder.style;
        }

        public static String getTitle(NoteDialog.NoteDialogBuilder builder) {
            return builder.title;
        }

        public static String getContent(NoteDialog.NoteDialogBuilder builder) {
            return builder.content;
        }

        public static String getBtn1Text(NoteDialog.NoteDialogBuilder builder) {
            return builder.btn1Text;
        }

        public static String getBtn2Text(NoteDialog.NoteDialogBuilder builder) {
            return builder.btn2Text;
        }

        public NoteDialog.NoteDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public NoteDialog.NoteDialogBuilder setBtn2Text(String text) {
            this.btn2Text = text;
            return this;
        }

        public NoteDialog.NoteDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public NoteDialog.NoteDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NoteDialog.NoteDialogBuilder setBtn1Text(String text) {
            this.btn1Text = text;
            return this;
        }

        /**
         * Passes a null EmptyMarker to reach the three-argument constructor.
         */
        public NoteDialog build(Context context) {
            return new NoteDialog(this, context, null);
        }
    }

    /**
     * Delegates to the two-argument constructor; the marker is ignored, so null is accepted.
     */
    public NoteDialog(NoteDialogBuilder builder, Context context, EmptyMarker marker) {
        this(builder, context);
    }
}
