package player

/** Messages of ExoPlayerController's playback thread; the ordinal is the message code. */
enum class ActionListEvent {
    create, set_media, play_when_ready, video_size, player_error, first_frame, prepared, ended,
    pause, resume, stop, reset, destroy, loop, mute, position, release_on_pause, surface_create,
    surface_update, surface_destroy, seek
}
