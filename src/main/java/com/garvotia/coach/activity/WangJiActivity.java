/*
 * Resets a password. The user enters an account, an 11-digit phone number, an SMS code and the new
 * password twice; the screen first requests the code and then submits the reset. Two parameter
 * lists, yanlist and denglist, are built once in setUp with empty values and filled by index
 * before each request, so their entry order must match the indexes used. A successful getSms reply
 * starts a 60-second countdown on the code button, and huoqu reads that button's text to block new
 * requests. A successful setPassword reply closes the screen, and onDestroy cancels any running
 * countdown.
 */
package com.garvotia.coach.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.AccountLogin;
import com.garvotia.coach.bean.GetSms;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.ActivityManager;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class WangJiActivity extends BaseMvpActivity implements View.OnClickListener {


    private EditText etShoji;
    private EditText etShojihao;
    private EditText etYanzhengma;
    private EditText etMima1;
    private EditText etMima2;
    private TextView tv_yanzhengma;
    /**
     * Holds only the latest countdown; onDestroy cancels it when it is not null.
     */
    private CountDownTimer timer;

    /**
     * Positions 0–3 are account, phone, sms_code and password; the submit click fills them by
     * these indexes.
     */
    private List<Rong> denglist = new ArrayList<>();
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    private List<Rong> yanlist = new ArrayList<>();
    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).navigationBarColor(R.color.color_hei).init();

        ActivityManager.addActivity(this);
        etShoji = (EditText) findViewById(R.id.et_shoji);
        etShojihao = (EditText) findViewById(R.id.et_shojihao);
        etYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        etMima1 = (EditText) findViewById(R.id.et_mima1);
        etMima2 = (EditText) findViewById(R.id.et_mima2);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        // The entries are added once here, and later requests only replace their values.
        yanlist.add(new Rong("phone", ""));
        denglist.add(new Rong("account", ""));
        denglist.add(new Rong("phone", ""));
        denglist.add(new Rong("sms_code", ""));
        denglist.add(new Rong("password", ""));
        tv_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Passing true makes huoqu send the SMS request; the countdown starts only once the
             // reply arrives with code 200.
             huoqu(true);
            }
        });
        findViewById(R.id.tv_denglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five checks are evaluated. The phone must be exactly 11 characters and the
                // other fields non-empty; for example, a 10-character phone leads to the "fill in
                // all fields" toast.
                boolean bl = ((etShoji.getText().toString().length() > 0)
                        & (etShojihao.getText().toString().length() == 11)
                        & (etYanzhengma.getText().toString().length() > 0)
                        & (etMima1.getText().toString().length() > 0)
                        & (etMima2.getText().toString().length() > 0)
                        );
                if (bl) {
                    // The two passwords are compared before any field is copied into denglist, so
                    // a mismatch leaves the previous values in place.
                    if (etMima1.getText().toString().equals(etMima2.getText().toString())) {
                        denglist.get(0).setValue(etShoji.getText().toString());
                        denglist.get(1).setValue(etShojihao.getText().toString());
                        denglist.get(2).setValue(etYanzhengma.getText().toString());
                        denglist.get(3).setValue(etMima1.getText().toString());
                        mPresenter.bind(WangJiActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.setPassword, denglist);
                    } else {
                        Toast.makeText(WangJiActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(WangJiActivity.this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Copies the phone into yanlist and acts only while the button reads exactly "验证码". Each
     * countdown tick replaces that text with the remaining seconds, so taps during a countdown do
     * nothing until onFinish restores the label.
     */
    private void huoqu(boolean bl) {
        yanlist.get(0).setValue(etShojihao.getText().toString());

        if (tv_yanzhengma.getText().toString().equals("验证码")) {
            // Only an 11-character phone passes; any other length shows the wrong-number toast and
            // sends nothing.
            if (yanlist.get(0).getValue().length() == 11) {
                if (bl) {
                    mPresenter.bind(WangJiActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.getSms, yanlist);
                } else {
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            tv_yanzhengma.setText(l / 1000 + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_yanzhengma.setText("验证码");
                        }
                    }.start();
                }
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wang_ji;
    }

    @Override
    public void onSuccess(int what, Object response) {

        switch (what) {
            case ApiConfig.getSms:
                //获取验证码
                GetSms getSms = (GetSms) response;
                // The countdown starts only on code 200, but the server message is shown as a
                // toast either way.
                if (getSms.getCode() == 200) {
                    // Each countdown assigns the timer field, so onDestroy cancels the one held at
                    // that point.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            tv_yanzhengma.setText(l / 1000 + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_yanzhengma.setText("验证码");
                        }
                    }.start();
                }
                Toast.makeText(this, getSms.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case ApiConfig.setPassword:
                //忘记密码
                AccountLogin accountLogin3 = (AccountLogin) response;
                // Code 200 closes the screen; the server message is shown as a toast on success
                // and on failure.
                if (accountLogin3.getCode() == 200) {
                    finish();
                }
                Toast.makeText(this, accountLogin3.getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if no SMS code was ever requested successfully. Cancelling it stops
        // ticks from updating the button after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
