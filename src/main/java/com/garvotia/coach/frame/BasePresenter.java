/*
 * Holds its view and model only through weak references: bind stores both, and unBind clears and
 * drops them. getView and getModel return null before bind, after unBind, or once the object has
 * been garbage-collected, so callers must null-check.
 */
package com.garvotia.coach.frame;

import java.lang.ref.WeakReference;

/**
 * 基类presenter
 *
 */

public class BasePresenter<V extends ICommonView, M extends ICommonModel> {


    private WeakReference<V> mView;

    private WeakReference<M> mModel;


    public void bind(V view, M model) {
        this.mModel = new WeakReference<>(model);
        this.mView = new WeakReference<>(view);
    }

    public void unBind() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }

        if (mModel != null) {

            mModel.clear();
            mModel = null;
        }
    }

    public V getView() {
        return this.mView != null ? this.mView.get() : null;
    }

    public M getModel() {
        return this.mModel != null ? this.mModel.get() : null;
    }

}
