/*
 * Defines the view contract for a list of help-center posts, plus a helper that turns a raw JSON
 * response body into a call on that view. parseResponse decodes the body with Result.fromJson and
 * collects the posts and the next page. notifyResult then shows them when the code is 0, or
 * reports the code and message as an error.
 */
package helpcenter.view;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterItemPost;
import com.kf5.sdk.system.entity.Result;

import common.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface PostListView extends BaseView {

    void showPosts(int nextPage, List<HelpCenterItem> posts);

    Map<String, String> getParams();

    class ResultParser {

        public static void parseResponse(String body, PostListView view) {
            Result<HelpCenterItemPost> postResult = Result.fromJson(body, HelpCenterItemPost.class);
            // A body that decodes to null is dropped, so the view gets neither posts nor an error.
            if (postResult != null) {
                int code = postResult.getCode();
                List<HelpCenterItem> list = new ArrayList<>();
                // falls back to page 1 when the response carries no positive next page
                int nextPage = 1;
                // A non-zero code skips the data entirely and becomes an error. Code 0 with null
                // data still calls showPosts(1, empty list).
                if (code == 0) {
                    HelpCenterItemPost itemPost = postResult.getData();
                    if (itemPost != null) {
                        List<HelpCenterItem> posts = itemPost.getPosts();
                        if (posts != null) {
                            // Copying into a fresh list means the view always receives a non-null
                            // list, which is empty when the posts are missing.
                            list.addAll(posts);
                        }
                        int nextPageCache = itemPost.getNext_page();
                        if (nextPageCache > 0) {
                            nextPage = nextPageCache;
                        }
                    }
                }
                notifyResult(code, postResult.getMessage(), nextPage, list, view);
            }
        }

        public static void notifyResult(int code, String msg, int nextPage, List<HelpCenterItem> list, PostListView view) {
            if (code == 0) {
                view.showPosts(nextPage, list);
            } else {
                view.onError(code, msg);
            }
        }
    }
}
