package com.coder.ffmpeg.call;

/** Stand-in for FFmpegCommand (com.coder.ffmpeg): progress callbacks of one command. */
public interface IFFmpegCallBack {
    void onStart();

    void onProgress(int progress, long pts);

    void onCancel();

    void onComplete();

    void onError(int errorCode, String errorMsg);
}
