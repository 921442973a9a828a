/*
 * Feeds the email-suffix drop-down from the email_sub_list array, each row showing the stored
 * prefix plus one suffix. The adapter's own items array, not ArrayAdapter's storage, backs
 * getCount, getItem and getView, and applyFilter swaps it for the matching entries.
 */
package app.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.app.sdk.R;

import java.util.ArrayList;

import www.com.library.view.TintTextView;

public class EmailSuffixAdapter<T> extends ArrayAdapter<String> {
    public String[] items;
    public Context context;
    public String prefix = "";
    public String filter = "";
    public boolean filterEnabled = false;
    public LayoutInflater inflater;

    public EmailSuffixAdapter(Context context, int i) {
        super(context, i);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = context.getResources().getStringArray(R.array.email_sub_list);
    }

    public int applyFilter(String stringPre, String stringSub) {
        this.prefix = stringPre;
        this.filter = stringSub;
        if (TextUtils.isEmpty(stringSub)) {
            this.items = this.context.getResources().getStringArray(R.array.email_sub_list);
        } else {
            String[] list = this.context.getResources().getStringArray(R.array.email_sub_list);
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                if (list[i].contains(stringSub)) {
                    arrayList.add(list[i]);
                }
            }
            if (arrayList.size() >= 1) {
                String[] strArr = new String[arrayList.size()];
                this.items = strArr;
                arrayList.toArray(strArr);
            } else {
                // With no match, 0 is returned while items keeps its previous rows and no change
                // is signalled, though prefix and filter were already updated.
                return 0;
            }
        }
        notifyDataSetChanged();
        return this.items.length;
    }

    @Override
    public int getCount() {
        String[] strArr = this.items;
        return strArr == null ? 0 : strArr.length;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_email_item, viewGroup, false);
        }
        // An out-of-range index yields a null item, and the row comes back unfilled.
        if (getItem(i) == null) {
            return view;
        }
        view.findViewById(R.id.email_layout);
        ((TintTextView) view.findViewById(R.id.email_text)).setText(this.prefix + getItem(i));
        return view;
    }

    @Override
    public String getItem(int i) {
        String[] strArr = this.items;
        if (strArr == null || i < 0 || i > strArr.length - 1) {
            return null;
        }
        return strArr[i];
    }

    public String[] getItems() {
        return this.items;
    }
}
