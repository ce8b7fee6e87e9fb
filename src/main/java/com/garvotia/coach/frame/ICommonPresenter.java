/*
 * Presenter contract: requests data by an integer tag plus variadic parameters.
 */
package com.garvotia.coach.frame;

/**
 * presenter 接口
 *
 */

public interface ICommonPresenter<P> {

    void getData(int what, P... values);
}
