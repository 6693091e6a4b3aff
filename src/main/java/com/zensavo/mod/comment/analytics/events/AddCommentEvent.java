/*
 * An analytics event whose type and channel are fixed in the constructor. Each setter writes one
 * key into the parameter map inherited from GSEventImpl, so a field whose setter isn't called adds
 * no key here.
 */
package com.zensavo.mod.comment.analytics.events;

import com.zensavo.modeventcollector.events.GSEventImpl;

/**
 * A comment, or a personal note, written on a recipe.
 */
public class AddCommentEvent extends GSEventImpl {

    public enum CommentType {
        COMMENT,
        ANNOTATION
    }

    /**
     * These keys are the parameter names the tracked event carries.
     */
    private static final String COMMENT_RECIPE_ID = "recipe_id";
    private static final String COMMENT_ID = "comment_id";
    private static final String COMMENT_TEXT = "comment";
    private static final String COMMENT_TYPE = "comment_type";

    public static final String TYPE = "COMMENTS_RECIPE";

    public AddCommentEvent() {
        super(TYPE, "DATATRACKING_SEBANALYTICS");
    }

    public void setRecipeId(String recipeId) {
        getParameters().put(COMMENT_RECIPE_ID, recipeId);
    }

    public void setCommentId(String commentId) {
        getParameters().put(COMMENT_ID, commentId);
    }

    public void setCommentText(String commentText) {
        getParameters().put(COMMENT_TEXT, commentText);
    }

    /**
     * Stores the constant's name(), so renaming a constant changes the tracked value; a null type
     * throws.
     */
    public void setCommentType(CommentType commentType) {
        getParameters().put(COMMENT_TYPE, commentType.name());
    }
}
