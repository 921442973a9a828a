/*
 * Runs when the login response carries a nonzero error code, and falls back through
 * fetchSettingsWith, the same path a transport failure takes.
 */
package app.config2;

public class LoginErrorTask implements Runnable {
    public final LoginSuccessTask task;

    public LoginErrorTask(LoginSuccessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoginCallback callback = task.callback;
        SettingsPresenter.fetchSettingsWith(callback.owner, callback.context, callback.params);
    }
}
