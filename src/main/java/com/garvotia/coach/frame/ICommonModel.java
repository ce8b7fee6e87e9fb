package com.garvotia.coach.frame;

/**
 * model 的 接口
 *
 */

public interface ICommonModel<P> {

    /**
     * apiTag is one of the ApiConfig numbers; the result or failure goes back to mView under that
     * same tag.
     */
    void getData(int apiTag, ICommonView mView, P... values);

}
