package com.garvotia.coach.frame;

/**
 * <p/>
 * API接口号
 */
public class ApiConfig {

    //账号登录
    public static final int accountLogin = 1;
    //获取短信验证码
    public static final int getSms = 2;
    //设置密码
    public static final int setPassword = 3;
    //获取指定文档内容
    public static final int user_getDocById = 4;
    //用户退出登陆
    public static final int user_logout = 5;
    //核销首页接口
    public static final int user_index = 6;
    //核销到店信息列表接口
    public static final int user_lists = 7;
    //用户信息
    public static final int user_info = 8;
    //二维码核销
    public static final int user_codeRes = 9;
    //手机号核销
    public static final int verification_submit = 10;
    //到店信息列表
    public static final int evaluation_list = 11;
    //评估时健基公里数认证
    public static final int evaluation_code_res = 12;
    //评估提交
    public static final int evaluation_submit = 13;
    //意见反馈
    public static final int userProposal = 14;
    //系统图片上传
    public static final int system_uploadImg = 15;
}
