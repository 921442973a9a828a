/*
 * Left-right swipe callbacks: a veto check before switching, then selection.
 */
package app.chart.recycler;

/**
 * 左右滑动切换接口
 */
public interface PageSwitchListener {

    // 是否拦截左右滑动切换  true：不允许切换
    boolean shouldIntercept(int touchMove,int currentIndex);

    void onPageSelected(int currentIndex);

}
