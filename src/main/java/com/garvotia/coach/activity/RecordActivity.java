/*
 * Shows one page at a time of evaluation records, or of appointments when started with type 1,
 * filtered by a date (today by default) and an optional name search, with pull-to-refresh and
 * load-more. Every trigger (start, search, reset, date pick, refresh, load-more) adjusts the
 * shared fields ye, mDate and mName and then calls loadEvaluationLists, which sends them to the
 * presenter. The reply arrives in onSuccess, which either replaces or appends rows in datelist,
 * updates the day and total counters, tells the refresh layout whether more pages remain, and
 * swaps between the list and the empty view.
 */
package com.garvotia.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.refresh.FooterView;
import com.donkingliang.refresh.HeaderView;
import com.donkingliang.refresh.RefreshLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.EvaluationList;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyPopWindow;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约列表和考评记录
 */

public class RecordActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView rv_jilu;
    private List<Rong> ronglist = new ArrayList<>();
    /**
     * Page number sent as "page". Each new filter, search, reset or refresh sets it back to 1,
     * load-more raises it, and a successful reply overwrites it from the server's current_page.
     */
    private int ye = 1;
    private String mToken;
    private CommonAdapter commonAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Date filter, sent as "use_date" only when non-empty; getCurrentTime fills it with today's
     * date and the date picker replaces it.
     */
    private String mDate = "";
    /**
     * Name filter from the search box, sent as "name" only when non-empty; the reset button clears
     * it.
     */
    private String mName = "";
    /**
     * Backing list of the adapter; the same instance is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<EvaluationList.DataBean.ListBean> datelist = new ArrayList<>();
    private TextView tv_yuan;
    private TextView tv_rishu;
    private TextView tv_zongshu;
    private TextView tv_shaixuan;
    private EditText et_shojihao;
    private TextView tv_title;
    private int type;//进来的类型
    private LinearLayout ll_null;

    /**
     * Starts this screen with the given type; type decides the title and is passed on to the
     * server as the "type" parameter.
     */
    public static void newInstance(Context context, int type, String leixing) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("leixing", leixing);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //透明状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.color_hei)  //导航栏颜色，不写默认黑色
                .init();
        rv_jilu = (RecyclerView) findViewById(R.id.rv_jilu);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        mToken = Tools.getInstance().getToken(RecordActivity.this);
        // The RecyclerView is given a layout manager that never scrolls vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //隐藏键盘
        et_shojihao = (EditText) findViewById(R.id.et_shojihao);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_shojihao.getWindowToken(), 0);
        // A missing extra defaults to 0, so only an explicit 1 picks the first title and every
        // other value picks the second.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_title.setText("我的预约");
        } else {
            tv_title.setText("考评记录");
        }
        // Sets mDate to today before the first request, so the initial load already carries a
        // use_date filter.
        getCurrentTime();
        loadEvaluationLists();

        ll_null=(LinearLayout)findViewById(R.id.ll_null);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
        tv_rishu = (TextView) findViewById(R.id.tv_rishu);
        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);

        findViewById(R.id.ll_riqi).setOnClickListener(this);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        // Binds each record to item_record; because rows are recycled, the result row's visibility
        // and text are set on every bind rather than only when they change.
        commonAdapter = new CommonAdapter<EvaluationList.DataBean.ListBean>(this, R.layout.item_record, datelist) {
            @Override
            public void convert(ViewHolder viewHolder, EvaluationList.DataBean.ListBean item) {
                viewHolder.setText(R.id.tv_context1, item.getLevel_name());
                viewHolder.setText(R.id.tv_context2, item.getAdd_time());
                viewHolder.setText(R.id.tv_context3, item.getOrdersn());
                viewHolder.setText(R.id.tv_context4, item.getName());
                viewHolder.setText(R.id.tv_context6, item.getPhone());
                View convertView = viewHolder.getConvertView();
                RelativeLayout rl_jieguo = (RelativeLayout) convertView.findViewById(R.id.rl_jieguo);
                TextView tv_jieguo = (TextView) convertView.findViewById(R.id.tv_context5);
                // certificate_status 0 hides the result row, 1 shows the pass text in blue, and
                // any other value, such as 2, shows the fail text in red.
                if (item.getCertificate_status() == 0){
                    rl_jieguo.setVisibility(View.GONE);
                }else {
                    rl_jieguo.setVisibility(View.VISIBLE);
                    if (item.getCertificate_status() == 1){
                        tv_jieguo.setText("通过");
                        tv_jieguo.setTextColor(Color.parseColor("#0F7DFF"));
                    }else {
                        tv_jieguo.setText("不通过");
                        tv_jieguo.setTextColor(Color.parseColor("#DD0000"));
                    }
                }
            }
        };
        rv_jilu.setAdapter(commonAdapter);
        rv_jilu.setLayoutManager(linearLayoutManager);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshLayout();
        et_shojihao.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Reacts only to the keyboard's search action: it restarts at page 1 with the typed
            // name, then hides the keyboard. Returning true marks the action as handled; other
            // actions return false and keep their default behaviour.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ye = 1;
                    mName = et_shojihao.getText().toString();
                    loadEvaluationLists();
                    flag = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_shojihao.getWindowToken(), 0);
                }
                return flag;
            }
        });


        // Reset returns both filters to their defaults, clearing the name and setting the date
        // back to today, and reloads page 1. The text box is emptied after the request is built,
        // which is safe because mName has already been cleared.
        findViewById(R.id.tv_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ye = 1;
                mName = "";
                getCurrentTime();
                loadEvaluationLists();
                et_shojihao.setText("");
            }
        });
    }

    private void getCurrentTime() {
        // Formats the current date as yyyy-MM-dd, e.g. 2-digit month and day, and shows it in the
        // filter label as well as storing it in mDate.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date());
        mDate = date;
        tv_shaixuan.setText(date);
    }

    @Override
    public void onSuccess(int requestCode, Object dataBean) {
        if (requestCode == ApiConfig.evaluation_list) {
            EvaluationList bean = (EvaluationList) dataBean;
            if (bean.getCode() == 200) {
                List<EvaluationList.DataBean.ListBean> list = bean.getData().getList();
                EvaluationList.DataBean.TotalBean total = bean.getData().getTotal();
                EvaluationList.DataBean data = bean.getData();
                tv_rishu.setText("当日考评：" + data.getToday_count());
                tv_zongshu.setText("总考评：" + data.getTotal_count());
                if (total != null) {
                    // A reply for page "1" replaces the rows; any later page is appended below the
                    // rows already shown.
                    if (total.getCurrent_page().equals("1")) {
                        datelist.clear();
                    }
                    // ye already holds the requested page here. For example, requesting page 2
                    // with max_page 3 keeps load-more enabled and sets ye to 2, while requesting
                    // page 3 with max_page 3 reports that no more pages remain.
                    if (ye != total.getMax_page()) {
                        //当前页码
                        ye = Integer.parseInt(total.getCurrent_page());
                        //加载完成，还有更多
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                } else {
                    // Without a total block the reply is treated as the only page: load-more is
                    // switched off and old rows are cleared before this reply's list is added.
                    mRefreshLayout.finishLoadMore(true, false);
                    datelist.clear();
                }

                if (list != null) {
                    //当前页
                    datelist.addAll(list);
                }
                mRefreshLayout.finishRefresh(true);
                commonAdapter.notifyDataSetChanged();
            } else {
                // A non-200 code keeps the current rows and only ends the refresh and load
                // spinners. ye steps back from a failed load-more, and load-more stays enabled so
                // the user can retry the same page.
                ye = Math.max(1, ye - 1);
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true, true);
            }
            // Runs after both the success and the error branch, so the empty view appears whenever
            // no rows remain, including after a failed first load.
            switch (datelist.size()) {
                case 0:
                    rv_jilu.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                    break;
                default:
                    rv_jilu.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds the request parameters from the current shared fields, with a fixed page size of 10
     * rows, and asks the presenter to fetch them under ApiConfig.evaluation_list; the result comes
     * back through onSuccess.
     */
    private void loadEvaluationLists() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("limit", 10 + ""));
        list.add(new Rong("page", ye + ""));
        list.add(new Rong("type", type + ""));
        if (!mDate.equals("")) {
            list.add(new Rong("use_date", mDate));
        }
        if (!mName.equals("")) {
            list.add(new Rong("name", mName));
        }
        // The presenter is bound to this activity with a new TestModel before every request.
        mPresenter.bind(RecordActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.evaluation_list, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_riqi:
                // Opens the date picker and registers a callback on the shared popup instance; a
                // picked date updates the label and the filter, then reloads from page 1.
                MyPopWindow.getInstance().initTimePicker(this);
                MyPopWindow.getInstance().onListenerrili(new MyPopWindow.onListenerrili() {
                    @Override
                    public void onListenerrili(String data) {
                        tv_shaixuan.setText(data);
                        ye = 1;
                        mDate = data;
                        loadEvaluationLists();
                    }
                });
                break;
        }
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(this);
        // The header's last-refresh time is read from preferences under the key "JiLuActivity";
        // the default of 0 means no refresh has been recorded, so no time is shown.
        Long o = (Long) SharedPreferencesHelper.get(this.getApplicationContext(), "JiLuActivity", 0L);
        if (o > 0) {
            headerView.setRefreshTime(new Date(o));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延时执行
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(RecordActivity.this.getApplicationContext(), "JiLuActivity", new Date().getTime());
                        ye = 1;
                        loadEvaluationLists();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is increased before the request. onSuccess then sets ye again from the
                // server's current_page, or steps it back on a non-200 code.
                ye++;
                loadEvaluationLists();
            }
        });


        // Shows the stored user name in the header line; tv_yuan must already be looked up, which
        // setUp does before calling this method.
        String name = (String) SharedPreferencesHelper.get(this, "name", "");
        tv_yuan.setText("考评员：" + name);
    }

}
