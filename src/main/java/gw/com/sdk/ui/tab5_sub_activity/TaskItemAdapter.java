/*
 * Shows a list of activity tasks and turns a tap on a row's status button into navigation or a
 * score claim. bindItem fills each row from a DataItemDetail (name, description, score, status and
 * step counts) and tags the row view with its position. TaskViewHolder attaches a
 * TaskItemClickListener to the status button, and handleClick maps the tapped row back to its item
 * through that tag. For an open task (status 1) the holder routes by task id to a screen and
 * usually finishes the hosting activity. For status 2 it shows loading and asks TokenPresenter for
 * the task score. Many calls cast the adapter's context to BaseActivity, so the host must be one.
 */
package gw.com.sdk.ui.tab5_sub_activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.jni.library.terminal.GTSConst;
import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.terminal.GTSDataListener;
import gw.com.sdk.ui.BaseActivity;
import gw.com.sdk.ui.MainActivity;

import app.config2.AppConfig;
import app.ui.dialog.activity.PointDialog;
import app.task.TaskUtils;
import app.task.TaskItemClickListener;
import app.task.TaskScoreCallback;

import www.com.library.app.AppActivities;
import www.com.library.app.ObjectSessionStore;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;

public class TaskItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    /**
     * Backing list, created empty in the constructor and refilled in place by replaceItems, so the
     * adapter keeps the same instance.
     */
    public DataItemResult items;
    public Context context;

    /**
     * The activity supplies both the inflater for row layouts and the context used for resources,
     * BaseActivity casts and navigation.
     */
    public TaskItemAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        items = new DataItemResult();
        this.context = activity;
    }

    /**
     * These static helpers let code that holds only the adapter or a holder reach the context and
     * the holder's private loading and dialog methods.
     */
    public static Context contextOf(TaskItemAdapter adapter) {
        return adapter.context;
    }

    /**
     * Exposes the holder's private dismissal of the loading indicator, the counterpart of
     * showProgress in requestTokenTask.
     */
    public static void dismissLoadingFor(TaskViewHolder holder) {
        holder.openBaseActivityAction();
    }

    public static void showTextDialogFor(TaskViewHolder holder, String option1, String option2) {
        holder.showTextDialog(option1, option2);
    }


    /**
     * Returns null rather than throwing for a null list or an out-of-range position, so bindItem
     * and handleClick must check the result.
     */
    public DataItemDetail getItem(int position) {
        if (items != null && position >= 0 && position < items.getDataCount()) {
            return items.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View taskMain = inflater.inflate(R.layout.list_item_activity_task, parent, false);
        return new TaskViewHolder(taskMain);
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, then redraws every
     * row.
     */
    public void replaceItems(DataItemResult items_) {
        items.clear();
        items.appendItems(items_);
        notifyDataSetChanged();
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        DataItemDetail item = getItem(position);
        if (item != null) {
            // handleClick reads this tag to find the tapped item; it is rewritten on every bind so
            // a recycled view points at its current row.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            int iconRes = TaskUtils.getTaskIcon(item.getInt("id"));
            viewHolder.icon.setImageResource(iconRes);
            viewHolder.title.setText(item.getString("taskName"));
            viewHolder.subtitle.setText(item.getString("taskDesc"));
            Resources resources = context.getResources();
            viewHolder.point.setText(resources.getString(R.string.activity_index_task_unit, item.getString("taskScore")));
            // The divider is hidden only under the last row, and it is set both ways because views
            // are recycled.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // Statuses 3, 4 and 5 share one background and differ only in label; any other value
            // leaves the button as the previous binding left it.
            int taskStatus = item.getInt("taskStatus");
            if (taskStatus == 1) {
                viewHolder.statusButton.setBackgroundResource(R.mipmap.activity_task_statu1);
                viewHolder.statusButton.setText(context.getResources().getString(R.string.activity_index_task_btn1));
            } else if (taskStatus == 2) {
                viewHolder.statusButton.setBackgroundResource(R.mipmap.activity_task_statu2);
                viewHolder.statusButton.setText(context.getResources().getString(R.string.activity_index_task_btn2));
            } else if (taskStatus == 3) {
                viewHolder.statusButton.setBackgroundResource(R.mipmap.activity_task_statu4);
                viewHolder.statusButton.setText(context.getResources().getString(R.string.activity_index_task_btn3));
            } else if (taskStatus == 4) {
                viewHolder.statusButton.setBackgroundResource(R.mipmap.activity_task_statu4);
                viewHolder.statusButton.setText(context.getResources().getString(R.string.activity_index_task_btn4));
            } else if (taskStatus == 5) {
                viewHolder.statusButton.setBackgroundResource(R.mipmap.activity_task_statu4);
                viewHolder.statusButton.setText(context.getResources().getString(R.string.activity_index_task_btn5));
            }
            String taskStep = item.getString("taskStep");
            String finishedStep = item.getString("finishedStep");
            String percent;
            // progress is the share of finished steps out of all steps
            if (!TextUtils.isEmpty(taskStep) && !TextUtils.isEmpty(finishedStep) && !finishedStep.equals("0")) {
                // Equal strings go straight to 100 without parsing.
                if (finishedStep.equals(taskStep)) {
                    viewHolder.progressBar.setProgress(100);
                    percent = "100%";
                } else {
                    // Example: taskStep "4" and finishedStep "1" give 1 × 100 / 4 = 25, shown as
                    // "25%"; the cast truncates, so 1 of 3 gives 33. Both strings must parse as
                    // numbers.
                    int progress = (int) (Float.parseFloat(finishedStep) * 100.0F / Float.parseFloat(taskStep));
                    viewHolder.progressBar.setProgress(progress);
                    percent = progress + "%";
                }
            } else {
                // Reached when either step value is empty or no step is finished yet.
                viewHolder.progressBar.setProgress(0);
                percent = "0%";
            }
            String statusText = context.getResources().getString(R.string.activity_index_task_statu, percent);
            SpannableString spannable = new SpannableString(statusText);
            // If the formatted text does not contain the percent, start stays 0 and the colour
            // lands on the first characters instead.
            int start = 0;
            if (statusText.contains("" + percent)) {
                start = statusText.indexOf("" + percent);
            }
            // Only the percent text is coloured; INCLUSIVE_EXCLUSIVE extends the colour to text
            // inserted at its start but not at its end.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7401")), start, percent.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.status.setText(spannable);
        }
    }

    /**
     * Holds one row's views and carries all click handling for that row, using the enclosing
     * adapter's context for every navigation call.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        /** The enclosing TaskItemAdapter. */
        public final TaskItemAdapter adapter = TaskItemAdapter.this;
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView point;
        public TextView status;
        public TextView statusButton;
        public SeekBar progressBar;
        public View divider;

        public TaskViewHolder(View view){
            super(view);

            icon = view.findViewById(R.id.task_icon);
            title = view.findViewById(R.id.task_title);
            subtitle = view.findViewById(R.id.task_title2);
            point = view.findViewById(R.id.task_point);
            status = view.findViewById(R.id.task_statu);
            statusButton = view.findViewById(R.id.task_statu_btn);
            progressBar = view.findViewById(R.id.task_view_seek);
            divider = view.findViewById(R.id.divide);
            // The listener receives both this holder and the adapter.
            statusButton.setOnClickListener(new TaskItemClickListener(this, TaskItemAdapter.this));

        }

        /**
         * Pops every activity except MainActivity, then looks that activity up in the session
         * store under its class name plus GTSDataListener.mainNum and switches it to the quote
         * page for the zone. If nothing is stored under that key, the stack is still popped but no
         * page changes.
         */
        private void openMainQuote(int zoneType){
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
            MainActivity main = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
            if (main != null){
                main.showPage("quote",zoneType+"");
            }
        }

        /**
         * Hides the hosting BaseActivity's loading indicator; pairs with showProgress.
         */
        private void openBaseActivityAction(){
            if (contextOf(TaskItemAdapter.this)!=null) {
                ((BaseActivity)contextOf(TaskItemAdapter.this)).dismissLoading();
            }
        }

        private void showProgress(){
            if (contextOf(TaskItemAdapter.this)!=null) {
                ((BaseActivity)contextOf(TaskItemAdapter.this)).showLoading();
            }
        }

        /**
         * Copies the customQQ config value to the clipboard, shows a hint toast, opens a chat deep
         * link with that value as uin, then reports TASK_TYPE_27 as done. The copy happens before
         * the try, so it stays even on failure. If anything inside the try throws, for example
         * because no app handles the link, the error toast is shown and completion is not
         * reported.
         */
        private void openQqChat(){
            String qqno = AppConfig.getInstance().configJson.optString("customQQ");
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";
            url = url.replace("00000000",qqno);
            ClipboardManager clipboard = (ClipboardManager)
                    contextOf(TaskItemAdapter.this).getSystemService(Context.CLIPBOARD_SERVICE);

            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText(null, qqno);

            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip);

            try {
                ((BaseActivity)contextOf(TaskItemAdapter.this)).showToast(AppMain.getAppString(R.string.activity_index_task27_tips1));
                contextOf(TaskItemAdapter.this).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                TaskUtils.requestTaskCompletion((Activity)contextOf(TaskItemAdapter.this),"finishQQTrade",TaskUtils.TASK_TYPE_27);

            }catch (Exception e){
                ((BaseActivity)contextOf(TaskItemAdapter.this)).showToast(AppMain.getAppString(R.string.activity_index_task27_tips1_error));
            }
        }
        /**
         * Same pop-and-look-up pattern as openMainQuote, switching to the calendar tab of the
         * community page.
         */
        private void openCommunityCalendar(){
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
            MainActivity main = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
            if (main != null){
                main.showPage("community","calendar");
            }
        }
        /**
         * Same pattern as openMainQuote; after switching to the mySelf page it also calls
         * refreshMeFragment on MainActivity.
         */
        private void openMySelf(){
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
            MainActivity main = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
            if (main != null){
                main.showPage("mySelf","");
                main.refreshMeFragment();
            }
        }
        private void openDeposit(){
            ActivityManager.showDeposit2(contextOf(TaskItemAdapter.this),0.0,true);
        }

        private void openEmailBinding(){
            ActivityManager.gotoUserEmailActivity((BaseActivity)contextOf(TaskItemAdapter.this),"",10);
        }

        private void openActiveFriends(){
            ActivityManager.goToActiveFriends((Activity)contextOf(TaskItemAdapter.this),false);
        }

        private void openKyc(){
            ActivityManager.toKycActivity((Activity)contextOf(TaskItemAdapter.this));
        }

        private void openQuoteSelfAdd(){
            ActivityManager.showQuoteSelfAddActivity((Activity)contextOf(TaskItemAdapter.this));
        }

        private void openWarn(){
            ActivityManager.gotoWarnActivity((Activity)contextOf(TaskItemAdapter.this),false,0,0,null);
        }

        private void openMainHome(String type){
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
            MainActivity main = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+GTSDataListener.mainNum);
            if (main != null){
                main.showPage("home",type);
            }
        }

        /**
         * Opens the in-app web page with the xueyuan key, taking the URL from string resources.
         */
        private void openXueyuanPage(){
            DataItemDetail webDataItem = new DataItemDetail();
            webDataItem.setStringValue("key","xueyuan");
            webDataItem.setStringValue("url", AppMain.getAppString(R.string.xueyuan_url));
            webDataItem.setStringValue("httpUrlTag","DEPOSIT_POSITION_TAG");
            webDataItem.setBooleanValue("hasBack",true);
            ActivityManager.showWebPageActivity((Activity) contextOf(TaskItemAdapter.this), webDataItem);
        }

        /**
         * TASK_TYPE_4 selects the new_user_url key and any other id selects old_user_url;
         * handleTaskClick calls this only for TASK_TYPE_4 and TASK_TYPE_8.
         */
        private void openNoviceGuide(int id){
            DataItemDetail webDataItem = new DataItemDetail();
            if (id == TaskUtils.TASK_TYPE_4){
                webDataItem.setStringValue("key","new_user_url");
            }else{
                webDataItem.setStringValue("key","old_user_url");
            }
            webDataItem.setStringValue("httpUrlTag","H5_POSITION_TAG");
            webDataItem.setStringValue("url","novice_book?");
            webDataItem.setBooleanValue("hasBack",true);
            ActivityManager.showWebPageActivity((Activity) contextOf(TaskItemAdapter.this), webDataItem);
        }

        /**
         * TASK_TYPE_56 opens the my_question tab of the community page; any other id, which from
         * handleTaskClick means TASK_TYPE_57, opens real_time.
         */
        private void openCommunity(int taskId){
            AppActivities.getSingleton().popAllActivityExceptOne(MainActivity.class.getSimpleName());
            MainActivity main = (MainActivity) ObjectSessionStore.getObject(MainActivity.class.getSimpleName()+ GTSDataListener.mainNum);
            if (main != null){
                if (taskId == TaskUtils.TASK_TYPE_56){
                    main.showPage("community","my_question");
                }else {
                    main.showPage("community","real_time");
                }
            }
        }


        /**
         * Ignores rapid repeat taps, maps the row tag back to its item, and drops the tap if that
         * position no longer has an item.
         */
        public void handleClick(View view) {
            if (CommonUtils.isFastDoubleClick()){
                return;
            }
            int position = (int) itemView.getTag();
            final DataItemDetail item = getItem(position);
            if (item == null) {
                return;
            }
            handleTaskClick(position, item);
        }

        /**
         * Guests go to registration for TASK_TYPE_2 and to login for every other task, whatever
         * its status. Logged-in users get a navigation route for status 1 or a score request for
         * status 2; other statuses do nothing.
         */
        private void handleTaskClick(int position, final DataItemDetail taskModel) {
            int taskId = taskModel.getInt("id");
            if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_GUEST){
                if (taskId ==TaskUtils.TASK_TYPE_2) {
                    ActivityManager.showRegister((BaseActivity) contextOf(TaskItemAdapter.this), "");
                }else {
                    ActivityManager.toLoginResult((BaseActivity) contextOf(TaskItemAdapter.this),202,2);
                }
                //如果是注册账号，则跳转到注册页面，其余则是登陆后的状态，跳转到登陆页面
                return;
            }
            int taskStatus =  taskModel.getInt("taskStatus");
            if (taskStatus ==1){ //未完成任务
                // isFinish stays true for routes that leave for MainActivity or another page.
                // Deposit, email binding and chat set it false, so the task screen stays open
                // behind them.
                boolean isFinish = true;
                switch (taskId){
                    case TaskUtils.TASK_TYPE_10:
                    case TaskUtils.TASK_TYPE_19:
                        openMainQuote(GTSConst.ZONE_TYPE_OIL);
                        break;
                    case TaskUtils.TASK_TYPE_6:
                    case TaskUtils.TASK_TYPE_14:
                        openDeposit();
                        isFinish = false;
                        break;
                    case TaskUtils.TASK_TYPE_13:
                    case TaskUtils.TASK_TYPE_15:
                    case TaskUtils.TASK_TYPE_22:
                        openMainQuote(GTSConst.ZONE_TYPE_IDEAL);
                        break;
                    case TaskUtils.TASK_TYPE_26:
                        openEmailBinding();
                        isFinish = false;
                        break;
                    case TaskUtils.TASK_TYPE_11:
                    case TaskUtils.TASK_TYPE_23:
                        openMainQuote(GTSConst.ZONE_TYPE_STOCK);
                        break;
                    case TaskUtils.TASK_TYPE_9:
                    case TaskUtils.TASK_TYPE_20:
                        openMainQuote(GTSConst.ZONE_TYPE_FX);
                        break;
                    case TaskUtils.TASK_TYPE_24:
                    case TaskUtils.TASK_TYPE_25:
                        openMainQuote(GTSConst.ZONE_TYPE_RECOMMEND);
                        break;
                    case TaskUtils.TASK_TYPE_12:
                    case TaskUtils.TASK_TYPE_21:
                        openMainQuote(GTSConst.ZONE_TYPE_INDEX);
                        break;
                    case TaskUtils.TASK_TYPE_16:
                        openWarn();
                        break;
                    case TaskUtils.TASK_TYPE_17:
                        openQuoteSelfAdd();
                        break;
                    case TaskUtils.TASK_TYPE_4:
                    case TaskUtils.TASK_TYPE_8:
                        openNoviceGuide(taskId);
                        break;
                    case TaskUtils.TASK_TYPE_18:
                    case TaskUtils.TASK_TYPE_54:
                        openActiveFriends();
                        break;
                    case TaskUtils.TASK_TYPE_3:
                    case TaskUtils.TASK_TYPE_7:
                        openKyc();
                        break;
                    case TaskUtils.TASK_TYPE_27:
                        openQqChat();
                        isFinish = false;
                        break;
                    case TaskUtils.TASK_TYPE_56:
                    case TaskUtils.TASK_TYPE_57:
                        openCommunity(taskId);
                        break;
                    case TaskUtils.TASK_TYPE_55:
                        openCommunityCalendar();
                        break;
                    case TaskUtils.TASK_TYPE_5:
                    case TaskUtils.TASK_TYPE_50:
                        openMySelf();
                        break;
                    case TaskUtils.TASK_TYPE_53:
                        openXueyuanPage();
                        break;
                    case TaskUtils.TASK_TYPE_51:
                        openMainHome("1");
                        break;
                    case TaskUtils.TASK_TYPE_59:
                    case TaskUtils.TASK_TYPE_60:
                        openDeposit();
                        isFinish = false;
                        break;
                    case TaskUtils.TASK_TYPE_52:
                    case TaskUtils.TASK_TYPE_58:
                    case TaskUtils.TASK_TYPE_61:
                    case TaskUtils.TASK_TYPE_62:
                        openMainQuote(GTSConst.ZONE_TYPE_RECOMMEND);
                        break;
                    default:
                        break;
                }
                // The hosting activity closes with the fixed result code. Ids that match no case
                // also fall through to here, so the screen closes for them too.
                if (isFinish){
                    ((Activity)contextOf(TaskItemAdapter.this)).setResult(311);
                    ((Activity)contextOf(TaskItemAdapter.this)).finish();
                }
            }else if (taskStatus ==2){ //任务完成

                    // A finished task is claimed by requesting its score; nothing happens without
                    // a context.
                    if (((BaseActivity)contextOf(TaskItemAdapter.this)) !=null) {
                        requestTokenTask(position, taskModel, taskId);
                    }

            }
        }


        /**
         * Shows the loading indicator before the request. TaskScoreCallback is given this holder,
         * the task id, the item and its position.
         */
        private void requestTokenTask(int position, DataItemDetail data, final int type_id){
            TokenPresenter presenter = new TokenPresenter(contextOf(TaskItemAdapter.this));
            showProgress();
            presenter.getTaskScore(type_id,new TaskScoreCallback(this,type_id,data,position));
        }

        private void showTextDialog(String option1,String option2){
            PointDialog dialog = new PointDialog(contextOf(TaskItemAdapter.this),option1,option2);
            dialog.show();
        }

    }

    /**
     * Item ids are the positions themselves, so a row's id changes when the list content shifts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
