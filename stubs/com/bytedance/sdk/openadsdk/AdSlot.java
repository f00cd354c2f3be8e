// Stand-in for the ad SDK (not rebuilt): only the members the project calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    float mWidth;
    float mHeight;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        /**
         * The code id is dropped in this stub; the SDK's builder keeps it for the request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mWidth = width;
            mSlot.mHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
