/*
 * Feeds a RecyclerView of community market-broadcast entries held in one DataItemResult, which
 * appendItems and replaceItems change before redrawing every row. onCreateViewHolder inflates each
 * row, and its holder attaches listener objects, built from the holder and the adapter, to the row
 * body, the question text and the like text. bindItem fills the row from the entry's fields and
 * from the live tick found by the entry's product code. It also stores the row position as the
 * itemView tag, which handleClick reads back. handleClick routes a clicked view by its id to the
 * detail screen, the question screen or a like request, each gated by the account type.
 */
package gw.com.sdk.ui.tab4_community;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import com.bumptech.glide.Glide;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.common_presenter.TokenPresenter;

import app.data2.DataManager;
import app.dialog.ConfirmDialog;
import app.community.listener.CommunityRealTimeItemClickListener;
import app.community.listener.MainMySelfBtnClickListener;
import app.community.listener.CommunityLikeReqCallBack;
import app.community.listener.CommunityMySelfBtnClickListener;
import app.community.listener.CommunityRealTimeClickListener;
import app.util2.ColorTheme;

import www.com.library.app.Logger;
import www.com.library.app.ObjectSessionStore;
import www.com.library.dialog.ToastPopWindow;
import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.CommonUtils;
import www.com.library.util.StringFormatter;
import www.com.library.view.RecyclerClickListener;

/**
 * 行情播报
 */
public class CommunityRealTimeAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, created empty in the constructor, so getItemCount returns 0 until data is
     * added; the null checks below only matter if a caller assigns null to this public field.
     */
    public DataItemResult items;
    public LayoutInflater inflater = null;
    public RecyclerClickListener clickListener = null;
    public Context context;
    public String source = "";

    /**
     * Reused by showToast while it is not canceled, so repeated messages refresh one popup instead
     * of stacking new ones.
     */
    public ToastPopWindow toast = null;

    /**
     * The activity is kept as the context because handleClick casts it back to Activity to open
     * screens and dialogs.
     */
    public CommunityRealTimeAdapter(Activity activity, String source, RecyclerClickListener listener) {
        inflater = activity.getLayoutInflater();
        clickListener = listener;
        items = new DataItemResult();
        this.context = activity;
        this.source = source;
    }

    /**
     * Returns null for any position outside 0..count-1 (e.g. position 5 with 5 entries loaded), so
     * bindItem and handleClick skip stale positions instead of failing.
     */
    public DataItemDetail getItem(int position) {
        if (items != null) {
            if (position >= 0 && position < items.getDataCount()) {
                return items.getItem(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.getDataCount();
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id does not follow its entry when the list is replaced
        // or grows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_community_realtime, parent, false);
        CommunityViewHolder mViewHolder = new CommunityViewHolder(view);

        return mViewHolder;
    }

    /**
     * New entries go after the current ones, and every row is redrawn, not only the added range.
     */
    public void appendItems(DataItemResult items) {
        this.items.appendItems(items);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the adapter's own DataItemResult rather than adopting the argument as the
     * backing list.
     */
    public void replaceItems(DataItemResult items) {
        this.items.clear();
        this.items.appendItems(items);
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        CommunityViewHolder mViewHolder = (CommunityViewHolder) holder;
        DataItemDetail item = this.getItem(position);
        if (item != null) {
            //设置position
            mViewHolder.itemView.setTag(position);
            //姓名
            mViewHolder.nameView.setText(item.getString("operator"));
            //标题
            mViewHolder.titleView.setText(item.getString("title"));
            // The trend field is shown in the comment view.
            mViewHolder.commentView.setText(item.getString("trend"));
            //时间
            long createTime = item.getLong("ctime");
            // ctime is taken as milliseconds and integer-divided by 1000 before formatting, e.g.
            // 90500 becomes 90 seconds.
            mViewHolder.timeView.setText(StringFormatter.instance().secToDateTime(createTime / 1000));
            //加载图片
            String imgURl = item.getString("imgUrl");
            Logger.e("imgURl == " + imgURl);

            // One drawable serves as both the loading placeholder and the error image, so a
            // missing or failed URL still fills the icon.
            Glide.with(context).load(imgURl).placeholder(R.mipmap.a_news_nopic).error(R.mipmap.a_news_nopic).into(mViewHolder.iconView);
            mViewHolder.zanView.setText(item.getString("likeCount"));

            // Both branches set both the color and the icon, so a recycled row never keeps the
            // previous entry's like state.
            if (item.getBoolean("hasLike")) {
                mViewHolder.zanView.setTextColor(ColorTheme.getInstance().themeColorK);
                mViewHolder.zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_community_zan, 0, 0, 0);
            } else {
                mViewHolder.zanView.setTextColor(ColorTheme.getInstance().themeColorC);
                mViewHolder.zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.a_icon_community_unzan, 0, 0, 0);
            }

            // With no tick for the entry's product code, the product label is hidden rather than
            // left showing a recycled row's text.
            DataItemDetail tickData = DataManager.getInstance().getTickByCode(item.getInt("product"));
            if (tickData != null) {
                // sign comes from the first character of Percent: "-1.20" gives -1, "+0.50" gives
                // 1, and anything else, such as "0.00", stays 0.
                int sign = 0;
                if (tickData.getString("Percent").startsWith("-")) {
                    sign = -1;
                } else if (tickData.getString("Percent").startsWith("+")) {
                    sign = 1;
                }
                // The label is the symbol name, two spaces, the percent with "%", two spaces, then
                // the community_direction_duo string when direction is 1 and the
                // community_direction_kong string for any other value.
                String text = tickData.getString("SubSymbolName") + "  " + tickData.getString("Percent") + "%  ";
                if (item.getInt("direction") == 1) {
                    text += AppMain.getAppString(R.string.community_direction_duo);
                } else {
                    text += AppMain.getAppString(R.string.community_direction_kong);
                }
                mViewHolder.productView.setText(text);
                // Background and text color both follow the same sign, so they always agree.
                mViewHolder.productView.setBackgroundResource(getTrendBackground(sign));

                ColorTheme.getInstance().setSignTextColor(mViewHolder.productView, sign);
                mViewHolder.productView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.productView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * With ColorTheme.greenUp set, 1 maps to the green background and -1 to the red one; otherwise
     * the two swap. 0 and any other value keep the unchanged background.
     */
    public int getTrendBackground(int sign) {
        int background = R.drawable.community_unchange_bg;
        switch (sign) {
            case -1:
                if (ColorTheme.getInstance().greenUp) {
                    background = R.drawable.community_red_bg;
                } else {
                    background = R.drawable.community_green_bg;
                }
                break;

            case 0:
                background = R.drawable.community_unchange_bg;
                break;

            case 1:
                if (ColorTheme.getInstance().greenUp) {
                    background = R.drawable.community_green_bg;
                } else {
                    background = R.drawable.community_red_bg;
                }
                break;

            default:
                break;
        }
        return background;
    }


    /**
     * Messages rejected by CommonUtils.filterMessage are dropped; otherwise a new popup is built
     * on the application context only when none exists or the last one was canceled.
     */
    public void showToast(String msg) {
        if (CommonUtils.filterMessage(msg)) {
            if (toast == null || toast.canceled) {
                toast = new ToastPopWindow(AppMain.getApp(), msg);
            } else {
                toast.refreshText(msg);
            }
            toast.show();
        }
    }

    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        /** The enclosing CommunityRealTimeAdapter. */
        public final CommunityRealTimeAdapter adapter = CommunityRealTimeAdapter.this;
        public ImageView iconView;
        public TextView titleView;
        public TextView timeView;
        public TextView commentView;
        public TextView nameView;
        public TextView productView;
        public TextView questionView;
        public TextView zanView;

        public CommunityViewHolder(View convertView) {
            super(convertView);
            iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            titleView = (TextView) convertView.findViewById(R.id.tv_news_title);
            timeView = (TextView) convertView.findViewById(R.id.tv_news_time);
            commentView = (TextView) convertView.findViewById(R.id.tv_news_comment);
            nameView = (TextView) convertView.findViewById(R.id.tv_news_name);
            productView = (TextView) convertView.findViewById(R.id.tv_news_product);
            questionView = (TextView) convertView.findViewById(R.id.tv_news_question);
            zanView = (TextView) convertView.findViewById(R.id.tv_news_zan);
            // The row body and the like text both get a CommunityRealTimeItemClickListener, while
            // the question text gets a CommunityRealTimeClickListener; handleClick tells the three
            // views apart by id.
            convertView.findViewById(R.id.item_layout).setOnClickListener(new CommunityRealTimeItemClickListener(this, CommunityRealTimeAdapter.this));
            //我的问题
            questionView.setOnClickListener(new CommunityRealTimeClickListener(this, CommunityRealTimeAdapter.this));
            //点赞
            zanView.setOnClickListener(new CommunityRealTimeItemClickListener(this, CommunityRealTimeAdapter.this));
        }

        //处理用户点击
        public void handleClick(View v) {
            // Nothing happens without a clickListener, even for the question and like views that
            // never call it.
            if (clickListener != null) {
                // The cast relies on the position tag that bindItem set on this row.
                int position = (int) itemView.getTag();
                DataItemDetail item = getItem(position);
                if (item != null) {
                    if (v.getId() == R.id.item_layout) {
                        clickListener.onClick(position, getItem(position));
                        // The entry is put into ObjectSessionStore, and only the returned key is
                        // handed to the detail activity.
                        String operator = ObjectSessionStore.insertObject(item);
                        ActivityManager.showCommunityDetailActivity((Activity) context, operator);
                    } else if (v.getId() == R.id.tv_news_question) {
                        // Real accounts open the question screen with the entry title, demo
                        // accounts get a confirm dialog, and any other type goes to login with 317
                        // and 2.
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                            ActivityManager.showCommunityQuestionActivity((Activity) context, 0, item.getString("title"));
                        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            ConfirmDialog.show2((Activity) context, AppMain.getAppString(R.string.change_real_account_title), AppMain.getAppString(R.string.btn_change_trade_real), new MainMySelfBtnClickListener(this));
                        } else {
                            ActivityManager.toLoginResult((Activity) context, 317, 2);
                        }
                    } else if (v.getId() == R.id.tv_news_zan) {
                        if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                            // Sends 1 when hasLike is false and 0 when it is true, so each tap
                            // toggles the current state; the callback gets the holder and the
                            // entry.
                            new TokenPresenter(context).strategyLike((Activity) context, item.getInt("id"), !item.getBoolean("hasLike") ? 1 : 0, new CommunityLikeReqCallBack(this, item));
                        } else if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO) {
                            ConfirmDialog.show2((Activity) context, AppMain.getAppString(R.string.change_real_account_title), AppMain.getAppString(R.string.btn_change_trade_real), new CommunityMySelfBtnClickListener(this));
                        } else {
                            ActivityManager.toLoginResult((Activity) context, 317, 2);
                        }
                    }
                }
            }
        }
    }

    /** Returns the context the adapter was built with. */
    public static Context getContext(CommunityRealTimeAdapter adapter) {
        return adapter.context;
    }
}
