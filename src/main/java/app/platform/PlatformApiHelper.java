/*
 * Static wrappers, each around one platform call: one builds a notification channel, two set
 * JobInfo battery and storage requirements, and one turns on StrictMode unbuffered IO detection.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.os.StrictMode;

public abstract class PlatformApiHelper {
    public static NotificationChannel createNotificationChannel(String id, String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
        return new NotificationChannel(id, name, 3);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
