/*
 * Extends the post list view with a category name and a numeric category id.
 */
package helpcenter.view;

public interface CategoryPostListView extends PostListView {

    String getCategoryName();

    int getCategoryId();

}
