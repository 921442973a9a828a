/*
 * Extends the post list view with a query string for map searches.
 */
package helpcenter.view;

public interface MapPostListView extends PostListView {

    String getQuery();

}
