// Stand-in for Google Mobile Ads com.google.android.gms.ads.VideoOptions and their builder (not
// served by any registry): keep whether video starts muted.
package com.google.android.gms.ads;

public class VideoOptions {

    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static class Builder {

        public boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
