package app.home.more.listeners;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;

import app.data2.DataManager;
import app.finance.api.NewsService;
import app.presenter.BasePresenter;

public class FakeTradeFeed extends BasePresenter
{
    /**
     * When true, showFakeTrades skips its request unless notEnabled is passed as true.
     */
    public static boolean enabled = false;
    /**
     * Copy-on-write list, so readers can iterate while another thread changes the ids.
     */
    public static List<Integer> favoriteIds = new CopyOnWriteArrayList<>();

    static public void showFakeTrades(Activity activity, boolean notEnabled)
    {
        // The request is sent only when enabled is false or notEnabled is true.
        if(enabled&&!notEnabled) return;
        NewsService newsService = new NewsService();
        newsService.getProductRecommend(activity,new FakeTradeCallback());
    }

    /**
     * 构建假的通知消息
     */
    static public List<String> buildFakeMessages()
    {
        // Returns an empty list when there are no quotes or none has OpenStatus 1; otherwise
        // exactly 10 lines, each built from a random open quote.
        List<String> messages = new ArrayList<>();

        DataItemResult dataItemResult = getQuoteList();
        if(dataItemResult.getDataCount()<1) return messages;


        DataItemResult tmpResult = new DataItemResult();
        for(int tmpIndex = 0, count = dataItemResult.getDataCount();tmpIndex < count; tmpIndex ++)
        {
            DataItemDetail item = dataItemResult.getItem(tmpIndex);
            if(item!=null&&item.getInt("OpenStatus")==1)
            {
                tmpResult.addItem(item);
            }
        }
        if(tmpResult.getDataCount()<1) return messages;

        Random rm = new Random();
        for(int index=0;index<10;index++)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("用户");
            sb.append(randomMaskedPhone());
            sb.append("以 ");
            int position = rm.nextInt(tmpResult.getDataCount());
            DataItemDetail item = null;
            if(position>=0&&position<tmpResult.getDataCount())
            {
                item = tmpResult.getItem(position);
            } 
            // Buy and sell are equally likely; buy lines show BuyPrice, sell lines SellPrice.
            boolean buyFirst = rm.nextInt(2)==0;
            if(buyFirst)
            {
                if(item!=null)
                {
                    sb.append(item.getString("BuyPrice"));
                }
                sb.append(" 买入 ");
            }else
            {
                if(item!=null)
                {
                    sb.append(item.getString("SellPrice"));
                }
                sb.append(" 卖出 ");
            }
            // The lot size is one of these ten values, picked uniformly.
            String[] tmpList = new String[]{"0.01","0.02","0.1","0.05","0.03","0.2","0.04","0.5","0.3","1"};
            position = rm.nextInt(10);
            sb.append(tmpList[position]);
            sb.append(" 手");
            if(item!=null)
            {
                sb.append(DataManager.getInstance().getDisplayName(item));
            }
            messages.add(sb.toString());
        }

        return messages;
    }

    static public ArrayList<Integer> getFavoriteIds()
    {
        return DataManager.getInstance().buildSubscribeList(favoriteIds);
    }

    static public String randomMaskedPhone()
    {
        // The result is always 11 characters: "1", one of 3/5/7/8/9, a digit, "****", then four
        // digits, e.g. "158****1234".
        String[] tmpList = new String[]{"3","5","7","8","9"};
        Random rm = new Random();
        int position = rm.nextInt(5);
        StringBuilder sb = new StringBuilder();
        sb.append("1");
        sb.append(tmpList[position]);
        sb.append(rm.nextInt(10));
        sb.append("****");
        sb.append(rm.nextInt(10));
        sb.append(rm.nextInt(10));
        sb.append(rm.nextInt(10));
        sb.append(rm.nextInt(10));
        return sb.toString();
    }

    static public DataItemResult getQuoteList()
    {
        return DataManager.getInstance().getTicksByCodes(favoriteIds);
    }

    static public DataItemResult getTopQuotes()
    {
        // At most 6 ticks for the saved ids.
        return DataManager.getInstance().getTicksLimit(favoriteIds,6);
    }

    static public DataItemDetail getFirstQuote()
    {
        DataItemResult dataItemResult = getQuoteList();
        // null when the list is null or empty; otherwise the first tick.
        return dataItemResult!=null&&dataItemResult.getDataCount()>0 ? dataItemResult.getItem(0) : null;
    }
}
