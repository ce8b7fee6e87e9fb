/*
 * Shows a paged list of evaluation records with today's and total counts, optionally filtered by a
 * name typed in the search box. loadEvaluationLists builds each request from the token, the page
 * counter ye, the type extra and mName. onSuccess merges the reply into datelist, which is the
 * list the adapter displays. Pull-to-refresh resets ye to 1 after a one-second delay, load-more
 * increments it, and the search key resets it and stores mName, so every request reads this shared
 * state. When datelist ends up empty, the empty view takes the place of the list.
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
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportsRecordActivity extends BaseMvpActivity implements View.OnClickListener {
    private RecyclerView rv_jilu;
    private TextView tv_title;
    private TextView tv_shaixuan;
    private RefreshLayout mRefreshLayout;
    private String mToken;
    private CommonAdapter commonAdapter;
    private List<Rong> ronglist = new ArrayList<>();
    /**
     * ye is the 1-based page number sent as "page"; refresh, load-more, search and server replies
     * all change it.
     */
    private int ye = 1;
    /**
     * While mName is empty, requests carry no "name" parameter.
     */
    private String mName="";
    private List<EvaluationList.DataBean.ListBean> datelist = new ArrayList<>();
    private TextView tv_rishu;
    private TextView tv_zongshu;
    private EditText et_shojihao;
    private TextView tv_yuan;
    private LinearLayout ll_null;
    /**
     * type comes from the intent and is sent as "type" with every request.
     */
    private int type;


    /**
     * The caller's leixing is stored under "type" and read back in setUp; if the extra is absent,
     * setUp reads 0.
     */
    public static void newInstance(Context context,int leixing){
        Intent intent = new Intent(context, SportsRecordActivity.class);
        intent.putExtra("type",leixing);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).navigationBarColor(R.color.color_hei).init();

        type = getIntent().getIntExtra("type", 0);
        rv_jilu = (RecyclerView) findViewById(R.id.rv_jilu);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        mToken = Tools.getInstance().getToken(this);
        // canScrollVertically returns false, so the RecyclerView itself never scrolls vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        et_shojihao = (EditText) findViewById(R.id.et_shojihao);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_shojihao.getWindowToken(),0);
        tv_title.setText("我的预约");

        // The first request is sent here, before the adapter, the count views, the empty view and
        // the refresh layout are assigned below. onSuccess uses all of these, so the reply must
        // arrive after setUp has returned.
        loadEvaluationLists();
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);

        tv_rishu = (TextView) findViewById(R.id.tv_rishu);

        tv_zongshu = (TextView) findViewById(R.id.tv_zongshu);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        // The adapter is given datelist itself, so onSuccess changes that list in place and then
        // calls notifyDataSetChanged instead of passing a new list.
        commonAdapter = new CommonAdapter<EvaluationList.DataBean.ListBean>(this, R.layout.item_sports_record, datelist) {

            @Override
            public void convert(ViewHolder holder, EvaluationList.DataBean.ListBean listBean) {
                holder.setText(R.id.tv_context1,listBean.getLevel_name());
                holder.setText(R.id.tv_context3,listBean.getOrdersn());
                holder.setText(R.id.tv_context4,listBean.getName());
                holder.setText(R.id.tv_context6,listBean.getPhone());
                View convertView = holder.getConvertView();
                RelativeLayout rl_jieguo = (RelativeLayout) convertView.findViewById(R.id.rl_jieguo);
                TextView tv_context5 = (TextView) convertView.findViewById(R.id.tv_context5);
                // certificate_status 0 shows a pending label in grey, 1 shows a pass label in
                // blue, and any other value shows a fail label in red; the result row is visible
                // in every case.
                if (listBean.getCertificate_status()==0){
                    rl_jieguo.setVisibility(View.VISIBLE);
                    tv_context5.setText("待考评");
                    tv_context5.setTextColor(Color.parseColor("#333333"));
                }else {
                    rl_jieguo.setVisibility(View.VISIBLE);
                    if (listBean.getCertificate_status()==1){
                        tv_context5.setText("通过");
                        tv_context5.setTextColor(Color.parseColor("#0F7DFF"));
                    }else{
                        tv_context5.setText("不通过");
                        tv_context5.setTextColor(Color.parseColor("#DD0000"));
                    }
                }


            }
        };
        rv_jilu.setAdapter(commonAdapter);
        rv_jilu.setLayoutManager(linearLayoutManager);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        setRefreshLayout();
        et_shojihao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //判断是否是搜索键
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    // Search resets to page 1 and stores the filter. Later refresh and load-more
                    // requests keep this name until another search replaces it; searching with an
                    // empty box clears the filter.
                    ye=1;
                    mName=et_shojihao.getText().toString();
                    loadEvaluationLists();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_shojihao.getWindowToken(),0);
                    return true;
                }
                return false;
            }
        });
    }

    private void loadEvaluationLists() {
        // A fresh parameter list is built on each call, so the current ye, type and mName are
        // always the values sent.
        List<Rong> ronglist = new ArrayList<>();
        ronglist.add(new Rong("token", mToken));
        ronglist.add(new Rong("limit", "10"));
        ronglist.add(new Rong("page", ye + ""));
        ronglist.add(new Rong("type", type + ""));
        if (!mName.equals("")){
            ronglist.add(new Rong("name", mName));
        }

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.evaluation_list, ronglist);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_record;
    }

    @Override
    public void onSuccess(int what, Object response) {
        switch (what) {
            case ApiConfig.evaluation_list:
                //考评信息
                EvaluationList evaluationList = (EvaluationList) response;
                if (evaluationList.getCode() == 200) {
                    List<EvaluationList.DataBean.ListBean>  listBeans = evaluationList.getData().getList();
                    EvaluationList.DataBean.TotalBean total = evaluationList.getData().getTotal();
                    EvaluationList.DataBean data = evaluationList.getData();
                    // Both counters are rewritten on every 200 reply, including load-more pages.
                    tv_rishu.setText("当日考评："+data.getToday_count());
                    tv_zongshu.setText("总考评："+data.getTotal_count());
                    if (total != null) {
                        // A reply for page "1" clears the old rows before appending, while later
                        // pages append. For example, a refresh sends page 1 and the reply with 10
                        // rows replaces the list; a following load-more sends page 2 and adds 10
                        // more.
                        if (total.getCurrent_page().equals("1")) {
                            datelist.clear();
                        }
                        // While ye differs from max_page, ye is set to the server's current page
                        // and load-more stays enabled. For example, with max_page 3 and ye 3 the
                        // second argument is false, which ends paging. current_page must be
                        // numeric here, because parseInt runs on it.
                        if (ye != total.getMax_page()) {
                            ye = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    } else {
                        // Without paging information the list is cleared and load-more is turned
                        // off; any returned rows are still appended below.
                        mRefreshLayout.finishLoadMore(true, false);
                        datelist.clear();
                    }
                    // A null list adds nothing and leaves the existing rows in place.
                    if (listBeans != null) {
                        datelist.addAll(listBeans);
                    }
                    mRefreshLayout.finishRefresh(true);
                    commonAdapter.notifyDataSetChanged();
                } else {
                    // On a non-200 code the list is left as it is and ye steps back, and load-more
                    // stays enabled so the user can retry the same page.
                    ye = Math.max(1, ye - 1);
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true, true);
                }

                // This check runs after both the 200 path and the non-200 path, so it always
                // reflects the final datelist.
                if (datelist.size() == 0) {
                    rv_jilu.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                } else {
                    rv_jilu.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                }
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;

        }
    }
    /**
     * The header shows the last refresh time stored under the "JiLuActivity" key, and the footer
     * view serves load-more. tv_yuan must already be assigned before this method runs.
     */
    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(this);
        Long refreshTime = (Long) SharedPreferencesHelper.
                get(getApplicationContext(), "JiLuActivity", 0L);
        // The 0L default means no refresh has been recorded yet, so no time is set on the header.
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh waits one second, then records the time and reloads page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The time is stored before the request is sent, so it records the attempt
                        // whether or not the reply succeeds.
                        SharedPreferencesHelper.put(getApplicationContext(),
                                "JiLuActivity", new Date().getTime());
                        ye = 1;
                        loadEvaluationLists();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // ye is incremented before the request. A non-200 reply steps it back.
                ye++;
                loadEvaluationLists();
            }
        });
        // The evaluator name comes from the "name" preference and defaults to empty.
        String name = (String) SharedPreferencesHelper.get(this, "name", "");
        tv_yuan.setText("考评员："+name);
    }
}
