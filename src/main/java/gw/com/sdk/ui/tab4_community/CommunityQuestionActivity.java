/*
 * A screen for writing a question: it counts the characters typed, enables the commit button only
 * for non-empty text, and posts the text through TokenPresenter. A commit click shows the progress
 * view and asks the presenter to ensure a login, with a QuestionSubmitShowCallback. The actual
 * post is done by submitQuestion, which outside callbacks reach through the static submitInput.
 * Text changes reach updateInputState through the CommunityQuestionHandler bound in bindListeners
 * and the static refreshInput.
 */
package gw.com.sdk.ui.tab4_community;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.sdk.R;

import gw.com.sdk.common_presenter.TokenPresenter;
import gw.com.sdk.ui.BaseActivity;

import app.community.listener.CommunityQuestionHandler;
import app.community.listener.QuestionSubmitResultCallback;
import app.community.listener.QuestionSubmitShowCallback;

import www.com.library.util.CommonTextWatcher;
import www.com.library.view.BoldEditText;

public class CommunityQuestionActivity extends BaseActivity {
    public BoldEditText inputText;
    public TextView numText;
    public TextView commitButton;
    public View progressView;
    /**
     * Read from the "questionID" extra (default 0) and sent with every post.
     */
    public int questionId = 0;
    public String questionTitle = "";
    public TokenPresenter tokenPresenter;

    /**
     * Reads inputText, so the views found in loadData must exist before bindListeners calls this.
     * The counter only reports the length, for example "hello" shows "5/200", and an empty field
     * shows "0/200" with the button made unclickable.
     */
    private void updateInputState() {
        String text = inputText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
            int lenth = text.length();
            numText.setText(lenth + "/200");
        } else {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
            numText.setText("0/200");
        }
    }

    private void submitQuestion() {
        String reply = inputText.getText().toString();
        // The question id and title from the intent go with the text, and the result goes to
        // QuestionSubmitResultCallback.
        tokenPresenter.postQuestion(activity, questionId, questionTitle, reply, new QuestionSubmitResultCallback(this));
    }

    private void onCommitClicked() {
        // A visible progress view marks a commit in progress, so repeated taps are ignored until
        // dismissLoading hides it.
        if (progressView.getVisibility() == View.VISIBLE) return;
        showLoading();
        tokenPresenter.ensureLoggedIn(new QuestionSubmitShowCallback(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_question;
    }

    @Override
    public void loadData() {
        questionId = getIntent().getIntExtra("questionID", 0);
        // getStringExtra returns null when the extra is absent, so the title sent with the post
        // can be null despite the "" default.
        questionTitle = getIntent().getStringExtra("questionTitle");
        inputText = (BoldEditText) this.findViewById(R.id.input_text);
        numText = (TextView) this.findViewById(R.id.num_text);
        commitButton = (TextView) this.findViewById(R.id.commit_in_button);
        progressView = findViewById(R.id.commit_in_progress);
        commitButton.setOnClickListener(this);

        titleBar.setAppTitle(R.string.community_question_title);
    }

    @Override
    public void bindListeners() {
        CommonTextWatcher.bind(inputText, R.id.input_text_clean, new CommunityQuestionHandler(this));
        updateInputState();
        tokenPresenter = new TokenPresenter(this);

    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        // The button label is cleared while the progress view is shown, and dismissLoading
        // restores the submit text.
        commitButton.setText("");
    }

    @Override
    public void dismissLoading() {
        progressView.setVisibility(View.INVISIBLE);
        commitButton.setText(R.string.btn_submit);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is given this listener in the shown code, so every click here is
        // treated as a commit.
        onCommitClicked();
    }

    /** Refreshes the counter and the commit button for the text entered. */
    public static void refreshInput(CommunityQuestionActivity activity) {
        activity.updateInputState();
    }

    /** Posts the entered reply. */
    public static void submitInput(CommunityQuestionActivity activity) {
        activity.submitQuestion();
    }
}
