/*
 * Retrofit turns each method into an HTTP call on a relative path under common-api/v2, resolved
 * against the Retrofit instance's base URL. Listing and creating comments go through the recipe's
 * path, while updating and deleting address the comment by its own id. Ratings sit under the
 * recipe's path.
 */
package com.zensavo.mod.comment.api;

import com.google.gson.JsonObject;
import com.zensavo.mod.comment.api.beans.CommentsRoot;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The comments and ratings of the recipes; the user's token goes in the declared Authorization
 * header.
 */
public interface RetrofitCommentsInterface {

    /**
     * page, size and status become query parameters, and status is sent exactly as the caller
     * gives it.
     */
    @Headers("Authorization: ")
    @GET("common-api/v2/recipes/{recipeId}/comments")
    Call<CommentsRoot> getComments(@Path("recipeId") String recipeId, @Query("page") int page, @Query("size") int size,
                                   @Query("status") String status);

    /** Body: content and status; answers the new comment's identifier. */
    @Headers("Authorization: ")
    @POST("common-api/v2/recipes/{recipeId}/comments")
    Call<JsonObject> createComment(@Path("recipeId") String recipeId, @Body JsonObject body);

    /** Body: content. */
    @Headers("Authorization: ")
    @PUT("common-api/v2/comments/{commentId}")
    Call<Void> updateComment(@Path("commentId") String commentId, @Body JsonObject body);

    /**
     * With Call<Void>, only the status code of the answer can be read.
     */
    @Headers("Authorization: ")
    @DELETE("common-api/v2/comments/{commentId}")
    Call<Void> deleteComment(@Path("commentId") String commentId);

    /** The user's own rating, as "rating". */
    @Headers("Authorization: ")
    @GET("common-api/v2/recipes/{recipeId}/rating")
    Call<JsonObject> getRate(@Path("recipeId") String recipeId);

    /** Body: rate (1 to 5). */
    @Headers("Authorization: ")
    @POST("common-api/v2/recipes/{recipeId}/rating")
    Call<JsonObject> sendRate(@Path("recipeId") String recipeId, @Body JsonObject body);
}
