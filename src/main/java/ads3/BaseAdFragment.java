package ads3;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlevan.cam.R;
import com.dorlevan.cam.main.action.BaseAction;

import app.ads.AdManager;
import app.dialog.RatingDialog;
import app.dialog.TipsDialog;
import app.ui.ResponseUrlExtractor;
import app.valralia.LoadingScanCoroutineKt;
import com.dorlevan.cam.ui.valralia.ValraLia;
import app.ui.dispatch.DispatchTask;
import androidx.camera.core.impl.utils.executor.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import subscribe.SubscribeManager;

/**
 * Result screen with ad and unlock handling.
 *
 * The result of the current action counts as unlocked ({@link #isRewardAdRequired()}) only while
 * the user is subscribed or a reward ad was earned for the action's key; nothing else unlocks it.
 * Ads go through the app's ad manager with an {@link AdStateListener}: mode 0 banner
 * ({@link #getDefaultEntrance()}), 1 interstitial ({@link #getInitialEntrance()}), 2 reward.
 *
 * Two views are involved: the content ({@link #showCover()} / {@link #hideCover()}, hidden while
 * an interstitial runs) and the lock cover over it ({@link #postLayoutUpdate()} shows it,
 * {@link #closeCover()} removes it; a screen's playerLayout is that cover).
 */
public abstract class BaseAdFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    public static final String REWARD_POSITION = "function_award";

    /** Set when a reward was earned and the lock cover has not been closed since. */
    private static boolean awardPending = false;

    public boolean bannerLoading = false;
    public boolean bannerBlocked = false;
    public boolean adRequested = false;
    public boolean rewardEnabled = true;
    public boolean dialogShowing = false;
    /** Raw video played by the loading overlay, 0 for none. */
    public int videoResId = 0;
    public RatingDialog rateDialog = null;
    private boolean coverShowing = false;
    private boolean loadingShowing = false;
    @Nullable
    private ValraLia valraLia = null;

    /** Shows the content again once the interstitial is over. */
    public final Runnable hideRunnable = () -> {
        if (hasBinding()) {
            showCover();
        }
    };

    public BaseAdFragment(@NonNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    /** The action whose result the screen shows. */
    public abstract BaseAction getCurrentAction();

    /** Interstitial position shown when the screen opens; empty for none. */
    public String getInitialEntrance() {
        return "";
    }

    /** Banner position; empty for none. */
    public String getDefaultEntrance() {
        return "";
    }

    /** Width the result is laid out to. */
    public int getViewWidth() {
        return hasBinding() ? getBinding().getRoot().getWidth() : 0;
    }

    /** The content the lock cover hides; null when the screen has none. */
    @Nullable
    public View getCoverView() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isSubscribed()) {
            return;
        }
        String banner = getDefaultEntrance();
        if (banner != null && !banner.isEmpty()) {
            bannerLoading = true;
            loadAd(banner, 0);
        }
        String insert = getInitialEntrance();
        if (insert != null && !insert.isEmpty()) {
            hideCover();
            adRequested = true;
            rewardEnabled = false;
            loadAd(insert, 1);
        }
    }

    private static boolean isSubscribed() {
        return SubscribeManager.getInstance().isSubscribed();
    }

    /** True once the result may be used: the user is subscribed or earned the reward for it. */
    public boolean isRewardAdRequired() {
        if (isSubscribed()) {
            return true;
        }
        BaseAction action = getCurrentAction();
        return action != null && ResponseUrlExtractor.seenUrls.contains(action.getKey());
    }

    public static boolean isAwardPending() {
        return awardPending;
    }

    private void loadAd(String position, int mode) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        AdManager.loadAd(position, activity, new AdStateListener(this, mode));
    }

    /** Requests a reward ad; an earned reward unlocks the current action. */
    public void loadAwardAd() {
        loadAd(REWARD_POSITION, 2);
    }

    /**
     * Shows the banner of [position] for a fragment, heard by the banner listener (mode 0). The
     * caller's third argument (2 from DispatchTask kind 12) is not a listener mode: as one it
     * would hear the banner as a reward ad.
     */
    public static void showBanner(BaseAdFragment<?> fragment, String position, int flags) {
        fragment.bannerLoading = true;
        fragment.loadAd(position, 0);
    }

    // Ad callbacks; subclasses add their own screen updates.

    /** The reward of the ad was granted (AdStateListener mode 2). */
    public void onAdReady() {
        onRewardEarned();
    }

    /** The reward is earned: the current action is unlocked and the lock cover goes away. */
    public void onRewardEarned() {
        BaseAction action = getCurrentAction();
        if (action != null) {
            ResponseUrlExtractor.seenUrls.add(action.getKey());
        }
        awardPending = true;
        dismissDialog();
        if (hasBinding()) {
            closeCover();
        }
    }

    public void onRewardAdClosed() {
        dismissDialog();
    }

    public void onAdClosed() {
    }

    public void onDownloadFinished() {
    }

    /** The interstitial finished loading: the content comes back after its display. */
    public void finishAfterDelay() {
        adRequested = false;
    }

    /** The interstitial was shown or closed: the content comes back shortly after. */
    public void finishAfterDelayLater() {
        adRequested = false;
        rewardEnabled = true;
        if (hasBinding()) {
            getBinding().getRoot().postDelayed(hideRunnable, 1000L);
        }
        onAdClosed();
    }

    /** Drops the loading state once no ad is pending. */
    public void dismissIfNeeded() {
        if (!adRequested && !bannerLoading) {
            dismissDialog();
        }
    }

    public void showErrorToast() {
        Activity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.failed_to_load, Toast.LENGTH_SHORT).show();
        }
        dismissDialog();
    }

    // Content and lock cover.

    /** Shows the result content; subclasses show their own views. */
    public void showCover() {
    }

    /** Hides the result content; subclasses hide their own views. */
    public void hideCover() {
    }

    public boolean isCoverShowing() {
        return coverShowing;
    }

    public void setCoverShowing(boolean showing) {
        coverShowing = showing;
    }

    /** Puts the lock cover over the content after the next layout pass (SubCoverCoroutine). */
    public void postLayoutUpdate() {
        if (!hasBinding()) {
            return;
        }
        coverShowing = true;
        getBinding().getRoot().post(new DispatchTask(3, this));
    }

    /** Removes the lock cover. */
    public void closeCover() {
        coverShowing = false;
        awardPending = false;
        View cover = hasBinding() ? getCoverView() : null;
        if (cover != null) {
            cover.setVisibility(View.VISIBLE);
        }
        View lock = hasBinding() ? getBinding().getRoot().findViewById(R.id.playerLayout) : null;
        if (lock != null) {
            lock.setVisibility(View.GONE);
        }
    }

    // Dialogs.

    /** Confirm dialog of [type]: "back" leaves the screen, "download" offers a reward ad. */
    public void showAdDialog(String type) {
        if ("back".equals(type)) {
            TipsDialog.Companion.show(getString(R.string.exit_unsaved_message), getString(R.string.cancel),
                    getString(R.string.confirm), getChildFragmentManager(), type, false,
                    () -> { safeClose(); return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        } else {
            showPendingDialog();
        }
    }

    /** Offers the reward ad that unlocks the current action. */
    public void showPendingDialog() {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        DialogDismissAction onWatch = new DialogDismissAction(this, 1);
        DialogDismissAction onDismiss = new DialogDismissAction(this, 0);
        TipsDialog.Companion.show(getString(R.string.watch_ad_unlock), getString(R.string.watch_ad_cancel),
                getString(R.string.confirm), getChildFragmentManager(), "", false,
                () -> { onDismiss.invoke(); onWatch.invoke(); return Unit.INSTANCE; },
                () -> { onDismiss.invoke(); return Unit.INSTANCE; });
    }

    /** Opens the paywall (the app's general scene 4, as the home Pro button) for the current action. */
    public void showSubscription() {
        BaseAction action = getCurrentAction();
        com.bumptech.glide.manager.e_2.r(4, requireActivity(),
                action != null ? h_2.getActionName(action) : "", action != null ? action.getKey() : "");
    }

    /** Reports that the unlock offer of the current action was shown. */
    public void reportActionAdEvent() {
        app.util2.AppUtilsKt.trackEvent("c000_new_reward", new ActionConfigurer(this, 6));
    }

    /** Shows the face scan (ValraLia) while a result loads. */
    public void updateValraLia() {
        if (!loadingShowing) {
            loadingShowing = true;
            valraLia = new ValraLia();
            LoadingScanCoroutineKt.showScan(this, valraLia);
        }
    }

    /** Closes the face scan. */
    public void dismissValraLia() {
        loadingShowing = false;
        if (valraLia != null) {
            valraLia.dismissAllowingStateLoss();
            valraLia = null;
        }
    }

    // Leaving the screen.

    /** Leaves the screen: pops it from the back stack or finishes the activity. */
    public void finishFragment() {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            requireActivity().finish();
        }
    }

    /** Leaves the screen unless its state is already saved. */
    public void safeClose() {
        if (isAdded() && !isStateSaved()) {
            dismissValraLia();
            finishFragment();
        }
    }
}
