/*
 * Orders launch pages by version string, highest first, then by id descending, with a null first
 * argument placed ahead. Versions "3" and "2" put the "3" page first.
 */
package app.presenter;

import java.util.Comparator;

/**
 * 启动页比较器
 */
public class LaunchPageComparator implements Comparator<LaunchPagePresenter.LaunchPageInfo> {

    @Override
    public int compare(LaunchPagePresenter.LaunchPageInfo o1, LaunchPagePresenter.LaunchPageInfo o2) {
        if (null == o1)
            return -1;
        if (null == o2)
            return 1;
        int v = o2.version.compareTo(o1.version);
        if (0 == v)
            return o2.id.compareTo(o1.id);
        else
            return v;
    }
}
