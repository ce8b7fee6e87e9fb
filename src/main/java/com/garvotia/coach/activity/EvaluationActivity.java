/*
 * Shows one evaluation order handed over as a serialized DataBean, lists its people with check
 * boxes, and submits the chosen ids with certificate_status 1 from the yes button or 2 from the no
 * button. newInstance puts the bean in the intent, and setUp reads it back, fills the header from
 * its order and copies its people into peopleBeanList, which backs the adapter. Row taps and
 * select-all change each person's select flag. A submit tap gathers the flagged ids into idStr,
 * sets type and calls loadEvaluationSubmit, and onSuccess turns the reply into a toast and closes
 * the screen.
 */
package com.garvotia.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.EvaluationCodeRes;
import com.garvotia.coach.bean.EvaluationSubmit;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyToast;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView tv_context1;
    private TextView tv_context2;
    private TextView tv_context3;
    private TextView tv_context4;
    private TextView tv_context5;
    private TextView tv_youhui;
    private TextView tv_zhifu;
    private LinearLayout ll_leader;
    private TextView tv_leader_name;
    private TextView tv_leader_id_number;
    private RecyclerView rv_kaoping;
    private CommonAdapter commonAdapter;
    private String mToken;
    private EvaluationCodeRes.DataBean mDataBean;
    private List<EvaluationCodeRes.DataBean.PeopleBean> peopleBeanList = new ArrayList<>();
    /**
     * Collects selected ids as "a,b,c"; each submit tap empties it first, so only the current
     * selection is sent.
     */
    private StringBuffer idStr = new StringBuffer();
    /**
     * Certificate status sent with the next submit: tv_yes sets 1 and tv_no sets 2.
     */
    private int type;
    /**
     * Order number taken from the bean, sent as ordersn with every submit.
     */
    private String mOrdersn;

    /**
     * The bean travels as a Serializable extra under "bean", which setUp casts back; the caller
     * must pass a non-null bean, since setUp reads its order directly.
     */
    public static void newInstance(Context context, EvaluationCodeRes.DataBean dataBean) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("bean", dataBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.color_hei)
                .init();
        mToken = Tools.getInstance().getToken(this);
        mDataBean = (EvaluationCodeRes.DataBean) getIntent().getSerializableExtra("bean");
        tv_context1 = (TextView) findViewById(R.id.tv_context1);
        tv_context2 = (TextView) findViewById(R.id.tv_context2);
        tv_context3 = (TextView) findViewById(R.id.tv_context3);
        tv_context4 = (TextView) findViewById(R.id.tv_context4);
        tv_context5 = (TextView) findViewById(R.id.tv_context5);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        ll_leader = (LinearLayout) findViewById(R.id.ll_leader);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        tv_leader_id_number = (TextView) findViewById(R.id.tv_leader_id_number);
        rv_kaoping = (RecyclerView) findViewById(R.id.rv_kaoping);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        TextView tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(this);
        // All header fields come from the order object; the leader name and id number are filled
        // in even for individual orders, where their row is hidden.
        EvaluationCodeRes.DataBean.OrderBean order = mDataBean.getOrder();
        mOrdersn = order.getOrdersn();
        tv_context1.setText(order.getProject_name());
        tv_context2.setText(order.getAdd_time());
        if (order.getIs_many_people() == 1) {// 1 团队 0 个人
            tv_context3.setText("团队报名");
            ll_leader.setVisibility(View.VISIBLE);
        } else {
            tv_context3.setText("个人报名");
            ll_leader.setVisibility(View.GONE);
        }
        tv_context4.setText(order.getAppraisal_location());
        tv_context5.setText(order.getOrdersn());
        tv_youhui.setText(order.getCoupon_money());
        tv_zhifu.setText(order.getPay_money());
        tv_leader_id_number.setText(order.getId_number());
        tv_leader_name.setText(order.getName());

        // Rows bind from peopleBeanList, the same list that setUp fills later and the submit taps
        // read, so the flags the rows change are the ones that get sent.
        commonAdapter = new CommonAdapter<EvaluationCodeRes.DataBean.PeopleBean>(this, R.layout.item_evaluation, peopleBeanList) {
            @Override
            public void convert(ViewHolder holder, final EvaluationCodeRes.DataBean.PeopleBean peopleBean) {
                holder.setText(R.id.tv_name, peopleBean.getName());
                holder.setText(R.id.tv_id_number, peopleBean.getId_number());
                if (peopleBean.getIs_adult() == 1) {// 0 青少年 1 成年
                    holder.setText(R.id.tv_adult, "成年");
                } else {
                    holder.setText(R.id.tv_adult, "青少年");
                }
                CheckBox cb_item = holder.getConvertView().findViewById(R.id.cb_item);
                // Each bind hides the check box of anyone whose certificate status is not 0 and
                // clears their flag, so a stale selection on such a row is dropped once the row is
                // shown.
                if (peopleBean.getCertificate_status() != 0) {
                    cb_item.setVisibility(View.GONE);
                    peopleBean.setSelect(false);
                } else {
                    cb_item.setVisibility(View.VISIBLE);
                }
                if (peopleBean.isSelect()) {
                    cb_item.setChecked(true);
                } else {
                    cb_item.setChecked(false);
                }
                // The tap reads the check box's current state rather than the flag, flips the
                // flag, then rebinds all rows so the box shows the new state; rows with a non-zero
                // status ignore taps.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (peopleBean.getCertificate_status() != 0) {
                            return;
                        }
                        if (cb_item.isChecked()) {
                            peopleBean.setSelect(false);
                        } else {
                            peopleBean.setSelect(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_kaoping.setLayoutManager(layoutManager);
        rv_kaoping.setAdapter(commonAdapter);
        // People are added after the adapter is attached, so notifyDataSetChanged is what makes
        // them appear; a null people list leaves the list empty, and any submit then only shows
        // the selection toast.
        if (mDataBean.getPeople() != null) {
            Log.e("mlq", "setUp: " + mDataBean.getPeople().size());
            peopleBeanList.addAll(mDataBean.getPeople());
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int type, Object succInfo) {
        // Only the submit reply is handled; both outcomes close the screen and show the server's
        // message.
        if (type == ApiConfig.evaluation_submit) {
            EvaluationSubmit evaluationSubmit = (EvaluationSubmit) succInfo;
            if (evaluationSubmit.getCode() == 200) {
                finish();
                MyToast.showToast(evaluationSubmit.getMsg());
            } else {
                finish();
                MyToast.showToast(evaluationSubmit.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_no:
                type = 2;
                idStr.setLength(0);
                // Builds a comma list in list order with no leading comma: with the people with
                // ids 5 and 9 selected, it becomes "5,9".
                for (int i = 0; i < peopleBeanList.size(); i++) {
                    if (peopleBeanList.get(i).isSelect()) {
                        if (idStr.toString().equals("")) {
                            idStr.append(peopleBeanList.get(i).getId());
                        } else {
                            idStr.append(",").append(peopleBeanList.get(i).getId());
                        }
                    }
                }
                // With nothing selected no request is sent; the yes button has the same check.
                if (idStr.toString().equals("")) {
                    MyToast.showToast("请选择参评人员！");
                } else {
                    loadEvaluationSubmit();
                }
                break;
            case R.id.tv_select_all:
                // Marks every row whose certificate status is still 0; processed people stay
                // unselected, bound or not.
                for (int i = 0; i < peopleBeanList.size(); i++) {
                    peopleBeanList.get(i).setSelect(peopleBeanList.get(i).getCertificate_status() == 0);
                }
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_yes:
                // Collects ids the same way as the no button; only the status value 1 differs.
                type = 1;
                idStr.setLength(0);
                for (int i = 0; i < peopleBeanList.size(); i++) {
                    if (peopleBeanList.get(i).isSelect()) {
                        if (idStr.toString().equals("")) {
                            idStr.append(peopleBeanList.get(i).getId());
                        } else {
                            idStr.append(",").append(peopleBeanList.get(i).getId());
                        }
                    }
                }
                if (idStr.toString().equals("")) {
                    MyToast.showToast("请选择参评人员！");
                } else {
                    loadEvaluationSubmit();
                }
                break;

        }
    }

    // 评价
    private void loadEvaluationSubmit() {
        // Four form fields; type + "" turns the status into "1" or "2", and idStr must already
        // hold the current selection when this runs.
        List<Rong> stringList = new ArrayList<>();
        stringList.add(new Rong("token", mToken));
        stringList.add(new Rong("ordersn", mOrdersn));
        stringList.add(new Rong("order_people_ids", idStr.toString()));
        stringList.add(new Rong("certificate_status", type + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.evaluation_submit, stringList);
    }
}
