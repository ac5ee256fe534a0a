// Stand-in for the vivo ad SDK: the parameters of a splash ad; like the stand-in's AdParams, it keeps only the position id.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.unified.base.AdParams;

public class SplashAdParams extends AdParams {
    SplashAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }

        @Override
        public SplashAdParams build() {
            return new SplashAdParams(positionId);
        }
    }
}
