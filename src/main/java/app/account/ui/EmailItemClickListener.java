/*
 * Handles a pick in the email-suffix list. It joins the popup's current prefix to the chosen
 * suffix and passes the full address to the popup's listener, if one is set. It then closes the
 * popup and turns its focus off.
 */
package app.account.ui;

import android.view.View;
import android.widget.AdapterView;

public class EmailItemClickListener implements AdapterView.OnItemClickListener {
    public final EmailSuffixPopup owner;

    public EmailItemClickListener(EmailSuffixPopup emailSuffixPopup) {
        this.owner = emailSuffixPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (EmailSuffixPopup.getListener(this.owner) != null) {
            EmailSuffixPopup.getListener(this.owner).onSuffixSelected(EmailSuffixPopup.getPrefix(this.owner) + EmailSuffixPopup.getAdapter(this.owner).getItem(i));
        }
        this.owner.dismiss();
        EmailSuffixPopup.getPopup(this.owner).setFocusable(false);
        EmailSuffixPopup.getPopup(this.owner).update();
    }
}
