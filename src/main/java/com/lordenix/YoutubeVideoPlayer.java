/*
 * Plays a YouTube video full screen with its own seek bar, play/pause, like and share controls,
 * and can step through a list of promo videos with previous/next buttons. onCreate picks the video
 * from one of three launch paths: a stored notification, a slug fetched from the server, or plain
 * intent extras. Each path then calls initPlayerAndListeners, which starts the player and binds
 * the buttons. onInitializationSuccess loads the video, and onVideoStarted starts a once-a-second
 * timer that drives the seek bar. Like, share and view events are posted to the server as Base64,
 * URL-encoded JSON through Retrofit.
 */
package com.lordenix;

import app.util.AppUtils;
import app.util.Base64Encoder;
import app.util.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.model.ApiResponse;
import app.model.HomeData;
import app.model.Movie;
import app.model.Section;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lordenix.firstkutservice.FirstKutAPIService;
import com.lordenix.global.MyApplication;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.adapter.PromoVideoAdapter;
import app.ads.AppDatabaseHelper;
import api.ApiUrls;
import com.google.android.youtube.player.YouTubeInitializationResult;

/**
 * The activity acts as the player's init listener and its state listener, so the same instance
 * gets the load result and the started/ended callbacks.
 */
public class YoutubeVideoPlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
		YouTubePlayer.PlayerStateChangeListener {
	private String logTag = "YoutubeVideoPlayer";
	private String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
	/**
	 * These IDs are shared by the buttons, the network calls and onBackPressed, and the
	 * previous/next handlers overwrite them. movieIds is what updatePromoLike sends as "mid",
	 * while movieId is used for view events and as the return target.
	 */
	public String youtubeVideoId = "", videoId = "", movieId = "",movieIds = "",
			movieName = "", isLiked = "", shareUrl = "";
	public SeekBar seekBar;
	/**
	 * A java.util.Timer cannot be scheduled again after cancel(), so onVideoStarted swaps in a new
	 * one each time playback starts.
	 */
	public Timer progressTimer;
	public TextView endTimeView, startTimeView;
	private YouTubePlayerView youTubePlayerView;
	private LinearLayout timeLayout, prevButton, likeButton,
			shareButton, nextButton;
	private ImageView closeButton, playButton, likeImage, shareImage,
			likePanelImage, sharePanelImage, backButton;
	private RelativeLayout likePanelLayout;
	/**
	 * This stays null until onInitializationSuccess runs, which is why every handler checks it
	 * before use.
	 */
	private YouTubePlayer playerControl;
	private int selectedMode = 1;
	private boolean fromNotification = false, promoLoaded = false,
			videoEnded = false;
	private String sourceActivity = "";
	private AppDatabaseHelper database;
	private PrefsStore userSession;
	/**
	 * The list is filled only when the intent carries "frompromo". promoPosition indexes into it,
	 * and the previous/next, like and share handlers read the current entry at that index.
	 */
	List<Movie> promoList;
	int promoPosition = 0;
	String fromPromo = "";

	/**
	 * The onActivityResult retry uses this to reach the same view that was first initialized.
	 */
	protected YouTubePlayer.Provider getPlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	// Starts the player and wires up the controls
	private void initPlayerAndListeners() {
		// Initialization is asynchronous. Video loading happens later in onInitializationSuccess,
		// so the listeners below can fire before playerControl exists.
		youTubePlayerView.initialize(YOUTUBE_API_KEY, this);

		// A "view" event is posted only when both the movie and the video IDs are non-empty. On
		// the slug path these come from the fetched data, because this method runs only after that
		// response arrives.
		if (movieId != null && !movieId.equals("")) {
			if (videoId != null && !videoId.equals(""))
				postVideoEvent(movieId, videoId, "view", "promo");
		}

		// In promo mode the like icon follows the stored flag of the current list entry, which is
		// decoded through AppUtils.decodeUrl, not the IS_LIKE extra.
		if (fromPromo.equalsIgnoreCase("promovideos")) {
			isLiked = AppUtils.decodeUrl(promoList.get(promoPosition)
					.getIsLike());

			if (isLiked != null && isLiked.equalsIgnoreCase("yes")) {
				likeImage.setImageResource(R.drawable.video_liked_now);
			} else {
				likeImage.setImageResource(R.drawable.video_like_now);
			}
		}

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromTouch) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Seeking happens only when the user releases the thumb, so dragging does not flood
			// the player with seek calls.
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (playerControl != null) {
					try {
						int totalDuration = playerControl.getDurationMillis();
						// The percentage from the seek bar is turned into a millisecond position;
						// computeSeekPosition rounds it down to whole seconds.
						int seekTime = computeSeekPosition(seekBar.getProgress(),
								totalDuration);
						playerControl.seekToMillis(seekTime);
						seekToPosition(seekTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playerControl != null) {
					// A single button toggles playback, and its icon always shows the action the
					// next tap will take.
					if (playerControl.isPlaying()) {
						playerControl.pause();
						playButton
								.setImageResource(R.drawable.ic_play_arrow);
					} else {
						playerControl.play();
						playButton.setImageResource(R.drawable.ic_pause_);
					}
				}
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing hides only the like panel and leaves playback alone.
				if (likePanelLayout.getVisibility() == View.VISIBLE) {
					likePanelLayout.setVisibility(View.GONE);
				}
			}
		});

		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (likePanelLayout.getVisibility() == View.VISIBLE) {
					likePanelLayout.setVisibility(View.GONE);
				}
				// Position 0 stays at 0, so pressing previous on the first entry reloads that same
				// video.
				if (promoPosition > 0) {
					promoPosition = promoPosition - 1;
				} else {
					promoPosition = 0;
				}
				// Every per-video field is reloaded from the new entry so that a later like, share
				// or back press uses this video's IDs and share URL.
				youtubeVideoId = AppUtils.decodeUrl(promoList
						.get(promoPosition).getYoutubeId());
				videoId = AppUtils.decodeUrl(promoList.get(promoPosition)
						.getMovieId());
				shareUrl = AppUtils.decodeUrl(promoList.get(promoPosition)
						.getShareUrl());
				isLiked = AppUtils.decodeUrl(promoList.get(promoPosition)
						.getIsLike());

				if (isLiked != null && isLiked.equalsIgnoreCase("yes")) {
					likeImage.setImageResource(R.drawable.video_liked_now);
				} else {
					likeImage.setImageResource(R.drawable.video_like_now);
				}
				// The seek bar is reset to the start before the new video loads.
				if (playerControl != null) playerControl.seekToMillis(0);
				seekToPosition(0);
				// Buttons are shown by position: the first entry hides previous, the last hides
				// next. In a one-item list position 0 matches the first branch, so next stays
				// visible.
				if (promoPosition == 0) {
					prevButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				} else if (promoPosition == promoList.size() - 1) {
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.INVISIBLE);
				} else {
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}
				// The player is reused rather than re-initialized. loadVideo starts at 1 ms, and
				// the state listener and chromeless style are set again so the custom controls
				// keep working.
				if (playerControl != null) {
					playerControl.loadVideo(youtubeVideoId, 1);
					playerControl.play();
					playerControl.setPlayerStateChangeListener(YoutubeVideoPlayer.this);
					playerControl.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
					playerControl.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
				}

			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (likePanelLayout.getVisibility() == View.VISIBLE) {
					likePanelLayout.setVisibility(View.GONE);
				}
				// Next stops at the last index. Pressing it there reloads the current video and
				// leaves the position unchanged.
				if (promoPosition < promoList.size() - 1) {
					promoPosition = promoPosition + 1;
				}
				youtubeVideoId = AppUtils.decodeUrl(promoList
						.get(promoPosition).getYoutubeId());
				videoId = AppUtils.decodeUrl(promoList.get(promoPosition)
						.getMovieId());
				shareUrl = AppUtils.decodeUrl(promoList.get(promoPosition)
						.getShareUrl());
				isLiked = AppUtils.decodeUrl(promoList.get(promoPosition)
						.getIsLike());

				if (isLiked != null && isLiked.equalsIgnoreCase("yes")) {
					likeImage.setImageResource(R.drawable.video_liked_now);
				} else {
					likeImage.setImageResource(R.drawable.video_like_now);
				}
				if (playerControl != null) playerControl.seekToMillis(0);
				seekToPosition(0);
				if (promoPosition == 0) {
					prevButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				} else if (promoPosition == promoList.size() - 1) {
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.INVISIBLE);
				} else {
					prevButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
				}
				if (playerControl != null) {
					playerControl.loadVideo(youtubeVideoId, 1);
					playerControl.play();
					playerControl.setPlayerStateChangeListener(YoutubeVideoPlayer.this);
					playerControl.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
					playerControl.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
				}

			}
		});

		likeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// In promo mode the current state is read from the list entry, which
				// updatePromoLike rewrites after a successful like. Otherwise the isLiked field is
				// used.
				String isLike = fromPromo.equalsIgnoreCase("promovideos") ? AppUtils.decodeUrl(promoList.get(promoPosition)
						.getIsLike()) : isLiked;
				// The icon flips at once, before the server answers. Both branches send type
				// "like"; the liked flag is not in the request and only decides which state is
				// stored when the call succeeds.
				if (isLike != null && isLike.equalsIgnoreCase("yes")) {
					likeImage.setImageResource(R.drawable.video_like_now);
					updatePromoLike(videoId, "like", "promo", false);
				} else {
					likeImage.setImageResource(R.drawable.video_liked_now);
					updatePromoLike(videoId, "like", "promo", true);
				}

			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The share URL is chosen like the like state: from the list entry in promo mode,
				// otherwise from the field.
				String shareUrl = fromPromo.equalsIgnoreCase("promovideos") ? AppUtils.decodeUrl(promoList.get(
						promoPosition).getShareUrl()) : YoutubeVideoPlayer.this.shareUrl;
				if (shareUrl != null && !shareUrl.equals("")) {
					MyApplication.getInstance(getApplicationContext()).trackEvent(
							AppUtils.YOUTUBE_PLAYER_ACTIVITY_NAME, "Action - click",
							"video share click");
					updatePromoLike(videoId, "share", "promo", true);
				}

				// The share event is posted before the chooser opens, and it does not wait for the
				// server reply.
				if (shareUrl != null && !shareUrl.equals("")) {

					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");

					// The shared text is the activity's shareUrl field, while the non-empty check
					// above uses the local value chosen for promo mode.
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							YoutubeVideoPlayer.this.shareUrl);
					startActivity(Intent.createChooser(sharingIntent,
							"Share Via"));

				}

			}
		});

	}

	/**
	 * This runs on the Timer's background thread. It reads the player position there and posts the
	 * view updates with runOnUiThread, because views may be changed only on the main thread.
	 */
	public class ProgressTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				if (playerControl != null) {
					// The progress is a whole percent. For example, 30000 ms played of 120000 ms
					// gives 30000*100/120000 = 25. A zero duration throws ArithmeticException,
					// which the catch absorbs, so that tick updates nothing.
					final int progress = (((playerControl.getCurrentTimeMillis()) * 100 / (playerControl
							.getDurationMillis())));
					// Duration and current time are read again on the UI thread, so the text
					// labels may be a moment newer than the progress value worked out above.
					runOnUiThread(new Runnable() {
						public void run() {

							if (playerControl != null) {
								endTimeView.setText(formatTime(playerControl.getDurationMillis()));
								startTimeView.setText(formatTime(playerControl.getCurrentTimeMillis()));
								seekBar.setProgress(progress);
							}

						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * The duration is cut to whole seconds before scaling and the result is converted back to
	 * milliseconds. For example, progress 50 with 125500 ms gives 125 s, 0.5*125 = 62.5, then int
	 * 62 and 62000 ms.
	 */
	public int computeSeekPosition(int progress, int totalDuration) {
		int newSeekTime = (int) ((progress / 100.0) * (totalDuration/1000));
		return (newSeekTime)*1000;
	}

	public void seekToPosition(int time) {

	}

	/**
	 * Sends a like or share event for video pid and, for likes, records the new state locally only
	 * after the server reports success. The like panel is hidden on both success and failure.
	 */
	public void updatePromoLike(final String pid, final String type,
								final String dataType, final boolean liked) {

		try {
			// Each request carries a new random salt and an MD5 sign built from a fixed string
			// plus that salt, so the sign changes on every call.
			final String salt = AppUtils.randomNumber();
			final String sign = AppUtils.md5("YOUR_SIGN_SECRET" + salt);
			String updateEventData = null;
			try {
				JSONObject data = new JSONObject();
				JSONObject innerData = new JSONObject();

				innerData.put("sign", sign);
				innerData.put("salt", salt);
				innerData.put("package", AppUtils.packageName);
				innerData.put("mid", movieIds);
				innerData.put("pid", pid);
				innerData.put("type", type);
				innerData.put("data_type", dataType);
				// A user ID of 0 is treated as no signed-in user, and the "userid" key is left out
				// entirely.
				if (userSession.getUserId() != 0) {
					innerData.put("userid", userSession.getUserId());
				}
				String udid = Settings.Secure.getString(
						getContentResolver(), Settings.Secure.ANDROID_ID
				);
				innerData.put("udid", udid);
				AppUtils.logMessage(logTag,"udid is == >> "+udid);
				data.put("home", innerData);
				// The JSON is nested under the "home" key, Base64-encoded, then URL-encoded, and
				// sent as a text/plain body to the "updateevent" action.
				updateEventData = URLEncoder.encode(Base64Encoder
						.encodeBase64(data.toString()));
			} catch (Exception e) {
				AppUtils.logMessage(" MovieDetailActivity ",
						e.getMessage() + " -- ");
			}
			RequestBody updateEventValues = RequestBody.create(
					MediaType.parse("text/plain"), updateEventData);
			HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
					.setLevel(HttpLoggingInterceptor.Level.NONE);
			OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
					.addInterceptor(interceptor);
			final OkHttpClient client = httpClient.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS).build();
			final Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(ApiUrls.BASE_URL)
					.client(client).addConverterFactory(GsonConverterFactory.create())
					.build();
			FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
			// A new OkHttp client and Retrofit instance are built for every call, with 60-second
			// connect and read timeouts. enqueue runs the request off the main thread and delivers
			// the callbacks on Android's main thread.
			Call<ApiResponse> call = service.getSections1("updateevent", updateEventValues);
			call.enqueue(new Callback<ApiResponse>() {
				@Override
				public void onFailure(Call<ApiResponse> call, Throwable t) {
					AppUtils.logMessage("promo_updateevent", t.getMessage()+" && type is "+type);

					likePanelLayout.setVisibility(View.GONE);
				}

				@SuppressLint("HardwareIds")
				@Override
				public void onResponse(Call<ApiResponse> call,Response<ApiResponse> response) {
					if(response.body()!=null) {
						String status = response.body().getStatus();
						// Share replies are only logged. A like reply changes state only when the
						// status equals "success", ignoring case.
						if (type.equals("like")) {
							if (status != null && status.equalsIgnoreCase("success")) {

								if (liked) {
									isLiked = "yes";
								} else {
									isLiked = "no";
								}
								// The new state is written back into the current list entry,
								// Base64- then URL-encoded, so the like and share handlers read it
								// from there.
								if (fromPromo.equalsIgnoreCase("promovideos")) promoList.get(promoPosition).setIsLike(
										URLEncoder.encode(Base64Encoder.encodeBase64(isLiked)));
								// The adapter's static flag receives the opposite of the value
								// just stored here.
								PromoVideoAdapter.liked = !liked;

								AppUtils.logMessage("promo_updateevent like ","success "+response.body().getMessage());

							} else {
								AppUtils.logMessage("promo_updateevent like ",status+" err");
								AppUtils.logMessage("promo_updateevent like "," && error is"+response.body().getMessage());
							}
						} else {
							AppUtils.logMessage("promo_updateevent share "," status "+response.body().getStatus());
							AppUtils.logMessage("promo_updateevent share "," message "+ response.body().getMessage());
						}
					}

					likePanelLayout.setVisibility(View.GONE);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts a generic event, here a "view", with the same signed, Base64 and URL-encoded "home"
	 * payload as updatePromoLike. Any JSON error is ignored, and failures are not reported.
	 */
	private void postVideoEvent(
			final String movie_id, final String video_id, final String type,
			final String data_type) {

		final String salt = AppUtils.randomNumber();
		final String sign = AppUtils.md5("YOUR_SIGN_SECRET"
				+ salt);

		String updateEventData = null;
		try {
			JSONObject data = new JSONObject();
			JSONObject innerData = new JSONObject();

			innerData.put("sign", sign);
			innerData.put("salt", salt);
			innerData.put("package", AppUtils.packageName);

			innerData.put("mid", movie_id);
			innerData.put("pid", video_id);
			innerData.put("type", type);
			innerData.put("data_type", data_type);
			if (userSession.getUserId() != 0) {
				innerData.put("userid", userSession.getUserId());
			}
			String udid = Settings.Secure.getString(
					getContentResolver(), Settings.Secure.ANDROID_ID
			);
			innerData.put("udid", udid);
			data.put("home", innerData);
			updateEventData = URLEncoder.encode(Base64Encoder
					.encodeBase64(data.toString()));
		} catch (Exception e) {
		}
		RequestBody requestBody = RequestBody.create(
				MediaType.parse("text/plain"), updateEventData);
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(interceptor);
		OkHttpClient okClient = httpClient.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60,TimeUnit.SECONDS).build();
		Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
				.client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
		FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
		Call<ApiResponse> call = service.getSections1("updateevent", requestBody);
		// On success, "like" and "view" both send a "Refresh" message to MovieDetailActivity's
		// static handler when it exists. "like" also resumes playback if it is paused.
		call.enqueue(new Callback<ApiResponse>() {
			@Override
			public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
				if(response.body()!=null) {
					String status = response.body().getStatus();
					if(status!=null && status.equalsIgnoreCase("success")){
						if(type.equals("like")) {
							if(MovieDetailActivity.refreshHandler!=null)
								MovieDetailActivity.refreshHandler.sendMessage(MovieDetailActivity.refreshHandler.obtainMessage(0, "Refresh"));
							if(playerControl!=null && !playerControl.isPlaying()){
								playerControl.play();
								playButton.setImageResource(R.drawable.ic_pause_);
							}
						}
						else if(type.equalsIgnoreCase("share")) {

						}
						else if(type.equals("view")) {
							if(MovieDetailActivity.refreshHandler!=null)
								MovieDetailActivity.refreshHandler.sendMessage(MovieDetailActivity.refreshHandler.obtainMessage(0, "Refresh"));
						}
					}
				}
			}
			@Override
			public void onFailure(Call<ApiResponse> call, Throwable t) {

			}
		});

	}

	/**
	 * Formats time in milliseconds as h:mm:ss, or mm:ss when under an hour
	 */
	public String formatTime(long millis) {
		String output = "";
		// For example, 3725000 ms gives 3725 s, then 62 min and 1 h. After the modulo steps that
		// is 5 s and 2 min, giving "1:02:05". 95000 ms gives "01:35".
		long seconds = millis / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;
		String strseconds = seconds < 10 ? "0" + seconds : "" + seconds;
		String strminutes = minutes < 10 ? "0" + minutes : "" + minutes;
		// Hours are not zero-padded and are not capped, so durations over a day show as larger
		// hour counts.
		if (hours > 0)
			output = hours + ":" + strminutes + ":" + strseconds;
		else
			output = strminutes + ":" + strseconds;
		return output;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// sets to full screen
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.youtube_player);
		// A timer is created here so that onBackPressed and onDestroy can always cancel it, even
		// if playback never started.
		progressTimer = new Timer();
		MyApplication.getInstance(getApplicationContext()).trackScreenView("Youtube video player");
		database = AppDatabaseHelper.getInstance(this);
		userSession = new PrefsStore(getApplicationContext());
		youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youTubePlayerView.setPadding(0, 0, 0, 0);
		youTubePlayerView.setClipToPadding(true);
		AppUtils.logMessage("YoutubePlayer_",youTubePlayerView.getPaddingLeft()+" -- "+youTubePlayerView.getPaddingRight()+"--"+youTubePlayerView.getPaddingTop()+"--"+youTubePlayerView.getPaddingBottom());
		likePanelLayout = (RelativeLayout) findViewById(R.id.rel_main_videolike);
		likePanelLayout.setVisibility(View.GONE);
		seekBar = (SeekBar) findViewById(R.id.seekBar_music_player);
		// A maximum of 99 gives 100 steps, 0 to 99. A progress of 100 at the very end is clamped
		// to 99 by SeekBar.
		seekBar.setMax(99); // It means 100% .0-99
		endTimeView = (TextView) findViewById(R.id.txt_end_time_music_player);
		startTimeView = (TextView) findViewById(R.id.txt_start_time_music_player);
		timeLayout = (LinearLayout) findViewById(R.id.lin_time);
		playButton = (ImageView) findViewById(R.id.img_play);
		likePanelImage = (ImageView) findViewById(R.id.img_like_panel);
		sharePanelImage = (ImageView) findViewById(R.id.img_share_panel);
		backButton = (ImageView) findViewById(R.id.img_back_panel);
		closeButton = (ImageView) findViewById(R.id.img_close_video);
		prevButton = (LinearLayout) findViewById(R.id.lin_prev);
		nextButton = (LinearLayout) findViewById(R.id.lin_next);
		likeButton = (LinearLayout) findViewById(R.id.lin_like);
		likeImage = (ImageView) findViewById(R.id.img_like);
		shareButton = (LinearLayout) findViewById(R.id.lin_share);
		shareImage = (ImageView) findViewById(R.id.img_share);
		// The time row stays hidden until onVideoStarted shows it.
		timeLayout.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		// Notification path: the video details come from the row stored under the given id, which
		// is then deleted and the player started. Without an "id" extra the player is never
		// initialized.
		if (extras.get("fromNoty") != null) {
			fromNotification = true;
			if (extras.getString("id") != null) {
				String notificationId = extras.getString("id");
				Section section = database.getVideoNotification(notificationId);
				youtubeVideoId = section.getYoutubeId();
				videoId = section.getSectionId();
				movieId = section.getMovieId(); // Youtube video movie ID
				shareUrl = section.getShareUrl();

				database.deleteVideoNotification(videoId);
				initPlayerAndListeners();
			}

		}
		else if (extras.get("fromSlug") != null && extras.getString("slug") != null) {
			// Slug path: the player starts only after fetchPromoById gets a successful response.
			// fromPromo stays empty here, so promo-list behaviour is off.
			fetchPromoById(extras.getString("slug"));
		} else {
			// Plain path: each extra overrides its default only when present. Passing VIDEO_ID
			// also deletes any stored notification for that video.
			try {
				if (extras.getString("YOUTUBE_VIDEO_ID") != null) {
					youtubeVideoId = extras.getString("YOUTUBE_VIDEO_ID");
				}
				if (extras.getString("VIDEO_ID") != null) {
					videoId = extras.getString("VIDEO_ID");
					database.deleteVideoNotification(videoId);
				}
				if (extras.getString("MOVIE_ID") != null) {
					movieId = extras.getString("MOVIE_ID");
				}
				if (extras.getString("IS_LIKE") != null) {
					isLiked = extras.getString("IS_LIKE");
				}
				if (extras.getString("SHARE_URL") != null) {
					shareUrl = extras.getString("SHARE_URL");
				}

				if (extras.getString("from") != null) {
					sourceActivity = extras.getString("from");
				}

				if (extras.getString("movie_ids") != null) {
					movieIds = extras.getString("movie_ids");
				}

				// An empty list is the default, so code that checks its size works when no promo
				// list is passed.
				promoList = new ArrayList<Movie>();
				if (extras.getString("frompromo") != null) {
					fromNotification = true;
					fromPromo = extras.getString("frompromo");
					// The entry position defaults to 0. The prev/next visibility rules below match
					// those in the button handlers.
					promoPosition = extras.getInt("CLICK_POSITION", 0);
					promoList = (List<Movie>) getIntent().getExtras()
							.getSerializable("PROMOLIST");
					if (promoPosition == 0) {
						prevButton.setVisibility(View.INVISIBLE);
						nextButton.setVisibility(View.VISIBLE);
					} else if (promoPosition == promoList.size() - 1) {
						prevButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.INVISIBLE);
					} else {
						prevButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				e.getMessage().toString();
			}
			// This runs even if reading the extras threw, using whatever fields were set before
			// the exception.
			initPlayerAndListeners();

		}
		// These values are copied into MovieWebDetailActivity's static fields. On the slug path
		// the fetch has not returned yet, so the values copied are the ones from before the
		// response.
		MovieWebDetailActivity.videoId = videoId;
		MovieWebDetailActivity.promoIsLike = isLiked;
		MovieWebDetailActivity.shareUrl = shareUrl;
		MovieWebDetailActivity.promoMovieId = movieId;

	}

	@Override
	protected void onPause() {
		// Only the icon is reset here; nothing in this method pauses the player.
		playButton.setImageResource(R.drawable.ic_play_arrow);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The timer is stopped and the player released before leaving, so the timer task and the
		// player do not outlive the activity.
		progressTimer.cancel();
		if (playerControl != null) {
			playerControl.release();
		}
		// When launched from a notification or a promo list, back opens the movie detail screen.
		// It passes the list and the current position so that screen can restore the same entry.
		if (fromNotification) {
			Intent detailIntent = new Intent(getApplicationContext(),
					MovieWebDetailActivity.class);
			// When movieId is empty the return target falls back to movieIds.
			detailIntent.putExtra("id", movieId.equals("") ? movieIds : movieId);
			detailIntent.putExtra("fromNoty", fromNotification);
			detailIntent.putExtra("share_url", shareUrl);
			detailIntent.putExtra("open_like", true);
			detailIntent.putExtra("PROMOLIST", (Serializable) promoList);
			detailIntent.putExtra("CLICK_POSITION", promoPosition);
			detailIntent.putExtra("frompromo", fromPromo);
			MovieWebDetailActivity.promoIsLike = isLiked;
			fromNotification = false;
			startActivity(detailIntent);
			this.finish();
		}
		// The detail screen is asked to open its like panel on resume, unless this activity was
		// started with that "from" value.
		if(!sourceActivity.equalsIgnoreCase("NotifiacationVideoAdapter")){
			MovieWebDetailActivity.openLikeOnResume = true;
		}

		this.finish();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// The timer is cancelled so its thread stops posting view updates after the activity is
		// destroyed.
		progressTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void finishAffinity() {
		super.finishAffinity();
	}

	@Override
	public void onVideoStarted() {
		timeLayout.setVisibility(View.VISIBLE);
		AppUtils.logMessage("YoutubePlayer_", "onVideoStarted");

		try {
			// The previous timer is cancelled first, so restarting playback never leaves two tasks
			// updating the seek bar.
			progressTimer.cancel();
			progressTimer = new Timer();
			// The first tick runs immediately, then once every 1000 ms.
			progressTimer.scheduleAtFixedRate(new ProgressTimerTask(), 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		playButton.setImageResource(R.drawable.ic_pause_);
		videoEnded = false;
	}

	@Override
	public void onVideoEnded() {
		videoEnded = true;
		if (movieId != null && !movieId.equals("")) {
			if (videoId != null && !videoId.equals("")) {

			}
		}

		playButton.setImageResource(R.drawable.ic_play_arrow);
		AppUtils.logMessage("YoutubePlayer_", "onVideoEnded");

	}
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
										   YouTubeInitializationResult errorReason) {
		// A user-recoverable failure shows the library's error dialog with request code 1. Its
		// result comes back in onActivityResult, which retries initialization.
		if (errorReason.isUserRecoverableError()) {
			errorReason
					.getErrorDialog(this, REQUEST_RECOVER_FROM_YOUTUBE_PLAYER_DEV_ERROR)
					.show();

		} else {

			String errorMessage = String.format(
					"There was an error initializing the YouTubePlayer",
					errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG)
					.show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		// Only the recovery request code triggers a retry; other results are ignored.
		if (requestCode == REQUEST_RECOVER_FROM_YOUTUBE_PLAYER_DEV_ERROR) {
			// Retry initializing the player with the same configuration as
			// before
			getPlayerProvider().initialize(YOUTUBE_API_KEY, this);
		}

	}

	private static final int REQUEST_RECOVER_FROM_YOUTUBE_PLAYER_DEV_ERROR = 1;

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer mediaPlayer, boolean wasRestored) {
		// The player is stored first, so every handler that checks playerControl for null can use
		// it from now on.
		this.playerControl = mediaPlayer;

		// On a restored player the library keeps its current video, so the video is loaded only on
		// a fresh initialization, starting at 1 ms.
		if (!wasRestored) {
			mediaPlayer.loadVideo(youtubeVideoId, 1);
			this.playerControl.play();
			this.playerControl.setPlayerStateChangeListener(this);
			this.playerControl.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
		}
		// Fullscreen control flags are set in both cases, so the custom layout is kept when the
		// player is restored.
		this.playerControl.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);

	}

	@Override
	public void onLoaded(String loadedVideoId) {

	}

	@Override
	public void onError(YouTubePlayer.ErrorReason reason) {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onAdStarted() {

	}

	/**
	 * Requests a promo by slug or id and, on success, fills the video fields from the reply before
	 * starting the player. The request is signed like the others but nested under "getpromos" and
	 * sent to the "getpromosbyid" action.
	 */
	private void fetchPromoById(final String id) {
		String promoData = "";
		final String salt = AppUtils.randomNumber();
		final String sign = AppUtils
				.md5("YOUR_SIGN_SECRET" + salt);
		try {
			JSONObject data = new JSONObject();
			JSONObject innerData = new JSONObject();

			innerData.put("sign", sign);
			innerData.put("salt", salt);
			innerData.put("package", AppUtils.packageName);
			innerData.put("id", id);
			String udid = Settings.Secure.getString(
					getContentResolver(), Settings.Secure.ANDROID_ID
			);
			innerData.put("udid", udid);
			if (userSession.getUserId() != 0) {
				innerData.put("userid", userSession.getUserId());
			}
			data.put("getpromos", innerData);
			promoData = URLEncoder.encode(Base64Encoder.encodeBase64(data
					.toString()));
		} catch (Exception e) {
			// If building the JSON fails, an empty body is sent.
			promoData = "";
		}

		RequestBody promoDataBody = RequestBody.create(
				MediaType.parse("text/plain"), promoData);
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor()
				.setLevel(HttpLoggingInterceptor.Level.NONE);
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
				.addInterceptor(interceptor);
		OkHttpClient okClient = httpClient.connectTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS).build();
		Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL)
				.client(okClient)
				.addConverterFactory(GsonConverterFactory.create()).build();
		FirstKutAPIService service = retrofit.create(FirstKutAPIService.class);
		Call<ApiResponse> call = service.getSections1("getpromosbyid",
				promoDataBody);
		call.enqueue(new Callback<ApiResponse>() {

			@Override
			public void onFailure(Call<ApiResponse> call, Throwable t) {
				// On a network failure the error is only logged and the player is never
				// initialized.
				AppUtils.logMessage("YoutubevideoPlayer", t.getMessage()+" ==");
			}

			@Override
			public void onResponse(Call<ApiResponse> call,
					Response<ApiResponse> response) {
				if (response.body()!= null) {
					String status = response.body().getStatus();
					if (status != null && status.equals("success")) {
						// Each field is used only when present and non-empty, after decoding
						// through AppUtils.decodeUrl. Missing fields keep their intent or default
						// values.
						if(response.body().getData()!=null){
							promoLoaded = true;
							HomeData data = response.body().getData();
							if(data.getYoutubeId()!=null && !data.getYoutubeId().equals(""))
								youtubeVideoId = AppUtils.decodeUrl(data.getYoutubeId());

							if(data.getMovieId()!=null && !data.getMovieId().equals(""))
								movieId = AppUtils.decodeUrl(data.getMovieId());

							if(data.getMovieName()!=null && !data.getMovieName().equals(""))
								movieName = AppUtils.decodeUrl(data.getMovieName());

							if(data.getIsLike()!=null && !data.getIsLike().equals(""))
								isLiked = AppUtils.decodeUrl(data.getIsLike());

							if(data.getId()!=null && !data.getId().equals(""))
								videoId = AppUtils.decodeUrl(data.getId());

							if(data.getShareUrl()!=null && !data.getShareUrl().equals(""))
								shareUrl = AppUtils.decodeUrl(data.getShareUrl());

							// The player and the listeners are started only here, after the
							// fetched IDs are in place.
							initPlayerAndListeners();
						}
					}else{
						AppUtils.logMessage("YoutubevideoPlayer", " status == "+status);
					}
				} else {
					AppUtils.logMessage("YoutubevideoPlayer else", " err ==");
				}
			}
		});

	}

}
