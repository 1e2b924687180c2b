// Stand-in for GSYVideoPlayer (GSYVideoManager). Video playback is a device: no player runs here,
// so there is nothing to resume, pause or release.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void releaseAllVideos() {
    }
}
