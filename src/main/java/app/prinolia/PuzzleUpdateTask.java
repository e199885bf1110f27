/*
 * Runnable that pushes a path string into a PuzzleDrawerView and then launches a follow-up
 * coroutine on Dispatchers.IO in the fragment's lifecycle scope. Mode 0 makes the path the
 * drawer's current ImageBean and launches ResetPuzzleCoroutine. Every other mode builds a
 * PuzzleBean from the path and the drawer's size, sets it as the puzzle and launches
 * ClearPuzzleCoroutine.
 */
package app.prinolia;

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment;
import com.dorlevan.cam.widget.puzzle.ImageBean;
import com.dorlevan.cam.widget.puzzle.PuzzleBean;
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PuzzleUpdateTask implements Runnable {
    public final int mode;
    public final String path;
    public final PuzzleDrawerView drawer;
    public final PrinoLiaFragment fragment;

    /**
     * The mode argument comes last but only picks the branch in run: 0 against any other value,
     * such as 1 or -1.
     */
    public PuzzleUpdateTask(String str, PuzzleDrawerView puzzleDrawerView, PrinoLiaFragment prinoLiaFragment, int i) {
        this.mode = i;
        this.path = str;
        this.drawer = puzzleDrawerView;
        this.fragment = prinoLiaFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        PrinoLiaFragment prinoLiaFragment = this.fragment;
        PuzzleDrawerView puzzleDrawerView = this.drawer;
        String str = this.path;
        switch (i) {
            case 0:
                ImageBean imageBean = new ImageBean();
                imageBean.setImgPath(str);
                puzzleDrawerView.setCurrentImage(imageBean);
                // The follow-up coroutine starts on IO in the fragment's lifecycle scope, only after
                // the drawer has been updated, so it sees the new image.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(prinoLiaFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResetPuzzleCoroutine(puzzleDrawerView, null));
                break;
            default:
                PuzzleBean puzzleBean = new PuzzleBean();
                puzzleBean.setFg(str);
                // Size is read when run executes, not when the task is built, and stored as
                // decimal text; a width of 1080, for example, becomes "1080".
                puzzleBean.setPicW(String.valueOf(puzzleDrawerView.getWidth()));
                puzzleBean.setPicH(String.valueOf(puzzleDrawerView.getHeight()));
                puzzleDrawerView.setPuzzle(puzzleBean);
                // lifecycleScope ties the coroutine to the fragment's lifecycle, so it is
                // cancelled once the fragment is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(prinoLiaFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearPuzzleCoroutine(puzzleDrawerView, null));
                break;
        }
    }
}
