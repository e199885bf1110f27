/*
 * Collects values from two flows for AnimalFragment, and kind chooses which one. Kind 0 receives
 * picked bitmaps. Other kinds receive AnimalState values. For each state emission the fragment's
 * dialog is dismissed first. FailureState then shows a generic error toast, while ErrorState shows
 * a model-initialisation toast and applies the default effect from AnimalConstants to the
 * fragment's effect controller. emit never suspends and always returns Unit.
 */
package animal;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.lambda.EffectController;

import androidx.lifecycle.LifecycleOwnerKt;

import app.util.AppExtensionsKt;

import com.dorlevan.cam.R;
import com.dorlevan.cam.fragment.animal.AnimalFragment;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class AnimalResultHandler implements FlowCollector {

    public final int kind;
    public final AnimalFragment fragment;

    public AnimalResultHandler(AnimalFragment animalFragment, int i) {
        this.kind = i;
        this.fragment = animalFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation k) {
        int i = this.kind;
        AnimalFragment animalFragment = this.fragment;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                // A non-null bitmap is processed in a coroutine on Dispatchers.IO. A null bitmap
                // finishes the host activity instead.
                if (bitmap != null) {
                    // launch returns at once, so emit does not wait for the bitmap work. A second
                    // bitmap would start a second job while the first may still be running.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(animalFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new ViewCreatedHandler(animalFragment, bitmap).invokeSuspend(cont));
                    return Unit.INSTANCE;
                }
                animalFragment.requireActivity().finish();
                return Unit.INSTANCE;
            default:
                AnimalState state = (AnimalState) obj;
                // The dialog is dismissed for every state, including states that produce no toast.
                animalFragment.dismissDialog();
                if (state instanceof FailureState) {
                    Toast.makeText(AppExtensionsKt.appContext(), animalFragment.getString(R.string.something_went_wrong), 0).show();
                } else if (state instanceof ErrorState) {
                    Toast.makeText(AppExtensionsKt.appContext(), animalFragment.getString(R.string.model_init_failed), 0).show();
                    ((EffectController) animalFragment.animalLazy.getValue()).apply(AnimalConstants.DEFAULT.toEffect());
                }
                return Unit.INSTANCE;
        }
    }
}
