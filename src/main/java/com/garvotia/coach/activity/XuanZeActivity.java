/*
 * Fetches the user's index data with the stored token, saves the returned names through
 * SharedPreferencesHelper, then routes on company_type. An empty value shows a toast, a
 * one-character value opens CertificateActivity or RenYuanActivity directly and closes this
 * screen, and a longer value is split on commas into a two-column grid with one tile per type. The
 * request is sent from setUp and answered in onSuccess under the ApiConfig.user_index flag. A
 * non-200 response carrying one specific message clears stored preferences and sends the user to
 * LogInActivity.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.Index;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.ActivityManager;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyToast;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class XuanZeActivity extends BaseMvpActivity implements View.OnClickListener {
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_xuan_ze;
    }

    private RecyclerView rv_xuanze;

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.color_hei).init();
        // finishAll runs before this screen registers through addTestActivity, the same registry
        // used by the finishTestAll call made when the session is rejected in onSuccess.
        ActivityManager.finishAll();
        ActivityManager.addTestActivity(this);
        rv_xuanze = (RecyclerView) findViewById(R.id.rv_xuanze);
        // Two columns, so tiles fill row by row: three types give one full row and one half row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        rv_xuanze.setLayoutManager(mLayoutManager);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        // The token is the request's only parameter, and the answer comes back through onSuccess
        // with flag ApiConfig.user_index.
        List<Rong> list = new ArrayList<>();
        String token = Tools.getInstance().getToken(this);
        list.add(new Rong("token", token));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.user_index, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                startActivity(new Intent(XuanZeActivity.this, FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(int flag, Object msg) {
        // Responses for other flags are ignored, and msg is cast to Index only for this flag.
        if (flag == ApiConfig.user_index) {
            Index index = (Index) msg;
            if (index.getCode() == 200) {
                Index.DataBean data = index.getData();
                String company_type = data.getCompany_type();
                // All eleven names are written before any routing, so they are stored whichever
                // branch runs, including the branches that call finish().
                SharedPreferencesHelper.put(this, "company_type", data.getCompany_type());
                SharedPreferencesHelper.put(this, "resort_name", data.getResort_name());
                SharedPreferencesHelper.put(this, "match_name", data.getMatch_name());
                SharedPreferencesHelper.put(this, "school_name", data.getSchool_name());
                SharedPreferencesHelper.put(this, "hotel_name", data.getHotel_name());
                SharedPreferencesHelper.put(this, "venue_name", data.getVenue_name());
                SharedPreferencesHelper.put(this, "rink_name", data.getRink_name());
                SharedPreferencesHelper.put(this, "kp_resort_name", data.getKp_resort_name());
                SharedPreferencesHelper.put(this, "kp_rink_name", data.getKp_rink_name());
                SharedPreferencesHelper.put(this, "rating_name", data.getRating_name());
                SharedPreferencesHelper.put(this, "kp_rating_name", data.getKp_rating_name());
                // Branches on length: 0 shows a toast and stays here, 1 routes straight to a
                // screen, and anything longer is split into grid tiles.
                if (company_type.length() == 0) {
                    MyToast.showToast("您的账号缺少权限");
                } else if (company_type.length() == 1) {
                    // The set 7, 8, 10 goes to CertificateActivity and every other type goes to
                    // RenYuanActivity; the type string travels as the leixing extra.
                    if (company_type.equals("7") || company_type.equals("8") || company_type.equals("10")) {
                        Intent intent = new Intent(XuanZeActivity.this, CertificateActivity.class);
                        intent.putExtra("leixing", company_type);
                        startActivity(intent);
                        // finish() takes this chooser off the back stack, so Back from the opened
                        // screen does not return here.
                        finish();
                    } else {
                        Intent intent = new Intent(XuanZeActivity.this, RenYuanActivity.class);
                        intent.putExtra("leixing", company_type);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    List<String> list = new ArrayList<>();
                    // Example: "1,3,9" splits into ["1","3","9"] and gives three tiles; each token
                    // is compared as a whole string.
                    String[] split = company_type.split(",");
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }
                    CommonAdapter<String> stringCommonAdapter = new CommonAdapter<String>(XuanZeActivity.this, R.layout.xuanze_item, list) {
                        @Override
                        public void convert(final ViewHolder holder, final String bean) {
                            // convert runs for each bound tile and picks its icon and title from
                            // the type string; types 3 and 4 share ic_zhuhua, while 1 and 5
                            // through 10 share ic_menpiao.
                            ImageView iv_tu = holder.getConvertView().findViewById(R.id.iv_tu);
                            if (bean.equals("1")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "门票核销");
                            } else if (bean.equals("2")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_saishi));
                                holder.setText(R.id.tv_title, "赛事核销");
                            } else if (bean.equals("3")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_zhuhua));
                                holder.setText(R.id.tv_title, "教练核销");
                            } else if (bean.equals("4")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_zhuhua));
                                holder.setText(R.id.tv_title, "住滑核销");
                            } else if (bean.equals("5")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "场馆核销");
                            } else if (bean.equals("6")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "冰场核销");
                            } else if (bean.equals("7")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "雪场考评员");
                            } else if (bean.equals("8")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "冰场考评员");
                            } else if (bean.equals("9")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "体校培训考核");
                            }  else if (bean.equals("10")) {
                                iv_tu.setImageDrawable(getResources().getDrawable(R.mipmap.ic_menpiao));
                                holder.setText(R.id.tv_title, "青少年等级评定");
                            }

                            // Tapping a tile follows the same 7/8/10 rule as the single-type path
                            // but does not finish this activity, so the user can come back and
                            // pick another type; a recycled view gets a new listener on each bind.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bean.equals("7") || bean.equals("8") || bean.equals("10")) {
                                        Intent intent = new Intent(XuanZeActivity.this, CertificateActivity.class);
                                        intent.putExtra("leixing", bean);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(XuanZeActivity.this, RenYuanActivity.class);
                                        intent.putExtra("leixing", bean);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    };
                    // The grid only appears once this adapter is set, which happens only on a
                    // multi-type response.
                    rv_xuanze.setAdapter(stringCommonAdapter);
                }
            } else if (index.getMsg().equals("用户唯一标识错误")) {
                MyToast.showToast("您账号已在设备登录");
                // The shoxieyi value is put after clear, so the clear does not undo it.
                SharedPreferencesHelper.clear(XuanZeActivity.this);
                SharedPreferencesHelper.put(XuanZeActivity.this, "shoxieyi", "11");
                startActivity(new Intent(XuanZeActivity.this, LogInActivity.class));
                // finishTestAll is called after startActivity, so the login screen is already
                // launched when the registered screens close.
                ActivityManager.finishTestAll();
            }
        }
    }
}
