/*
 * Player error listener for EditVideoFragment that retries playback of the same path on the same
 * texture view. It counts failures in the value read by getSavedPosition and written by
 * setSavedPosition, and once that count passes ten it shows a short toast and finishes the
 * activity.
 */
package ui.edit;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView;
import com.dorlevan.cam.fragment.edit.EditVideoFragment;

import app.media2.PlayerInitException;
import app.player.events.EventSink;
import app.util.AppExtensionsKt;

public final class VideoErrorListener implements EventSink {
   public final EditVideoFragment fragment;
   public final String videoPath;
   public final ExoVideoTextureView textureView;

   public VideoErrorListener(ExoVideoTextureView view, EditVideoFragment fragment, String videoPath) {
      this.fragment = fragment;
      this.videoPath = videoPath;
      this.textureView = view;
   }

   @Override
   public final void onError(PlayerInitException error) {
      EditVideoFragment fragment = this.fragment;
      int errorCount = fragment.getSavedPosition();
      // Gives up after more than ten failed attempts
      if (errorCount > 10) {
         Toast.makeText(AppExtensionsKt.appContext(), "load video failed", 0).show();
         fragment.requireActivity().finish();
      } else {
         // For example, a stored count of 10 becomes 11 here and the retry goes ahead; the next
         // error then sees 11 and finishes the activity.
         errorCount++;
         fragment.setSavedPosition(errorCount);
         Log.e(fragment.getTagName(), "onError: errorcount = " + fragment.getSavedPosition());
         View view = this.textureView;
         if (view != null) {
            String path = this.videoPath;
            // The retry runs on the view's next animation frame rather than inside this callback;
            // with no texture view, only the count is updated.
            view.postOnAnimation(() -> fragment.playVideo(view, path));
         }
      }
   }
}
