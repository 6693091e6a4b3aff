/*
 * Builds analytics events and hands each one to the injected GSEventCollector at once. Button taps
 * share one generic event type told apart by an action parameter, while comment and rating changes
 * use their own event classes.
 */
package com.zensavo.mod.comment.datatracker;

import com.zensavo.mod.comment.analytics.events.AddCommentEvent;
import com.zensavo.mod.comment.analytics.events.AddRatingEvent;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSEventImpl;

/**
 * Tells the app's event collector what the user does on the comment screens.
 */
public class CommentDataTracker {

    private final GSEventCollector mEventCollector;

    public CommentDataTracker(GSEventCollector eventCollector) {
        mEventCollector = eventCollector;
    }

    public void sendAddCommentButtonClicked() {
        sendButtonTouched("comment_add");
    }

    public void sendAverageRatingClicked() {
        sendButtonTouched("average_rating_add_comment");
    }

    public void sendCommentUpdated(String recipeId, String commentId, String comment, AddCommentEvent.CommentType commentType) {
        AddCommentEvent event = new AddCommentEvent();
        event.setRecipeId(recipeId);
        event.setCommentId(commentId);
        event.setCommentText(comment);
        event.setCommentType(commentType);
        // All four fields are set before collecting. commentType must not be null, since
        // AddCommentEvent calls name() on it.
        mEventCollector.collectEvent(event);
    }

    public void sendRatingUpdated(String recipeId, String rating) {
        AddRatingEvent event = new AddRatingEvent();
        event.setRecipeId(recipeId);
        // The rating travels as a String in this event.
        event.setRatingValue(rating);
        mEventCollector.collectEvent(event);
    }

    private void sendButtonTouched(String action) {
        // The empty braces create an anonymous subclass of GSEventImpl that carries the generic
        // button type and channel.
        GSEventImpl event = new GSEventImpl("BUTTON_TOUCHED_INSIDE", "DATATRACKING_SEBANALYTICS") {
        };
        event.getParameters().put("action", action);
        mEventCollector.collectEvent(event);
    }
}
