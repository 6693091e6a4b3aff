/*
 * Process-wide holder for the comments module. initialize builds the single instance, which
 * creates a Retrofit service from the module config, keeps the screen theme and registers the
 * comment navigation dictionary with NavigationManager. getInstance throws IllegalStateException
 * until initialize has run. The instance also carries the rate-success and user-information
 * listeners read by the write-comment screen, plus one lazily created CommentsRemoteDataSource.
 */
package com.zensavo.mod.comment.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zensavo.mod.comment.data.CommentsRemoteDataSource;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modnavigation.service.NavigationManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentsApi {

    /**
     * Publication states of a comment; toString returns the text given to each constant, which
     * matches its name.
     */
    public enum Status {
        PENDING ("PENDING") ,
        PUBLISHED ("PUBLISHED"),
        PRIVATE ("PRIVATE");

        private String name = "";

        //Constructeur
        Status(String name) {
            this.name = name;
        }

        public String toString(){
            return this.name;
        }
    }

    /**
     * onResponse receives the parsed object, a success flag and a result code; onFailure receives
     * the Throwable instead of a result.
     */
    public interface CommentCallback<T> {
        void onResponse(T object, boolean success, int resultCode);
        void onFailure(Throwable t);
    }

    public interface RateCallback<T> {
        void onResponse(T object, boolean success, int resultCode);
        void onFailure(Throwable t);
    }

    /**
     * volatile, and every read and write happens inside a block synchronized on the class, so all
     * threads see the latest instance.
     */
    private static volatile CommentsApi sCommentsApi;
    private RetrofitCommentsInterface mService;
    private CommentsWritePresenter.OnRateSentWithSuccessListener mOnRateSentWithSuccessListener;
    private CommentsRemoteDataSource mCommentsRemoteDataSource;

    private CommentsWritePresenter.OnUserInformationListener mOnUserInformationListener;
    private int mActivityTheme;

    private CommentsApi(Context context, GSModuleConfig config){
        resetAndConfigure(config);
        // NavigationManager is initialised first because the next line calls its getInstance to
        // register this module's dictionary.
        NavigationManager.init("", "");
        NavigationManager.getInstance().addNavigationDictionary(new CommentNavigationDictionary(context));
    }

    public static void initialize(Context context, GSModuleConfig config) {
        synchronized (CommentsApi.class) {
            // Each call builds a new instance, so any listeners and data source set on the
            // previous one are dropped.
            sCommentsApi = new CommentsApi(context, config);
        }
    }

    /**
     * Gets the Comments API SDK singleton instance.
     * @return The singleton instance of the SDK object.
     */
    public static CommentsApi getInstance() {
        synchronized (CommentsApi.class) {
            if (sCommentsApi == null) {
                throw new IllegalStateException("You must call initialize() method first !");
            }
            return sCommentsApi;
        }
    }

    /**
     * Created on first use and then reused for the life of this instance.
     */
    public CommentsRemoteDataSource getCommentsRemoteDataSource() {
        if (mCommentsRemoteDataSource == null) {
            mCommentsRemoteDataSource = new CommentsRemoteDataSource();
        }
        return mCommentsRemoteDataSource;
    }

    public RetrofitCommentsInterface getService(){ return mService;}

    /** The theme of the module's screens; 0 keeps the host's theme. */
    public int getActivityTheme() { return mActivityTheme; }

    public CommentsWritePresenter.OnRateSentWithSuccessListener getOnCommentsClickListener() {
        return mOnRateSentWithSuccessListener;
    }

    public void setOnCommentsClickListener(CommentsWritePresenter.OnRateSentWithSuccessListener listener) {
        mOnRateSentWithSuccessListener = listener;
    }

    public CommentsWritePresenter.OnUserInformationListener getOnUserInformationListener() {
        return mOnUserInformationListener;
    }

    public void setOnUserInformationListener(CommentsWritePresenter.OnUserInformationListener listener) {
        mOnUserInformationListener = listener;
    }

    /**
     * Rebuilds the service against the config's base URL and OkHttp client with a Gson converter,
     * and refreshes the theme; the listeners and the data source are left untouched.
     */
    public void resetAndConfigure(GSModuleConfig config){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(config.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss").create()))
                .build();

        mService = retrofit.create(RetrofitCommentsInterface.class);
        mActivityTheme = config.getActivityTheme();
    }
}
