/*
 * Builds one signed multipart form request from the list of Rong pairs passed as params[0], then
 * picks the endpoint by type and hands the call to NetManager together with the view. Pairs with a
 * non-empty key other than image become text fields; an image pair with a file becomes a file
 * part, and an image pair without a file stays a text field. A timestamp is added, every text
 * field is written, and a sign field computed by JiaMi over those same text fields ends the form,
 * so the file part is not covered by the signature.
 */
package com.garvotia.coach.model;

import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.Config;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.ICommonView;
import com.garvotia.coach.frame.NetManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TestModel implements ICommonModel {
    @Override
    public void getData(int type, ICommonView iCommomView, Object[] params) {
        NetManager netManager = NetManager.getNetManager();
        //创建MultipartBody类实例对象
        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params[0] must be a List<Rong>; an empty array or another type throws before any request
        // is built.
        List<Rong> rongList = (List<Rong>) params[0];
        List<Rong> rongList1 = new ArrayList<>();
        for (int i = 0; i < rongList.size(); i++) {
            // Pairs whose key has length zero are dropped, so they reach neither the form nor the
            // signature; getKey() must not return null here.
            if (rongList.get(i).getKey().length() > 0 && !rongList.get(i).getKey().equals("image")) {
                rongList1.add(rongList.get(i));
            }
            if (rongList.get(i).getKey().equals("image")) {
                if (rongList.get(i).getFile() == null) {
                    rongList1.add(rongList.get(i));
                } else {
                    File file = rongList.get(i).getFile();
                    builder1.addFormDataPart("image", "111.jpg",RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        // The timestamp is added before signing so the sign field covers it, which makes the
        // signature differ from call to call.
        rongList1.add(new Rong("timestamp", System.currentTimeMillis() + ""));
        //添加除图片外的普通参数
        for (int i = 0; i < rongList1.size(); i++) {
            builder1.addFormDataPart(rongList1.get(i).getKey(), rongList1.get(i).getValue());
        }
        // The signature must be computed after rongList1 is complete; a field added to the form
        // after this line would not be signed.
        builder1.addFormDataPart("sign",JiaMi.getSort(rongList1));

        //构建请求体
        MultipartBody requestBody1 = builder1.build();



        // Every case sends the same body through the service for Config.BASEURL and differs only
        // in the endpoint method; a type that matches no case builds the body but sends nothing.
        switch (type) {
            case ApiConfig.accountLogin:
                netManager.method(netManager.getNetService(Config.BASEURL).getAccountLogin(requestBody1), type, iCommomView);
                break;
            case ApiConfig.getSms:
                netManager.method(netManager.getNetService(Config.BASEURL).getGetSms(requestBody1), type, iCommomView);
                break;
            case ApiConfig.setPassword:
                netManager.method(netManager.getNetService(Config.BASEURL).getSetPassword(requestBody1), type, iCommomView);
                break;
            case ApiConfig.user_getDocById:
                netManager.method(netManager.getNetService(Config.BASEURL).getGetDocById(requestBody1), type, iCommomView);
                break;
            case ApiConfig.user_logout:
                netManager.method(netManager.getNetService(Config.BASEURL).getLogout(requestBody1), type, iCommomView);
                break;
            case ApiConfig.user_index:
                netManager.method(netManager.getNetService(Config.BASEURL).getIndex(requestBody1), type, iCommomView);
                break;
            case ApiConfig.user_lists:
                netManager.method(netManager.getNetService(Config.BASEURL).getOrderLists(requestBody1), type, iCommomView);
                break;
            case ApiConfig.user_info:
                netManager.method(netManager.getNetService(Config.BASEURL).getOrderInfo(requestBody1), type, iCommomView);
                break;
            case ApiConfig.user_codeRes:
                netManager.method(netManager.getNetService(Config.BASEURL).getCodeRes(requestBody1), type, iCommomView);
                break;
            case ApiConfig.verification_submit:
                netManager.method(netManager.getNetService(Config.BASEURL).getSubmit(requestBody1), type, iCommomView);
                break;
            case ApiConfig.evaluation_list:
                netManager.method(netManager.getNetService(Config.BASEURL).getEvaluationLists(requestBody1), type, iCommomView);
                break;
            case ApiConfig.evaluation_code_res:
                netManager.method(netManager.getNetService(Config.BASEURL).getEvaluationCodeRes(requestBody1), type, iCommomView);
                break;
            case ApiConfig.evaluation_submit:
                netManager.method(netManager.getNetService(Config.BASEURL).getEvaluationSubmit(requestBody1), type, iCommomView);
                break;
            case ApiConfig.userProposal:
                netManager.method(netManager.getNetService(Config.BASEURL).PostUserProposal(requestBody1), type, iCommomView);
                break;

            case ApiConfig.system_uploadImg:
                netManager.method(netManager.getNetService(Config.BASEURL).PostSystemUploadImg(requestBody1), type, iCommomView);

                break;
        }
    }
}
