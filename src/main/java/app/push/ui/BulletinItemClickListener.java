package app.push.ui;

import android.view.View;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.net.beans.push.PushType;
import gw.com.sdk.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import gw.com.sdk.ui.tab5_sub_information.BulletinFragment;

public class BulletinItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final BulletinFragment fragment;

    public BulletinItemClickListener(BulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        PushType.PushBean.DetailListBean bean = (PushType.PushBean.DetailListBean) adapter.getItem(position);
        ActivityManager.gotoNewListActivity(bean.getTypeCode(), bean.getTypeName(),
                (BaseActivity) BulletinFragment.getHostActivity(fragment));

    }
}
