/*
 * Builds each help-center presenter by pairing it with the matching model from ModelFactory, so
 * callers get a presenter ready for requests without wiring a model themselves. Every call
 * constructs a new presenter.
 */
package helpcenter.presenter;

import helpcenter.model.ModelFactory;

public class PresenterFactory {

    public static PostListPresenter createPostListPresenter() {
        return new PostListPresenter(ModelFactory.postModel());
    }

    public static MapPresenter createMapPresenter() {
        return new MapPresenter(ModelFactory.mapModel());
    }

    public static KeywordPresenter createKeywordPresenter() {
        return new KeywordPresenter(ModelFactory.keywordModel());
    }

    public static CategoryPresenter createCategoryPresenter() {
        return new CategoryPresenter(ModelFactory.categoryModel());
    }
}
