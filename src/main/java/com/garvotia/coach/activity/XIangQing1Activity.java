/*
 * Shows one order's details and its people so that the order can be written off, along one of two
 * paths chosen in setUp. When the intent carries a serialized CodeRes under "order", the views,
 * the people list and a visible submit button are filled from it at once. Otherwise the
 * order_people_id and year extras go out in a user_info request, and onSuccess fills the same
 * views and appends the single returned person to jiluList. A tap on the submit button sends
 * verification_submit, and onSuccess turns its reply into a toast plus finish on code 200, or a
 * message toast otherwise. The token read in setUp is used by both requests.
 */
package com.garvotia.coach.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.CodeRes;
import com.garvotia.coach.bean.OrderInfo;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.bean.TongYong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyText;
import com.garvotia.coach.frame.MyToast;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class XIangQing1Activity extends BaseMvpActivity {

    private TextView tv_context1;
    private TextView tv_context2;
    private TextView tv_context3;
    private TextView tv_context4;
    private TextView tv_context5;
    private TextView tv_context6;
    private String token;
    private RecyclerView rv_people;
    /**
     * Backs the adapter on the request path; it starts empty and gets a row only when a user_info
     * reply succeeds.
     */
    private List<OrderInfo.DataBean.PeopleBean> jiluList = new ArrayList<>();
    /**
     * Kept as a raw type so that either branch can assign an adapter over its own people bean
     * type.
     */
    private CommonAdapter commonAdapter;
    private TextView tv_context7;
    private TextView tv_hexiao;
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
        // Kept in a field because the submit click listener builds its own parameter list later
        // and needs the same token.
        token = Tools.getInstance().getToken(this);

        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        tv_hexiao = (TextView) findViewById(R.id.tv_hexiao);

        rv_people = (RecyclerView) findViewById(R.id.rv_people);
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
        CodeRes codeRes = (CodeRes) getIntent().getSerializableExtra("order");
        // Chooses the path: a passed CodeRes means the data is already in hand, while no extra
        // means it must be fetched.
        if (codeRes == null) {
            Log.e("mlq", "setUp: 123");
            String order_people_id = getIntent().getStringExtra("order_people_id");
            String year = getIntent().getStringExtra("year");
            //添加所有的数据
            rongs.add(new Rong("token", token));
            rongs.add(new Rong("order_people_id", order_people_id));
            rongs.add(new Rong("year", year));

            //请求数据
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.user_info, rongs);

            //创建adapter
            commonAdapter = new CommonAdapter<OrderInfo.DataBean.PeopleBean>(this, R.layout.item_write_off, jiluList) {
                @Override
                public void convert(ViewHolder holder, OrderInfo.DataBean.PeopleBean listdata) {
                    holder.setText(R.id.tv_context1, listdata.getName());
                    holder.setText(R.id.tv_context2, listdata.getId_number());
                }
            };
            rv_people.setAdapter(commonAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_people.setLayoutManager(linearLayoutManager);
        } else {
            //设置数据
            CodeRes.DataBean.OrderBean order = codeRes.getData().getOrder();
            //得到列表
            final List<CodeRes.DataBean.PeopleBean> people = codeRes.getData().getPeople();
            tv_context1.setText(order.getGoods_name());
            tv_context2.setText(order.getUse_date());
            tv_context3.setText(order.getGoods_type_name());
            tv_context4.setText(order.getBusiness_name());
            tv_context5.setText(order.getOrdersn());
            tv_context6.setText(order.getStatus_name());
            tv_context7.setText(order.getAdd_time());
            tv_zongji.setText("¥ " + order.getTotal_money());
            tv_youhui.setText("- ¥ " + order.getCoupon_money());
            tv_zhifu.setText("¥ " + order.getPay_money());

            // On this path the adapter wraps the people list from the intent directly, so all of
            // its entries show at once.
            commonAdapter = new CommonAdapter<CodeRes.DataBean.PeopleBean>(this, R.layout.item_write_off, people) {
                @Override
                public void convert(ViewHolder holder, CodeRes.DataBean.PeopleBean listdata) {
                    holder.setText(R.id.tv_context1, listdata.getName());
                    holder.setText(R.id.tv_context2, listdata.getId_number());
                }
            };
            rv_people.setAdapter(commonAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_people.setLayoutManager(linearLayoutManager);
            // Only this path makes the submit button visible.
            tv_hexiao.setVisibility(View.VISIBLE);
            tv_hexiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拼接string
                    StringBuffer sb1 = new StringBuffer();
                    // Joins every person's id with commas, since this screen has no selection;
                    // e.g. ids 5, 8 and 9 give "5,8,9". The empty check keeps a comma from going
                    // before the first id.
                    for (int i = 0; i < people.size(); i++) {
                        if (sb1.toString().equals("")) {
                            sb1.append(people.get(i).getId());
                        } else {
                            sb1.append(",");
                            sb1.append(people.get(i).getId());
                        }
                    }
                    List<Rong> rongs1 = new ArrayList<>();
                    rongs1.add(new Rong("token", token));
                    // order is the local read from the intent and captured by this listener; its
                    // id becomes a string by concatenation with "".
                    rongs1.add(new Rong("order_id", "" + order.getId()));
                    rongs1.add(new Rong("order_people_ids", sb1.toString()));
                    mPresenter.bind(XIangQing1Activity.this, new TestModel());
                    mPresenter.getData(ApiConfig.verification_submit, rongs1);
                }
            });

        }


    }

    @Override
    public void onSuccess(int what, Object data) {
        switch (what) {
            case ApiConfig.user_info://普通核销
                OrderInfo orderInfo = (OrderInfo) data;
                // Any code other than 200 leaves the views as they were and shows no message.
                if (orderInfo.getCode() == 200) {
                    OrderInfo.DataBean.OrderBean order = orderInfo.getData().getOrder();
                    //设置数据
                    tv_context1.setText(order.getGoods_name());
                    tv_context2.setText(order.getUse_date());
                    tv_context3.setText(order.getGoods_type_name());
                    tv_context4.setText(order.getBusiness_name());
                    tv_context5.setText(order.getOrdersn());
                    tv_context6.setText(order.getStatus_name());
                    tv_context7.setText(order.getAdd_time());
                    //显示核销人
                    String name = (String) SharedPreferencesHelper.get(this, "name", "");
                    tv_hexiaoren.setText(name);
                    tv_zongji.setText("¥ " + order.getTotal_money());
                    tv_youhui.setText("- ¥ " + order.getCoupon_money());
                    tv_zhifu.setText("¥ " + order.getPay_money());

                    // The reply holds one person rather than a list, so it is appended as a single
                    // row; each successful reply adds another row.
                    OrderInfo.DataBean.PeopleBean people = orderInfo.getData().getPeople();
                    jiluList.add(people);
                    commonAdapter.notifyDataSetChanged();

                }
                break;
            case ApiConfig.verification_submit:
                TongYong tongYong = (TongYong) data;
                // On code 200 the activity closes after the toast; any other code shows the
                // server's message and leaves the screen open.
                if (tongYong.getCode() == 200) {
                    Toast.makeText(this, "核销成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    MyToast.showToast(tongYong.getMsg());
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiang_qing1;
    }
}
