package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the library isn't served and
 * the player is a renderer): a plain Activity that hosts a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
