/*
 * Back button for the web fragment: a click finishes the activity hosting the fragment.
 */
package app.ui.listener4;

import android.view.View;

import gw.com.sdk.ui.WebFragment;

public class WebFragmentBackListener implements View.OnClickListener {

    private final WebFragment fragment;

    public WebFragmentBackListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
