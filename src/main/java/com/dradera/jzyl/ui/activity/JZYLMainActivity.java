/*
 * Hosts four tab screens (home, shop, recycle, user center), each in its own container, with the
 * bottom tab view choosing which one is shown. Each tab is keyed by a string main_layout_1 to
 * main_layout_4 that serves both as fragment tag and as container view tag. switchFragment matches
 * the current fragmentTag against the container tags, adds the fragment if the fragment manager
 * has none with that tag, shows that container and hides the others. The show*Tab methods set
 * currentTab and fragmentTag, look up or create their fragment, call its onResume directly and
 * select the bottom tab. initViews must build containers before initData switches tabs, because
 * switchFragment does nothing while containers is null.
 */
package com.dradera.jzyl.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.dradera.jzyl.R;
import com.dradera.jzyl.library.app.JZYLPushMsgTabFragment;
import com.dradera.jzyl.ui.fragment.JZYLHomeFragment;
import com.dradera.jzyl.ui.fragment.JZYLRecycleFragment;
import com.dradera.jzyl.ui.fragment.JZYLShopFragment;
import com.dradera.jzyl.ui.fragment.JZYLUserCenterFragment;
import com.dradera.jzyl.view.JZYLMainBottomTabView;

import gw.com.sdk.app.GTConfig;
import app.util.PrefsStore;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class JZYLMainActivity extends JZYLBaseActivity {

  /**
   * Sizes the containers array; slot i holds the container for tab index i.
   */
  public final int tabCount = 4;
  public String TAG = "MainActivity";
  public JZYLMainBottomTabView bottomTab;
  public JZYLHomeFragment homeFragment;
  public JZYLShopFragment shopFragment;
  public JZYLRecycleFragment recycleFragment;
  public JZYLUserCenterFragment userFragment;
  /**
   * Maps each tab tag to its index; filled in the constructor.
   */
  public ArrayMap<String, Integer> tabIndexMap;
  public ViewGroup homeContainer;
  public ViewGroup shopContainer;
  public ViewGroup recycleContainer;
  public ViewGroup userContainer;
  public ViewGroup[] containers;
  /**
   * Cleared only when a new home fragment is created; after that, showHomeTab pauses the found
   * home fragment before resuming it.
   */
  public boolean firstLoad = true;
  public int currentTab;
  /**
   * Limits the permission check to once per activity instance.
   */
  public boolean permissionRequested;

  public JZYLMainActivity() {
    tabIndexMap = new ArrayMap<>();
    tabIndexMap.put("main_layout_1", 0);
    tabIndexMap.put("main_layout_2", 1);
    tabIndexMap.put("main_layout_3", 2);
    tabIndexMap.put("main_layout_4", 3);
  }

  private void bindTabListener() {
    // Ids 0 to 3 switch tabs; any other id only moves the bottom selection and records currentTab,
    // with no fragment change.
    bottomTab.setOnMainTabClickListener(tabId -> {
      switch (tabId) {
        case 0:
          fragmentTag = "main_layout_1";
          currentTab = tabId;
          showHomeTab();
          break;
        case 1:
          fragmentTag = "main_layout_2";
          currentTab = tabId;
          showShopTab();
          break;
        case 2:
          fragmentTag = "main_layout_3";
          currentTab = tabId;
          showRecycleTab();
          break;
        case 3:
          fragmentTag = "main_layout_4";
          currentTab = tabId;
          showUserTab();
          break;
        default:
          bottomTab.setSelectPositon(tabId);
          currentTab = tabId;
      }
    });
  }

  private void requestNetworkPermissions() {
    // Runtime permissions exist only from API 23; just the ungranted ones of the two are
    // requested, with request code 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionRequested) {
      permissionRequested = true;
      ArrayList<String> missing = new ArrayList<>();
      String[] permissions = {android.Manifest.permission.ACCESS_NETWORK_STATE,
          android.Manifest.permission.INTERNET};
      for (String permission : permissions) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
      if (!missing.isEmpty()) {
        requestPermissions(missing.toArray(new String[missing.size()]), 0);
      }
    }
  }

  private void initContainers() {
    containers = new ViewGroup[tabCount];
    containers[0] = homeContainer;
    containers[1] = shopContainer;
    containers[2] = recycleContainer;
    containers[3] = userContainer;
    // These tags must equal the fragment tags, since switchFragment picks the container by
    // comparing them with fragmentTag.
    homeContainer.setTag("main_layout_1");
    shopContainer.setTag("main_layout_2");
    recycleContainer.setTag("main_layout_3");
    userContainer.setTag("main_layout_4");
  }

  public void showHomeTab() {
    currentTab = 0;
    fragmentTag = "main_layout_1";
    homeFragment = (JZYLHomeFragment) fragmentManager.findFragmentByTag(fragmentTag);
    if (!firstLoad) {
      homeFragment.onPause();
    }
    if (homeFragment == null) {
      homeFragment = JZYLHomeFragment.newInstance();
      homeFragment.setMainActivity(this);
      firstLoad = false;
    }
    // Lifecycle callbacks here are called directly on every selection, apart from the fragment
    // manager.
    homeFragment.onResume();
    bottomTab.setSelectPositon(0);
    switchFragment(homeFragment);
  }

  public void showRecycleTab() {
    currentTab = 2;
    fragmentTag = "main_layout_3";
    recycleFragment = (JZYLRecycleFragment) fragmentManager.findFragmentByTag(fragmentTag);
    if (recycleFragment == null) {
      recycleFragment = JZYLRecycleFragment.newInstance();
    }
    recycleFragment.onResume();
    bottomTab.setSelectPositon(2);
    switchFragment(recycleFragment);
  }

  public void showShopTab() {
    currentTab = 1;
    fragmentTag = "main_layout_2";
    shopFragment = (JZYLShopFragment) fragmentManager.findFragmentByTag(fragmentTag);
    if (shopFragment == null) {
      shopFragment = JZYLShopFragment.newInstance();
    }
    shopFragment.onResume();
    bottomTab.setSelectPositon(1);
    switchFragment(shopFragment);
  }

  public void showUserTab() {
    currentTab = 3;
    fragmentTag = "main_layout_4";
    userFragment = (JZYLUserCenterFragment) fragmentManager.findFragmentByTag(fragmentTag);
    if (userFragment == null) {
      userFragment = JZYLUserCenterFragment.newInstance();
      userFragment.setMainActivity(this);
    }
    // initViews stores true for this key, so while it stays true the user fragment's onResume is
    // skipped here; when unset it reads false.
    boolean firstUserCenter = PrefsStore.getInstance().getBoolean("first_user_center", false);
    if (!firstUserCenter) {
      userFragment.onResume();
    }
    bottomTab.setSelectPositon(3);
    switchFragment(userFragment);
  }

  public void switchToTab(String tab, String tabTag) {
    // A null or empty tag falls back to home; a tag outside the four matches no case and shows
    // nothing.
    fragmentTag = (tab == null || tab.equals("")) ? "main_layout_1" : tab;
    switch (fragmentTag) {
      case "main_layout_2":
        showShopTab();
        break;
      case "main_layout_3":
        showRecycleTab();
        break;
      case "main_layout_4":
        showUserTab();
        break;
      case "main_layout_1":
        showHomeTab();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result code of 1001 from any started activity switches to the shop tab.
    if (resultCode == 1001) {
      showShopTab();
    }
  }

  @Override
  public void initViews() {
    requestNetworkPermissions();
    GTConfig.instance().setBooleanValue("userfirst", true);
    PrefsStore.getInstance().putBoolean("first_user_center", true);
    bottomTab = (JZYLMainBottomTabView) findViewById(R.id.home_bottom_tab);
    homeContainer = (ViewGroup) findViewById(R.id.fl_1);
    shopContainer = (ViewGroup) findViewById(R.id.fl_2);
    recycleContainer = (ViewGroup) findViewById(R.id.fl_3);
    userContainer = (ViewGroup) findViewById(R.id.fl_4);
    initContainers();
  }

  @Override
  public void initData() {
    ImmersionBar.with(this).statusBarColor(R.color.jzyl_color303030).statusBarDarkFont(false).init();
    bindTabListener();
    // fragmentTag comes from the base class; when it is null or empty this opens the home tab.
    switchToTab(fragmentTag, "");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Permission results are ignored.
  }

  @Override
  public void switchFragment(JZYLPushMsgTabFragment fragment) {
    // Reselecting the fragment already shown returns early without touching containers.
    if (currentFragment != null && currentFragment.equals(fragment)) {
      return;
    }
    if (containers == null) {
      return;
    }
    for (ViewGroup container : containers) {
      String tag = (String) container.getTag();
      if (fragmentTag.equals(tag)) {
        // A fragment is added only once per tag; later selections just toggle container
        // visibility, so fragments stay in place between switches.
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
          getSupportFragmentManager()
              .beginTransaction()
              .replace(container.getId(), fragment, tag)
              .commitAllowingStateLoss();
        }
        container.setVisibility(View.VISIBLE);
      } else if (container.getVisibility() == View.VISIBLE) {
        container.setVisibility(View.GONE);
      }
    }
    currentFragment = fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.jzyl_activity_main;
  }
}
