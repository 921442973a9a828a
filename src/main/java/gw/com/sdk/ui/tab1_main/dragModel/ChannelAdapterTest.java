/*
 * Shows two editable groups of entries as one RecyclerView list: position 0 is the first header,
 * then every item of myChannels, then the second header, then every item of otherChannels. Both
 * lists are the caller's own List objects, and the adapter removes and appends items in them
 * directly. Click and touch listeners built in onCreateViewHolder reach the private move and
 * animation methods through the static pass-through methods. After each change to the lists, a
 * matching notifyItemMoved keeps the RecyclerView's positions in step with the lists. The editMode
 * flag, switched by enterEditMode and exitEditMode, decides which badges, edit icons and header
 * hints every bind shows.
 */
package gw.com.sdk.ui.tab1_main.dragModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.GTConfig;

import app.home.callback.ScrollOffsetCallback;
import app.home.callback.TabRefreshCallback;
import app.home.more.listeners.channel.ChannelAnimationEndListener;
import app.home.more.listeners.channel.ChannelDragTouchListener;
import app.home.more.listeners.channel.ChannelMoveClickListener;
import app.home.more.listeners.channel.ChannelMoveRunnable;
import app.home.more.listeners.channel.ChannelSwapClickListener;
import app.home.more.listeners.channel.ChannelViewHolder;

import java.util.List;

import www.com.library.app.Logger;
import www.com.library.model.DataItemDetail;

/**
 * Implements ScrollOffsetCallback so drag reordering inside the first group arrives through
 * onScrollOffset.
 */
public class ChannelAdapterTest extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements ScrollOffsetCallback {
    //第一个头部
    public static final int     TYPE_MY_HEADER      = 0;
    //第一个 myItem数据
    public static final int     TYPE_MY_CHANNEL     = 1;
    //第二个头部
    public static final int     TYPE_OTHER_HEADER   = 2;
    //第二个 othyerItem数据
    public static final int     TYPE_OTHER_CHANNEL  = 3;
    //直接定义
    public static final int     VALUE_ONE           = 1;
    /**
     * VALUE_ONE is the offset of the first header before myChannels, and VALUE_TWO is the number
     * of header rows that getItemCount adds to the two list sizes.
     */
    public static final int     VALUE_TWO           = 2;
    //常量：移动动画效果执行时间
    public static final long             ANIMATION_DURATION = 360;
    //常量：延时
    public static final long             DELAY_DURATION = 100;
    //最后一次点击时间
    public long                          lastMoveTime;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * delayed runnables posted from moveOtherChannelDelayed run on that thread.
     */
    public Handler        handler = new Handler();
    /**
     * Kept only so listeners can fetch it through getTouchHelper; the adapter itself never starts
     * a drag with it.
     */
    public ItemTouchHelper itemTouchHelper;
    //是否处于编辑状态
    public boolean         editMode;
    public Context         context;
    public LayoutInflater  inflater;
    //更多的集合数据
    public List<DataItemDetail> myChannels;
    /**
     * Adapter position p maps to index p - myChannels.size() - 2 here. For example, with 3 items
     * in myChannels, position 5 is index 0.
     */
    public List<DataItemDetail> otherChannels;
    //对外接口
    public OnItemClickListener listener;

    public ChannelAdapterTest(Context mContext, ItemTouchHelper itemTouchHelper, List<DataItemDetail> myChannels, List<DataItemDetail> otherChannels) {
        this.context = mContext;
        inflater = LayoutInflater.from(context);
        this.itemTouchHelper = itemTouchHelper;
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
    }

    /**
     * The static methods below let listener classes in another package call this adapter's private
     * move and animation methods and read or write its fields. This one moves the holder's entry
     * out of myChannels to the end of otherChannels.
     */
    public static void cancelDrag(ChannelAdapterTest adapter, MyViewHolder holder) {
        adapter.moveMyToOther(holder);
    }

    public static long getTouchTime(ChannelAdapterTest adapter) {
        return adapter.lastMoveTime;
    }

    public static ItemTouchHelper getTouchHelper(ChannelAdapterTest adapter) {
        return adapter.itemTouchHelper;
    }

    /**
     * Passes through to animateToMyChannels, which slides a snapshot of targetView to the screen
     * point (x, y).
     */
    public static void animateMove(ChannelAdapterTest adapter, RecyclerView recyclerView, View targetView, float x, float y) {
        adapter.animateToMyChannels(recyclerView, targetView, x, y);
    }

    /**
     * Moves the entry at once and notifies the move right away, while confirmDropLast below
     * changes the lists at once but posts the follow-up runnable after the animation time.
     */
    public static void confirmDrop(ChannelAdapterTest adapter, OtherViewHolder holder) {
        adapter.moveOtherChannel(holder);
    }

    public static OnItemClickListener getItemClickListener(ChannelAdapterTest adapter) {
        return adapter.listener;
    }

    /**
     * Returns the same time it stored, so a caller can assign and record in one expression.
     */
    public static long setTouchTime(ChannelAdapterTest adapter, long time) {
        adapter.lastMoveTime = time;
        return time;
    }

    public static void confirmDropLast(ChannelAdapterTest adapter, OtherViewHolder holder) {
        adapter.moveOtherChannelDelayed(holder);
    }

    //获得多少个item
    @Override
    public int getItemCount() {
        // Two header rows are added to the two lists. For example, 3 and 2 entries give 7 rows.
        return myChannels.size() + otherChannels.size() + VALUE_TWO;
    }

    //多种分类itemView的方式
    @Override
    public int getItemViewType(int position) {
        // The second-header test must come before the range test. When myChannels is empty,
        // position 1 equals size + 1 and must be the second header, not an entry.
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position == myChannels.size() + 1) {
            return TYPE_OTHER_HEADER;
        } else if (position > 0 && position < myChannels.size() + VALUE_ONE) {
            return TYPE_MY_CHANNEL;
        } else {
            return TYPE_OTHER_CHANNEL;
        }
    }
    //得到一个获取不同的viewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the four types from getItemViewType reach this switch, so the null return at the
        // end is never reached by this adapter's own positions.
        switch (viewType) {
            case TYPE_OTHER_CHANNEL:
                // Entries of the second group use the item_my_edit layout, and a click on their
                // container goes to ChannelSwapClickListener.
                View otherView = inflater.inflate(R.layout.item_my_edit, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(otherView);
                OtherViewHolder.getContainer(otherHolder).setOnClickListener(new ChannelSwapClickListener(this,otherHolder,parent));
                return otherHolder;

            case TYPE_MY_CHANNEL:
                View myView = inflater.inflate(R.layout.item_my, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(myView);
                // First-group entries get both a click listener and a touch listener on the same
                // container, so one view handles both the move-out click and the drag start.
                MyViewHolder.getContainer(myHolder).setOnClickListener(new ChannelMoveClickListener(this,myHolder,parent));
                MyViewHolder.getContainer(myHolder).setOnTouchListener(new ChannelDragTouchListener(this,myHolder));
                return myHolder;

            case TYPE_MY_HEADER:
                // The first header uses HintViewHolder, so onBindViewHolder can show its hint only
                // in edit mode.
                View headerView = inflater.inflate(R.layout.item_my_channel_header, parent, false);
                return new HintViewHolder(headerView);
            case TYPE_OTHER_HEADER:
                View otherHeader = inflater.inflate(R.layout.item_other_channel_header, parent, false);
                // The second header is built as a ChannelViewHolder, which is given this adapter.
                return new ChannelViewHolder(this,otherHeader);
            default:
                break;
        }
        return null;
    }

    //给RecyclerView填KEY数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each branch sets every view it touches, including the hiding
        // cases. Otherwise a badge or title from an earlier row would remain.
        if (holder instanceof MyViewHolder) {
            Logger.i("jordan","-----onBindViewHolder="+myChannels.get(position - VALUE_ONE).getString("key"));
            MyViewHolder.getEditIcon((MyViewHolder) holder).setImageResource(R.mipmap.ic_channel_edit);
            // The demoTrade entry takes its title from resources, not from its item. A demo
            // account shows the real-trade title. Otherwise the phone value get_has_demo_stauts,
            // read with a default of true, picks between the two demo titles. All three cases use
            // the same icon.
            if(myChannels.get(position - VALUE_ONE).getString("key").equals("demoTrade")){
                if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
                    (MyViewHolder.getTitle((MyViewHolder) holder)).setText(R.string.main_trade_real_title);
                    (MyViewHolder.getIcon((MyViewHolder) holder)).setImageResource(R.mipmap.a_home_more_real);
                }else{
                    if (!GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts",true)) {
                        (MyViewHolder.getTitle((MyViewHolder) holder)).setText(R.string.main_trade_demo_title_1);
                        (MyViewHolder.getIcon((MyViewHolder) holder)).setImageResource(R.mipmap.a_home_more_real);
                    }else{
                        (MyViewHolder.getTitle((MyViewHolder) holder)).setText(R.string.main_trade_demo_title);
                        (MyViewHolder.getIcon((MyViewHolder) holder)).setImageResource(R.mipmap.a_home_more_real);
                    }
                }
            }else{
                (MyViewHolder.getTitle((MyViewHolder) holder)).setText(myChannels.get(position - VALUE_ONE).getString("title"));
                int iIconRes = myChannels.get(position - VALUE_ONE).getInt("iconID");
                (MyViewHolder.getIcon((MyViewHolder) holder)).setImageResource(iIconRes);
            }
            // INVISIBLE keeps the edit icon's space in the layout, so rows do not change size when
            // edit mode is switched.
            if (editMode) {
                MyViewHolder.getEditIcon((MyViewHolder) holder).setVisibility(View.VISIBLE);
            } else {
                MyViewHolder.getEditIcon((MyViewHolder) holder).setVisibility(View.INVISIBLE);
            }
            String strKey= myChannels.get(position - VALUE_ONE).getString("key");
            // The xueyuan and hotActive badges show only outside edit mode. The demoTrade badge
            // depends only on the phone value and ignores editMode. Every other key hides the
            // badge with GONE.
            if(strKey.equals("xueyuan") && !editMode){
                MyViewHolder.getHotIcon((MyViewHolder) holder).setVisibility(View.VISIBLE);
                MyViewHolder.getHotIcon((MyViewHolder) holder).setImageResource(R.mipmap.a_icon_hot);
            }else if(strKey.equals("hotActive") && !editMode ){
                MyViewHolder.getHotIcon((MyViewHolder) holder).setVisibility(View.VISIBLE);
                MyViewHolder.getHotIcon((MyViewHolder) holder).setImageResource(R.mipmap.a_icon_integral);
            }else if(strKey.equals("demoTrade")){
                if (!GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts",true)) {
                    MyViewHolder.getHotIcon((MyViewHolder) holder).setVisibility(View.VISIBLE);
                    MyViewHolder.getHotIcon((MyViewHolder) holder).setImageResource(R.mipmap.a_icon_home_demo);
                }else{
                    MyViewHolder.getHotIcon((MyViewHolder) holder).setVisibility(View.GONE);
                }
            } else {
                MyViewHolder.getHotIcon((MyViewHolder) holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof OtherViewHolder) {
            // The same binding as the first group, with the other list's index offset. For
            // example, with 3 items in myChannels, position 5 reads otherChannels index 0.
            Logger.i("jordan","-----OtherViewHolder"+otherChannels.get(position - myChannels.size() - VALUE_TWO).getString("key"));
            OtherViewHolder.getEditIcon((OtherViewHolder) holder).setImageResource(R.mipmap.ic_channel_add);
            if(otherChannels.get(position - myChannels.size() - VALUE_TWO).getString("key").equals("demoTrade")){
                if(GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_DEMO){
                    (OtherViewHolder.getTitle((OtherViewHolder) holder)).setText(R.string.main_trade_real_title);
                    (OtherViewHolder.getIcon((OtherViewHolder) holder)).setImageResource(R.mipmap.a_home_more_real);
                }else{
                    // The condition is the reverse of the first group's, but the branches are
                    // swapped too, so a given phone value picks the same title in both groups.
                    if (GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts",true)) {
                        (OtherViewHolder.getTitle((OtherViewHolder) holder)).setText(R.string.main_trade_demo_title);
                        (OtherViewHolder.getIcon((OtherViewHolder) holder)).setImageResource(R.mipmap.a_home_more_real);
                    }else{
                        (OtherViewHolder.getTitle((OtherViewHolder) holder)).setText(R.string.main_trade_demo_title_1);
                        (OtherViewHolder.getIcon((OtherViewHolder) holder)).setImageResource(R.mipmap.a_home_more_real);
                    }
                }
            }else{
                (OtherViewHolder.getTitle((OtherViewHolder) holder)).setText(otherChannels.get(position - myChannels.size() - VALUE_TWO).getString("title"));
                int iIconRes = otherChannels.get(position - myChannels.size() - VALUE_TWO).getInt("iconID");
                (OtherViewHolder.getIcon((OtherViewHolder) holder)).setImageResource(iIconRes);
            }
            if (editMode) {
                OtherViewHolder.getEditIcon((OtherViewHolder) holder).setVisibility(View.VISIBLE);
            } else {
                OtherViewHolder.getEditIcon((OtherViewHolder) holder).setVisibility(View.INVISIBLE);
            }
            String strKey= otherChannels.get(position - myChannels.size() - VALUE_TWO).getString("key");
            if(strKey.equals("xueyuan") && !editMode){
                OtherViewHolder.getHotIcon((OtherViewHolder) holder).setVisibility(View.VISIBLE);
                OtherViewHolder.getHotIcon((OtherViewHolder) holder).setImageResource(R.mipmap.a_icon_hot);
            }else if(strKey.equals("hotActive") && !editMode ){
                OtherViewHolder.getHotIcon((OtherViewHolder) holder).setVisibility(View.VISIBLE);
                OtherViewHolder.getHotIcon((OtherViewHolder) holder).setImageResource(R.mipmap.a_icon_integral);
            }else if(strKey.equals("demoTrade")){
                if (!GTConfig.instance().getBooleanByPhoneValue("get_has_demo_stauts",true)) {
                    OtherViewHolder.getHotIcon((OtherViewHolder) holder).setVisibility(View.VISIBLE);
                    OtherViewHolder.getHotIcon((OtherViewHolder) holder).setImageResource(R.mipmap.a_icon_home_demo);
                }else{
                    OtherViewHolder.getHotIcon((OtherViewHolder) holder).setVisibility(View.GONE);
                }
            } else {
                OtherViewHolder.getHotIcon((OtherViewHolder) holder).setVisibility(View.GONE);
            }
        } else if (holder instanceof HintViewHolder) {
            // The header hint is shown only in edit mode, and GONE removes its space when hidden.
            HintViewHolder.getHintText((HintViewHolder) holder).setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 从其他频道移动至我的频道,并且延迟执行后续操作
     */
    private void moveOtherChannelDelayed(ChannelAdapterTest.OtherViewHolder holder) {
        // moveOtherToMy has already changed both lists here. Only the runnable carrying the old
        // position waits the 360 ms animation time.
        int toMyIndex = moveOtherToMy(holder);
        if (toMyIndex == -1) return;
        handler.postDelayed(new ChannelMoveRunnable(this,toMyIndex), ANIMATION_DURATION);
    }

    /**
     * 从OtherChannels 移动到 MyChannels
     * 返回原来的位置,越界时返回-1
     */
    private int moveOtherToMy(ChannelAdapterTest.OtherViewHolder holder) {
        // getAdapterPosition can be NO_POSITION (-1) while the layout is being updated. Only the
        // upper bound of the derived index is checked below.
        int previousPostion = holder.getAdapterPosition();
        int nextPosition = previousPostion - myChannels.size() - VALUE_TWO;
        // An index past the end of otherChannels gives -1, and both callers stop on that value
        // without changing anything.
        if(nextPosition > otherChannels.size() - VALUE_ONE){
            return -1;
        }
        // The item is removed and then appended to the end of myChannels. No notify is sent here,
        // so the caller must send one before the RecyclerView lays out again.
        DataItemDetail channelItem = otherChannels.get(nextPosition);
        otherChannels.remove(nextPosition);
        myChannels.add(channelItem);
        return previousPostion;
    }

    /**
     * 拖动排序：在我的频道中移动item
     * @param previousPostion 原来的位置
     * @param nextPosition 新的位置
     */
    @Override
    public  void onScrollOffset(int previousPostion,int nextPosition){
        // Both arguments are adapter positions inside the first group (1..myChannels.size()).
        // Subtracting one gives list indexes, or List.get and add throw. For example, moving 1 to
        // 3 removes index 0 and inserts it at index 2. Because the list is one shorter after the
        // removal, the item ends up at adapter position 3.
        DataItemDetail channelItem = myChannels.get((previousPostion - VALUE_ONE));
        myChannels.remove((previousPostion - VALUE_ONE));
        myChannels.add((nextPosition - VALUE_ONE),channelItem);
        notifyItemMoved(previousPostion,nextPosition);
    }


    /**
     * 将目标View的截图以平移动画移动到指定位置
     */
    private void animateToMyChannels(RecyclerView mRecyclerView, View targetView, float x, float y) {
        //获得recyclerView的容器
        ViewGroup parentViewGroup = (ViewGroup)mRecyclerView.getParent();
        // The snapshot is added to the RecyclerView's parent instead of the list itself, so it can
        // be drawn above the rows while they rebind.
        ImageView moveImage = createDragImage(parentViewGroup,mRecyclerView, targetView);
        //平移动画
        TranslateAnimation translateAnimation = createTranslateAnimation(x - targetView.getLeft(), y - targetView.getTop());
        // The real row is hidden before the snapshot moves, so only the copy is seen sliding.
        // ChannelAnimationEndListener receives the target again for when the animation finishes.
        targetView.setVisibility(View.INVISIBLE);
        moveImage.startAnimation(translateAnimation);
        //动画监听
        translateAnimation.setAnimationListener(new ChannelAnimationEndListener(this,parentViewGroup,moveImage,targetView));
    }


    //创建平移动画效果
    private TranslateAnimation createTranslateAnimation(float movex, float movey) {
        // The animation starts at zero offset relative to the view itself and ends at an absolute
        // pixel offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, movex,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, movey);
        translateAnimation.setDuration(ANIMATION_DURATION);
        // setFillAfter keeps the image at the end point after the 360 ms run, instead of jumping
        // back before the end listener acts.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
    //创建被拖动的屏幕截图（target截图）
    private ImageView createDragImage(ViewGroup parent, RecyclerView recyclerView, View target) {
        // Destroying the cache first makes getDrawingCache draw the target's current look instead
        // of an older cached one.
        target.destroyDrawingCache();
        target.setDrawingCacheEnabled(true);
        ImageView moveImage = new ImageView(recyclerView.getContext());
        // The cache bitmap is copied before the cache is turned off, because turning it off lets
        // the view release that bitmap.
        Bitmap bitmap = Bitmap.createBitmap(target.getDrawingCache());
        moveImage.setImageBitmap(bitmap);
        target.setDrawingCacheEnabled(false);

        int[] locations1 = new int[2];
        target.getLocationOnScreen(locations1);
        int[] locations2 = new int[2];
        recyclerView.getLocationOnScreen(locations2);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The left margin is the target's x on screen. The top margin is the target's y on screen
        // minus the RecyclerView's, so the copy is placed by the RecyclerView's top edge. The
        // LayoutParams are FrameLayout ones, matched to the parent they are added to.
        lp.setMargins(locations1[0], locations1[1] - locations2[1], 0, 0);
        parent.addView(moveImage, lp);
        return moveImage;
    }



    public void enterEditMode(RecyclerView mRecyclerView) {
        editMode = true;
        // A full rebind is needed because editMode changes edit icons, the header hint and badges
        // on every row.
        notifyDataSetChanged();

    }
    public void exitEditMode(RecyclerView mRecyclerView) {
        editMode = false;
        notifyDataSetChanged();

    }

    private void moveMyToOther(MyViewHolder holder) {
        int previousPostion = holder.getAdapterPosition();
        // Adapter position minus the first header gives the list index, and only its upper bound
        // is checked.
        int nextPosition = previousPostion - VALUE_ONE;
        if(nextPosition > myChannels.size() - VALUE_ONE){
            return;
        }
        DataItemDetail channelItem = myChannels.get(nextPosition);
        myChannels.remove(nextPosition);
        // The item is appended at the end of otherChannels.
        otherChannels.add(otherChannels.size(), channelItem);
        // The target is the new last row, size of both lists plus one. For example, with 3 and 2
        // entries, position 2 moves to 2 + 3 + 1 = 6, the last of 7 rows.
        notifyItemMoved(previousPostion, otherChannels.size() + myChannels.size() + VALUE_ONE);
    }

    private void moveOtherChannel(OtherViewHolder holder) {
        int toMyIndex = moveOtherToMy(holder);
        if (toMyIndex == -1) return;
        // The moved entry is now last in myChannels, at adapter position myChannels.size(). For
        // example, with 3 and 2 entries, position 5 moves to 4, and the second header shifts down
        // to 5.
        notifyItemMoved(toMyIndex, myChannels.size() - VALUE_ONE + VALUE_ONE);
    }

    /**头部提示ViewHolder*/
    static class HintViewHolder extends RecyclerView.ViewHolder {
        public TextView hintText;
        public HintViewHolder(View itemView) {
            super(itemView);
            // tv_hint is the only view the header binding changes.
            hintText = itemView.findViewById(R.id.tv_hint);
        }

        public static TextView getHintText(HintViewHolder hintViewHolder){
            return hintViewHolder.hintText;
        }

    }

    /**
     * Also implements TabRefreshCallback, so other code can switch the title background through
     * onRefresh and onReset.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements TabRefreshCallback {
        public   TextView     title;

        public RelativeLayout container;
        public   ImageView    icon;
        public   ImageView    editIcon;
        public   ImageView    hotIcon;
        public   TextView     redTips;
        public MyViewHolder(View itemView) {
            super(itemView);
            // All six views come from the item_my layout. redTips is looked up but not bound
            // anywhere in this adapter.
            container = itemView.findViewById(R.id.rl_click);
            title = itemView.findViewById(R.id.tv);
            icon = itemView.findViewById(R.id.iv_img);
            editIcon = itemView.findViewById(R.id.img_edit);
            hotIcon = itemView.findViewById(R.id.item_hot);
            redTips = itemView.findViewById(R.id.item_red_tips);
        }

        public static TextView getTitle(MyViewHolder myViewHolder){
            return  myViewHolder.title;
        }

        public static ImageView getIcon(MyViewHolder myViewHolder){
            return  myViewHolder.icon;
        }

        public static ImageView getHotIcon(MyViewHolder myViewHolder){
            return  myViewHolder.hotIcon;
        }

        public static RelativeLayout getContainer(MyViewHolder myViewHolder){
            return  myViewHolder.container;
        }


        public static ImageView  getEditIcon(MyViewHolder myViewHolder){
            return myViewHolder.editIcon;
        }

        @Override
        public void onRefresh() {
            // onRefresh sets the title background to bg_channel_p, and onReset sets it back to
            // bg_channel.
            title.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public void onReset() {
            title.setBackgroundResource(R.drawable.bg_channel);
        }
    }

    public static class OtherViewHolder extends RecyclerView.ViewHolder {
        public  ImageView   icon;
        public  ImageView   editIcon;
        public  ImageView   hotIcon;
        public  TextView     title;
        public  TextView     redTips;
        public RelativeLayout container;
        public OtherViewHolder(View itemView) {
            super(itemView);
            // These are the same view ids as MyViewHolder, looked up in the item_my_edit layout,
            // so both layouts must keep these ids.
            container = itemView.findViewById(R.id.rl_click);
            title = itemView.findViewById(R.id.tv);
            icon = itemView.findViewById(R.id.iv_img);
            editIcon = itemView.findViewById(R.id.img_edit);
            hotIcon = itemView.findViewById(R.id.item_hot);
            redTips = itemView.findViewById(R.id.item_red_tips);
        }

        public static ImageView getEditIcon(OtherViewHolder otherViewHolder){
            return  otherViewHolder.editIcon;
        }

        public static TextView getTitle(OtherViewHolder otherViewHolder){
            return  otherViewHolder.title;
        }

        public static ImageView getIcon(OtherViewHolder otherViewHolder){
            return  otherViewHolder.icon;
        }

        public static ImageView getHotIcon(OtherViewHolder otherViewHolder){
            return  otherViewHolder.hotIcon;
        }

        public static RelativeLayout getContainer(OtherViewHolder otherViewHolder){
            return  otherViewHolder.container;
        }
    }

    /**设置item点击监听回调*/
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is only stored here. The adapter never calls it itself, and listener
        // classes read it through getItemClickListener.
        this.listener = listener;
    }
    /**item点击监听回调*/
    public interface OnItemClickListener {
        /**
         * Receives the clicked view and the item behind it.
         */
        void onItemClick(View v, DataItemDetail item);
    }
}
