/*
 * Shows one order's details and lets the user pick which of its people to write off. When the
 * intent carries a serialized CodeRes under "order", setUp fills the views and turns each person
 * into an unselected DuiYuan in renlist, shown with checkboxes, a select-all button and a submit
 * button. Otherwise it sends order_people_id and year in a user_info request, and onSuccess fills
 * the views and the ll_qupiao section instead of the list. Submitting joins the ids of the
 * selected entries and sends verification_submit; onSuccess closes the screen on code 200 or
 * toasts the server's message. The adapter's item callbacks are implemented but do nothing.
 */
package com.garvotia.coach.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.adapter.DuiYuanAdapter;
import com.garvotia.coach.bean.CodeRes;
import com.garvotia.coach.bean.DuiYuan;
import com.garvotia.coach.bean.OrderInfo;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.bean.TongYong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyText;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class XiangQingActivity extends BaseMvpActivity implements DuiYuanAdapter.onItemClickListener {

    private TextView tv_context1;
    private TextView tv_context2;
    private TextView tv_context3;
    private TextView tv_context4;
    private TextView tv_context5;
    private TextView tv_context6;
    private String token;
    private TextView tv_context7;
    /**
     * Shared with duiYuanAdapter; selection state lives in each entry's istrue flag, which the
     * select-all and submit handlers write and read.
     */
    private List<DuiYuan> renlist = new ArrayList<>();
    private DuiYuanAdapter duiYuanAdapter;
    /**
     * Section for the single person returned by user_info; it is made visible only when that reply
     * succeeds.
     */
    private LinearLayout ll_qupiao;
    private TextView tv_qpr;
    private TextView tv_sfz1;
    private TextView tv_name;
    private TextView tv_sfz;
    private TextView tv_zongji;
    private TextView tv_youhui;
    private TextView tv_zhifu;
    private TextView tv_hexiaoren;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.color_hei).init();
        //请求参数集合
        List<Rong> rongs = new ArrayList<>();
        token = Tools.getInstance().getToken(this);

        RecyclerView rv_xq = (RecyclerView) findViewById(R.id.rv_xq);
        //创建adapter
        duiYuanAdapter = new DuiYuanAdapter(this, renlist, -1);
        //设置多选下框
        duiYuanAdapter.setShowCheckBox(true);
        //监听
        duiYuanAdapter.setOnItemClickListener(this);
        rv_xq.setAdapter(duiYuanAdapter);
        // One column, vertical orientation, no reversal; returning false from canScrollVertically
        // stops the list from scrolling vertically on its own.
        rv_xq.setLayoutManager(new GridLayoutManager(this, 1, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //初始化控件
        tv_context1 = (TextView) findViewById(R.id.tv_context1);
        tv_context2 = (TextView) findViewById(R.id.tv_context2);
        tv_context3 = (TextView) findViewById(R.id.tv_context3);
        tv_context4 = (TextView) findViewById(R.id.tv_context4);
        tv_context5 = (TextView) findViewById(R.id.tv_context5);
        tv_context6 = (TextView) findViewById(R.id.tv_context6);
        tv_context7 = (TextView) findViewById(R.id.tv_context7);
        ll_qupiao = (LinearLayout) findViewById(R.id.ll_qupiao);
        tv_qpr = (TextView) findViewById(R.id.tv_qpr);
        tv_sfz1 = (TextView) findViewById(R.id.tv_sfz1);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sfz = (TextView) findViewById(R.id.tv_sfz);
        tv_zongji = (TextView) findViewById(R.id.tv_zongji);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        tv_hexiaoren = (TextView) findViewById(R.id.tv_hexiaoren);

        //设置文字对齐方式
        MyText.getInstance().setTextViewGravity(tv_context1);
        MyText.getInstance().setTextViewGravity(tv_context2);
        MyText.getInstance().setTextViewGravity(tv_context3);
        MyText.getInstance().setTextViewGravity(tv_context4);
        MyText.getInstance().setTextViewGravity(tv_context5);
        MyText.getInstance().setTextViewGravity(tv_context6);
        MyText.getInstance().setTextViewGravity(tv_context7);
        //显示核销人
        String name = (String) SharedPreferencesHelper.get(this, "name", "");
        tv_hexiaoren.setText(name);

        //接受数据
        CodeRes order = (CodeRes) getIntent().getSerializableExtra("order");
        // Without a passed CodeRes the list stays empty and the data comes from the user_info
        // request instead.
        if (order == null) {
            String order_people_id = getIntent().getStringExtra("order_people_id");
            String year = getIntent().getStringExtra("year");
            //添加所有的数据
            rongs.add(new Rong("token", token));
            rongs.add(new Rong("order_people_id", order_people_id));
            rongs.add(new Rong("year", year));
            //请求数据
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.user_info, rongs);
        } else {
            CodeRes.DataBean.OrderBean order1 = order.getData().getOrder();
            List<CodeRes.DataBean.PeopleBean> people = order.getData().getPeople();
            tv_context1.setText(order1.getBusiness_name());
            tv_context2.setText(order1.getGoods_name());
            tv_context3.setText(order1.getUse_date());
            // A value of 1 shows the team match label, and any other value shows the individual
            // match label.
            int is_many_people = order1.getIs_many_people();
            if (is_many_people == 1) {
                tv_context4.setText("团队赛");
            } else {
                tv_context4.setText("个人赛");
            }
            tv_context5.setText(order1.getBusiness_address());
            tv_context6.setText(order1.getOrdersn());
            tv_context7.setText(order1.getStatus_name());
            tv_name.setText(name);
            tv_sfz.setText(name);
            for (int i = 0; i < people.size(); i++) {
                // Each person starts unselected (false); the id stored here is what the submit
                // handler later sends.
                renlist.add(new DuiYuan(people.get(i).getId(), people.get(i).getName(), people.get(i).getId_number(), people.get(i).getPhone(), false,
                        people.get(i).getCurrent_write_off_num(), people.get(i).getWrite_off_num()));
            }
            // The list is made visible only on this path.
            rv_xq.setVisibility(View.VISIBLE);
            duiYuanAdapter.notifyDataSetChanged();

            //全选
            TextView tv_select_all = (TextView) findViewById(R.id.tv_select_all);
            tv_select_all.setVisibility(View.VISIBLE);
            tv_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks every entry selected; pressing again does not clear the selection.
                    for (int i = 0; i < renlist.size(); i++) {
                        renlist.get(i).setIstrue(true);
                    }
                    duiYuanAdapter.notifyDataSetChanged();
                }
            });
            tv_zongji.setText("¥ " + order1.getTotal_money());
            tv_youhui.setText("¥ " + order1.getCoupon_money());
            tv_zhifu.setText("¥ " + order1.getPay_money());
            TextView tv_hexiao = (TextView) findViewById(R.id.tv_hexiao);
            tv_hexiao.setVisibility(View.VISIBLE);
            tv_hexiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拼接string
                    String string = "";
                    // Adds a comma after each selected id; e.g. selected ids 3 and 7 give "3,7,"
                    // before trimming.
                    for (int i = 0; i < renlist.size(); i++) {
                        if (renlist.get(i).isIstrue()) {
                            string = string + renlist.get(i).getId() + ",";
                        }
                    }

                    String str = "";
                    // Drops the trailing comma, turning "3,7," into "3,7"; the length check keeps
                    // substring from getting an end of -1 when nothing is selected, in which case
                    // an empty id string is sent.
                    if (string.length() > 0) {
                        str = string.substring(0, string.length() - 1);
                    } else {
                        str = string;
                    }

                    List<Rong> rongs1 = new ArrayList<>();
                    rongs1.add(new Rong("token", token));
                    // order1 is the local read from the intent and captured by this listener.
                    rongs1.add(new Rong("order_id", "" + order1.getId()));
                    rongs1.add(new Rong("order_people_ids", str));
                    mPresenter.bind(XiangQingActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.verification_submit, rongs1);
                }
            });
        }


    }

    /**
     * Item callbacks from DuiYuanAdapter; none of them does anything on this screen.
     */
    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void onBianJi(int position, int num) {

    }

    @Override
    public void onDel(int position, int num) {

    }

    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            case ApiConfig.user_info:
                OrderInfo orderInfo = (OrderInfo) data;
                if (orderInfo.getCode() == 200) {
                    OrderInfo.DataBean.OrderBean order1 = orderInfo.getData().getOrder();
                    tv_context1.setText(order1.getBusiness_name());
                    tv_context2.setText(order1.getGoods_name());
                    tv_context3.setText(order1.getUse_date());
                    int is_many_people = order1.getIs_many_people();
                    // Same label rule as on the intent path.
                    if (is_many_people == 1) {
                        tv_context4.setText("团队赛");
                    } else {
                        tv_context4.setText("个人赛");
                    }
                    tv_context5.setText(order1.getBusiness_address());
                    tv_context6.setText(order1.getOrdersn());
                    tv_context7.setText(order1.getStatus_name());
                    ll_qupiao.setVisibility(View.VISIBLE);
                    OrderInfo.DataBean.PeopleBean people = orderInfo.getData().getPeople();
                    // The reply carries one person, shown in the ll_qupiao section rather than in
                    // the list.
                    tv_qpr.setText(people.getName());
                    tv_sfz1.setText(people.getId_number());
                    tv_zongji.setText("¥ " + order1.getTotal_money());
                    tv_youhui.setText("- ¥ " + order1.getCoupon_money());
                    tv_zhifu.setText("¥ " + order1.getPay_money());
                }
                break;
            case ApiConfig.verification_submit:
                TongYong tongYong = (TongYong) data;
                // Code 200 closes the screen after the toast; other codes keep it open and show
                // the server's message.
                if (tongYong.getCode() == 200) {
                    Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, tongYong.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiang_qing;
    }
}
