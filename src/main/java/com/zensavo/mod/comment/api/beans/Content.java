/*
 * A getter-only bean; reading the id or the nickname goes through two getters, and either nested
 * object is null when the answer leaves it out.
 */
package com.zensavo.mod.comment.api.beans;

import java.util.Date;

/**
 * One comment (or personal note) as the back end gives it.
 */
public class Content {

    private Identifier identifier;
    private String content;
    private Creator creator;
    /**
     * A java.util.Date, so parsing depends on the date format the deserializer is set up with.
     */
    private Date creationDate;

    public Identifier getIdentifier() {
        return identifier;
    }

    /** The text. */
    public String getContent() {
        return content;
    }

    public Creator getCreator() {
        return creator;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public static class Identifier {
        private String functionalId;

        public String getFunctionalId() {
            return functionalId;
        }
    }

    public static class Creator {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
