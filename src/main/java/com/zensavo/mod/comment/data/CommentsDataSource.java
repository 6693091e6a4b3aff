/*
 * Callback-based access to a recipe's comments and the user's rating. Each method starts one
 * request, and its answer or failure reaches the given callback. Comment and rating calls take
 * separate callback types, CommentCallback and RateCallback.
 */
package com.zensavo.mod.comment.data;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;

/**
 * The comments, personal notes and ratings of the recipes. Answers come on the main thread.
 */
public interface CommentsDataSource {

    void loadComments(String recipeId, int page, int size, CommentsApi.Status status, CommentsApi.CommentCallback<CommentsRoot> callback);

    void createComment(String recipeId, String comment, CommentsApi.Status status, CommentsApi.CommentCallback<JsonObject> callback);

    void updateComment(String recipeId, String commentId, String comment, CommentsApi.CommentCallback<JsonObject> callback);

    void deleteComment(String commentId, CommentsApi.CommentCallback<JsonObject> callback);

    void getRate(String recipeId, CommentsApi.RateCallback<JsonObject> callback);

    void sendRate(String recipeId, float rate, CommentsApi.RateCallback<JsonObject> callback);
}
