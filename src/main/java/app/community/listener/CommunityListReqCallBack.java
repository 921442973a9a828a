/*
 * Receives the result of the community list request for a fragment. Both paths first clear the
 * fragment's requested flag. Success hands a DataItemResult to the fragment's result handler, and
 * failure shows the message in a popup.
 */
package app.community.listener;

import gw.com.sdk.ui.tab4_community.CommunityFragment;

import www.com.library.app.Logger;
import www.com.library.interfaces.ReqCallBack;
import www.com.library.model.DataItemResult;

public class CommunityListReqCallBack implements ReqCallBack {

    public final CommunityFragment fragment;

    public CommunityListReqCallBack(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReqFailed(String message) {
        CommunityFragment.setRequested(this.fragment, false);

        // The popup appears only while the fragment is resumed, visible and attached to an
        // activity, and never for an empty message.
        if (this.fragment.isResumed() && this.fragment.isVisible() && this.fragment.getActivity() != null) {
            if (!"".equals(message)) {
                this.fragment.showToastPopWindow(message);
            }
        }
    }

    @Override
    public void onReqSuccess(Object success) {
        // Clearing the flag before the try means it is cleared even when the cast or the result
        // handler throws.
        CommunityFragment.setRequested(this.fragment, false);
        try {
            // A result of another type throws here, and the catch below logs it.
            DataItemResult result = (DataItemResult) success;
            if (result != null) {
                CommunityFragment.handleResultFrom(this.fragment, result);
            } else {
                Logger.e("getCommunityList ：null result");

            }
        } catch (Exception e) {
            Logger.e("getCommunityList ："+e);
        }
    }
}
