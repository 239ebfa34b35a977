// Stand-in for the Pangle ad SDK: no real ads, no network.
package com.bytedance.sdk.openadsdk;

/** Keeps the code id, ad count and express view size (dp); the other settings are ignored. */
public final class AdSlot {
    private String codeId;
    private int adCount = 1;
    float expressWidth;
    float expressHeight;

    private AdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
