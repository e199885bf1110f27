/*
 * Runs one of many small deferred actions as a Runnable. The constructor stores a kind code and a
 * target object. run() switches on the kind, casts the target to the type that kind expects and
 * calls the matching operation. Each kind must be paired with a target of the right type, or the
 * cast in run() throws ClassCastException.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.s_2;
import androidx.camera.camera2.internal.a0_2;
import androidx.camera.camera2.internal.b2_2;
import androidx.camera.camera2.internal.c2_2;
import androidx.camera.camera2.internal.h1_2;
import androidx.camera.camera2.internal.p0_2;
import androidx.camera.camera2.internal.w1_2;
import androidx.camera.camera2.internal.w_2;
import androidx.camera.camera2.internal.z_2;
import androidx.camera.core.g1_2;
import androidx.camera.core.l2_2;
import androidx.camera.core.s0_2;
import androidx.camera.core.x1_2;
import androidx.camera.core.y0_2;
import androidx.camera.core.z1_2;
import androidx.camera.video.c0_2;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import activitycompat.ActivityHelper;
import activitycompat.ActivityRecreator;
import activitycompat.RecreationCallbacks;
import analytics.EventAction;
import analytics.EventCollector;
import analytics.EventInfo;
import app.camera.CameraErrorHandler;
import events.EventDispatcher;
import futures.ResultCompleter;
import handlers.TaskHandler;
import playback.PlaybackTask;
import recording.RecordingOwner;
import session.Registrar;
import session.Registration;
import settings.Settings;
import tasks.PendingTask;
import work.WorkScheduler;

public final class b_2 implements Runnable
{
  /**
   * Selects the branch in run(); kinds with no case of their own, such as 7 or 8, fall to the
   * default branch and need a Registration target.
   */
  public final int d;
  /**
   * Object the chosen action works on; its required type depends on d.
   */
  public final Object e;

  public b_2(int kind, Object target)
  {
    this.d = kind;
    this.e = target;
  }

  @Override
  public final void run()
  {
    boolean recreated = false;
    int kind = this.d;
    Object target = this.e;
    switch (kind)
    {
      // Releases a registration at most once: the released flag stops a second run from
      // unregistering the key or removing it from the manager's list again.
      default:
        {
          Registration registration = (Registration) target;
          if (!registration.released) {
            Registrar registrar = registration.registrar;
            if (registrar != null) {
              registrar.unregister(registration.key);
            }
            registration.manager.registrations.remove(registration);
            registration.released = true;
          }
          break;
        }
      case 25:
        // The scheduler's own monitor is held, so clearing pending and calling process form one
        // step with respect to other code that synchronizes on the scheduler.
        synchronized (((WorkScheduler) target)) {
            ((WorkScheduler) target).pending = false;
            ((WorkScheduler) target).processor.process();
            break;
        }
        case 0:
            ((i_2) target).invalidateMenu();
            break;
      case 1:
        j_2.a((j_2) target);
        break;
      case 2:
        ((Toolbar) target).k();
        break;
      case 3:
        ((PendingTask) target).execute();
        break;
      case 4:
        z_2 control = (z_2) target;
        if (!control.e)
        {
          com.bumptech.glide.f_2.l(null, ((a0_2) control.v).f.v == 6 );
          if (((a0_2) control.v).c()) {
              ((a0_2) control.v).f.w(true);
          } else {
              ((a0_2) control.v).f.x(true);
          }
        }
        break;
      case 5:
        ((p0_2) target).h.c();
        break;
      case 6:
        Set<w1_2> sessions = (Set<w1_2>) target;
        int cameraMarker = h1_2.c;

          // Calls g on each session in the set, passing the session itself; an empty set does
          // nothing.
          for(w1_2 session : sessions)
          {
            ((b2_2) session).g(session);
          }

        break;
      case 9:
        ((b2_2) target).k((b2_2) target);
        break;
      case 10:
        c2_2.t((c2_2) target);
        break;
      case 11:
        androidx.camera.camera2.internal.compat.f_2.a(((androidx.camera.camera2.internal.compat.a0_2) target).b);
        break;
      case 12:
        ((s0_2) target).j();
        break;
      case 13:
        ((z1_2) target).h();
        break;
      case 14:
        ExecutorService executor = (ExecutorService) target;
        y0_2 executorDefaults = g1_2.D;
        // shutdown stops new submissions but lets already submitted tasks finish, and it does not
        // wait for them.
        executor.shutdown();
        break;
      case 15:
        AtomicReference completerRef = (AtomicReference) target;
        y0_2 completerDefaults = g1_2.D;
        ((ResultCompleter) completerRef.get()).set(null);
        break;
      case 16:
        s_2 request = (s_2) target;
        y0_2 requestDefaults = g1_2.D;
        // Builds an error with the message "Request is canceled" and no cause, and hands it to the
        // request's error handler.
        androidx.camera.core.h1_2 canceled = new androidx.camera.core.h1_2(0, "Request is canceled", null);
        ((CameraErrorHandler) request.f).onError(canceled);
        break;
      case 17:
        ((HandlerThread) target).quitSafely();
        break;
      case 18:
        x1_2.j((x1_2) target);
        break;
      case 19:
        ((l2_2) target).e.cancel(true);
        break;
      case 20:
        w_2 camera = (w_2) target;
        if (camera.c.v == 2) {
            camera.c.x(false);
        }
        break;
      case 21:
        Future scheduled = (ScheduledFuture) target;
        Set futureStates = androidx.camera.video.a0_2.J;
        // cancel(true) also interrupts the scheduled work if it is already running.
        scheduled.cancel(true);
        break;
      case 22:
        ResultCompleter completer = (ResultCompleter) target;
        Set timeoutStates = androidx.camera.video.a0_2.J;
        // Fails the completer with a TimeoutException, so waiters see a timeout instead of a
        // result.
        completer.setException(new TimeoutException("The source didn't become non-streaming."));
        break;
      case 23:
        RecordingOwner owner = (RecordingOwner) target;
        c0_2 recording = owner.recording;
        // Clearing the field after e() means a second run finds null and does nothing.
        if (recording != null)
        {
          recording.e();
          owner.recording = null;
        }
        break;
      case 24:
        Activity activity = (Activity) target;
        int helperMarker = ActivityHelper.initMarker;
        if (activity.isFinishing()) {
            break;
        }
        int sdk = Build.VERSION.SDK_INT;
        // From API 28 on, recreate() is called directly and the reflective path is never tried.
        if (sdk >= 28) {
          Class threadClass = ActivityRecreator.threadClass;
          activity.recreate();
          recreated = true;
        }
        else
        {
          Class threadClass = ActivityRecreator.threadClass;
          // Below API 28 the reflective path needs stopMethod or legacyStopMethod, and on 26 and
          // 27 it also needs relaunchMethod. For example, API 27 with relaunchMethod null, or API
          // 24 with both stop methods null, skips reflection and ends in the plain recreate()
          // below.
          boolean isApi26Or27 = sdk == 26 || sdk == 27;
          Method relaunchMethod = ActivityRecreator.relaunchMethod;
          // Relaunch through reflection only when the needed hooks are present
          if (!(isApi26Or27 && relaunchMethod == null
              || ActivityRecreator.stopMethod == null && ActivityRecreator.legacyStopMethod == null))
          {
            try {
                // Reads the activity's token and main-thread object through reflective fields; if
                // either is null, nothing is relaunched here and the fallback recreate() runs.
                Object token = ActivityRecreator.tokenField.get(activity);
                if(token != null) {
                  Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                  if (mainThread != null) {
                    Application application = activity.getApplication();
                    RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                    // The callbacks are registered and the first task is posted before the
                    // relaunch call. The finally block posts a second task that carries the
                    // application and the callbacks, even if the call throws.
                    application.registerActivityLifecycleCallbacks(callbacks);
                    Handler handler = ActivityRecreator.mainHandler;
                    handler.post(new androidx.appcompat.widget.j_2(callbacks, token, 3, 0));
                    try {
                      if (isApi26Or27) {
                        relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                      } else {
                        activity.recreate();
                      }
                    } finally {
                      handler.post(new androidx.appcompat.widget.j_2(application, callbacks, 4, 0));
                    }
                    // Set only after the call returns; a throw skips it, so the empty catch leaves
                    // recreated false and the fallback runs.
                    recreated = true;
                  }
                }
            } catch (Throwable e) {
            }
          }
        }
        // Fallback for each case where the reflective path was skipped, found a null field or
        // threw.
        if (!recreated)
        {
          activity.recreate();
        }
        break;
      case 28:
        EventCollector collector = (EventCollector) target;
        // The event info is built once and passed both to sendEvent and to the action; listeners
        // are released only after the event is sent.
        EventInfo info = collector.createEventInfo();
        collector.sendEvent(info, 1028, new EventAction(info, 3));
        collector.listeners.release();
        break;
      case 27:
        PlaybackTask playbackTask = (PlaybackTask) target;
        int settingsMarker = Settings.initMarker;
        playbackTask.execute();
        break;
      case 26:
        EventDispatcher dispatcher = (EventDispatcher) target;
        // Posts a new j_2 task, built from 27 and the dispatcher, to the dispatcher's handler, so
        // the work runs later on that handler instead of inside this call.
        androidx.camera.camera2.internal.j_2 dispatchTask = new androidx.camera.camera2.internal.j_2(27, dispatcher);
        ((TaskHandler) dispatcher.handler).post(dispatchTask);
    }
  }
}
