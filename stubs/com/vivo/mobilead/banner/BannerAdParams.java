// Stand-in for the vivo ad SDK: the parameters of a banner; the stand-in uses only the position id.
package com.vivo.mobilead.banner;

public class BannerAdParams {
    public final String positionId;

    BannerAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(positionId);
        }
    }
}
