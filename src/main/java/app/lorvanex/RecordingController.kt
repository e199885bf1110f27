package app.lorvanex

import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment

/** Links a video-mode CameraManager to the animal-props screen that receives its recording events. */
class RecordingController(val fragment: LorvaNexFragment)
