/*
 * A singleton that shows three dialogs: the first-run agreement, a date picker, and a notice
 * before the camera and storage permission request. Both listeners are fields of the single
 * instance, so all screens share them and the screen that set one last gets the callback. XieYi
 * turns two labels into links to WaiActivity.
 */
package com.garvotia.coach.frame;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvotia.coach.activity.WaiActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * 弹窗：用户协议、日期选择、权限说明
 */
public class MyPopWindow {

    private static MyPopWindow instance;
    /**
     * Keeps a reference to the last listener set, which can outlive the screen that set it until
     * it is replaced.
     */
    private onListenerrili listenerrili;
    private OnClickListenerBeforeInfo beforeInfo;

    private MyPopWindow() {
    }

    public static synchronized MyPopWindow getInstance() {
        if (instance == null) {
            instance = new MyPopWindow();
        }
        return instance;
    }

    /**
     * 首次进入的用户协议弹窗：同意后不再弹出，不同意退出应用
     */
    public void XieYi(final Activity activity) {
        String str = "欢迎使用！请阅读《用户协议》和《隐私协议》，同意后开始使用。";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        link(activity, builder, str, "《用户协议》", "用户协议");
        link(activity, builder, str, "《隐私协议》", "隐私协议");
        TextView textView = new TextView(activity);
        // Converts 20 dp to pixels; for example, density 3.0 gives 60 px. The bottom padding is
        // left at 0.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, 0);
        // Needed for the ClickableSpans to receive taps; without it the links are drawn but do
        // nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私协议")
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved with apply(), so it is written in the background; nothing in this
                        // method reads the key back.
                        SharedPreferencesHelper.put(activity, "shoxieyi", "11");
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityManager.finishAll();
                        activity.finish();
                    }
                })
                .show();
    }

    private void link(final Activity activity, SpannableStringBuilder builder, String str, String label, final String type) {
        // Each label must occur in str exactly as given. Otherwise indexOf returns -1, and setSpan
        // then throws IndexOutOfBoundsException.
        int start = str.indexOf(label);
        // The end is exclusive: a six-character label found at index s covers s up to s+6.
        int end = start + label.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WaiActivity.class);
                intent.putExtra("type", type);
                activity.startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 日期选择，选中的日期以yyyy-MM-dd交给onListenerrili设置的监听
     */
    public void initTimePicker(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date from the device calendar.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listenerrili != null) {
                    // The picker's month is zero-based, hence the +1. Month 0 and day 5 become
                    // "01" and "05", and the year is padded to four digits. With no listener set,
                    // the choice is dropped.
                    listenerrili.onListenerrili(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onListenerrili(onListenerrili listenerrili) {
        this.listenerrili = listenerrili;
    }

    /**
     * 申请权限前的说明，确定后申请相机和存储权限，再回调setBeforeInfo设置的监听
     */
    public void dialogBeforePermissions(final Activity activity, final int requestCode, final int flag) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("扫码核销需要使用相机，上传图片需要读取存储，请允许相应权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // requestPermissions returns at once; the user's answer reaches the
                        // activity's onRequestPermissionsResult under requestCode.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                        if (beforeInfo != null) {
                            // Runs right after the request is sent, before the user answers. So
                            // flag tells the listener which action opened the dialog, not whether
                            // access was granted.
                            beforeInfo.onClickListenerBefore(flag);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setBeforeInfo(OnClickListenerBeforeInfo beforeInfo) {
        this.beforeInfo = beforeInfo;
    }

    public interface onListenerrili {
        void onListenerrili(String string);
    }

    public interface OnClickListenerBeforeInfo {
        void onClickListenerBefore(int flag);
    }
}
