// Stands for the Cast SDK's VideoInfo: width, height and HDR type of a video, as the creator VideoInfoCreator reads them.
package com.google.android.gms.cast;

public final class VideoInfo {
    public final int width, height, hdrType;

    VideoInfo(int width, int height, int hdrType) {
        this.width = width;
        this.height = height;
        this.hdrType = hdrType;
    }
}
