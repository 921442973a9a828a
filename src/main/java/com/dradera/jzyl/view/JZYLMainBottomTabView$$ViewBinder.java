/*
 * Connects JZYLMainBottomTabView's listView field to the RecyclerView with id list_view, as
 * ButterKnife.bind does for the @BindView field. bind returns a Binding that does the lookup at
 * once and keeps the target so unbind can clear the field later.
 */
package com.dradera.jzyl.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dradera.jzyl.R;

public class JZYLMainBottomTabView$$ViewBinder<T extends JZYLMainBottomTabView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new JZYLMainBottomTabView$$ViewBinder.Binding<>(target, finder, source);
    }

    protected static class Binding<T extends JZYLMainBottomTabView> implements Unbinder {
        public T target;

        public Binding(T target, Finder finder, Object source) {
            this.target = target;

            // Throws if the view is missing or has another type; the quoted text names the field
            // in that error.
            target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.listView = null;

            this.target = null;
        }
    }
}
