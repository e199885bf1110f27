/*
 * Dismisses its CountdownDialog 3000 ms after the timer is started, using
 * dismissAllowingStateLoss, which proceeds even after the host has saved its state.
 */
package app.dialog;

import android.os.CountDownTimer;

public final class DismissTimer extends CountDownTimer {

    public final CountdownDialog dialog;

    public DismissTimer(CountdownDialog countdownDialog) {
        super(3000L, 3000L);
        this.dialog = countdownDialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.dismissAllowingStateLoss();
    }

    @Override
    public final void onTick(long j) {
    }
}
