package ui.edit;

import results.CoroutineUtils;

import com.dorlevan.cam.fragment.edit.EditFragment;

import builders.CoroutineBuilders;
import continuation.Continuation;
import coroutine2.CoroutineScope;
import coroutines.LambdaImpl;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts the edit screen's nine collectors in the invoking scope, each as its own launch.
 */
public final class EditFragmentInitCoroutine extends LambdaImpl implements Function2 {
   public Object L$0;
   public final EditFragment this$0;

   public EditFragmentInitCoroutine(EditFragment fragment, Continuation completion) {
      super(2, completion);
      this.this$0 = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineUtils.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope) this.L$0;
      CoroutineBuilders.launch$default(scope, null, 0, new EditStateCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditSecondStateCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditThirdStateCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditLoadCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditFlagCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditGlobalFlagCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditDelayCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditAltFlagCollector(this.this$0, null), 3);
      CoroutineBuilders.launch$default(scope, null, 0, new EditVideoFlagCollector(this.this$0, null), 3);
      // Returns without waiting for the collectors. They run for as long as the scope does.
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      EditFragmentInitCoroutine coroutine = new EditFragmentInitCoroutine(this.this$0, completion);
      // The invoking scope is kept in L$0 for invokeSuspend to launch into.
      coroutine.L$0 = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((EditFragmentInitCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
