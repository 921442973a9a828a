/*
 * Binds each banner string to an image through Glide, center-cropped and rounded with radius 8. A
 * string containing "key=" names a local mipmap by the text after its last "key="; if such a
 * resource exists it is loaded, and otherwise the whole string is loaded as a path. Resources and
 * the Glide context come from the fragment of the notice callback that built this adapter.
 */
package app.home.more.listeners;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import com.bumptech.glide.Glide;

import gw.com.sdk.ui.views.GlideRoundImage;

import java.util.List;

import www.com.library.app.Logger;

/** 首页轮播适配器 - HomeFragment_Anto */
public class HomeBannerAdapter extends BannerImageAdapter<String> {

    public final HomeNoticeCallback callback;

    public HomeBannerAdapter(HomeNoticeCallback callback, List<String> listImage) {
        super(listImage);
        this.callback = callback;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        Logger.e("首页图片data = " + data);
        if (data.contains("key=")) {
            // For example, "a?key=banner_1" gives "banner_1"; the +4 skips the length of "key=".
            String imageName = data.substring(data.lastIndexOf("key=") + 4);
            Logger.e("首页图片imageName = " + imageName);
            int resId = callback.fragment.getResources().getIdentifier(imageName, "mipmap", callback.fragment.getActivity().getPackageName());
            Logger.e("首页图片resId = " + resId);
            // getIdentifier returns 0 when no mipmap has that name, so control falls through to
            // loading the whole string.
            if (resId != 0) {
                Glide.with(callback.fragment.getActivity()).load(Integer.valueOf(resId)).transform(new BitmapTransformation[]{new CenterCrop(callback.fragment.getActivity()), new GlideRoundImage(callback.fragment.getActivity(), 8)}).into(holder.imageView);
                return;
            }
        }
        // The " " placeholder added by the notice callback also ends up here.
        Glide.with(callback.fragment.getActivity()).load(data).transform(new BitmapTransformation[]{new CenterCrop(callback.fragment.getActivity()), new GlideRoundImage(callback.fragment.getActivity(), 8)}).into(holder.imageView);
    }
}
