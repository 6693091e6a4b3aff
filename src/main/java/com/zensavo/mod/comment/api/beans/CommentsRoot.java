/*
 * The class has getters only, so its fields come from deserialization; content holds one page,
 * while Page holds the overall total used for paging.
 */
package com.zensavo.mod.comment.api.beans;

import java.util.List;

/**
 * One page of a recipe's comments.
 */
public class CommentsRoot {

    private List<Content> content;
    private Page page;

    public List<Content> getContent() {
        return content;
    }

    public Page getPage() {
        return page;
    }

    public static class Page {
        private int totalElements;

        /** How many comments there are in all the pages. */
        public int getTotalElements() {
            return totalElements;
        }
    }
}
