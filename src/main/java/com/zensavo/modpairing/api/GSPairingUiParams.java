/*
 * Immutable step settings made only through Builder; the private constructor reads each builder
 * field once, so reassigning them afterwards does not change a built object. GSPairingConfig
 * builds an empty one when none is given, so a config always has one. The getters return the
 * values as stored, with no fallback logic here.
 */
package com.zensavo.modpairing.api;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;
import com.zensavo.modpairing.api.beans.subview.GSPairingSubview;
import com.zensavo.modpairing.ui.widgets.GSConnectionView;

/**
 * What an app puts in the pairing tutorial's steps: the appliance's name, the texts and the
 * subviews; a step shows its own where none is given.
 */
public class GSPairingUiParams {
    private final String mApplianceName;
    /**
     * 0 unless setApplianceActionStepMessage was called.
     */
    private final int mApplianceActionStepMessageResId;
    /**
     * Null when the text takes no format arguments, otherwise the varargs array as passed.
     */
    private final Object[] mApplianceActionStepMessageResIdArgs;
    private final String mApplianceActionStepMessage;
    private final AbsGSPairingAnimatedSubview mApplianceActionStepSubview;
    private final AbsGSPairingAnimatedSubview mDiscoverStepSubview;
    /**
     * Typed to GSConnectionView, so a custom progress subview must produce that view class, as
     * GSPairingProgressSubview does.
     */
    private final GSPairingSubview<GSConnectionView> mProgressStepSubview;
    /**
     * Comes from the builder, whose default is R.string.pairing_cancel_description.
     */
    private final int mCancelStepMessageResId;
    private final String mCancelStepMessage;

    private GSPairingUiParams(Builder builder) {
        mApplianceName = builder.mApplianceName;
        mApplianceActionStepMessageResId = builder.mApplianceActionStepMessageResId;
        mApplianceActionStepMessageResIdArgs = builder.mApplianceActionStepMessageResIdArgs;
        mApplianceActionStepMessage = builder.mApplianceActionStepMessage;
        mApplianceActionStepSubview = builder.mApplianceActionStepSubview;
        mDiscoverStepSubview = builder.mDiscoverStepSubview;
        mProgressStepSubview = builder.mProgressStepSubview;
        mCancelStepMessageResId = builder.mCancelStepMessageResId;
        mCancelStepMessage = builder.mCancelStepMessage;
    }

    public String getApplianceName() {
        return mApplianceName;
    }

    public int getApplianceActionStepMessageResId() {
        return mApplianceActionStepMessageResId;
    }

    public Object[] getApplianceActionStepMessageResIdArgs() {
        return mApplianceActionStepMessageResIdArgs;
    }

    public String getApplianceActionStepMessage() {
        return mApplianceActionStepMessage;
    }

    public AbsGSPairingAnimatedSubview getApplianceActionStepSubview() {
        return mApplianceActionStepSubview;
    }

    public AbsGSPairingAnimatedSubview getDiscoverStepSubview() {
        return mDiscoverStepSubview;
    }

    public GSPairingSubview<GSConnectionView> getProgressStepSubview() {
        return mProgressStepSubview;
    }

    public int getCancelStepMessageResId() {
        return mCancelStepMessageResId;
    }

    public String getCancelStepMessage() {
        return mCancelStepMessage;
    }

    public static class Builder {
        private String mApplianceName;
        private int mApplianceActionStepMessageResId;
        private Object[] mApplianceActionStepMessageResIdArgs;
        private String mApplianceActionStepMessage;
        private AbsGSPairingAnimatedSubview mApplianceActionStepSubview;
        private AbsGSPairingAnimatedSubview mDiscoverStepSubview;
        private GSPairingSubview<GSConnectionView> mProgressStepSubview;
        /**
         * The only builder field with a non-zero, non-null start value.
         */
        private int mCancelStepMessageResId = R.string.pairing_cancel_description;
        private String mCancelStepMessage;

        public Builder setApplianceName(String applianceName) {
            mApplianceName = applianceName;
            return this;
        }

        /**
         * @param args format arguments of the text, none for a plain one
         */
        public Builder setApplianceActionStepMessage(int messageResId, Object... args) {
            mApplianceActionStepMessageResId = messageResId;
            // An empty varargs call stores null rather than an empty array: (id) gives no args,
            // while (id, name) keeps [name]. The array is kept as passed, and an explicit null
            // array throws at args.length.
            mApplianceActionStepMessageResIdArgs = args.length > 0 ? args : null;
            return this;
        }

        public Builder setDiscoverStepSubview(AbsGSPairingAnimatedSubview subview) {
            mDiscoverStepSubview = subview;
            return this;
        }

        public Builder setProgressStepSubview(GSPairingSubview<GSConnectionView> subview) {
            mProgressStepSubview = subview;
            return this;
        }

        /**
         * Performs no checks, so every field may be left unset.
         */
        public GSPairingUiParams build() {
            return new GSPairingUiParams(this);
        }
    }
}
