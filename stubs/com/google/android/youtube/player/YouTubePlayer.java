package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (the library isn't served and the
 * player is a renderer): the calls the app makes on a player and the listener and style types it
 * uses. YouTubePlayerView hands out a plain player that keeps the state and renders nothing.
 */
public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    void release();

    void loadVideo(String videoId, int timeMillis);

    void play();

    void pause();

    boolean isPlaying();

    int getCurrentTimeMillis();

    int getDurationMillis();

    void seekToMillis(int timeMillis);

    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int flags);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Lacks the library's MINIMAL style.
     */
    enum PlayerStyle {
        DEFAULT, CHROMELESS
    }

    /**
     * Only two of the library's reasons.
     */
    enum ErrorReason {
        NOT_PLAYABLE, UNKNOWN
    }
}
