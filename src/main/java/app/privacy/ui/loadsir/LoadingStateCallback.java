package app.privacy.ui.loadsir;

import android.content.Context;
import android.view.View;

import com.dradera.jzyl.R;

/**
 * 加载中
 */
public class LoadingStateCallback extends com.kingja.loadsir.callback.Callback {
    @Override
    public int onCreateView() {
        return R.layout.jzyl_loadsir_layout_loading;
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onReloadEvent(Context context, View view) {
        // Always returns true, whatever context and view it gets. getSuccessVisible, onAttach and onDetach only delegate.
        return true;
    }
}
