package gw.com.sdk.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

import www.com.library.app.Logger;

/**
 * Sends the push alias and tags of the user to JPush. Each operation carries a sequence number
 * (sequence, counted up by the caller) that JPush echoes in its answer.
 */
public class TagAliasOperatorHelper {

    public static final String TAG = "TagAliasOperatorHelper";

    /**
     * Action code of a bean: set the alias and/or the tags.
     */
    public static final int ACTION_SET = 2;

    public static int sequence = 0;

    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Runs the action of the bean under the given sequence number: for ACTION_SET the alias is set
     * (or removed when the bean has none) when it is an alias action, and the tags are set when
     * the bean has tags.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) {
            return;
        }
        Logger.i(TAG, "handleAction sequence=" + sequence + " action=" + bean.action + " alias=" + bean.alias + " tags=" + bean.tags);
        if (bean.action == ACTION_SET) {
            if (bean.isAliasAction) {
                if (bean.alias != null) {
                    JPushInterface.setAlias(context, sequence, bean.alias);
                } else {
                    JPushInterface.deleteAlias(context, sequence);
                }
            }
            if (bean.tags != null) {
                JPushInterface.setTags(context, sequence, bean.tags);
            }
        }
    }

    /**
     * One alias/tag operation.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
