/*
 * Shows the evaluator's screen, where the type passed in the leixing extra chooses which saved
 * venue names are listed and which of the verify, record and mine buttons stay visible. setUp
 * reads saved preferences and builds the two policy links, and onClick routes taps to scanning,
 * the record lists or logout. Before scanning, onClick asks for camera access through MyPopWindow,
 * and onClickListenerBefore opens the scanner once that dialog is accepted. Logout in showDir
 * clears preferences but keeps one flag, then opens the login screen. Nothing here sends a
 * request, so onSuccess stays empty.
 */
package com.garvotia.coach.activity;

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

/**
 * 考评界面
 */
public class CertificateActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {
    private TextView tv_title;
    private AlertDialog dialog;
    /**
     * Rows for rv_shaixuan; only setre fills it, and it appends, so the list would grow if setre
     * ran twice.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Type given by the caller; read once in setUp and forwarded unchanged to the scan and record
     * screens.
     */
    private String leixing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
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
        // Pairs with the ActivityManager.finishTestAll call in the logout confirm of showDir.
        ActivityManager.addTestActivity(this);
        leixing = getIntent().getStringExtra("leixing");
        tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_hexiao = (TextView) findViewById(R.id.tv_hexiao);
        tv_hexiao.setOnClickListener(this);
        TextView tv_jilu = (TextView) findViewById(R.id.tv_jilu);
        tv_jilu.setOnClickListener(this);
        TextView tv_wode = (TextView) findViewById(R.id.tv_wode);
        tv_wode.setOnClickListener(this);
        // The leixing extra must be present, since its length is read here; any non-empty value
        // shows all three buttons, and type 10 hides two of them again below.
        if (leixing.length() > 0) {
            tv_hexiao.setVisibility(View.VISIBLE);
            tv_jilu.setVisibility(View.VISIBLE);
            tv_wode.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_tuichu).setOnClickListener(this);
        TextView tv_renyuan = (TextView) findViewById(R.id.tv_renyuan);
        TextView tv_context = (TextView) findViewById(R.id.tv_context);
        String name;
        // Types 7, 8 and 10 each read a different saved comma-separated name into the venue rows;
        // any other type leaves the label and the list as the layout defines them.
        if (leixing.equals("7")) {
            name = (String) SharedPreferencesHelper.get(this, "kp_resort_name", "");
            tv_context.setText("考评地点");
            setre(name);
        } else if (leixing.equals("8")) {
            name = (String) SharedPreferencesHelper.get(this, "kp_rink_name", "");
            tv_context.setText("考评地点");
            setre(name);
        } else if (leixing.equals("10")) {
            name = (String) SharedPreferencesHelper.get(this, "kp_rating_name", "");
            tv_context.setText("考评地点");
            setre(name);
            // Type 10 keeps only the mine button, which onClick sends to SportsRecordActivity
            // instead of RecordActivity.
            tv_hexiao.setVisibility(View.GONE);
            tv_jilu.setVisibility(View.GONE);
        }
        tv_renyuan.setText("考评员：" + SharedPreferencesHelper.get(this, "name", ""));

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //跳转页面，展示网页链接
                Intent intent = new Intent(CertificateActivity.this, WaiActivity.class);
                intent.putExtra("type", "用户协议");
                startActivity(intent);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //跳转页面，展示网页链接
                Intent intent = new Intent(CertificateActivity.this, WaiActivity.class);
                intent.putExtra("type", "隐私协议");
                startActivity(intent);
            }
        };
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The span bounds are character indices into this 16-character string: 0 to 9 covers the
        // first bracketed title (indices 0 to 8, both brackets included), and 10 to 16 covers the
        // second (10 to 15). Index 9, the joining character, gets no span, so changing the text
        // means recounting these bounds.
        String context = "《乐冰雪用户政策》与《隐私政策》";
        stringBuilder.append(context);
        // 设置子字符串的点击事件
        stringBuilder.setSpan(userAgreementSpan, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacySpan, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置子字符串的文本颜色
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the two links would not open WaiActivity.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(stringBuilder);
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
            case R.id.tv_hexiao:// 扫一扫 核销
                // If the camera is already granted, the scanner opens directly; otherwise the
                // MyPopWindow dialog is shown with this activity registered as its callback, so
                // onClickListenerBefore opens the scanner afterwards.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, SaoMaActivity.class);
                    intent.putExtra("leixing", leixing);
                    startActivity(intent);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.tv_jilu:// 扫码记录
                // Mode 2 opens the scan records for this type; the mine button below uses mode 1
                // for the same type.
                RecordActivity.newInstance(this, 2, leixing);
                break;
            case R.id.tv_wode:
                if (leixing.equals("10")) {
                    SportsRecordActivity.newInstance(this, 3);
                } else {
                    RecordActivity.newInstance(this, 1, leixing);

                }
                break;
            default:
                break;
        }
    }

    /**
     * 网点 分割名字
     *
     * @param name
     */
    private void setre(String name) {
        // Splits the saved value on commas, one row per piece: "A,B" gives two rows, and an empty
        // saved value gives one blank row, because split returns a single empty element.
        String[] array = name.split(",");
        for (int i = 0; i < array.length; i++) stringList.add(array[i]);
        RecyclerView rv_shaixuan = (RecyclerView) findViewById(R.id.rv_shaixuan);
        CommonAdapter<String> jiudianadapter = new CommonAdapter<String>(this, R.layout.jiudian_item, stringList) {
            @Override
            public void convert(ViewHolder holder, final String pageDataResList) {
                holder.setText(R.id.tv_context, pageDataResList);
            }
        };
        rv_shaixuan.setAdapter(jiudianadapter);
        rv_shaixuan.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showDir() {
        // Builds the logout confirmation; the dialog is kept in a field so the cancel listener can
        // dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_reset, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_share = view.findViewById(R.id.tv_share);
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
                SharedPreferencesHelper.clear(CertificateActivity.this);
                // Written after clear so this one flag survives the logout wipe; swapping the two
                // lines would erase it.
                SharedPreferencesHelper.put(CertificateActivity.this, "shoxieyi", "11");
                Intent intent = new Intent(CertificateActivity.this, LogInActivity.class);
                startActivity(intent);
                // Runs after startActivity, so the login screen is already requested when the
                // tracked activities are finished.
                ActivityManager.finishTestAll();
                MyToast.showToast("已退出");
            }
        });
        dialog.show();
    }


    @Override
    public void onSuccess(int type, Object succInfo) {

    }

    @Override
    public void onClickListenerBefore(int leixing) {
        // The int argument shadows the field and is not used; this.leixing sends this screen's own
        // type to the scanner.
        Intent intent = new Intent(this, SaoMaActivity.class);
        intent.putExtra("leixing", this.leixing);
        startActivity(intent);
    }

}
