/*
 * Shows a list of community questions, each row built from one DataItemDetail whose "answers"
 * field holds a JSON array of messages. The last array entry supplies the row's title and time,
 * and any earlier entries are joined into one coloured reply thread shown under it. The owner
 * fills the list through replaceData or appendData, and binding reads the stored items by
 * position. Each row stores its position as a tag so a click on the question button can find its
 * item again and open the question screen for real accounts. The night-mode flag and questionType
 * decide colours and which time view and button appear.
 */
package gw.com.sdk.ui.tab4_community;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sdk.R;

import gw.com.sdk.app.ActivityManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;

import app.community.listener.CommunityQuestionItemClickListener;
import app.util2.ColorTheme;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.model.DataItemDetail;
import www.com.library.model.DataItemResult;
import www.com.library.util.JsonUtil;
import www.com.library.util.StringFormatter;
import www.com.library.view.UISpannableStringBuilder;

public class CommunityQuestionAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater = null;
    /**
     * Backing list for every row; it is created empty in both constructors and is cleared and
     * refilled rather than replaced.
     */
    public DataItemResult data;
    public Context context;
    /**
     * The value "my_question" switches rows to the second time view and the status-driven question
     * button; any other value shows the first time view and keeps the button hidden.
     */
    public String questionType = "";

    /**
     * One builder is shared by every row and reset at the start of each bind that has answers, so
     * a row's thread text must be read out within that bind.
     */
    public UISpannableStringBuilder spannableBuilder;
    public boolean nightMode = false;

    public CommunityQuestionAdapter(Activity context, String questionType) {
        inflater = context.getLayoutInflater();
        data = new DataItemResult();
        this.context = context;
        this.questionType = questionType;
        spannableBuilder = new UISpannableStringBuilder();
    }

    /**
     * When true, binding leaves answerTitleView's visibility and text as they are; only the
     * three-argument constructor sets it.
     */
    public boolean hideTitle = false;
    /**
     * Unlike the two-argument constructor, this one always sets hideTitle, so rows built through
     * it never show or hide the answer title from the "title" field.
     */
    public CommunityQuestionAdapter(Activity context, String questionType, boolean nightMode) {
        inflater = context.getLayoutInflater();
        data = new DataItemResult();
        this.context = context;
        this.questionType = questionType;
        spannableBuilder = new UISpannableStringBuilder();
        this.nightMode = nightMode;
        this.hideTitle = true;
    }

    /**
     * Static access to the adapter's context for callers that hold only the adapter, such as its
     * click handling.
     */
    public static Context getContext(CommunityQuestionAdapter adapter) {
        return adapter.context;
    }

    /**
     * Clears before appending, so a refresh shows only the new page and nothing from earlier
     * pages.
     */
    public void replaceData(DataItemResult result) {
        data.clear();
        data.appendItems(result);
        notifyDataSetChanged();
    }

    /**
     * Adds the next page after the existing rows; the whole list is redrawn, not just the new
     * range.
     */
    public void appendData(DataItemResult result) {
        data.appendItems(result);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for out-of-range positions, e.g. -1 when the list is empty,
     * so callers only need a null check.
     */
    public DataItemDetail getItem(int i) {
        return (data != null && i >= 0 && i < data.getDataCount()) ? data.getItem(i) : null;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.getDataCount() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves, so an id stops matching its item once data is
        // replaced or shifted.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent's layout params
        // are still applied.
        View view = inflater.inflate(R.layout.list_item_community_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView time2View;
        public TextView commentView;
        public TextView nameView;
        public TextView productView;
        public TextView questionView;
        public TextView answerTitleView;
        public ImageView userIconView;
        public View dividerView;
        public QuestionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_news_title);
            timeView = itemView.findViewById(R.id.tv_news_time);
            commentView = itemView.findViewById(R.id.tv_news_comment);
            nameView = itemView.findViewById(R.id.tv_news_name);
            productView = itemView.findViewById(R.id.tv_news_product);
            questionView = itemView.findViewById(R.id.tv_news_question);
            time2View = itemView.findViewById(R.id.tv_news_time2);
            answerTitleView = itemView.findViewById(R.id.tv_news_answer_title);
            userIconView = itemView.findViewById(R.id.user_icon);
            dividerView = itemView.findViewById(R.id.divier);
            // Only the question button gets a click listener; the listener is handed both this
            // holder and the adapter.
            questionView.setOnClickListener(new CommunityQuestionItemClickListener(this, CommunityQuestionAdapter.this));
        }

        /**
         * Reads the position from the tag set in bindItem, so it works only after the row has been
         * bound; it opens the question screen with the item's "id" only for the question button
         * and only when the account type is real.
         */
        public void onQuestionClicked(View view) {
            int position = (int) itemView.getTag();
            DataItemDetail detail = getItem(position);
            if (detail != null && view.getId() == R.id.tv_news_question) {
                if (GTConfig.instance().getAccountType() == GTConfig.ACC_TYPE_REAL) {
                    ActivityManager.showCommunityQuestionActivity((Activity) getContext(CommunityQuestionAdapter.this), detail.getInt("id"), "");
                }
            }
        }
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        DataItemDetail itemDetail = getItem(position);
        if (itemDetail != null) {
            // Stored for onQuestionClicked, which casts it back to int to look the item up.
            questionViewHolder.itemView.setTag(position);
            questionViewHolder.nameView.setText(itemDetail.getString("phoneNumber"));
            // A missing or empty "title" hides the answer title; otherwise its text is shown.
            if(!hideTitle) {
                if (TextUtils.isEmpty(itemDetail.getString("title"))) {
                    questionViewHolder.answerTitleView.setVisibility(View.GONE);
                } else {
                    questionViewHolder.answerTitleView.setVisibility(View.VISIBLE);
                    questionViewHolder.answerTitleView.setText(itemDetail.getString("title"));
                }
            }
            // Colours, backgrounds and the user icon are set on every bind in both branches, so a
            // recycled row never keeps the other mode's look.
            if (nightMode) {
                questionViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_night_CCD4E1));
                questionViewHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_night_657081));
                questionViewHolder.time2View.setTextColor(context.getResources().getColor(R.color.color_night_657081));
                questionViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_e));
                questionViewHolder.answerTitleView.setTextColor(context.getResources().getColor(R.color.color_e));
                questionViewHolder.answerTitleView.setBackgroundResource(R.drawable.community_answers_title_night_bg);
                questionViewHolder.commentView.setBackgroundResource(R.drawable.community_answers_night_bg);
                questionViewHolder.userIconView.setImageResource(R.mipmap.a_icon_community_user_night);
                questionViewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.color_night_bg));
            } else {
                questionViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_c));
                questionViewHolder.timeView.setTextColor(context.getResources().getColor(R.color.color_B0B5C2));
                questionViewHolder.time2View.setTextColor(context.getResources().getColor(R.color.color_B0B5C2));
                questionViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_b));
                questionViewHolder.answerTitleView.setTextColor(context.getResources().getColor(R.color.color_b));
                questionViewHolder.answerTitleView.setBackgroundResource(R.drawable.community_answers_title_bg);
                questionViewHolder.commentView.setBackgroundResource(R.drawable.community_answers_bg);
                questionViewHolder.userIconView.setImageResource(R.mipmap.a_icon_community_user);
                questionViewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.color_E5E6F2));
            }
            int status = itemDetail.getInt("status");
            String answers = itemDetail.getString("answers");
            // Clears text and hides the comment and question views first, so a recycled row shows
            // nothing from its last item when "answers" is not JSON or is an empty array.
            questionViewHolder.titleView.setText("");
            questionViewHolder.timeView.setText("");
            questionViewHolder.time2View.setText("");
            questionViewHolder.commentView.setVisibility(View.GONE);
            questionViewHolder.questionView.setVisibility(View.GONE);
            // Rows whose "answers" is not JSON keep the blank state set above.
            if (JsonUtil.isJsonData(answers)) {
                try {
                    JSONArray jsonArray = new JSONArray(answers);
                    if (jsonArray.length() > 0) {
                        // Index of the last entry; for an array of 3 entries n is 2, entry 2
                        // becomes the title and entries 1 and 0 become the thread.
                        int n = jsonArray.length() - 1;
                        // Empties the shared builder so this row's thread does not carry on from
                        // the previous bind.
                        spannableBuilder.reset();

                        if (questionType.equals("my_question")) {
                            questionViewHolder.timeView.setVisibility(View.GONE);
                            questionViewHolder.time2View.setVisibility(View.VISIBLE);

                            // In "my_question" mode the question button appears only when "status"
                            // is exactly 1.
                            if (status == 1)
                                questionViewHolder.questionView.setVisibility(View.VISIBLE);
                            else
                                questionViewHolder.questionView.setVisibility(View.GONE);
                        } else {
                            questionViewHolder.timeView.setVisibility(View.VISIBLE);
                            questionViewHolder.time2View.setVisibility(View.GONE);
                            questionViewHolder.questionView.setVisibility(View.GONE);
                        }

                        // The last entry is the question itself; earlier entries form the reply thread
                        for (int i = n; i >= 0; i--) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            // createTime is read as milliseconds and divided by 1000 before
                            // formatting, e.g. 90,000 becomes 90 seconds.
                            if (i == n) {
                                questionViewHolder.titleView.setText(itemObject.optString("content"));
                                long time = itemObject.optLong("createTime");
                                questionViewHolder.timeView.setText(StringFormatter.instance().secToDateTime(time / 1000));
                                questionViewHolder.time2View.setText(StringFormatter.instance().secToDateTime(time / 1000));
                            } else {
                                String replyText = itemObject.optString("content");
                                // Each thread entry starts with a label in themeColorK: type 0
                                // uses the question label and any other type uses the answer
                                // label.
                                if (itemObject.optInt("type") == 0) {
                                    spannableBuilder.setForegroundColorSpanString(AppMain.getAppString(R.string.community_title_ques), ColorTheme.getInstance().themeColorK);
                                } else {
                                    spannableBuilder.setForegroundColorSpanString(AppMain.getAppString(R.string.community_title_answer), ColorTheme.getInstance().themeColorK);
                                }

                                // Newlines inside a message become spaces so each entry stays on
                                // one line; every entry except index 0, the last one appended,
                                // ends with a newline, e.g. with n = 2 the text is entry 1, a
                                // newline, then entry 0.
                                if (i == 0) {
                                    replyText = " : " + replyText.replaceAll("\n", " ");
                                } else {
                                    replyText = " : " + replyText.replaceAll("\n", " ") + "\n";
                                }

                                spannableBuilder.setForegroundColorSpanString(replyText, ColorTheme.getInstance().themeColorC);
                            }
                        }

                        // With n equal to 0 the array holds only the question, so there is no
                        // thread to show.
                        if (n > 0) {
                            questionViewHolder.commentView.setText(spannableBuilder.getBuilder());
                            questionViewHolder.commentView.setVisibility(View.VISIBLE);
                        } else {
                            questionViewHolder.commentView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed entry stops the rest of the row from being filled, leaving
                    // whatever was already set.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only stores the flag; rows take the new colours when they are next bound.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
