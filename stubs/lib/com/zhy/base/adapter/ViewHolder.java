// Stand-in for base-adapter's ViewHolder (com.zhy.base.adapter), written for this app from its
// callers: only the members this app calls. It is not the library itself.
package com.zhy.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds one inflated item view and caches the child views looked up in it.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @return the item's root view (the same as itemView)
     */
    public View getConvertView() {
        return itemView;
    }

    /**
     * Sets the text of the TextView with the given id inside the item.
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * This is private here, whereas base-adapter's ViewHolder makes getView public.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
