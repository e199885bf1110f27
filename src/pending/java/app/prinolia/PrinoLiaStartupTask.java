/*
 * Coroutine body for a PrinoLiaFragment. When run, it hands ObserveStateLambda and the four
 * PrinoLia*FlowCollector objects, each built on the fragment, to b_2.u0 together with the scope it
 * was created with, then completes with Unit. invoke creates the instance through q, which stores
 * the scope, and runs A on that instance.
 */
package app.prinolia;

import ba.k1_2;

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment;

import a7.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrinoLiaStartupTask extends wf.g_2 implements Function2 {

    /**
     * Only q sets this, so A must run on an instance made by q, as invoke ensures; otherwise A
     * reads null here.
     */
    public Object scope;

    public final PrinoLiaFragment fragment;

    public PrinoLiaStartupTask(PrinoLiaFragment prinoLiaFragment, uf.e_2 continuation) {
        super(2, continuation);
        this.fragment = prinoLiaFragment;
    }

    @Override // wf.g_2
    public final uf.e_2 q(Object obj, uf.e_2 continuation) {
        PrinoLiaStartupTask prinoLiaStartupTask = new PrinoLiaStartupTask(this.fragment, continuation);
        prinoLiaStartupTask.scope = obj;
        return prinoLiaStartupTask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PrinoLiaStartupTask) q((vi.b0_2) obj, (uf.e_2) obj2)).A(Unit.INSTANCE);
    }

    @Override // wf.g_2
    public final Object A(Object obj) {
        vf.a_2 coroutineSingletons = vf.a_2.COROUTINE_SUSPENDED;
        k1_2.c0(obj);
        vi.b0_2 coroutineScope = (vi.b0_2) this.scope;
        PrinoLiaFragment prinoLiaFragment = this.fragment;
        // The five calls share one scope and the same null, 0 and 3 arguments, and differ only in
        // the object passed.
        b_2.u0(coroutineScope, null, 0, new ObserveStateLambda(prinoLiaFragment), 3);
        b_2.u0(coroutineScope, null, 0, new PrinoLiaNFlowCollector(prinoLiaFragment, null), 3);
        b_2.u0(coroutineScope, null, 0, new PrinoLiaIFlowCollector(prinoLiaFragment, null), 3);
        b_2.u0(coroutineScope, null, 0, new PrinoLiaHFlowCollector(prinoLiaFragment, null), 3);
        b_2.u0(coroutineScope, null, 0, new PrinoLiaLFlowCollector(prinoLiaFragment, null), 3);
        return Unit.INSTANCE;
    }
}
