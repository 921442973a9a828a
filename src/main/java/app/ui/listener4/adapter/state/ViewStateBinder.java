/*
 * Switches which of up to three views (bottom, right, left) in a holder is visible, based on an
 * int mode from 1 to 4. Subclasses supply the layout and view ids, and a left id of 0 means the
 * layout has no left view. isVisible combines that with a separate enabled flag, while applyState
 * uses only mode.
 */
package app.ui.listener4.adapter.state;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 根据当前模式切换各视图的可见性.
 */
public abstract class ViewStateBinder {

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_BOTTOM = 2;
    public static final int MODE_RIGHT = 3;
    public static final int MODE_LEFT = 4;

    /**
     * Starts at MODE_DEFAULT. setMode accepts any int, and a value outside 1..4 makes applyState
     * leave every view as it was.
     */
    public int mode = 1;
    public boolean enabled = false;

    private void updateRightView(BaseViewHolder holder, boolean visiable) {
        holder.setVisible(getRightViewId(), visiable);
    }

    private void updateBottomView(BaseViewHolder holder, boolean visiable) {
        holder.setVisible(getBottomViewId(), visiable);
    }

    public void setMode(int paramInt) {
        this.mode = paramInt;
    }

    public int getMode() {
        return this.mode;
    }

    @Deprecated
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * With no left view (id 0) this is always true; otherwise it follows the flag set by
     * setEnabled.
     */
    public final boolean isVisible() {
        if (getLeftViewId() == 0) {
            return true;
        }
        return enabled;
    }

    /**
     * Each known mode shows exactly one view and hides the other two, while MODE_DEFAULT hides all
     * three. For example, MODE_RIGHT hides bottom and left and shows right.
     */
    public void applyState(BaseViewHolder holder) {
        switch (this.mode) {
            case MODE_BOTTOM:
                updateBottomView(holder, true);
                updateRightView(holder, false);
                updateLeftView(holder, false);
                return;
            case MODE_RIGHT:
                updateBottomView(holder, false);
                updateRightView(holder, true);
                updateLeftView(holder, false);
                return;
            case MODE_LEFT:
                updateBottomView(holder, false);
                updateRightView(holder, false);
                updateLeftView(holder, true);
                return;
            case MODE_DEFAULT:
                updateBottomView(holder, false);
                updateRightView(holder, false);
                updateLeftView(holder, false);
                return;
        }
    }

    /**
     * Skipped for id 0 because that marks a layout without a left view. The right and bottom
     * updaters have no such guard and always call setVisible.
     */
    private void updateLeftView(BaseViewHolder paramBaseViewHolder, boolean paramBoolean) {
        int index = getLeftViewId();
        if (index != 0) {
            paramBaseViewHolder.setVisible(index, paramBoolean);
        }
    }

    public final void setEnabled(boolean paramBoolean) {
        enabled = paramBoolean;
    }

    /**
     * 获取布局文件Id.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 获取左视图的Id, 为0时表示没有.
     */
    @IdRes
    public abstract int getLeftViewId();

    /**
     * 获取右视图的Id.
     */
    @IdRes
    public abstract int getRightViewId();

    /**
     * 获取底部视图的Id.
     */
    @IdRes
    public abstract int getBottomViewId();
}
