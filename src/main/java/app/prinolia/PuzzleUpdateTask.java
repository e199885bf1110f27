package app.prinolia;

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment;
import com.dorlevan.cam.widget.puzzle.ImageBean;
import com.dorlevan.cam.widget.puzzle.PuzzleBean;
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView;

import a7.b_2;

import coroutine2.m0;

/**
 * Applies path to the drawer. Mode 0 sets it as the current image; any other mode sets it as the
 * puzzle foreground.
 */
public final class PuzzleUpdateTask implements Runnable {
    public final int mode;
    public final String path;
    public final PuzzleDrawerView drawer;
    public final PrinoLiaFragment fragment;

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
                // The follow-up coroutine starts on m0.b in the scope from C(fragment), only after
                // the drawer has been updated, so it sees the new image.
                b_2.u0(androidx.camera.core.f_2.C(prinoLiaFragment), m0.b, 0, new ResetPuzzleCoroutine(puzzleDrawerView, null), 2);
                break;
            default:
                PuzzleBean puzzleBean = new PuzzleBean();
                puzzleBean.setFg(str);
                // The puzzle size comes from the drawer's current width and height. Both are 0 if
                // the view has not been laid out yet.
                puzzleBean.setPicW(String.valueOf(puzzleDrawerView.getWidth()));
                puzzleBean.setPicH(String.valueOf(puzzleDrawerView.getHeight()));
                puzzleDrawerView.setPuzzle(puzzleBean);
                b_2.u0(androidx.camera.core.f_2.C(prinoLiaFragment), m0.b, 0, new ClearPuzzleCoroutine(puzzleDrawerView, null), 2);
                break;
        }
    }
}
