/*
 * A transition that groups child transitions and plays them either together or one after another.
 * Settings applied to the set (interpolator, ordering, propagation, path motion) are passed to
 * current children and saved as bits in mChangeFlags, so addTransition can apply them to children
 * added later. Capture, pause, resume, cancel and target calls are passed on to the children.
 * createAnimators adds the set's start delay to the children's delays. start attaches a
 * SetTransitionListener to every child, then either starts all children or chains them so each one
 * starts when the previous one ends.
 */
package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import app.core.ComponentHolder;
import app.core2.EnumNames;
import app.util3.CommonHelpers;
import coroutine2.LocaleUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {
    /**
     * The number of children still running. start sets it to the child count,
     * SetTransitionListener counts it down, and it ends the set at zero.
     */
    public int mCurrentChildCount;
    /**
     * Children in order. When mPlayTogether is false, this order is the order they run in.
     */
    public ArrayList mTransitions;
    /**
     * True starts all children at once; false chains them in list order.
     */
    public boolean mPlayTogether = true;
    /**
     * Stops the set's animators from starting more than once per run, and is cleared when the last
     * child ends.
     */
    public boolean mStarted = false;
    /**
     * Bits for settings to pass to children added later: 1 interpolator, 2 ordering, 4
     * propagation, 8 path motion.
     */
    public int mChangeFlags = 0;

    public TransitionSet() {
        this.mTransitions = new ArrayList();
    }

    @Override // transition.Transition
    public final void setDuration(long j) {
        this.duration = j;
        if (j >= 0) {
            ArrayList arrayList = this.mTransitions;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Transition) this.mTransitions.get(i)).setDuration(j);
                }
            }
        }
    }

    @Override // transition.Transition
    public final void setPathMotion(LocaleUtilsKt pathMotion) {
        this.pathMotion = pathMotion;
        this.mChangeFlags |= 8;
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.mTransitions.get(i)).setPathMotion(pathMotion);
        }
    }

    @Override // transition.Transition
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        this.mChangeFlags |= 1;
        ArrayList arrayList = this.mTransitions;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((Transition) this.mTransitions.get(i)).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
    }

    @Override // transition.Transition
    public final void setPropagation(CommonHelpers commonHelpers) {
        super.setPropagation(commonHelpers);
        this.mChangeFlags |= 4;
        if (this.mTransitions != null) {
            for (int i = 0; i < this.mTransitions.size(); i++) {
                ((Transition) this.mTransitions.get(i)).setPropagation(commonHelpers);
            }
        }
    }

    @Override // transition.Transition
    public final void setOrderingTogether() {
        this.mChangeFlags |= 2;
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.mTransitions.get(i)).setOrderingTogether();
        }
    }

    @Override // transition.Transition
    public final void setStartDelay(long j) {
        this.startDelay = j;
    }

    @Override // transition.Transition
    public final String toStringWithIndent(String str) {
        String stringWithIndent = super.toStringWithIndent(str);
        for (int i = 0; i < this.mTransitions.size(); i++) {
            stringWithIndent = EnumNames.newBuilderPair(stringWithIndent, "\n").append(((Transition) this.mTransitions.get(i)).toStringWithIndent(str + "  ")).toString();
        }
        return stringWithIndent;
    }

    /**
     * Adds the child, makes this set its parent, then applies the saved settings. For example,
     * after an earlier setInterpolator, bit 1 is set and the new child gets that interpolator. A
     * set duration of -1 is not copied.
     */
    public final void addTransition(Transition transition) {
        this.mTransitions.add(transition);
        transition.parent = this;
        long j = this.duration;
        if (j >= 0) {
            transition.setDuration(j);
        }
        if ((this.mChangeFlags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.mChangeFlags & 2) != 0) {
            transition.setOrderingTogether();
        }
        if ((this.mChangeFlags & 4) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.mChangeFlags & 8) != 0) {
            transition.setPathMotion(this.pathMotion);
        }
    }

    @Override // transition.Transition
    public final void addListener(AdRequest2 transitionListenerBase) {
        super.addListener(transitionListenerBase);
    }

    @Override // transition.Transition
    public final void addTarget(View view) {
        for (int i = 0; i < this.mTransitions.size(); i++) {
            ((Transition) this.mTransitions.get(i)).addTarget(view);
        }
        this.targets.add(view);
    }

    @Override // transition.Transition
    public final void cancel() {
        super.cancel();
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.mTransitions.get(i)).cancel();
        }
    }

    @Override // transition.Transition
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (isValidTarget(view)) {
            for (Transition transition2 : (ArrayList<Transition>) this.mTransitions) {
                if (transition2.isValidTarget(view)) {
                    transition2.captureStartValues(transitionValues);
                    transitionValues.transitions.add(transition2);
                }
            }
        }
    }

    @Override // transition.Transition
    public final void recordStartState(TransitionValues transitionValues) {
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.mTransitions.get(i)).recordStartState(transitionValues);
        }
    }

    @Override // transition.Transition
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (isValidTarget(view)) {
            for (Transition transition2 : (ArrayList<Transition>) this.mTransitions) {
                if (transition2.isValidTarget(view)) {
                    transition2.captureEndValues(transitionValues);
                    transitionValues.transitions.add(transition2);
                }
            }
        }
    }

    @Override // transition.Transition
    public final Transition clone() {
        TransitionSet transitionSet = (TransitionSet) super.clone();
        transitionSet.mTransitions = new ArrayList();
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            Transition clone = ((Transition) this.mTransitions.get(i)).clone();
            transitionSet.mTransitions.add(clone);
            clone.parent = transitionSet;
        }
        return transitionSet;
    }

    @Override // transition.Transition
    public final void createAnimators(ViewGroup viewGroup, ComponentHolder componentHolder, ComponentHolder componentHolder2, ArrayList arrayList, ArrayList arrayList2) {
        long j = this.startDelay;
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition2 = (Transition) this.mTransitions.get(i);
            if (j > 0 && (this.mPlayTogether || i == 0)) {
                long j2 = transition2.startDelay;
                if (j2 > 0) {
                    transition2.setStartDelay(j2 + j);
                } else {
                    transition2.setStartDelay(j);
                }
            }
            transition2.createAnimators(viewGroup, componentHolder, componentHolder2, arrayList, arrayList2);
        }
    }

    @Override // transition.Transition
    public final void pause(View view) {
        super.pause(view);
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.mTransitions.get(i)).pause(view);
        }
    }

    @Override // transition.Transition
    public final void removeListener(AdRequest2 transitionListenerBase) {
        super.removeListener(transitionListenerBase);
    }

    @Override // transition.Transition
    public final void removeTarget(View view) {
        for (int i = 0; i < this.mTransitions.size(); i++) {
            ((Transition) this.mTransitions.get(i)).removeTarget(view);
        }
        this.targets.remove(view);
    }

    @Override // transition.Transition
    public final void resume(ViewGroup viewGroup) {
        super.resume(viewGroup);
        int size = this.mTransitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.mTransitions.get(i)).resume(viewGroup);
        }
    }

    @Override // transition.Transition
    public final void start() {
        if (this.mTransitions.isEmpty()) {
            startAnimators();
            endTransition();
            return;
        }
        // One listener is shared by all children, so its countdown of mCurrentChildCount sees
        // every child end.
        SetTransitionListener setTransitionListener = new SetTransitionListener(this);
        Iterator it = this.mTransitions.iterator();
        while (it.hasNext()) {
            ((Transition) it.next()).addListener(setTransitionListener);
        }
        // This must be set before any child starts, because each child's end counts it down.
        this.mCurrentChildCount = this.mTransitions.size();
        if (!this.mPlayTogether) {
            // Each child starts the next one when it ends.
            for (int i = 1; i < this.mTransitions.size(); i++) {
                Transition transition = (Transition) this.mTransitions.get(i - 1);
                Transition transition2 = (Transition) this.mTransitions.get(i);
                SequentialStartListener sequentialStartListener = new SequentialStartListener(this, transition2, 2);
                transition.addListener(sequentialStartListener);
            }
            // Only the first child is started directly; it sets off the chain.
            Transition transition3 = (Transition) this.mTransitions.get(0);
            if (transition3 != null) {
                transition3.start();
                return;
            }
            return;
        }
        // When playing together, every child is started right away in list order.
        Iterator it2 = this.mTransitions.iterator();
        while (it2.hasNext()) {
            ((Transition) it2.next()).start();
        }
    }
}
