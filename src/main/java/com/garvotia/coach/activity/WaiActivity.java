/*
 * Shows one of five agreement or intro web pages in a WebView. The page is chosen by the Chinese
 * label passed in the "type" extra, and the same label becomes the screen title. Each label maps
 * to the same page under Config.BASEURL, differing only in the type parameter after the "#".
 */
package com.garvotia.coach.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.frame.Config;

public class WaiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wai);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2F).navigationBarColor(R.color.color_hei).init();
        // The label must equal one of the case strings exactly; any other label leaves url at its
        // initial value.
        String type = getIntent().getStringExtra("type");
        // type传值规则，用户协议：coach_user；隐私协议：coach；公司简介：company；
        // 赛事协议：match；条件退款|预定须知：refund；
        String url = "";
        switch (type) {
            case "用户协议":
                url = Config.BASEURL+"/appH5/agreement/index.html#/?type=coach_user";
                break;
            case "隐私协议":
                url = Config.BASEURL+"/appH5/agreement/index.html#/?type=coach";
                break;
            case "公司简介":
                url = Config.BASEURL+"/appH5/agreement/index.html#/?type=company";
                break;
            case "赛事协议":
                url = Config.BASEURL+"/appH5/agreement/index.html#/?type=match";
                break;
            case "条件退款|预定须知":
                url = Config.BASEURL+"/appH5/agreement/index.html#/?type=refund";
                break;
        }

            findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            // The title shows the raw label, so the label passed in doubles as the visible
            // heading.
            tvTitle.setText(type);
            WebView webView = (WebView) findViewById(R.id.webView);
           //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // This client replaces the one set above. Its override loads every navigated URL in this
        // same WebView and returns true, so the system does not handle the link.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }
}
