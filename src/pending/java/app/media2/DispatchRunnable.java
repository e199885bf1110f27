/*
 * One Runnable class carrying three kinds of deferred work, chosen by taskType, with target,
 * argument and delayMillis read differently for each kind. Kind 0 fails a completer with a
 * TimeoutException while a future is still pending, then cancels that future. Kind 1 passes an
 * event and the long value to a recorder. Any other value reports a render event to the player's
 * analytics collector and, when the argument is the player's current output, also to its
 * listeners. The fields are final, so an instance runs the same work each time it runs.
 */
package app.media2;

import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import analytics.EventCollector;
import analytics.EventTime;
import app.core2.EnumNames;
import concurrent.FutureCompleter;
import events.RenderEvent;
import player.ListenerEvent;
import player.PlayerCore;
import player.PlayerListener;
import util.RuntimeInfo;
import video.OutputHolder;

public final class DispatchRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;
    public final long delayMillis;

    public DispatchRunnable(Object obj, Object arg, long delay, int taskType) {
        this.taskType = taskType;
        this.target = obj;
        this.argument = arg;
        this.delayMillis = delay;
    }

    @Override
    public final void run() {
        // Fields are copied to locals, then each case casts target and argument to the types it
        // expects, so a mismatched pairing fails with ClassCastException.
        int taskType = this.taskType;
        long delayMillis = this.delayMillis;
        Object argument = this.argument;
        Object target = this.target;
        // taskType selects which of the tasks below runs.
        switch (taskType) {
            case 0:
                Future future = (m9.a_2) target;
                FutureCompleter completer = (FutureCompleter) argument;
                // A future that has already finished, by result, failure or cancellation, leaves
                // the completer untouched.
                if (future.isDone()) {
                    return;
                }
                // The completer is failed before cancel(true) runs, and cancel(true) allows
                // interruption of a running task. The message joins the fixed text with
                // delayMillis through EnumNames.concatWithLong.
                completer.setException(new TimeoutException(
                        EnumNames.concatWithLong("Cannot complete surfaceList within ", delayMillis)));
                future.cancel(true);
                return;
            case 1:
                androidx.camera.video.a0_2 recorder = (androidx.camera.video.a0_2) target;
                androidx.camera.video.y_2 event = (androidx.camera.video.y_2) argument;
                Set set = androidx.camera.video.a0_2.J;
                // delayMillis goes to the recorder as the second argument, and the last two
                // arguments are fixed at 0 and null.
                recorder.C(event, delayMillis, 0, null);
                return;
            default:
                OutputHolder holder = (OutputHolder) target;
                int level = RuntimeInfo.LEVEL;
                PlayerCore player = ((PlayerListener) holder.owner).player;
                final EventCollector collector = (EventCollector) player.analytics;
                EventTime eventTime = collector.createEventTime();
                // Here delayMillis is not used as a delay. It becomes the first RenderEvent
                // argument, stamped with the fresh event time.
                RenderEvent renderEvent = new RenderEvent(delayMillis, eventTime, argument);
                collector.sendEvent(eventTime, 26, renderEvent);
                // The collector is always notified. The listeners are notified only when argument
                // is the very object held in player.output, compared by reference and not with
                // equals.
                if (player.output != argument) {
                    return;
                }
                ListenerEvent listenerEvent = new ListenerEvent(1);
                player.listeners.sendEvent(26, listenerEvent);
                return;
        }
    }
}
