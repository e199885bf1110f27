package animal;

import androidx.lifecycle.ViewModel;

import channels.EventChannel;

import channelutil.ChannelFactory;

import com.dorlevan.cam.fragment.animal.AnimalInfo;

import flow.EditFlagFlow;
import flow.EditVideoFlow;
import flow.ValueFlowFactory;

import java.util.ArrayList;

/**
 * State starts as IdleState and effects as ReadyState. Each mutable flow is exposed through an
 * EditVideoFlow wrapper.
 */
public final class AnimalViewModel extends ViewModel {

    public AnimalInfo animalInfo;
    public final String TAG;
    public final EventChannel actionChannel;
    public final EditFlagFlow mutableState;
    public final EditVideoFlow state;
    public final ArrayList items;
    public final EditFlagFlow mutableEffects;
    public final EditVideoFlow effects;

    public AnimalViewModel() {
        this.TAG = "AnimalViewModel";
        this.actionChannel = ChannelFactory.create(0, null, 7);
        this.mutableState = ValueFlowFactory.create(IdleState.INSTANCE);
        this.state = new EditVideoFlow(this.mutableState);
        this.items = new ArrayList();
        this.mutableEffects = ValueFlowFactory.create(ReadyState.INSTANCE);
        this.effects = new EditVideoFlow(this.mutableEffects);
    }
}
