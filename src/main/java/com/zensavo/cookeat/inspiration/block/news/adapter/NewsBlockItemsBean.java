/*
 * A value built through its nested Builder. Type, title and image URL are fixed by the
 * constructor. The optional recipe, pack, body, link, id and video fields are set through chained
 * builder calls. Unset strings stay null and isVideo stays false, so readers must handle null for
 * every field that a given kind of news does not use.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import com.zensavo.modnews.api.repository.model.sharedmodel.NewsType;

/**
 * One news of the inspiration feed's news block, as its tile shows it and its click needs it.
 */
public class NewsBlockItemsBean {

    /**
     * Required fields, final and set once by the private constructor.
     */
    private final NewsType mType;
    private final String mTitle;
    private final String mImageUrl;
    /**
     * Optional fields, written only through the Builder and null until set.
     */
    private String mRecipeId;
    private String mRecipeDomain;
    private String mPackId;
    private String mBody;
    private String mExternalLink;
    private String mId;
    private boolean mIsVideo;

    /**
     * The constructor is private, so a bean can only be made through Builder.
     */
    private NewsBlockItemsBean(NewsType type, String title, String imageUrl) {
        mType = type;
        mTitle = title;
        mImageUrl = imageUrl;
    }

    public NewsType getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getRecipeId() {
        return mRecipeId;
    }

    public String getRecipeDomain() {
        return mRecipeDomain;
    }

    public String getPackId() {
        return mPackId;
    }

    public String getBody() {
        return mBody;
    }

    public String getExternalLink() {
        return mExternalLink;
    }

    public String getId() {
        return mId;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public static class Builder {

        /**
         * The builder writes straight into one bean instance instead of collecting values to copy
         * later.
         */
        private final NewsBlockItemsBean mBean;

        public Builder(NewsType type, String title, String imageUrl) {
            mBean = new NewsBlockItemsBean(type, title, imageUrl);
        }

        /**
         * Each setter returns this so calls can chain; a later call for the same field overwrites
         * the earlier value.
         */
        public Builder setRecipeId(String recipeId) {
            mBean.mRecipeId = recipeId;
            return this;
        }

        public Builder setRecipeDomain(String recipeDomain) {
            mBean.mRecipeDomain = recipeDomain;
            return this;
        }

        public Builder setPackId(String packId) {
            mBean.mPackId = packId;
            return this;
        }

        public Builder setBody(String body) {
            mBean.mBody = body;
            return this;
        }

        public Builder setExternalLink(String externalLink) {
            mBean.mExternalLink = externalLink;
            return this;
        }

        public Builder setId(String id) {
            mBean.mId = id;
            return this;
        }

        public Builder setIsVideo(boolean isVideo) {
            mBean.mIsVideo = isVideo;
            return this;
        }

        /**
         * Returns the same instance, not a copy. A setter called after build() changes the bean
         * already handed out, and calling build() twice returns one object.
         */
        public NewsBlockItemsBean build() {
            return mBean;
        }
    }
}
