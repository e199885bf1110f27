/*
 * Coroutine lambda that makes a PuzzleDrawerView redraw. invoke builds a new instance for the
 * given continuation through create and runs its invokeSuspend with Unit. invokeSuspend finishes
 * at once with Unit and never suspends.
 */
package app.prinolia;

import coroutines.LambdaImpl;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawerRefreshTask extends LambdaImpl implements Function2 {

    public final PuzzleDrawerView drawerView;

    public DrawerRefreshTask(PuzzleDrawerView puzzleDrawerView, Continuation continuation) {
        super(2, continuation);
        this.drawerView = puzzleDrawerView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the view carries over to the new instance; the scope argument is dropped.
        return new DrawerRefreshTask(this.drawerView, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawerRefreshTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs before the redraw, so a failed result is rethrown and requestRedraw is skipped.
        ResultKt.throwOnFailure(obj);
        this.drawerView.requestRedraw();
        return Unit.INSTANCE;
    }
}
