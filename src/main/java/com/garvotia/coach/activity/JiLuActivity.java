/*
 * Shows a paged list of write-off records for one goods type and lets the user filter it by a
 * picked date and by a typed name. setUp builds one parameter list, ronglist. Search, the date
 * picker, reset, pull-to-refresh and load-more then overwrite its page, date and name entries in
 * place, each before sending a request to ApiConfig.user_lists. Each successful response comes
 * back through onSuccess, which replaces or extends datelist, updates the counters, ends the
 * refresh indicators and switches between the list and the empty view. The field ye tracks the
 * last page a response confirmed, not the page last requested.
 */
package com.garvotia.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.refresh.FooterView;
import com.donkingliang.refresh.HeaderView;
import com.donkingliang.refresh.RefreshLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.OrderLists;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyPopWindow;
import com.garvotia.coach.frame.MyText;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JiLuActivity extends BaseMvpActivity implements View.OnClickListener {

    //核销记录
    private RecyclerView rv_jilu;
    /**
     * Request parameters sent with every list request, looked up by position below. Index 2 is
     * page, and when a goods_type entry has been added, index 4 is complate_time and index 5 is
     * name; the handlers change these entries in place rather than rebuilding the list.
     */
    private List<Rong> ronglist = new ArrayList<>();
    private TextView tv_shaixuan;
    private EditText et_shojihao;
    private LinearLayout ll_null;
    private RefreshLayout mRefreshLayout;
    /**
     * Last page number confirmed by a response. It starts at 1, is reset to 1 by search, date,
     * reset and refresh, and is advanced only in onSuccess.
     */
    private int ye = 1;
    private TextView tv_yuan;
    private TextView tv_rishu;
    private TextView tv_zongshu;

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


        rv_jilu = (RecyclerView) findViewById(R.id.rv_jilu);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        // Turns off the RecyclerView's own vertical scrolling, so the list never scrolls by itself
        // inside its container.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        et_shojihao = (EditText) findViewById(R.id.et_shojihao);

//开始的时候让键盘不要弹出来
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_shojihao.getWindowToken(), 0);

        String token = Tools.getInstance().getToken(this);
        // The caller must pass "leixing"; it chooses the goods_type below and, when it is "2", the
        // row layout and detail screen.
        String stringExtra = getIntent().getStringExtra("leixing");
        ronglist.add(new Rong("token", token));
        // Ten records per page.
        ronglist.add(new Rong("limit", "" + 10));
        // Page entry at index 2, starting at "1"; later handlers overwrite only its value.
        ronglist.add(new Rong("page", "" + ye));


        // Maps the caller's code to a goods_type value; for example "3" adds goods_type=teaching.
        // Seven codes are recognized. Any other code adds no entry, which leaves complate_time and
        // name at indices 3 and 4 instead of 4 and 5.
        switch (stringExtra) {
            case "1":
                ronglist.add(new Rong("goods_type", "resort"));
                break;
            case "3":
                ronglist.add(new Rong("goods_type", "teaching"));
                break;
            case "2":
                ronglist.add(new Rong("goods_type", "match"));
                break;
            case "6":
                ronglist.add(new Rong("goods_type", "rink"));
                break;
            case "5":
                ronglist.add(new Rong("goods_type", "venue"));
                break;
            case "9":
                ronglist.add(new Rong("goods_type", "rating"));
                break;
            case "4":
                ronglist.add(new Rong("goods_type", "hotel"));
                break;
        }
        // Both filters start empty; the date picker fills complate_time and the search key fills
        // name.
        ronglist.add(new Rong("complate_time", ""));
        ronglist.add(new Rong("name", ""));
        // The presenter is bound to this view and a fresh TestModel before each request, and every
        // handler below repeats this pair of calls.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.user_lists, ronglist);
        rv_jilu.setLayoutManager(linearLayoutManager);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
        tv_rishu = (TextView) findViewById(R.id.tv_rishu);
        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
        // Code "2" gets the seven-field row layout, which opens XiangQingActivity; every other
        // code gets the four-field row, which opens XIangQing1Activity.
        if (stringExtra.equals("2")) {
            commonAdapter = new CommonAdapter<OrderLists.DataBean.ListBean>(this, R.layout.jilu_item, datelist) {
                @Override
                public void convert(ViewHolder holder, OrderLists.DataBean.ListBean o) {

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(JiLuActivity.this, XiangQingActivity.class);
                            // id and year travel as String extras, made by concatenating each with
                            // an empty string.
                            intent.putExtra("order_people_id", "" + o.getId());
                            intent.putExtra("year", "" + o.getYear());
                            startActivity(intent);
                        }
                    });
                    View view = holder.getConvertView();
                    TextView tv_context1 = (TextView) view.findViewById(R.id.tv_context1);
                    TextView tv_context2 = (TextView) view.findViewById(R.id.tv_context2);
                    TextView tv_context3 = (TextView) view.findViewById(R.id.tv_context3);
                    TextView tv_context4 = (TextView) view.findViewById(R.id.tv_context4);
                    TextView tv_context5 = (TextView) view.findViewById(R.id.tv_context5);
                    TextView tv_context6 = (TextView) view.findViewById(R.id.tv_context6);
                    TextView tv_context7 = (TextView) view.findViewById(R.id.tv_context7);
                    MyText.getInstance().setTextViewGravity(tv_context1);
                    MyText.getInstance().setTextViewGravity(tv_context2);
                    MyText.getInstance().setTextViewGravity(tv_context3);
                    MyText.getInstance().setTextViewGravity(tv_context4);
                    MyText.getInstance().setTextViewGravity(tv_context5);
                    MyText.getInstance().setTextViewGravity(tv_context6);
                    MyText.getInstance().setTextViewGravity(tv_context7);
                    tv_context1.setText(o.getGoods_name());
                    tv_context2.setText(o.getWrite_off_time1());
                    tv_context3.setText(o.getWrite_off_time2());
                    // An is_many_people value of 1 shows team (团队); any other value shows
                    // individual (个人).
                    if (o.getIs_many_people() == 1) {
                        tv_context4.setText("团队");
                    } else {
                        tv_context4.setText("个人");
                    }
                    tv_context5.setText(o.getOrdersn());
                    tv_context6.setText(o.getName());
                    // Write-off progress as current/total; for example 2 done out of 5 shows
                    // "2/5".
                    tv_context7.setText(o.getCurrent_write_off_num() + "/" + o.getWrite_off_num());
                }
            };
            rv_jilu.setAdapter(commonAdapter);
        } else {
            commonAdapter = new CommonAdapter<OrderLists.DataBean.ListBean>(this, R.layout.jilu_item1, datelist) {
                @Override
                public void convert(ViewHolder holder, OrderLists.DataBean.ListBean o) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(JiLuActivity.this, XIangQing1Activity.class);
                            intent.putExtra("order_people_id", "" + o.getId());
                            intent.putExtra("year", "" + o.getYear());
                            startActivity(intent);
                        }
                    });
                    View view = holder.getConvertView();
                    TextView tv_context1 = (TextView) view.findViewById(R.id.tv_context1);
                    TextView tv_context2 = (TextView) view.findViewById(R.id.tv_context2);
                    TextView tv_context3 = (TextView) view.findViewById(R.id.tv_context3);
                    TextView tv_context4 = (TextView) view.findViewById(R.id.tv_context4);
                    MyText.getInstance().setTextViewGravity(tv_context1);
                    MyText.getInstance().setTextViewGravity(tv_context2);
                    MyText.getInstance().setTextViewGravity(tv_context3);
                    MyText.getInstance().setTextViewGravity(tv_context4);
                    tv_context1.setText(o.getGoods_name());
                    tv_context2.setText(o.getWrite_off_time1());
                    tv_context3.setText(o.getOrdersn());
                    tv_context4.setText(o.getName());
                }
            };
            rv_jilu.setAdapter(commonAdapter);
        }

        findViewById(R.id.ll_riqi).setOnClickListener(this);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshLayout();
        et_shojihao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //是否按下了搜索键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Search restarts from page 1 and puts the typed text into the name entry at
                    // index 5; the date filter at index 4 is kept as it was.
                    ye = 1;
                    ronglist.get(5).setValue(et_shojihao.getText().toString());
                    ronglist.get(2).setValue("1");
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(et_shojihao.getWindowToken(), 0);
                    mPresenter.bind(JiLuActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.user_lists, ronglist);

                    // Returning true consumes the search action; any other editor action returns
                    // false and is left to the default handling.
                    return true;
                }

                return false;
            }
        });
        findViewById(R.id.tv_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears both filters and goes back to page 1. It then empties the field and
                // restores the hint text, so the screen matches the cleared parameters.
                ye = 1;
                ronglist.get(2).setValue("1");
                ronglist.get(4).setValue("");
                ronglist.get(5).setValue("");
                mPresenter.bind(JiLuActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.user_lists, ronglist);
                et_shojihao.setText("");
                tv_shaixuan.setText("请选择使用日期筛选列表");
            }
        });
    }

    /**
     * Built in setUp and notified by onSuccess, so setUp has to run before any response arrives.
     */
    private CommonAdapter commonAdapter;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_riqi:
                // The picker's result string becomes both the visible label and the complate_time
                // value at index 4. Picking a date restarts from page 1 and keeps the name filter.
                MyPopWindow.getInstance().initTimePicker(JiLuActivity.this);
                MyPopWindow.getInstance().onListenerrili(new MyPopWindow.onListenerrili() {
                    @Override
                    public void onListenerrili(String string) {
                        ye = 1;
                        tv_shaixuan.setText(string);
                        ronglist.get(2).setValue("1");
                        ronglist.get(4).setValue(string);
                        mPresenter.bind(JiLuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.user_lists, ronglist);
                    }
                });
                break;

        }
    }

    /**
     * Rows handed to the adapter. onSuccess changes this list in place, clearing it on page 1 and
     * appending otherwise, and then notifies the adapter.
     */
    private List<OrderLists.DataBean.ListBean> datelist = new ArrayList<>();

    private void setRefreshLayout() {


        //下拉刷新的执行
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));

        HeaderView headerView = new HeaderView(this);
        // Last refresh time in milliseconds, stored under the key "JiLuActivity". The default 0
        // means no time is recorded, and then the header shows none.
        Long lastRefreshTime = (Long) SharedPreferencesHelper.get(getApplicationContext(), "JiLuActivity", 0L);
        if (lastRefreshTime > 0) {
            //显示上次刷新的时间
            headerView.setRefreshTime(new Date(lastRefreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload runs 1000 ms after the pull. It first stores the current time as the
                // new last refresh time and then requests page 1 with the current filters.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(getApplicationContext(), "JiLuActivity", (new Date()).getTime());
                        ye = 1;
                        ronglist.get(2).setValue("" + ye);
                        mPresenter.bind(JiLuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.user_lists, ronglist);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only the page entry changes here and ye is left alone, so a failed request
                // leaves the next attempt asking for the same page. With ye at 2, this sends page
                // 3.
                ronglist.get(2).setValue("" + (ye + 1));
                mPresenter.bind(JiLuActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.user_lists, ronglist);
            }
        });
        // Shows the staff name that LogInActivity saves under "name" after a successful login; it
        // stays empty when nothing is stored.
        String name = (String) SharedPreferencesHelper.get(this, "name", "");
        tv_yuan.setText("核销员：" + name);

    }

    @Override
    public void onSuccess(int requestId, Object response) {
        if (requestId == ApiConfig.user_lists) {
            OrderLists lists = (OrderLists) response;
            if (lists.getCode() == 200) {
                List<OrderLists.DataBean.ListBean> list = lists.getData().getList();
                OrderLists.DataBean.TotalBean total = lists.getData().getTotal();
                OrderLists.DataBean.StaffBean staff = lists.getData().getStaff();
                // The daily and total counters come from staff and are updated only when a list
                // came back.
                if (list != null) {
                    tv_rishu.setText("当日核销：" + staff.getToday_num());
                    tv_zongshu.setText("总核销：" + staff.getTotal_num());
                }
                if (total != null) {
                    // A page-1 response replaces the rows. Later pages keep them, because the
                    // addAll below runs in both cases.
                    if (total.getCurrent_page() == 1) {
                        datelist.clear();
                    }
                    // ye moves to the returned page. Load-more stays on only while that page is
                    // below max_page. For example, with max_page 3, the responses for pages 2 and
                    // 3 set ye to 2 and then 3, and the page-3 response disables load-more.
                    ye = total.getCurrent_page();
                    if (ye < total.getMax_page()) {
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                } else {
                    // A response without paging info turns load-more off.
                    mRefreshLayout.finishLoadMore(true, false);
                }
                if (datelist != null && list != null) {
                    datelist.addAll(list);
                }
                mRefreshLayout.finishRefresh(true);
                commonAdapter.notifyDataSetChanged();
            } else {
                // On a non-200 code both indicators stop, load-more stays on so the user can try
                // again, and the current rows are left unchanged.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true, true);
            }

            // Runs for any user_lists response, so an error on the first load, with no rows yet,
            // shows the empty view.
            if (datelist.size() == 0) {
                rv_jilu.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
            } else {
                rv_jilu.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable) {
        // After the base class handles the failure, both indicators are stopped. Load-more stays
        // enabled, and because ye is unchanged the next load-more asks for the same page again.
        super.onFailed(requestId, throwable);
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_lu;
    }
}
