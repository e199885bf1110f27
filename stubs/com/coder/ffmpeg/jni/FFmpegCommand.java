package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

/**
 * Stand-in for FFmpegCommand (native ffmpeg, not available on the JVM): every command reports
 * onStart and then onError, and no output file is written.
 */
public final class FFmpegCommand {
    private FFmpegCommand() {
    }

    public static void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        if (callBack == null) return;
        callBack.onStart();
        callBack.onError(-1, "ffmpeg is not available");
    }
}
