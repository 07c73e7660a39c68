/*
 * Builds the app's Retrofit service proxies for the store server. Every public getter calls
 * getRetrofitInstance, which builds a new Retrofit from four parts: the current base URL, the one
 * shared OkHttpClient, the main-thread callback executor and a Gson converter. The getter then
 * asks that Retrofit for its interface. No Retrofit or proxy is cached, so two calls to the same
 * getter return separate proxies that still share CLIENT's connection pool and dispatcher.
 */
package com.evtevio.Timesofstyles.app;

import android.os.Handler;
import android.os.Looper;

import com.evtevio.Timesofstyles.Api.ApiService;
import com.evtevio.Timesofstyles.Api.ApiServiceAddToCart;
import com.evtevio.Timesofstyles.Api.ApiServiceCartView;
import com.evtevio.Timesofstyles.Api.ApiServiceFilterProduct;
import com.evtevio.Timesofstyles.Api.ApiServiceForgotPassword;
import com.evtevio.Timesofstyles.Api.ApiServiceGetDeviceId;
import com.evtevio.Timesofstyles.Api.ApiServiceProductDetail;
import com.evtevio.Timesofstyles.Api.ApiServiceRegister;
import com.evtevio.Timesofstyles.Api.ApiServiceStoreDetails;
import com.evtevio.Timesofstyles.Api.ApiServiceUpdateVersion;
import com.evtevio.Timesofstyles.Api.ApiServicewishAddRemove;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the store server. The base URL is read from the system property
 * "store.server.url" (default http://localhost:8080/) each time a service is made, so a server
 * started later on another port is picked up. Callbacks are posted to the main thread: Retrofit
 * does not detect Android under Robolectric and would otherwise call back on OkHttp's threads.
 */
public class RetroClient {
    /**
     * Public, so code that points the app at another server can set the system property by this
     * same key.
     */
    public static final String BASE_URL_PROPERTY = "store.server.url";
    /**
     * Retrofit's baseUrl rejects a URL without a trailing slash, so a value set through the
     * property must end in "/" as this default does.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    /**
     * One client serves every Retrofit built here, so all services share its connections and
     * threads instead of each opening new ones.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Posts each Retrofit callback to the main looper's queue, so the callback runs later, when
     * that looper handles its messages, and never inside execute itself.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        // Looper.getMainLooper() needs no looper on the calling thread, so this class may be first
        // loaded from any thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * The property is read on every call, so a change reaches only services created afterwards;
     * proxies already made keep the URL they were built with.
     */
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(CLIENT)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each getter repeats the same two steps, a fresh Retrofit and then create for one interface,
     * so a new service needs only one more such method.
     */
    public static ApiService getApiService() {
        return getRetrofitInstance().create(ApiService.class);
    }

    public static ApiServiceStoreDetails getApiServiceStoreDetails() {
        return getRetrofitInstance().create(ApiServiceStoreDetails.class);
    }

    public static ApiServiceRegister getApiServiceRegister() {
        return getRetrofitInstance().create(ApiServiceRegister.class);
    }

    public static ApiServiceGetDeviceId getApiServiceGetDeviceId() {
        return getRetrofitInstance().create(ApiServiceGetDeviceId.class);
    }

    public static ApiServiceUpdateVersion getApiServiceUpdateVersion() {
        return getRetrofitInstance().create(ApiServiceUpdateVersion.class);
    }

    public static ApiServiceCartView getApiServiceCartView() {
        return getRetrofitInstance().create(ApiServiceCartView.class);
    }

    public static ApiServiceFilterProduct getApiServiceFilterProduct() {
        return getRetrofitInstance().create(ApiServiceFilterProduct.class);
    }

    public static ApiServiceProductDetail getApiServiceProductDetail() {
        return getRetrofitInstance().create(ApiServiceProductDetail.class);
    }

    public static ApiServicewishAddRemove getApiServicewishAddRemove() {
        return getRetrofitInstance().create(ApiServicewishAddRemove.class);
    }

    public static ApiServiceForgotPassword getApiServiceForgotPassword() {
        return getRetrofitInstance().create(ApiServiceForgotPassword.class);
    }

    public static ApiServiceAddToCart getApiServiceAddToCart() {
        return getRetrofitInstance().create(ApiServiceAddToCart.class);
    }
}
