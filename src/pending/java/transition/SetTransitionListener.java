/*
 * A listener that a TransitionSet attaches to each child when it starts. When a child starts, the
 * set's animators are started, but only once, guarded by mStarted. When a child ends,
 * mCurrentChildCount goes down by one, and at zero the set is ended.
 */
package transition;

public final class SetTransitionListener extends TransitionListenerBase {
    public final TransitionSet set;

    public SetTransitionListener(TransitionSet transitionSet) {
        this.set = transitionSet;
    }

    @Override // transition.TransitionListenerBase, transition.AdRequest2
    public final void onTransitionStart(Transition transition) {
        TransitionSet transitionSet = this.set;
        if (transitionSet.mStarted) {
            return;
        }
        transitionSet.startAnimators();
        transitionSet.mStarted = true;
    }

    @Override // transition.TransitionListenerBase, transition.AdRequest2
    public final void onTransitionEnd(Transition transition) {
        TransitionSet transitionSet = this.set;
        int i = transitionSet.mCurrentChildCount - 1;
        transitionSet.mCurrentChildCount = i;
        if (i == 0) {
            transitionSet.mStarted = false;
            transitionSet.endTransition();
        }
        // Removes itself from the child, because each start of the set attaches a fresh listener
        // and an old one would count the same child twice.
        transition.removeListener(this);
    }
}
