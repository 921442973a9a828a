/*
 * View contract that displays one Post and supplies that post's integer id.
 */
package helpcenter.view;

import com.kf5.sdk.helpcenter.entity.Post;

import common.mvp.view.BaseView;

public interface PostView extends BaseView {

    void showPost(Post post);

    int getPostId();

}
