// Stand-in for the vivo ad SDK: the parameters of a rewarded video; the stand-in uses only the position id.
package com.vivo.mobilead.video;

public class VideoAdParams {
    public final String positionId;

    VideoAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public VideoAdParams build() {
            return new VideoAdParams(positionId);
        }
    }
}
