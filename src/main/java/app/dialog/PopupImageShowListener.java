/*
 * Loads the picture into an AdImageDialog with Glide once the dialog shows, using a default image
 * as placeholder and on error. The item's imgUrl is either a plain URL or contains a "key=" part
 * naming a bundled mipmap. That mipmap is used when it resolves; otherwise the whole string is
 * loaded as a URL.
 */
package app.dialog;

import com.bumptech.glide.Glide;

import android.content.DialogInterface;

import com.app.sdk.R;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

public class PopupImageShowListener implements DialogInterface.OnShowListener {
    public final AdImageDialog dialog;
    public final DataItemDetail item;

    public PopupImageShowListener(AdImageDialog dialog, DataItemDetail item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // A "key=" suffix names a local mipmap to load instead of the URL
        String data = item.getString("imgUrl");
        Logger.e("弹框图片data = " + data);
        if (data.contains("key=")) {
            String key = "key=";
            // Everything after the last "key=" is the resource name, so "a?key=b" yields "b".
            int start = data.lastIndexOf(key) + key.length();
            String imageName = data.substring(start);
            Logger.e("弹框图片imageName = " + imageName);
            // getIdentifier returns 0 when this package has no mipmap by that name, and the code
            // then falls back to loading the whole string as a URL.
            int resId = dialog.activity.getResources().getIdentifier(imageName, "mipmap", dialog.activity.getPackageName());
            Logger.e("弹框图片resId = " + resId);
            if (resId != 0) {
                Glide.with(dialog.activity).load(Integer.valueOf(resId)).placeholder(R.mipmap.a_default_adpopup).error(R.mipmap.a_default_adpopup).into(AdImageDialog.getAdImage(dialog));
            } else {
                Glide.with(dialog.activity).load(data).placeholder(R.mipmap.a_default_adpopup).error(R.mipmap.a_default_adpopup).into(AdImageDialog.getAdImage(dialog));
            }
        } else {
            Glide.with(dialog.activity).load(data).placeholder(R.mipmap.a_default_adpopup).error(R.mipmap.a_default_adpopup).into(AdImageDialog.getAdImage(dialog));
        }
    }
}
