/*
 * Runs a delayed transition on a view group. beginDelayedTransition returns at once for roots
 * already in pendingSceneChanges or when n0_2.c returns false. Otherwise it queues the root and
 * pauses transitions already running on it. It then runs a clone of the given or default
 * transition through runTransition and passes the root's current-scene tag to
 * ReferrerManager.exitScene before clearing it. Last, it registers a TransitionAttachListener for
 * attach-state and pre-draw events. Running transitions are looked up per thread in an f_2 object
 * held by a weak reference.
 */
package transition;

import android.view.ViewGroup;

import app.vision.c1_2;
import app.vision.n0_2;

import app.collections.f_2;

import referrer.ReferrerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class TransitionManager {

    /**
     * Used when the caller passes null. It is cloned first, so this shared instance is never run
     * itself.
     */
    public static final AutoTransition defaultTransition = new AutoTransition();

    /**
     * ThreadLocal maps a value for each thread which accesses it.
     * Thus the running transitions are specific for a thread.
     */
    public static final ThreadLocal runningTransitions = new ThreadLocal();
    /**
     * While a root is listed here, further calls for that root return at once.
     */
    public static final ArrayList pendingSceneChanges = new ArrayList();

    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        if (pendingSceneChanges.contains(sceneRoot)) {
            return;
        }
        WeakHashMap weakHashMap = c1_2.a;
        if (!n0_2.c(sceneRoot)) {
            return;
        }
        pendingSceneChanges.add(sceneRoot);
        Transition transitionClone = (transition == null) ? defaultTransition : transition;
        // Cloned so that this run has its own state and the caller's or default instance can be
        // used again.
        Transition transitionClone2 = transitionClone.clone();
        // Transitions already running on this root are paused before the new one runs on it.
        ArrayList arrayList = (ArrayList) getRunningTransitions().getOrDefault(sceneRoot, null);
        if (arrayList != null && arrayList.size() > 0) {
            for (Transition transition2 : (ArrayList<Transition>) arrayList) {
                transition2.pause(sceneRoot);
            }
        }
        if (transitionClone2 != null) {
            transitionClone2.runTransition(sceneRoot, true);
        }
        ReferrerManager.exitScene(sceneRoot.getTag(R.id.transition_current_scene));
        sceneRoot.setTag(R.id.transition_current_scene, null);
        if (transitionClone2 != null) {
            // One listener object handles both the attach-state and the pre-draw callbacks.
            TransitionAttachListener transitionAttachListener = new TransitionAttachListener(sceneRoot, transitionClone2);
            sceneRoot.addOnAttachStateChangeListener(transitionAttachListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionAttachListener);
        }
    }

    /**
     * Returns this thread's f_2. If none was stored, or the weak reference has been cleared, it
     * creates one and caches it. Because only a weak reference is kept, the object can be
     * collected when nothing else holds it, and a later call then starts with an empty one.
     */
    public static f_2 getRunningTransitions() {
        ThreadLocal threadLocal = runningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null) {
            f_2 viewGroupTransitionMap = (f_2) weakReference.get();
            if (viewGroupTransitionMap != null) {
                return viewGroupTransitionMap;
            }
        }
        f_2 viewGroupTransitionMap2 = new f_2();
        threadLocal.set(new WeakReference(viewGroupTransitionMap2));
        return viewGroupTransitionMap2;
    }
}
