/*
 * Extends the post list view with a search keyword and a page number.
 */
package helpcenter.view;

public interface KeywordPostListView extends PostListView {

    String getKeyword();

    int getPageNumber();
}
