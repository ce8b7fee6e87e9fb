/*
 * View callbacks reporting each request's outcome, result or error, under its integer tag.
 */
package com.garvotia.coach.frame;

/**
 * 视图层基类接口
 *
 */

public interface ICommonView<S> {

    void onSuccess(int apiTag, S s);

    void onFailed(int apiTag, Throwable e);

}
