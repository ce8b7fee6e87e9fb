/*
 * Keeps one Retrofit service for the current base URL and runs requests off the main thread.
 * Callers get the service from getNetService, build an Observable from it, and pass that to method
 * with a type tag and the view. The view then receives onSuccess or onFailed under the same tag.
 */
package com.garvotia.coach.frame;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理
 */
public class NetManager {

    private static NetManager netManager;
    private String baseUrl;
    private INetService netService;

    private NetManager() {
    }

    public static synchronized NetManager getNetManager() {
        if (netManager == null) {
            netManager = new NetManager();
        }
        return netManager;
    }

    public synchronized INetService getNetService(String baseUrl) {
        // Only one service is cached. Asking with the same URL twice reuses it, switching URL
        // rebuilds it, and switching back rebuilds it again. A null baseUrl throws here.
        if (netService == null || !baseUrl.equals(this.baseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLog());
            // The BODY level logs full request and response bodies through HttpLog.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();
            // Gson turns each reply into the bean type its interface method declares, and the
            // RxJava2 adapter makes those methods return Observables. Retrofit rejects a base URL
            // that does not end in a slash.
            netService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(INetService.class);
            // Updated only after a successful build, so a rejected URL leaves the old service
            // cached.
            this.baseUrl = baseUrl;
        }
        return netService;
    }

    /**
     * 在io线程请求，在主线程把结果交给view.onSuccess(type, 结果)或view.onFailed(type, 异常)
     */
    public <T> void method(Observable<T> observable, final int type, final ICommonView view) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        view.onSuccess(type, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors, non-2xx replies and parse failures all arrive here.
                        view.onFailed(type, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
