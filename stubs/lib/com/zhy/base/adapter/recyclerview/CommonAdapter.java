// Stand-in for base-adapter's CommonAdapter (com.zhy.base.adapter.recyclerview), written for this app
// from its callers: only the members this app calls. It is not the library itself.
package com.zhy.base.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.base.adapter.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter that inflates one item layout per row and hands each item to convert.
 * The list is kept by reference: change it in place and call notifyDataSetChanged.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private final int mLayoutId;
    private final List<T> mDatas;
    private final LayoutInflater mInflater;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mLayoutId = layoutId;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Fills the row held by holder with item t.
     */
    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
