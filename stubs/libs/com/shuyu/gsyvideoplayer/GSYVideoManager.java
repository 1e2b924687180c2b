// Stand-in for GSYVideoPlayer (GSYVideoManager). Video playback is a device, so this only keeps the
// paused / released state the activity lifecycle sets.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    private static boolean sPaused;
    private static boolean sReleased;

    public static void onResume() {
        sPaused = false;
    }

    public static void onPause() {
        sPaused = true;
    }

    public static void releaseAllVideos() {
        sPaused = true;
        sReleased = true;
    }

    public static boolean isPaused() {
        return sPaused;
    }

    public static boolean isReleased() {
        return sReleased;
    }
}
