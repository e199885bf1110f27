/*
 * Counts down one hour in one-second ticks and shows the time left as four single digits in four
 * TextViews: minute tens, minute ones, second tens and second ones. onFinish does nothing, so the
 * digits from the last tick stay on screen.
 */
package app.subscribe2;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class CountdownTextTimer extends CountDownTimer {
    public final TextView minuteTensView;
    public final TextView minuteOnesView;
    public final TextView secondOnesView;
    public final TextView secondTensView;

    public CountdownTextTimer(TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // 3600000 ms is 60 minutes, with a tick every 1000 ms.
        super(3600000L, 1000L);
        this.minuteTensView = textView;
        this.minuteOnesView = textView2;
        this.secondTensView = textView3;
        this.secondOnesView = textView4;
    }

    @Override
    public final void onFinish() {
    }

    // Shows the remaining time as single minute and second digits.
    @Override
    public final void onTick(long millisUntilFinished) {
        long millisPerSecond = 1000;
        long totalSeconds = millisUntilFinished / millisPerSecond;
        long secondsPerMinute = 60;
        long minutes = totalSeconds / secondsPerMinute;
        // Removes whole minutes in milliseconds, then truncates to seconds. For example, 125400 ms
        // gives 125 seconds and 2 minutes, then (125400 - 120000) / 1000 = 5 seconds, shown as 0 2
        // 0 5.
        long seconds = (millisUntilFinished - secondsPerMinute * minutes * millisPerSecond) / millisPerSecond;
        long base = 10;
        long minuteTens = minutes / base;
        long minuteOnes = minutes % base;
        long secondTens = seconds / base;
        long secondOnes = seconds % base;
        this.minuteTensView.setText(String.valueOf(minuteTens));
        this.minuteOnesView.setText(String.valueOf(minuteOnes));
        this.secondTensView.setText(String.valueOf(secondTens));
        this.secondOnesView.setText(String.valueOf(secondOnes));
    }
}
