/*
 * Signs a staff member in with account and password and stores the returned profile in
 * SharedPreferences. setUp wires the views, shows the agreement popup when the "shoxieyi" key is
 * absent, and opens XuanZeActivity at once when a token is already stored. A tap on the login
 * button sends the credentials to ApiConfig.accountLogin only when the agreement box is checked
 * and both fields are filled. On a 200 response, onSuccess saves the profile, including the token
 * that setUp checks, and opens XuanZeActivity.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.AccountLogin;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.ActivityManager;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyPopWindow;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class LogInActivity extends BaseMvpActivity implements View.OnClickListener {

    //登录
    private EditText et_shoji;
    private EditText et_mima;
    private CheckBox cb_tongyi;
    /**
     * Login request parameters, rebuilt on each attempt as account followed by password.
     */
    private List<Rong> denglist = new ArrayList<>();

    private TextView tv_title;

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
        ActivityManager.addActivity(this);
        findViewById(R.id.tv_wangji).setOnClickListener(this);
        findViewById(R.id.tv_denglu).setOnClickListener(this);
        et_shoji = (EditText) findViewById(R.id.et_shoji);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_mima = (EditText) findViewById(R.id.et_mima);
        cb_tongyi = (CheckBox) findViewById(R.id.cb_tongyi);
        // A stored token skips the form. XuanZeActivity opens on top, and because finish is not
        // called, this screen stays in the back stack.
        if (SharedPreferencesHelper.contains(this, "token")) {

            Intent intent = new Intent(this, XuanZeActivity.class);
            startActivity(intent);
        }
        // Opens WaiActivity with type 用户协议 (user agreement); the second span does the same with
        // 隐私协议 (privacy agreement).
        ClickableSpan titleSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LogInActivity.this, WaiActivity.class);
                intent.putExtra("type", "用户协议");

                startActivity(intent);
            }
        };
        ClickableSpan contentSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LogInActivity.this, WaiActivity.class);
                intent.putExtra("type", "隐私协议");
                startActivity(intent);
            }
        };
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = "登录即表明同意《乐冰雪用户政策》《隐私政策》";
        spannableStringBuilder.append(str);
        // Offsets count characters of str. The range 7 to 16 covers the first bracketed title
        // (characters 7 to 15), and 16 to 22 covers the second (16 to 21), ending at the string's
        // length of 22. Any change to str means recomputing all four ranges, including the color
        // spans.
        spannableStringBuilder.setSpan(titleSpan, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(contentSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")), 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());//让链接可点击
        tv_title.setText(spannableStringBuilder);
        boolean contains = SharedPreferencesHelper.contains(this, "shoxieyi");
        if (!contains) {
            //首次进入时弹出用户协议
            MyPopWindow.getInstance().XieYi(LogInActivity.this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wangji:
                //忘记密码
                Intent intent1 = new Intent(this, WangJiActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_denglu:
                //登录
                if (cb_tongyi.isChecked()) {
                    if (et_shoji.getText().toString().length() > 0 && et_mima.getText().toString().length() > 0) {
                        // Clearing first keeps repeated taps from adding extra account and
                        // password entries.
                        denglist.clear();
                        denglist.add(new Rong("account", et_shoji.getText().toString()));
                        denglist.add(new Rong("password", et_mima.getText().toString()));
                        mPresenter.bind(this, new TestModel());
                        mPresenter.getData(ApiConfig.accountLogin, denglist);
                    } else {
                        Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请同意并勾选协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        if (requestId == ApiConfig.accountLogin) {

            AccountLogin login = (AccountLogin) response;
            // Only code 200 stores the profile and opens XuanZeActivity; other codes just show the
            // message below.
            if (login.getCode() == 200) {
                Log.e("mlq", "onSuccess: " + login.getMsg());
                AccountLogin.DataBean.InfoBean info = login.getData().getInfo();
                SharedPreferencesHelper.put(this, "account", info.getAccount());
                // JiLuActivity reads this "name" value for its header line.
                SharedPreferencesHelper.put(this, "name", info.getName());
                SharedPreferencesHelper.put(this, "phone", info.getPhone());
                // The token saved here is what setUp checks on later launches to skip the form.
                SharedPreferencesHelper.put(this, "token", info.getToken());
                SharedPreferencesHelper.put(this, "company_type", info.getCompany_type());
                SharedPreferencesHelper.put(this, "resort_name", info.getResort_name());
                SharedPreferencesHelper.put(this, "match_name", info.getMatch_name());
                SharedPreferencesHelper.put(this, "school_name", info.getSchool_name());
                SharedPreferencesHelper.put(this, "hotel_name", info.getHotel_name());
                SharedPreferencesHelper.put(this, "venue_name", info.getVenue_name());
                Intent intent = new Intent(this, XuanZeActivity.class);
                startActivity(intent);
            }

            // The server message is shown for every login response, whether or not it succeeded.
            Toast.makeText(this, login.getMsg(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_in;
    }
}
