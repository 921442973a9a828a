/*
 * Opens the left menu of the hosting MainActivity on click.
 */
package app.home.more.listeners;

import android.view.View;

import gw.com.sdk.ui.MainActivity;
import gw.com.sdk.ui.tab1_main.HomeFragment_Anto;

/** 点击交给 MainActivity 打开菜单 - HomeFragment_Anto */
public class OpenMenuClickListener implements View.OnClickListener {

    public final HomeFragment_Anto fragment;

    public OpenMenuClickListener(HomeFragment_Anto fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity returns null once the fragment is detached, so the check skips the call
        // then; a host that is not a MainActivity fails the cast.
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            activity.openLeftMenu();
        }
    }
}
