/*
 * Shows the price-alert list in a PriceWarnFragment under a title bar whose button clicks go to
 * WarningListClickListener. It always returns RESULT_OK when finishing. A result for request code
 * 11 with type 1 reselects the left tab and shows the list fragment again.
 */
package gw.com.sdk.ui.sub_warning;

import android.content.Intent;

import com.app.sdk.R;

import app.warning.WarningListClickListener;

import gw.com.sdk.ui.BaseActivity;

public class WarningListActivity extends BaseActivity {

  public PriceWarnFragment priceWarnFragment;

  @Override
  public int getLayoutId() {
    return R.layout.activity_warning_list;
  }

  @Override
  public void loadData() {
    initToolbar();
  }

  @Override
  public void bindListeners() {

  }

  private void initToolbar() {
    titleBar.setDividerView(false);
    titleBar.setAppTitleBold(getResources().getString(R.string.warning_list_apptitle));

    titleBar.setRightResource(R.mipmap.a_icon_waring1, 0);

    titleBar.setBtnClickListener(new WarningListClickListener(this));

    showWarnFragment();

  }

  public void refreshFragment() {
    if (priceWarnFragment != null)
      priceWarnFragment.refreshList();
  }

  private void showWarnFragment() {
    String tempTag = "PriceWranFragment";
    // fragmentTag is set before showFragment, which runs with this tag.
    fragmentTag = tempTag;
    if (priceWarnFragment == null)
      priceWarnFragment = PriceWarnFragment.newInstance();
    showFragment(priceWarnFragment);
  }

  @Override
  public void finish() {
    setResult(RESULT_OK, new Intent());
    super.finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 11) {
      if (resultCode == RESULT_OK) {
        // A missing "type" extra counts as 1, the price tab sent by
        // WarningActivity.finishWithResult.
        int type = data.getIntExtra("type", 1);
        if (type == 1) {
          titleBar.tabBar.updateSelectedTab(R.id.rl_main_top_left_tab);
          showWarnFragment();
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
