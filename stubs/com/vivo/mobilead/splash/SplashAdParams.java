// Stand-in for the vivo ad SDK: the parameters of a splash ad; the stand-in uses only the position id.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    public final String positionId;

    SplashAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId);
        }
    }
}
