/*
 * Sends a scanned code, with the stored token, as an order number to one of two server endpoints,
 * and routes the reply to a detail screen. The "leixing" intent extra picks the endpoint: 7, 8 and
 * 10 use the evaluation-code request, and every other value uses the user-code request after
 * goods_type has been set from the extra. The reply comes back in onSuccess under the same
 * ApiConfig constant that was passed to getData. There, the user-code branch compares the order's
 * goods type with goods_type, so handleResult must have run before that reply is handled.
 */
package com.garvotia.coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.garvotia.coach.bean.CodeRes;
import com.garvotia.coach.bean.EvaluationCodeRes;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.CommonPresenter;
import com.garvotia.coach.frame.ICommonView;
import com.garvotia.coach.frame.MyToast;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.frame.saoma.zxing.CaptureActivity;
import com.garvotia.coach.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码页面
 */
public class SaoMaActivity extends CaptureActivity implements ICommonView {

    protected Activity mActivity=this;
    private AlertDialog mDialog;
    private CommonPresenter mPresenter = new CommonPresenter();

    //用于判断核销的是教练还是校验
    private String goods_type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity=this;
        super.onCreate(savedInstanceState);
    }

    private String resultString1="";
    @Override
    protected void handleResult(String result) {
        Log.e("扫码扫码扫码扫码扫码扫码",result);
        // This list is filled only in the user-code branch; the evaluation branch builds its own
        // list below.
        List<Rong>   ronglist = new ArrayList<>();
        String token = Tools.getInstance().getToken(this);
        // Maps leixing "1"–"6" and "9" to a goods type. For example, "2" gives "match". Any other
        // value leaves goods_type as it was, which is null before the first match.
        if (getIntent().getStringExtra("leixing").equals("1")){
            goods_type="resort";
        }else if (getIntent().getStringExtra("leixing").equals("2")){
            goods_type="match";
        }else if (getIntent().getStringExtra("leixing").equals("3")){
            //教学基地
            goods_type="teaching";
        }else if (getIntent().getStringExtra("leixing").equals("4")){
            //酒店基地
            goods_type="hotel_resort";
        }else if (getIntent().getStringExtra("leixing").equals("5")){
            //场地清单
            goods_type="venue";

        }else if (getIntent().getStringExtra("leixing").equals("6")){
            goods_type="rink";
        }else if (getIntent().getStringExtra("leixing").equals("9")){
            goods_type="rating";
        }


        // Values 7, 8 and 10 skip the goods-type check in onSuccess, because the evaluation reply
        // is never compared with goods_type.
        if (getIntent().getStringExtra("leixing").equals("7")|getIntent().getStringExtra("leixing").equals("8")|getIntent().getStringExtra("leixing").equals("10")){
            Log.e("mlq", "handleResult: "+result);

            List<Rong>   ronglis = new ArrayList<>();
            ronglis.add(new Rong("ordersn",result));
            ronglis.add(new Rong("token",token));
            // The presenter is bound to this view with a new TestModel before each request, so
            // each scan rebinds it.
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.evaluation_code_res, ronglis);
        }else{
            ronglist.add(new Rong("ordersn",result));
            ronglist.add(new Rong("token",token));
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.user_codeRes, ronglist);
        }
    }

    @Override
    public void onSuccess(int what, Object response) {
        // what carries the ApiConfig constant that handleResult passed to getData, which tells the
        // two reply types apart.
        switch (what){
            case ApiConfig.user_codeRes:
                //核销信息列表
                CodeRes codeRes = (CodeRes) response;
                if (codeRes.getCode() == 200) {
                    CodeRes.DataBean data = codeRes.getData();
                    CodeRes.DataBean.OrderBean order = data.getOrder();

                    // For example, leixing "1" sets "resort", so an order whose goods type is
                    // "match" shows the mismatch toast and the scanner stays open.
                    if (!order.getGoods_type().equals(goods_type)){
                        MyToast.showToast("该订单与核销员身份不匹配");
                    }else{
                        // "match" orders open XiangQingActivity and all other matching types open
                        // XIangQing1Activity; both receive the whole CodeRes under "order".
                        if (order.getGoods_type().equals("match")){
                            Intent intent = new Intent(this, XiangQingActivity.class);
                            intent.putExtra("order",codeRes);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, XIangQing1Activity.class);
                            intent.putExtra("order",codeRes);
                            startActivity(intent);
                        }
                        // The screen finishes only after a matching order has opened a detail
                        // screen; on a mismatch or a non-200 code it stays open.
                        finish();
                    }
                } else {
                    MyToast.showToast(codeRes.getMsg());
                }
                break;

                case ApiConfig.evaluation_code_res:
                //获取考评信息
                EvaluationCodeRes evaluation = (EvaluationCodeRes) response;
                    if (evaluation.getCode() == 200) {
                        EvaluationCodeRes.DataBean evaluationData = evaluation.getData();
                        // A 200 reply with null data opens nothing and shows no toast, so the
                        // scanner stays open.
                        if (evaluationData!=null){
                            EvaluationActivity.newInstance(this,evaluationData);
                            finish();
                        }
                    } else {
                        MyToast.showToast(evaluation.getMsg());
                    }
                break;
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {
        // Every failure shows the same network toast, whichever request it was.
        MyToast.showToast("网络连接失败，请稍后重试");
    }
}
