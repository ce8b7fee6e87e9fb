/*
 * Gives every subclass one presenter and a shared failure handler that logs the error and shows a
 * generic network toast.
 */
package com.garvotia.coach.frame;

import android.os.Bundle;

/**
 * 带presenter的activity基类：设置布局，把presenter绑定到本页面和setModel()的model，再调用setUp()
 */
public abstract class BaseMvpActivity extends BaseActivity implements ICommonView {

    public CommonPresenter mPresenter;

    public abstract ICommonModel setModel();

    public abstract void setUp();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Created after setContentView and bound before setUp(), so setUp can both find views and
        // send requests. setModel() is called once per onCreate.
        mPresenter = new CommonPresenter();
        mPresenter.bind(this, setModel());
        setUp();
    }

    @Override
    public void onFailed(int apiTag, Throwable e) {
        showLog("请求" + apiTag + "失败：" + e);
        MyToast.showToast("网络连接失败，请稍后重试");
    }
}
