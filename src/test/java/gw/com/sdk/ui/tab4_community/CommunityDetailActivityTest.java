package gw.com.sdk.ui.tab4_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import gw.com.sdk.ui.MainActivity;
import testsupport.RealAccount;
import testsupport.Screens;
import testsupport.TestSupport;

/** The community tab, a strategy's vote and asking a question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CommunityDetailActivityTest {

    /** Waits past the app's 500 ms double-tap guard, then taps the view. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        assertTrue("tap taken", view.performClick());
    }

    /**
     * The community tab lists the real-time strategies; a strategy's detail takes a
     * bull vote that the server keeps and the vote bar counts, and a second vote is refused; a question asked from the detail
     * is saved and listed under "my questions", and the Q&A tab lists the chosen answers.
     */
    @Test
    public void voteAndQuestionAreSavedAndShown() throws Exception {
        testsupport.TradingSide.start();
        RealAccount account = RealAccount.login();
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        tab.putExtra("mCurTag", "community");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.withText(main.getWindow().getDecorView(), "欧美守住") != null, 15000));

        // a strategy row reads in lines: 我要提问 beside the like count; a tap on its title opens it
        View title = Screens.withText(main.getWindow().getDecorView(), "欧美守住");
        int[] askAt = new int[2];
        int[] likeAt = new int[2];
        Screens.besideOf(title, R.id.tv_news_question).getLocationInWindow(askAt);
        Screens.besideOf(title, R.id.tv_news_zan).getLocationInWindow(likeAt);
        assertTrue("我要提问 beside the likes", askAt[1] == likeAt[1] && likeAt[0] > askAt[0]);
        assertTrue(Screens.touch(title));
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, detailIntent).setup().get();
        assertEquals("24", detail.seekNumValue.getText().toString());
        // the trade bar shows the sell and buy prices side by side
        View sell = detail.priceBtnLayout.sellPriceLayout;
        View buy = detail.priceBtnLayout.buyPriceLayout;
        int[] sellAt = new int[2];
        int[] buyAt = new int[2];
        assertTrue("prices side by side", Screens.waitFor(() -> {
            sell.getLocationInWindow(sellAt);
            buy.getLocationInWindow(buyAt);
            return buy.isShown() && buyAt[1] == sellAt[1] && buyAt[0] >= sellAt[0] + sell.getWidth();
        }, 5000));
        // the vote reads as a row: 看跌 beside 看涨, and the count beside its caption
        View count = Screens.withText(detail.getWindow().getDecorView(), detail.getString(R.string.community_join_count));
        assertNotNull("the count has its caption", count);
        int[][] at = new int[4][2];
        View[] views = {detail.seekBtnLeft, detail.seekBtnRight, count, detail.seekNumValue};
        for (int i = 0; i < 4; i++) {
            views[i].getLocationInWindow(at[i]);
        }
        assertTrue("vote buttons side by side", at[1][1] == at[0][1] && at[1][0] >= at[0][0] + views[0].getWidth());
        assertTrue("count beside its caption", at[3][1] == at[2][1] && at[3][0] >= at[2][0] + count.getWidth());

        tap(detail.seekBtnRight);
        assertTrue(TestSupport.waitFor(() -> "25".equals(detail.seekNumValue.getText().toString()), 10000));
        JSONObject page = (JSONObject) account.query("community/realTimeStrategy",
                new JSONObject().put("customerNo", account.name).put("products", "200001"));
        JSONObject strategy = page.getJSONArray("data").getJSONObject(0);
        assertTrue(strategy.getBoolean("hasVote"));
        assertEquals(16, strategy.getInt("bullCount"));

        // one vote each: a second one is refused on the screen and never reaches the server
        tap(detail.seekBtnLeft);
        assertTrue(Screens.popupTexts(detail), Screens.popupTexts(detail).contains(detail.getString(R.string.community_vote_check)));
        assertEquals(9, ((JSONObject) account.query("community/realTimeStrategy", new JSONObject().put("customerNo", account.name)
                .put("products", "200001"))).getJSONArray("data").getJSONObject(0).getInt("shortCount"));

        tap(detail.seekQuestion);
        Intent askIntent = shadowOf(detail).getNextStartedActivity();
        CommunityQuestionActivity ask = Robolectric.buildActivity(CommunityQuestionActivity.class, askIntent).setup().get();
        ask.inputText.setText("金价明天还会涨吗？");
        tap(ask.commitButton);
        assertTrue(TestSupport.waitFor(() -> ask.isFinishing(), 10000));
        JSONArray mine = ((JSONObject) account.query("community/questions/page", new JSONObject())).getJSONArray("data");
        assertEquals(1, mine.length());
        assertTrue(mine.getJSONObject(0).toString().contains("金价明天还会涨吗？"));

        // the community's "my questions" tab shows it; the Q&A tab shows the chosen answers
        tap(main.findViewById(R.id.tvMyQuestionSelect));
        assertTrue(Screens.waitFor(() -> Screens.withText(main.getWindow().getDecorView(), "金价明天还会涨吗？") != null, 10000));
        tap(main.findViewById(R.id.tvAnswersSelect));
        assertTrue(Screens.waitFor(() -> Screens.withText(main.getWindow().getDecorView(), "黄金还能追多吗？") != null, 10000));
    }

    /** A strategy's detail, once open, is made again without a crash (as on rotation). */
    @Test
    public void detailIsRecreated() throws Exception {
        testsupport.TradingSide.start();
        RealAccount.login();
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        tab.putExtra("mCurTag", "community");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.withText(main.getWindow().getDecorView(), "欧美守住") != null, 15000));
        assertTrue(Screens.touch(Screens.withText(main.getWindow().getDecorView(), "欧美守住")));
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<CommunityDetailActivity> detail =
                Robolectric.buildActivity(CommunityDetailActivity.class, detailIntent).setup();

        detail.recreate();
        assertFalse(detail.get().isFinishing());
    }
}
