/*
 * Handles the login notification bundle, where iNotification 0 means success. On success it loads
 * account info into DataManager, takes the user name from it and sets the push alias. For accounts
 * other than guest, it also saves the phone and login state, clears the session, initialises
 * presenters and requests account info. Every path ends by passing the same bundle to
 * onLoginResult.
 */
package app.presenter;

import android.os.Bundle;

import com.networkbench.agent.impl.NBSAppAgent;

import app.data2.DataManager;
import app.task.TaskUtils;

import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.terminal.GTSDataListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import www.com.library.app.Logger;
import www.com.library.util.JsonUtil;
import www.com.library.util.Md5;

public class LoginAcceptConsumer implements Consumer<Bundle> {

	public final LoginPresenter loginPresenter;

	public LoginAcceptConsumer(LoginPresenter presenter) {
		this.loginPresenter = presenter;
	}

	@Override
	public void accept(@NonNull Bundle bundle) throws Exception {
        int iNotify = bundle.getInt("iNotification");
        Logger.i("loginPresenter", GTConfig.instance().getAccountType() + "--accept"+iNotify);

		if (iNotify == 0) {
			//登录成功的处理
			String strJSONData = AppTerminal.instance().GetAccountInfo();
			// If the account info is not JSON, userInfo is left as it was, and the name read below
			// comes from whatever DataManager already holds.
			if (JsonUtil.isJsonData(strJSONData))
				DataManager.getInstance().setUserInfo(strJSONData);
			//保存个人信息后，数据储存
			loginPresenter.userName = DataManager.getInstance().userInfo.getString("Name");
			if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL)
				GTConfig.instance().mCurRealName = loginPresenter.userName;

			Logger.i("loginPresenter", "--mCurName--" + loginPresenter.userName);
			GTConfig.instance().setJpushAliasAndTags(LoginPresenter.getTagAliasCallback(loginPresenter));
			// Guest logins skip saving and the account-info request and go straight to
			// onLoginResult.
			if (GTConfig.instance().getAccountType() != GTConfig.ACC_TYPE_GUEST) {
				loginPresenter.bundle = bundle;

				GTConfig.instance().mCurLoginPhone = AppTerminal.instance().GetLoginPhone();
				GTConfig.instance().saveLoginPhone(GTConfig.instance().mCurLoginPhone);
				Logger.i("loginPresenter", GTConfig.instance().mCurLoginPhone
						+ "=登录回调,注册成功登陆,切换账号="
						+ "----" + bundle.toString());

				// The analytics user id is the MD5 of the login phone's bytes, not the phone
				// itself.
				NBSAppAgent.setUserIdentifier(Md5.md5(GTConfig.instance().mCurLoginPhone.getBytes()));
				GTConfig.instance().isPhoneLogin = true;
				LoginPresenter.saveLoginState(loginPresenter);//保存用户登录信息

				TokenPresenter.clearSession();//清除session

				loginPresenter.initPresenters();

				loginPresenter.reportUnreadTags();

				TaskUtils.initActivityTypeKey();

				// Passes the current sequence number and then increments the shared counter, so
				// the next request gets a different id.
				LoginPresenter.setRequestCode(loginPresenter, GTSDataListener.curSeq++);

				LoginPresenter.requestAccountInfo(loginPresenter);//登录成功获取账号信息

				loginPresenter.onLoginResult(bundle);

			} else {
				loginPresenter.onLoginResult(bundle);
			}
		} else {
			loginPresenter.onLoginResult(bundle);
		}
	}
}
