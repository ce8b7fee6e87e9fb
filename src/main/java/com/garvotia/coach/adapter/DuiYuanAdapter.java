/*
 * Lists member rows, each showing a name, an id number, a used/allowed count and a checkbox, and
 * lets the user toggle rows by tapping them. Selection lives in each DuiYuan's istrue flag rather
 * than in the views, so onBindViewHolder restores the checkbox from the model. A tap on an
 * unchecked row is refused when the number already checked equals listsize. Every accepted check,
 * and every uncheck, reports the row's id to the registered onItemClickListener.
 */
package com.garvotia.coach.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvotia.coach.R;
import com.garvotia.coach.bean.DuiYuan;

import java.util.ArrayList;
import java.util.List;

public class DuiYuanAdapter extends RecyclerView.Adapter<DuiYuanAdapter.MyViewHolder> {
    private Context context;
    private List<DuiYuan> list = new ArrayList<>();
    private boolean showCheckBox;
    private String leixing;
    private DuiYuanAdapter.onItemClickListener onItemClickListener;
    private GridLayoutManager.LayoutParams params;
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private int listsize;

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * list is kept by reference, so istrue changes made by taps show up in the caller's DuiYuan
     * objects; size is stored as listsize, the cap tested on each tap.
     */
    public DuiYuanAdapter(Context context, List<DuiYuan> list, int size) {
        this.context = context;
        this.list = list;
        this.listsize = size;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_duiyuan, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DuiYuan duiYuan = list.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole list is scanned on every tap of an unchecked row. Example: with
                // listsize 2 and two rows checked, checked becomes 2, so the row is reset to
                // unchecked and no callback runs; with only one row checked, the tap is accepted.
                if (!duiYuan.isIstrue()) {
                    int checked=0;
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).isIstrue()){
                            checked++;
                        }
                    }
                    // listsize of -1 means no selection limit
                    if (listsize!=-1&&listsize==checked){
                        // A refused tap writes false back to both the model and the checkbox, so
                        // they agree that the row is unchecked.
                        list.get(position).setIstrue(false);
                        holder.cbItem.setChecked(false);
                    }else{
                        // The listener fires before the flag changes and receives the member id;
                        // it must be set before any click, or the call fails.
                        onItemClickListener.onClick(v, duiYuan.getId());
                        list.get(position).setIstrue(true);
                        holder.cbItem.setChecked(true);
                    }
                } else {
                    // Unchecking is never limited. The listener gets the same id it gets when a
                    // row is checked, with no flag saying which way the row changed, so it has to
                    // track the toggle itself.
                    onItemClickListener.onClick(v, duiYuan.getId());
                    list.get(position).setIstrue(false);
                    holder.cbItem.setChecked(false);
                }
            }
        });

        // Views are recycled, so the checkbox is reset from the model on every bind; without this,
        // a reused row could show the previous row's state.
        holder.cbItem.setChecked(list.get(position).isIstrue());
        holder.tvXingming.setText(duiYuan.getName());
        // Shows the count as current/total; for example, 1 and 3 give 核销次数：1/3.
        holder.tvShojihao.setText("核销次数："+duiYuan.getCurrent_write_off_num()+"/"+duiYuan.getWrite_off_num());
        holder.tvSfz.setText(duiYuan.getId_number());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cbItem;
        private TextView tvXingming;
        private TextView tvShojihao;
        private TextView tvSfz;

        public MyViewHolder(View view) {
            super(view);
            cbItem = view.findViewById(R.id.cb_item);
            tvXingming = view.findViewById(R.id.tv_xingming);
            tvShojihao = view.findViewById(R.id.tv_shojihao);
            tvSfz = view.findViewById(R.id.tv_sfz);
        }
    }

    /**
     * 设置回调接口
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * RecyclerView回调接口
     */
    public interface onItemClickListener {
        void onClick(View view, int id);

        void onBianJi(int postion, int winId);

        void onDel(int postion, int winId);


    }
}
