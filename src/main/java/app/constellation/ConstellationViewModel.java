/*
 * Holds the state of the constellation screen: the two picked signs in itemsFlow, the sign-pair
 * entries in pendingItems, and the last looked-up entry in stateFlow. The constructor launches
 * InitialLoadTask in the view model scope, and each face setter launches its own coroutine, so
 * these calls return before that work has run. findMatches reads the current picks and
 * pendingItems synchronously and publishes its result on stateFlow; if pendingItems is empty at
 * that moment, it publishes null.
 */
package app.constellation;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.dorlevan.cam.fragment.constellation.CSLData;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.List;

public final class ConstellationViewModel extends ViewModel {
   /**
    * Which slot the sign dialog fills: 1 for the first, 2 for the second.
    */
   public int mode = 1;
   public int pageIndex = 1;
   /**
    * Starts at null, which is also what findMatches publishes when nothing matches, so observers
    * can't tell "not searched yet" from "no match".
    */
   public final MutableStateFlow<Object> stateFlow = StateFlowKt.MutableStateFlow(null);
   public final StateFlow<Object> stateFlowReadOnly = FlowKt.asStateFlow(stateFlow);
   public final ArrayList<CSLData> pendingItems = new ArrayList<>();
   /**
    * Capacity 1 with DROP_OLDEST: a send never suspends, and an unread list is replaced by the
    * newer one, so a slow receiver sees only the latest.
    */
   public final Channel<List<CSLData>> eventChannel = ChannelKt.Channel(1, BufferOverflow.DROP_OLDEST, null);
   public final ArrayList<String> itemList;
   public final MutableStateFlow<ConstellationState> itemsFlow;
   public final StateFlow<ConstellationState> itemsFlowReadOnly;

   public ConstellationViewModel() {
      itemList = new ArrayList<>();
      itemsFlow = StateFlowKt.MutableStateFlow(new ConstellationState());
      itemsFlowReadOnly = FlowKt.asStateFlow(itemsFlow);
      // Runs last in the constructor, after every flow above is assigned, because the task is
      // handed this instance.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoadTask(this, null));
   }

   public final void setFirstFace(Bitmap bitmap) {
      // Fire-and-forget: the bitmap is handed to SetBitmapACoroutine and nothing waits for it to
      // be applied.
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetBitmapACoroutine(this, bitmap));
   }

   public final void setSecondFace(Bitmap bitmap) {
      BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetBitmapBCoroutine(this, bitmap));
   }

   /**
    * Looks up the entry for the two picked signs, in either order, and publishes it on stateFlow
    * (null when the list has none).
    */
   public final void findMatches() {
      ConstellationState state = itemsFlow.getValue();
      CSLData match = null;
      for (CSLData item : pendingItems) {
         // Order of the picks doesn't matter: with text1 "A" and text2 "B", an item with csl1 "B"
         // and csl2 "A" matches through the second clause. The first match in list order wins.
         if ((item.getCsl1().equals(state.getText1()) && item.getCsl2().equals(state.getText2()))
               || (item.getCsl1().equals(state.getText2()) && item.getCsl2().equals(state.getText1()))) {
            match = item;
            break;
         }
      }
      // Also publishes null when nothing matches, which replaces any earlier match.
      stateFlow.setValue(match);
   }
}
