package com.mivorio.dev699010.app733951;

/**
 * Holds the PlaybackState enum with the values Playing, Paused and Stopped.
 */
final class AudioPlayback {
    enum PlaybackState {
        Playing, Paused, Stopped
    }
}
