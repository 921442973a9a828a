/*
 * Runs after user creation reports an error code, and resubmits through
 * SettingsPresenter.submitSettingsWith using the owner, context and params carried by the original
 * callback.
 */
package app.config2;

public class CreateUserErrorTask implements Runnable {
    public final CreateUserSuccessTask task;

    public CreateUserErrorTask(CreateUserSuccessTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CreateUserCallback callback = task.callback;
        SettingsPresenter.submitSettingsWith(callback.owner, callback.context, callback.params);
    }
}
