/*
 * Handles a tap on a push notification and routes it into the app. onCreate calls parseIntent,
 * which takes the payload from the intent's data URI, or failing that from the JMessageExtra
 * extra. With no payload it only makes sure some app screen exists, then finishes. Otherwise
 * handleNotification parses the payload, reports the open to JPush, unwraps the nested n_extras
 * object and passes it to openTargetPage. That method either hands the notification to a live
 * MainActivity, or starts WelcomeActivity and waits for a "reply_notification" event; the
 * subscription is held in disposables until onDestroy clears it.
 */
package gw.com.sdk.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import lib.rx.event.bus.EventBus;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.dialog.BaseDialog;

import app.ui.listener4.OpenClickConsumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.dialog.BasePopWindow;
import www.com.library.view.LoadingDialog;

public class OpenClickActivity extends Activity {

    /**
     * The key constants below name fields of the payload JSON read in handleNotification.
     */
    public static final String LOG_TAG = "jpush-OpenClickActivity";
    public static final String MSG_ID_KEY = "msg_id";


    public static final String ROM_TYPE_KEY = "rom_type";

    public static final String N_TITLE_KEY = "n_title";


    public static final String N_CONTENT_KEY = "n_content";


    public static final String N_EXTRAS_KEY = "n_extras";

    /**
     * 保存jpush传递的自定义消息
     */
    public String msgContent = "";

    /**
     * Created lazily by addDisposable and cleared in onDestroy, so the event subscription made in
     * openTargetPage ends with this activity.
     */
    public CompositeDisposable disposables;

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Logger.i(LOG_TAG,"onCreate");
        parseIntent();
    }

    private void handleNotification(){
        Logger.d(LOG_TAG,"用户点击打开了通知");

        Logger.w(LOG_TAG,"msg content is "+msgContent);

        try {

            // The whole payload must be a JSON object; a malformed string throws JSONException and
            // the activity finishes.
            JSONObject extraJson=new JSONObject(msgContent);


            String msgId = extraJson.optString(MSG_ID_KEY);
            // optInt yields 0 when rom_type is absent, and the byte cast keeps only the low 8
            // bits, so 258 would become 2.
            byte romType = (byte)extraJson.optInt(ROM_TYPE_KEY);

            extraJson.optString(N_TITLE_KEY);
            extraJson.optString(N_CONTENT_KEY);
            String extras = extraJson.optString(N_EXTRAS_KEY);

            JPushInterface.reportNotificationOpened(this,msgId,romType);

            // n_extras is itself a JSON string; if it is absent or not an object this throws
            // JSONException and the activity finishes without opening a page.
            JSONObject notifyJson = new JSONObject(extras);

            // "1" is passed on unchanged as isMain to ActivityManager.NotificOpen or
            // OpenClickConsumer.
            openTargetPage(notifyJson,"1");

        }catch (JSONException jsonEx){
            Logger.w(LOG_TAG,"parse notification error");
            finish();
        }catch (Exception e){
            // Other failures are only printed; the activity is not finished in this branch.
            e.printStackTrace();
        }
    }

    public void parseIntent(){
        Uri uri = getIntent().getData();
        if(uri !=null){
            msgContent = uri.toString();
        }
        if(TextUtils.isEmpty(msgContent)){
            Bundle bundle = getIntent().getExtras();
             if(bundle != null){
                 msgContent = bundle.getString("JMessageExtra");
             }
        }
        if (TextUtils.isEmpty(msgContent)) {
            // The main screen is looked up in ObjectSessionStore under its simple class name plus
            // GTSDataListener.mainNum, the same key openTargetPage uses.
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+GTSDataListener.mainNum);

            if (mainActivity == null) {
                // The welcome screen is started only when no main screen is registered; otherwise
                // this activity just finishes.
                ActivityManager.showWelcomeActivity(this);
            }
            finish();
        } else {
            handleNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void openTargetPage(JSONObject notifyJson, String isMain){
        try {
            Logger.i(LOG_TAG,"MainActivity="+MainActivity.class.getSimpleName());
            MainActivity mainActivity = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+GTSDataListener.mainNum);
            // A registered main screen that is already finishing counts as absent, so the
            // cold-start path is taken.
            if (null != mainActivity&&!mainActivity.isFinishing()){
                Logger.i(LOG_TAG,"null != mainActivity");
                // Any shared loading dialog, base dialog and pop-up window is dismissed before the
                // notification is forwarded.
                if (LoadingDialog.instance()!=null){
                    LoadingDialog.instance().dismiss();
                }
                if (BaseDialog.getInstance()!=null){
                    BaseDialog.getInstance().dismiss();
                }
                if (BasePopWindow.instance()!=null){
                    BasePopWindow.instance().hidden();
                }
                ActivityManager.NotificOpen(this, isMain, notifyJson);
                finish();
            }else {
                Logger.i(LOG_TAG,"null == mainActivity");
                // Cold start: this activity stays alive after launching the welcome screen, and
                // OpenClickConsumer receives the Boolean "reply_notification" event on the main
                // thread together with isMain and the extras.
                startActivity(new Intent(this, WelcomeActivity.class));
                addDisposable(EventBus.getInstance().toObservable("reply_notification", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new OpenClickConsumer(this,isMain, notifyJson)));
            }
        }catch (Exception e){
            Logger.i(LOG_TAG,"Exception="+e.getMessage());
            e.printStackTrace();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    private String getRomName(byte rom) {
        String type = "jpush";
        // Maps the numeric ROM code to a label; any code not listed, 0 included, keeps the default
        // "jpush".
        switch (rom){
            case 2:
                type = "huawei";
                break;
            case 3:
                type = "meizu";
                break;
            case 4:
                type = "oppo";
                break;
            case 5:
                type = "vivo";
                break;
            case 1:
                type = "xiaomi";
                break;
            case 8:
                type = "fcm";
                break;
        }

        return type;
    }
}
