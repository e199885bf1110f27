package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.awt.AWTSequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.scale.AWTUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for FFmpegCommand (native ffmpeg, not available on the JVM), on JCodec. It runs the
 * commands the app builds: {@code -i} inputs (a video, then audio and still images), {@code -t}
 * seconds, a {@code -filter_complex} chain of {@code hflip} and {@code overlay=x:y} (the next
 * image input drawn over each frame), the output file last; {@code -y} and {@code -preset} are
 * taken as given. The output is an H.264 MP4 at the video's frame rate; audio inputs must exist
 * but are not mixed in (JCodec encodes no audio). Any failure is reported through onError.
 */
public final class FFmpegCommand {
    private FFmpegCommand() {
    }

    public static void runCmd(String[] cmd, IFFmpegCallBack callBack) {
        if (callBack == null) return;
        callBack.onStart();
        try {
            run(cmd, callBack);
            callBack.onComplete();
        } catch (Throwable e) {
            callBack.onError(1, String.valueOf(e.getMessage()));
        }
    }

    private static void run(String[] cmd, IFFmpegCallBack callBack) throws Exception {
        List<File> inputs = new ArrayList<>();
        double seconds = Double.MAX_VALUE;
        String filter = "";
        for (int i = 1; i < cmd.length - 1; i++) {
            switch (cmd[i]) {
                case "-i": inputs.add(new File(cmd[++i])); break;
                case "-t": seconds = Double.parseDouble(cmd[++i]); break;
                case "-filter_complex": filter = cmd[++i]; break;
                case "-preset": i++; break;
                default: break;
            }
        }
        File output = new File(cmd[cmd.length - 1]);
        // The video is the first input; still images follow it as the overlays' inputs.
        List<BufferedImage> images = new ArrayList<>();
        for (File input : inputs) {
            if (!input.isFile()) throw new IllegalArgumentException(input.getPath() + ": No such file or directory");
            if (input != inputs.get(0)) {
                BufferedImage image = ImageIO.read(input);
                if (image != null) images.add(image);
            }
        }
        SeekableByteChannel in = NIOUtils.readableChannel(inputs.get(0));
        try {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            int fps = (int) Math.max(1, Math.round(meta.getTotalFrames() / meta.getTotalDuration()));
            double total = Math.min(seconds, meta.getTotalDuration());
            AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(output, fps);
            PictureWithMetadata frame;
            while ((frame = grab.getNativeFrameWithMetadata()) != null && frame.getTimestamp() < seconds) {
                BufferedImage image = AWTUtil.toBufferedImage(frame.getPicture());
                int overlay = 0;
                for (String step : filter.split(",")) {
                    if (step.equals("hflip")) {
                        BufferedImage flipped = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
                        flipped.createGraphics().drawImage(image, image.getWidth(), 0, -image.getWidth(), image.getHeight(), null);
                        image = flipped;
                    } else if (step.startsWith("overlay=")) {
                        String[] at = step.substring(8).split(":");
                        Graphics2D g = image.createGraphics();
                        g.drawImage(images.get(overlay++), Integer.parseInt(at[0]), Integer.parseInt(at[1]), null);
                        g.dispose();
                    }
                }
                encoder.encodeImage(image);
                callBack.onProgress((int) Math.min(100, 100 * frame.getTimestamp() / total), (long) (frame.getTimestamp() * 1000000));
            }
            encoder.finish();
        } finally {
            in.close();
        }
    }
}
