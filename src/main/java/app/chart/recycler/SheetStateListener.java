package app.chart.recycler;

/**
 * 弹框状态监听
 */
public interface SheetStateListener {

    // 弹框展开
    void onSheetExpanded();


    // 弹框收起
    void onSheetCollapsed();
}
