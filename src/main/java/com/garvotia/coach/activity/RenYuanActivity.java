/*
 * Acts as the home screen for a verifier account: the "leixing" extra decides which stored venue
 * or event names to list and which label to show above them. The names are read from preferences
 * as one comma-separated string and shown one per row. From here the user can open the code
 * scanner (after a camera permission check or a pre-permission dialog), open the record list, open
 * the two policy pages through clickable text, or log out through a confirmation dialog. The
 * activity registers itself with ActivityManager so that logout can finish all registered
 * activities at once.
 */
package com.garvotia.coach.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.TongYong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.ActivityManager;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyPopWindow;
import com.garvotia.coach.frame.MyToast;
import com.garvotia.coach.frame.SharedPreferencesHelper;
import com.garvotia.coach.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RenYuanActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Type code taken from the launching intent; it chooses the label and preference key and is
     * forwarded to the scanner and the record screen.
     */
    private String leixing;
    private AlertDialog dialog;
    private TextView tv_title;

    /**
     * Rows for the names list, filled by setre from one comma-separated preference value.
     */
    private List<String> stringList = new ArrayList<>();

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
        // Registration lets ActivityManager.finishTestAll close this screen during logout.
        ActivityManager.addTestActivity(this);
        leixing = getIntent().getStringExtra("leixing");
        TextView tv_hexiao = (TextView) findViewById(R.id.tv_hexiao);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_hexiao.setOnClickListener(this);
        TextView tv_jilu = (TextView) findViewById(R.id.tv_jilu);
        tv_jilu.setOnClickListener(this);
        // A non-empty leixing makes the scan and record buttons visible; this code never hides
        // them.
        if (leixing.length() > 0) {

            tv_hexiao.setVisibility(View.VISIBLE);
            tv_jilu.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_tuichu).setOnClickListener(this);
        TextView tv_renyuan = (TextView) findViewById(R.id.tv_renyuan);
        TextView tv_context = (TextView) findViewById(R.id.tv_context);
        // Each supported code reads its own preference key and sets a matching label, e.g. "2"
        // reads match_name. Codes without a branch, such as "7", leave both the label and the list
        // empty.
        if (leixing.equals("1")) {
            String jidian_name = (String) SharedPreferencesHelper.get(this, "resort_name", "");
            tv_context.setText("核销地点");
            setre(jidian_name);
        } else if (leixing.equals("2")) {
            String match_name = (String) SharedPreferencesHelper.get(this, "match_name", "");
            tv_context.setText("赛事名称");
            setre(match_name);
        } else if (leixing.equals("3")) {
            String school_name = (String) SharedPreferencesHelper.get(this, "school_name", "");
            tv_context.setText("教练名称");
            setre(school_name);
        } else if (leixing.equals("4")) {
            String hotel_name = (String) SharedPreferencesHelper.get(this, "hotel_name", "");
            tv_context.setText("酒店名称");
            setre(hotel_name);
        } else if (leixing.equals("5")) {
            String venue_name = (String) SharedPreferencesHelper.get(this, "venue_name", "");
            tv_context.setText("场馆名称");
            setre(venue_name);
        } else if (leixing.equals("6")) {
            String rink_name = (String) SharedPreferencesHelper.get(this, "rink_name", "");
            tv_context.setText("冰场名称");
            setre(rink_name);
        } else if (leixing.equals("9")) {
            String rating_name = (String) SharedPreferencesHelper.get(this, "rating_name", "");
            tv_context.setText("培训地点");
            setre(rating_name);
        }

        String name1 = (String) SharedPreferencesHelper.get(this, "name", "");
        tv_renyuan.setText("核销员：" + name1);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //实现文字点击事件
                Intent intent = new Intent(RenYuanActivity.this, WaiActivity.class);
                intent.putExtra("type", "用户协议");
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //实现文字点击事件
                Intent intent = new Intent(RenYuanActivity.this, WaiActivity.class);
                intent.putExtra("type", "隐私协议");
                startActivity(intent);
            }
        };

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String s1 = "《乐冰雪用户政策》与《隐私政策》";
        spannableString.append(s1);

        // The text is 16 characters long. Indexes 0 to 9 cover the first bracketed title, brackets
        // included, and 10 to 16 cover the second, so index 9, the joining character between them,
        // stays plain and cannot be clicked.
        spannableString.setSpan(clickableSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),
                0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),
                10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
        // colored text would show but not react.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(spannableString);
    }

    /**
     * Splits the stored names on commas and shows one row each; for example "A,B" gives two rows.
     * An empty stored value still gives one empty row, because splitting an empty string yields a
     * single empty element.
     */
    private void setre(String jidian_name) {
        String[] split = jidian_name.split(",");
        for (int i = 0; i < split.length; i++) {
            stringList.add(split[i]);
        }
        RecyclerView rv_shaixuan = (RecyclerView) findViewById(R.id.rv_shaixuan);

        CommonAdapter commonAdapter = new CommonAdapter<String>(this, R.layout.jiudian_item, stringList) {
            @Override
            public void convert(ViewHolder viewHolder, String item) {
                viewHolder.setText(R.id.tv_context, item);
            }
        };
        rv_shaixuan.setAdapter(commonAdapter);
        rv_shaixuan.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ren_yuan;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_tuichu:
                showDir();
                break;
            case R.id.tv_hexiao:
                // If camera permission is already granted the scanner opens directly; otherwise a
                // pre-permission dialog is shown, and its callback, onClickListenerBefore, opens
                // the scanner afterwards.
                int checkSelfPermission = ContextCompat.checkSelfPermission(RenYuanActivity.this, Manifest.permission.CAMERA);
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                    Intent mae = new Intent(RenYuanActivity.this, SaoMaActivity.class);
                    mae.putExtra("leixing", leixing);
                    startActivity(mae);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(RenYuanActivity.this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.tv_jilu:
                Intent intent2 = new Intent(this, JiLuActivity.class);
                intent2.putExtra("leixing", leixing);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Builds and shows the logout confirmation. Confirming wipes all preferences but writes
     * "shoxieyi" back immediately, so that one value survives logout; it then opens the login
     * screen, finishes every registered activity and shows a toast.
     */
    private void showDir() {
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_reset, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        dialog = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelper.clear(RenYuanActivity.this);
                SharedPreferencesHelper.put(RenYuanActivity.this, "shoxieyi", "11");
                Intent intent = new Intent(RenYuanActivity.this, LogInActivity.class);
                startActivity(intent);
                dialog.dismiss();
                ActivityManager.finishTestAll();
                MyToast.showToast("已退出");
            }
        });
        dialog.show();

    }

    @Override
    public void onSuccess(int requestCode, Object dataBean) {
        if (requestCode == ApiConfig.user_logout) {
            TongYong mTou = (TongYong) dataBean;
            if (mTou.getCode() == 200) {
                SharedPreferencesHelper.clear(RenYuanActivity.this);
                SharedPreferencesHelper.put(RenYuanActivity.this, "shoxieyi", "11");
                Intent intent = new Intent(RenYuanActivity.this, LogInActivity.class);
                startActivity(intent);
                ActivityManager.finishTestAll();
            } else if (mTou.getMsg().equals("用户唯一标识错误")) {
                SharedPreferencesHelper.clear(RenYuanActivity.this);
                SharedPreferencesHelper.put(RenYuanActivity.this, "shoxieyi", "11");
                Intent intent = new Intent(RenYuanActivity.this, LogInActivity.class);
                startActivity(intent);
                ActivityManager.finishTestAll();
            } else {
                MyToast.showToast(mTou.getMsg());
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onClickListenerBefore(int flag) {
        Intent mae = new Intent(RenYuanActivity.this, SaoMaActivity.class);
        mae.putExtra("leixing", leixing);
        startActivity(mae);
    }
}
