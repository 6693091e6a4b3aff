/*
 * Holds a comment while it is being written. Both text getters never return null, because the
 * fields start empty and the setters replace null with an empty string. The rate starts at 0 and
 * is stored exactly as given.
 */
package com.zensavo.mod.comment.ui.fragments.write;

/**
 * A rate, a comment and the user's nickname; a null comment or nickname reads as empty.
 */
public class CommentsWriteRequest {

    private String mComment = "";
    private String mPseudo = "";
    private float mRate;

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment == null ? "" : comment;
    }

    public String getPseudo() {
        return mPseudo;
    }

    public void setPseudo(String pseudo) {
        mPseudo = pseudo == null ? "" : pseudo;
    }

    public float getRate() {
        return mRate;
    }

    public void setRate(float rate) {
        mRate = rate;
    }
}
