/*
 * Confirm-button handler of the switch dialog: when name and password are both non-empty, it shows
 * loading again and starts the switch through AccountSwitchPresenter's static entry points.
 */
package app.presenter;

import www.com.library.util.StringUtils;
import www.com.library.view.BtnClickListener;

public class ConfirmSwitchCallback implements BtnClickListener {
    public final AccountSwitchPresenter switchPresenter;
    public final String accountName;
    public final String password;
    public final int accountType;

    /**
     * Keeps the values captured when the dialog was built, so later changes to the presenter's
     * fields do not affect them. The clicked position is not checked.
     */
    public ConfirmSwitchCallback(AccountSwitchPresenter presenter, String accountName, String password, int accountType) {
        this.switchPresenter = presenter;
        this.accountName = accountName;
        this.password = password;
        this.accountType = accountType;
    }

    @Override
    public void onBtnClick(int position) {
        // The switch, and the loading shown while it runs, start only when both name and password
        // are non-empty.
        if (!StringUtils.isEmpty(accountName) && !StringUtils.isEmpty(password)) {
            AccountSwitchPresenter.showLoadingFor(switchPresenter);
            AccountSwitchPresenter.switchAccountFrom(switchPresenter, accountName, password, accountType);
        }
    }
}
