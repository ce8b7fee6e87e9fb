/*
 * A stateless relay; the model receives the view, so it answers the view directly.
 */
package com.garvotia.coach.frame;

/**
 * 通用presenter：把请求交给绑定的model，结果回到绑定的view
 */
public class CommonPresenter extends BasePresenter implements ICommonPresenter {

    @Override
    public void getData(int what, Object... values) {
        getModel().getData(what, getView(), values);
    }
}
