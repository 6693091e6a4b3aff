/*
 * Describes one navigation target as a tag, an activity path, a separate original path and an
 * ordered list of key/value parameters, and turns them into an Android Uri. A NavigationPath is
 * made through the nested Builder, which collects the tag, path and parameters and hands its own
 * parameter list to the new object. After construction, parameters can still be added, cleared or
 * replaced. generateUri and generateOriginalUri both store the Uri they build in one shared field,
 * so getUri returns whichever of them ran last.
 */
package com.zensavo.modnavigation.bean;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class NavigationPath {

    /**
     * User-defined tags to identify specific {@link NavigationPath}.
     * e.g. Authentication, Profile...
     */
    private String mTag;

    /**
     * Path of activity associated to {@link NavigationPath}
     * e.g. index/login
     */
    private String mActivityPath;

    /**
     * Path of original activity associated to {@link NavigationPath}
     */
    private String mOriginalActivityPath;

    /**
     * Null until generateUri or generateOriginalUri runs; each call overwrites it.
     */
    private Uri mUri;

    /**
     * List of couple {@link NavigationParameter}
     */
    private List<NavigationParameter> mParameters;

    public NavigationPath(final Builder pBuilder) {
        this.mTag = pBuilder.mTag;
        this.mActivityPath = pBuilder.mActivityPath;
        // Starts equal to the activity path; the two differ only after setOriginalActivityPath is
        // called.
        this.mOriginalActivityPath = pBuilder.mActivityPath;
        // The list is taken by reference, so parameters added to the Builder after build() also
        // appear in this path.
        this.mParameters = pBuilder.mParameters;
    }

    public String getTag() {
        return mTag;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getOriginalActivityPath() {
        return mOriginalActivityPath;
    }

    public void setOriginalActivityPath(String pOriginalActivityPath) {
        mOriginalActivityPath = pOriginalActivityPath;
    }

    public List<NavigationParameter> getParameters() {
        return mParameters;
    }

    public void addParameter(NavigationParameter pNavigationParameter) {
        mParameters.add(pNavigationParameter);
    }

    public void addParameters(List<NavigationParameter> pNavigationParameters) {
        mParameters.addAll(pNavigationParameters);
    }

    public void clearParameters() {
        mParameters.clear();
    }

    /**
     * Passing the list returned by getParameters() leaves it empty, because it is cleared before
     * its contents are copied back.
     */
    public void clearAndAddParameters(List<NavigationParameter> pNavigationParameters) {
        clearParameters();
        mParameters.addAll(pNavigationParameters);
    }

    public Uri generateUri(String uriScheme, String uriAuthority) {
        // The path is appended without encoding, while query keys and values are encoded by
        // appendQueryParameter.
        Uri.Builder aUriBuilder = new Uri.Builder();
        // A leading slash is dropped because appendEncodedPath adds its own separator after the
        // authority.
        aUriBuilder.scheme(uriScheme).authority(uriAuthority).appendEncodedPath(mActivityPath.replaceFirst("^/", ""));

        for (NavigationParameter aNavigationParameter : mParameters) {
            if (aNavigationParameter.getValue() != null) {
                aUriBuilder.appendQueryParameter(aNavigationParameter.getKey(), aNavigationParameter.getValue());
            }
        }

        mUri = aUriBuilder.build();
        return mUri;
    }

    /**
     * Builds the same way as generateUri but from the original path, and replaces the Uri that
     * getUri returns.
     */
    public Uri generateOriginalUri(String uriScheme, String uriAuthority) {
        Uri.Builder aUriBuilder = new Uri.Builder();
        aUriBuilder.scheme(uriScheme).authority(uriAuthority).appendEncodedPath(mOriginalActivityPath.replaceFirst("^/", ""));

        for (NavigationParameter aNavigationParameter : mParameters) {
            if (aNavigationParameter.getValue() != null) {
                aUriBuilder.appendQueryParameter(aNavigationParameter.getKey(), aNavigationParameter.getValue());
            }
        }

        mUri = aUriBuilder.build();
        return mUri;
    }

    @Override
    public String toString() {
        return "NavigationPath{" +
                "mTag='" + mTag + '\'' +
                ", mActivityPath='" + mActivityPath + '\'' +
                ", mOriginalActivityPath='" + mOriginalActivityPath + '\'' +
                ", mUri=" + mUri +
                ", mParameters=" + mParameters +
                '}';
    }

    public String getActivityPath() {
        return mActivityPath;
    }

    public static class Builder {

        private String mActivityPath;
        private String mTag;
        private List<NavigationParameter> mParameters;

        /**
         * Each Builder starts with its own empty list, so two paths built from different Builders
         * never share parameters.
         */
        public Builder(final String pTag, final String pActivityPath) {
            mActivityPath = pActivityPath;
            mTag = pTag;
            mParameters = new ArrayList<>();
        }

        public Builder addParameter(final NavigationParameter pNavigationParameter) {
            mParameters.add(pNavigationParameter);
            return Builder.this;
        }

        public Builder addParameters(final List<NavigationParameter> pNavigationParameters) {
            mParameters.addAll(pNavigationParameters);
            return Builder.this;
        }

        public NavigationPath build() {
            return new NavigationPath(Builder.this);
        }
    }
}
