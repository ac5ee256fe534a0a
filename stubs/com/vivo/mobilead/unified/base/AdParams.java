// Stand-in for the vivo ad SDK: the parameters of a template ad, and the base of the stand-in's other
// ad parameters; the stand-in uses only the position id.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String positionId;

    protected AdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        protected final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setVideoPolicy(int policy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
