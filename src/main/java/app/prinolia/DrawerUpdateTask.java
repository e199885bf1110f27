package app.prinolia;

import ba.k1_2;

import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that asks drawerView to redraw once.
 */
public final class DrawerUpdateTask extends wf.g_2 implements Function2 {

    public final PuzzleDrawerView drawerView;

    public DrawerUpdateTask(PuzzleDrawerView puzzleDrawerView, uf.e_2 continuation) {
        super(2, continuation);
        this.drawerView = puzzleDrawerView;
    }

    @Override // wf.g_2
    public final uf.e_2 q(Object obj, uf.e_2 continuation) {
        // The scope argument is unused. A fresh instance is built for each continuation.
        return new DrawerUpdateTask(this.drawerView, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawerUpdateTask) q((vi.b0_2) obj, (uf.e_2) obj2)).A(Unit.INSTANCE);
    }

    @Override // wf.g_2
    public final Object A(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        k1_2.c0(obj);
        this.drawerView.requestRedraw();
        return Unit.INSTANCE;
    }
}
