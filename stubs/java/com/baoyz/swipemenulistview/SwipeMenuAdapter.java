/* Stand-in for the unserved library com.baoyz.swipemenulistview: wraps the app's list adapter so that each row comes inside a SwipeMenuLayout carrying the creator's menu. */
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SwipeMenuAdapter implements WrapperListAdapter {
    private final ListAdapter mAdapter;
    private final SwipeMenuListView mListView;

    public SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        mListView = listView;
        mAdapter = adapter;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        int viewType = mAdapter.getItemViewType(position);
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            layout.setContentView(content);
            // This stub closes a reused row's menu only when the row moves to another position,
            // while the library's adapter closes the menu of every reused row.
            if (layout.getPosition() != position) {
                // The row now shows another item: its menu starts closed.
                layout.closeImmediately();
            }
        } else {
            View content = mAdapter.getView(position, null, parent);
            layout = new SwipeMenuLayout(parent.getContext(), content);
        }
        SwipeMenuCreator creator = mListView.getMenuCreator();
        SwipeMenu old = layout.getMenu();
        if (layout.getBuiltWith() != creator || old == null || old.getViewType() != viewType) {
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            menu.setViewType(viewType);
            if (creator != null) {
                creator.create(menu);
            }
            layout.setMenu(menu, creator);
        }
        layout.setPosition(position);
        layout.setOnMenuItemClickListener(mListView.getOnMenuItemClickListener());
        return layout;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
