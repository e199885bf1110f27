package animal;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import com.dorlevan.cam.fragment.animal.AnimalInfo;
import com.dorlevan.cam.fragment.animal.FaceMorph;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;

/**
 * State starts as IdleState and effects as ReadyState. Each mutable flow is exposed through a
 * read-only StateFlow wrapper.
 */
public final class AnimalViewModel extends ViewModel {

    public AnimalInfo animalInfo;
    public final String TAG;
    public final Channel actionChannel;
    public final MutableStateFlow mutableState;
    public final StateFlow state;
    public final ArrayList<FaceMorph> items;
    public final MutableStateFlow mutableEffects;
    public final StateFlow effects;
    /** Morph frames received so far on this screen. */
    public int counter;
    /** Morph frames handed from the collector to the cover animation. */
    public final Channel<FaceMorph> faceMorphContinuation;
    /** The face match of the picture being morphed, or null when no face was found. */
    public final Channel<AnimalInput> detectChannel;

    public AnimalViewModel() {
        this.TAG = "AnimalViewModel";
        this.actionChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.mutableState = StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
        this.state = FlowKt.asStateFlow(this.mutableState);
        this.items = new ArrayList<>();
        this.mutableEffects = StateFlowKt.MutableStateFlow(ReadyState.INSTANCE);
        this.effects = FlowKt.asStateFlow(this.mutableEffects);
        // Capacity Integer.MAX_VALUE is Channel.UNLIMITED and -1 is Channel.CONFLATED.
        this.faceMorphContinuation = ChannelKt.Channel(Integer.MAX_VALUE, BufferOverflow.SUSPEND, null);
        this.detectChannel = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);
    }

    /** Drops the morph of the screen that is closing; the next screen starts afresh. */
    public final void clear() {
        this.counter = 0;
        this.items.clear();
        this.animalInfo = null;
        this.mutableState.setValue(IdleState.INSTANCE);
    }
}
