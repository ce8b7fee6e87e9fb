package com.garvotia.coach.frame;

import com.garvotia.coach.bean.AccountLogin;
import com.garvotia.coach.bean.CodeRes;
import com.garvotia.coach.bean.EvaluationCodeRes;
import com.garvotia.coach.bean.EvaluationList;
import com.garvotia.coach.bean.EvaluationSubmit;
import com.garvotia.coach.bean.GetDocById;
import com.garvotia.coach.bean.GetSms;
import com.garvotia.coach.bean.Index;
import com.garvotia.coach.bean.OrderInfo;
import com.garvotia.coach.bean.OrderLists;
import com.garvotia.coach.bean.TongYong;
import com.garvotia.coach.bean.UploadImg;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * describe：接口服务
 */

@SuppressWarnings("all")
public interface INetService {



    //账号登录
    @POST("/staff/login/accountLogin")
    Observable<AccountLogin> getAccountLogin(@Body RequestBody requestBody);
    //获取短信验证码
    @POST("/staff/login/getSms")
    Observable<GetSms> getGetSms(@Body RequestBody requestBody);
    //设置密码
    @POST("/staff/login/setPassword")
    Observable<AccountLogin> getSetPassword(@Body RequestBody requestBody);
    //获取指定文档内容
    @POST("/staff/system/getDocById")
    Observable<GetDocById> getGetDocById(@Body RequestBody requestBody);
    //用户退出登陆
    @POST("/staff/login/logout")
    Observable<TongYong> getLogout(@Body RequestBody requestBody);
    //核销首页接口
    @POST("/staff/verification/index")
    Observable<Index> getIndex(@Body RequestBody requestBody);
    //核销到店信息列表接口
    @POST("/staff/order/lists")
    Observable<OrderLists> getOrderLists(@Body RequestBody requestBody);
    //手机号核销
    @POST("/staff/verification/submit")
    Observable<TongYong> getSubmit(@Body RequestBody requestBody);
    //用户信息
    @POST("/staff/order/info")
    Observable<OrderInfo> getOrderInfo(@Body RequestBody requestBody);
    //二维码核销
    @POST("/staff/verification/codeRes")
    Observable<CodeRes> getCodeRes(@Body RequestBody requestBody);
    //到店信息列表
    @POST("/staff/evaluation/lists")
    Observable<EvaluationList> getEvaluationLists(@Body RequestBody requestBody);
    //评估时健基公里数认证
    @POST("/staff/evaluation/codeRes")
    Observable<EvaluationCodeRes> getEvaluationCodeRes(@Body RequestBody requestBody);
    //评估提交
    @POST("/staff/evaluation/submit")
    Observable<EvaluationSubmit> getEvaluationSubmit(@Body RequestBody requestBody);
    //意见反馈
    @POST("/api/userProposal/add")
    Observable<TongYong> PostUserProposal(@Body RequestBody requestBody);
    //系统图片上传
    @POST("/api/system/uploadImg")
    Observable<UploadImg> PostSystemUploadImg(@Body RequestBody requestBody);


}
