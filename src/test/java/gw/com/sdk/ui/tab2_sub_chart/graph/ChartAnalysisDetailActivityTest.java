package gw.com.sdk.ui.tab2_sub_chart.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TerminalSession;
import testsupport.TestSupport;

/**
 * A technical-analysis article (ChartAnalysisDetailActivity, opened as
 * ActivityManager.showAnalysisDetailActivity opens it) shows the news server's figures; an article the
 * server does not have shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartAnalysisDetailActivityTest {

    private static ChartAnalysisDetailActivity open(int articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartAnalysisDetailActivity.class);
        intent.putExtra("articleId", articleId);
        return Robolectric.buildActivity(ChartAnalysisDetailActivity.class, intent).setup().get();
    }

    /** Yesterday's gold article (id 4001: gold is the 4th product, 1 day back) shows its pivot, supports and resistances. */
    @Test
    public void showsArticleFigures() throws Exception {
        TerminalSession.prepare();
        JSONObject reply = new JSONObject(TestSupport.post("news/symbol/technicalAnalysisArticle/getAnalysisArticle", "{\"articleId\":\"4001\"}"));
        JSONObject article = reply.getJSONArray("ch_msg").getJSONObject(0);
        ChartAnalysisDetailActivity activity = open(4001);
        assertTrue(TestSupport.waitFor(() -> activity.pointContentView.getText().length() > 0, 10000));
        assertEquals(article.getString("pivot"), activity.pointContentView.getText().toString());
        assertEquals(article.getString("support").replace(",", "\n"), activity.supportContentView.getText().toString());
        assertEquals(article.getString("resistance").replace(",", "\n"), activity.resistanceContentView.getText().toString());
        assertEquals(article.getString("summary"), activity.commentContentView.getText().toString());
    }

    /** An unknown article shows the error view instead of figures. */
    @Test
    public void unknownArticleShowsError() throws Exception {
        TerminalSession.prepare();
        ChartAnalysisDetailActivity activity = open(99999);
        assertTrue(TestSupport.waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, activity.pointContentView.getText().length());
    }
}
