package app.constellation;

import androidx.lifecycle.ViewModel;

import builders.CoroutineBuilders;
import channels.BufferOverflow;
import channels.Channel;
import factory.ChannelFactory;
import flow.EditFlagFlow;
import flow.EditVideoFlow;
import flow.FlowSentinels;
import flow.ValueFlowFactory;
import scopes.ViewModelScopes;

import java.util.ArrayList;

public final class ConstellationViewModel extends ViewModel {
   public int loadCount = 1;
   public int pageIndex = 1;
   public final EditFlagFlow stateFlow = ValueFlowFactory.create(null);
   public final EditVideoFlow stateFlowReadOnly = new EditVideoFlow(stateFlow);
   public final ArrayList pendingItems = new ArrayList<>();
   /**
    * Capacity 1 with DROP_OLDEST means a new event replaces an unread one instead of suspending
    * the sender.
    */
   public final Channel eventChannel = ChannelFactory.create(1, BufferOverflow.DROP_OLDEST, 4);
   public final ArrayList itemList;
   public final EditFlagFlow itemsFlow;
   public final EditVideoFlow itemsFlowReadOnly;

   public ConstellationViewModel() {
      Object none = FlowSentinels.NONE;
      itemList = new ArrayList<>();
      itemsFlow = ValueFlowFactory.create(new ItemsState());
      itemsFlowReadOnly = new EditVideoFlow(itemsFlow);
      // Launched from the constructor, so loading starts on creation and ends when the view model
      // scope is cancelled.
      CoroutineBuilders.launch$default(ViewModelScopes.getViewModelScope(this), null, 0, new InitialLoadTask(this, null), 3);
   }
}
