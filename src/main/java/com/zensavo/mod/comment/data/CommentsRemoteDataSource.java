/*
 * Each method builds a JSON body where one is needed, enqueues the Retrofit call and wraps the
 * caller's callback with onMainThread. That wrapper posts every outcome to one main-looper
 * Handler. A non-2xx answer becomes an HttpException and takes the failure path. Answer and
 * Failure let one wrapper serve both callback types through method references.
 */
package com.zensavo.mod.comment.data;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.RetrofitCommentsInterface;
import com.zensavo.mod.comment.api.beans.CommentsRoot;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Calls the service that CommentsApi holds at the time of each call; an error answer is reported
 * as a failure.
 */
public class CommentsRemoteDataSource implements CommentsDataSource {

    /**
     * Has the shape of the callbacks' onResponse, so callback::onResponse converts to it.
     */
    private interface Answer<T> {
        void onResponse(T object, boolean success, int resultCode);
    }

    private interface Failure {
        void onFailure(Throwable t);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The service is read from CommentsApi on every request, so a service replaced there takes
     * effect from the next request on.
     */
    private static RetrofitCommentsInterface service() {
        return CommentsApi.getInstance().getService();
    }

    @Override
    public void loadComments(String recipeId, int page, int size, CommentsApi.Status status, CommentsApi.CommentCallback<CommentsRoot> callback) {
        // status.toString() is what is sent, so Status's toString decides the query value.
        service().getComments(recipeId, page, size, status.toString()).enqueue(onMainThread(callback::onResponse, callback::onFailure));
    }

    @Override
    public void createComment(String recipeId, String comment, CommentsApi.Status status, CommentsApi.CommentCallback<JsonObject> callback) {
        JsonObject body = new JsonObject();
        // A null comment is added as JSON null rather than being left out.
        body.addProperty("content", comment);
        body.addProperty("status", status.toString());
        service().createComment(recipeId, body).enqueue(onMainThread(callback::onResponse, callback::onFailure));
    }

    @Override
    public void updateComment(String recipeId, String commentId, String comment, CommentsApi.CommentCallback<JsonObject> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("content", comment);
        // The Void answer is passed on to the JsonObject callback as a null object; success and
        // code still come through.
        service().updateComment(commentId, body).enqueue(onMainThread(
                (Void nothing, boolean success, int code) -> callback.onResponse(null, success, code), callback::onFailure));
    }

    @Override
    public void deleteComment(String commentId, CommentsApi.CommentCallback<JsonObject> callback) {
        service().deleteComment(commentId).enqueue(onMainThread(
                (Void nothing, boolean success, int code) -> callback.onResponse(null, success, code), callback::onFailure));
    }

    @Override
    public void getRate(String recipeId, CommentsApi.RateCallback<JsonObject> callback) {
        service().getRate(recipeId).enqueue(onMainThread(callback::onResponse, callback::onFailure));
    }

    @Override
    public void sendRate(String recipeId, float rate, CommentsApi.RateCallback<JsonObject> callback) {
        JsonObject body = new JsonObject();
        // addProperty boxes the float as a Number, so 4f is sent as 4.0.
        body.addProperty("rate", rate);
        service().sendRate(recipeId, body).enqueue(onMainThread(callback::onResponse, callback::onFailure));
    }

    private <T> Callback<T> onMainThread(Answer<T> answer, Failure failure) {
        return new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // isSuccessful covers codes 200 to 299; a 404, for example, reaches onFailure
                // inside an HttpException that carries the code.
                if (response.isSuccessful()) {
                    // The body is read on Retrofit's callback thread and only delivered on the
                    // main thread; success is always true on this path.
                    mMainHandler.post(() -> answer.onResponse(response.body(), true, response.code()));
                } else {
                    // An error answer has no body to hand on.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // Network and conversion errors arrive here straight from Retrofit, and HTTP
                // errors arrive through the branch above.
                mMainHandler.post(() -> failure.onFailure(t));
            }
        };
    }
}
