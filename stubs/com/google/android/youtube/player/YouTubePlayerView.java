package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (the library isn't served and
 * the player is a renderer): a plain view, inflatable from XML, that initialises at once and hands
 * out a player keeping its state (video id, playing, position, duration) without rendering video.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Succeeds at once on the calling thread, ignores developerKey and always passes wasRestored
     * false, where the library first connects to the YouTube app.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new StatePlayer(), false);
    }

    /** The player's state only; a video is one minute long. */
    static class StatePlayer implements YouTubePlayer {
        static final int DURATION_MILLIS = 60000;
        String videoId;
        boolean playing;
        boolean released;
        int positionMillis;
        int fullscreenControlFlags;
        PlayerStyle style = PlayerStyle.DEFAULT;
        /**
         * Never called back, unlike the library's player, which reports loading, start, end and
         * errors.
         */
        PlayerStateChangeListener listener;

        @Override
        public void release() {
            playing = false;
            released = true;
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            seekToMillis(timeMillis);
            playing = true;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentTimeMillis() {
            return positionMillis;
        }

        @Override
        public int getDurationMillis() {
            return DURATION_MILLIS;
        }

        @Override
        public void seekToMillis(int timeMillis) {
            positionMillis = Math.max(0, Math.min(timeMillis, DURATION_MILLIS));
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenControlFlags = flags;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}
