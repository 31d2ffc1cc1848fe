/*
 * Base compose screen for comments, combining a text field, a smiley picker, a photo panel and a
 * voice panel that record, play back and delete one clip. Only one panel is meant to be open at a
 * time: each onClick branch closes the others, pins the content area's height, and the toggle
 * methods later restore the weight. Recording runs through recordStatus (0 idle, 1 recording, 2
 * stopped), with startRecording scheduling messages on recordTimerHandler and stopRecording
 * sending message 3. The static buildComment uploads a voice clip, then each image, then posts the
 * comment to a type-specific URL, and should run off the main thread since it makes blocking HTTP
 * calls. Subclasses supply the send, alt, content check and add-photo hooks; views must be filled
 * by onCreate before any panel method runs.
 */
package com.zalvolor.ui.acitivty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvolor.ApiUrls;
import com.zalvolor.R;
import com.zalvolor.bean.AppPaths;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.TextLimitWatcher;
import com.zalvolor.bean.audiorecorder.AudioRecorder;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.KeyboardUtil;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.util.ImageUtil;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.CommentBean;
import com.zalvolor.entities.CommentItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;
import com.zalvolor.ui.widgets.OnSmileySelectedListener;
import com.zalvolor.ui.widgets.SmileyPicker;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractWriteActivity extends BaseFragmentActivity
		implements View.OnClickListener, OnSmileySelectedListener {

	/**
	 * Filled in onCreate; every panel method reads it, so none may run before onCreate.
	 */
	WriteViewHolder views;

	/**
	 * Set only in the bt_voice branch of onClick and cleared only by toggleVoicePanel.
	 */
	private boolean voiceVisible;
	Button voiceRecordButton;
	RelativeLayout voiceRecordLayout;
	ImageView voiceVolumeView;
	ImageView recordingLight1;
	ImageView recordingLight2;
	ImageView recordingLight3;
	Animation lightAnimation1;
	Animation lightAnimation2;
	Animation lightAnimation3;
	TextView voiceRecordTimeView;
	ProgressBar voiceRecordProgress;
	LinearLayout voiceDisplayLayout;
	ImageView voicePlayButton;
	ProgressBar voicePlayProgress;
	TextView voicePlayTimeView;
	ImageView deleteRecordButton;

	TextView topicDescView;
	double recordDuration;
	String recordPath;
	MediaPlayer mMediaPlayer;
	boolean isPlaying;
	int playProgress;
	final String TAG = "AbstractWriteActivity";
	AudioRecorder recorder;
	/**
	 * getRecordSecondsText truncates this, and stopRecording drops a clip of 1.0 or less.
	 */
	float recordSeconds;
	int minRecordSeconds, maxRecordSeconds;
	/**
	 * startRecording acts only when this is not 1 and stopRecording only when it is 1, so repeated
	 * press or release events are ignored.
	 */
	int recordStatus = 0;
	/**
	 * Cleared when a recording starts; set again by resetVoiceState and resetRecordingUi.
	 */
	boolean recordReady = true;

	// Uploads the voice clip and the images first, then posts the comment.
	// Returns null when the voice upload or the final post gets no response.
	static ResponseBean buildComment(CommentBean bean) throws RequestException {
		// response collects statusCode and message; it is returned only after a voice-upload
		// failure or a non-empty answer to the final post. A null bean also yields null.
		ResponseBean result = null;
		if (bean != null) {
			// The comment is used without a null check, so callers must pass a bean whose comment
			// is set.
			CommentItemBean comment = bean.getComment();

			Map<String, String> p = new HashMap<String, String>();
			ResponseBean response = new ResponseBean();

			// The clip is sent only if its path is non-empty and the file exists; otherwise the
			// text goes out as "comment", so a voice comment never carries the typed text.
			if (comment.getVoice() != null
					&& !TextUtils.isEmpty(comment.getVoice().getPath())
					&& ScreenUtils.isFileExists(comment.getVoice().getPath())) {
				p.put("time", comment.getVoice().getTime());
				HttpClient.getInstance();
				// Multipart upload under field "radiofile" with "time"; the returned url and id
				// are written back into the voice object, and the id is later sent as "radioids".
				String res = HttpClient.request(HttpMethod.ANDPOST,
						ApiUrls.radioUploadUrl, p, "radiofile", comment
								.getVoice().getPath());

				Logger.info("AbstractWriteActivity", res);
				
				if (TextUtils.isEmpty(res) == false) {
					try {
						JSONObject json = new JSONObject(res);
						response.statusCode = json.optInt("status");

						// Any status other than 1 returns the server's "info" at once, before any
						// image is uploaded or the comment is posted.
						if (json.optInt("status") == 1) {
							comment.getVoice().setUrl(
									json.optJSONObject("data")
											.optString("url"));
							comment.getVoice().setId(
									String.valueOf(json.optJSONObject("data")
											.optInt("id")));
						} else {
							response.message = json.optString("info");
							return response;
						}

					} catch (JSONException e) {
						// A malformed voice response is logged, and nothing further is posted.
						e.printStackTrace();
						return response;
					}
				} else {
					return result;
				}

			} else {
				p.put("comment", comment.getContent());
			}

			if (comment.getImages() != null && !comment.getImages().isEmpty()) {
				StringBuffer ids = new StringBuffer();
				String filePath = null;
				// Images are uploaded one at a time. A file whose ImageUtil.getFileSize is 50 or
				// more is first compressed to cacheDir/small_<name>, and that copy is sent
				// instead.
				for (int i = 0; i < comment.getImages().size(); i++) {

					filePath = comment.getImages().get(i);
					if (ImageUtil.getFileSize(comment.getImages().get(
							i)) >= 50) {
						
						File file = new File(comment.getImages().get(i));
						
						filePath = ImageUtil.cacheDir+File.separator+"small_"+file.getName();
						ImageUtil.compressImage(
								comment.getImages().get(i),
										filePath);
					}				

					HttpClient.getInstance();
					String res = HttpClient.request(
							HttpMethod.ANDPOST, ApiUrls.imgUploadUrl,
							null, "imgfile", filePath);
					

					// Only status 1 with a data object adds an id. An empty body or another status
					// skips that image, and a parse error ends the loop while keeping the ids
					// gathered so far.
					if (TextUtils.isEmpty(res) == false) {
						try {
							JSONObject json = new JSONObject(res);
							if (json.optInt("status") == 1) {

								JSONObject dataJson = json
										.optJSONObject("data");

								if (dataJson != null) {

									ids.append(dataJson.optInt("id"));
									// The separator depends on the index, so ids 12 and 34 from
									// two images give "12,34".
									if (i != comment.getImages().size() - 1) {
										ids.append(",");
									}

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Logger.warn("SendCommentService\n", "评论发表失败");
							break;
						}
					}
				}

				// "imgs" is sent only when at least one id was collected.
				if (!TextUtils.isEmpty(ids.toString().trim())) {
					p.put("imgs", ids.toString().trim());
				}
			}

			String url = null;
			// The type picks the endpoint and the key for getBlogId: 1 blogid, 2 topicid, 3
			// newsfeedid, 4 aid; any other type leaves url null.
			if (comment.getType() == 1) {
				url = ApiUrls.blogCommentUrl;
				p.put("blogid", comment.getBlogId());
			} else if (comment.getType() == 2) {
				url = ApiUrls.circleCommentUrl;
				p.put("topicid", comment.getBlogId());
			} else if (comment.getType() == 3) {
				url = ApiUrls.userCommentUrl;
				p.put("newsfeedid", comment.getBlogId());
			} else if (comment.getType() == 4) {
				url = ApiUrls.activityCommentUrl;
				p.put("aid", comment.getBlogId());
			}

			if (!TextUtils.isEmpty(comment.getParentId())) {
				p.put("pid", comment.getParentId());
			}

			p.put("userid", comment.getUser().getUserId());
			// The local comment gets the display time "刚刚" before the post, whatever the outcome.
			comment.setTime("刚刚");
			
			if (comment.getVoice() != null && !TextUtils.isEmpty(comment.getVoice().getId())) {
				p.put("radioids", comment.getVoice().getId());
			}
			
			HttpClient.getInstance();
			String res = HttpClient.request(HttpMethod.ANDPOST, url, p);

			Logger.info("AbstractWriteActivity", res);
			// Status 1 stores the new comment id from "data", and other statuses carry "info"; a
			// JSON error leaves response as it stood but still returns it.
			if (TextUtils.isEmpty(res) == false) {
				result = response;
				try {
					JSONObject json = new JSONObject(res);
					response.statusCode = json.optInt("status");

					if (json.optInt("status") == 1) {
						comment.setId(json.optString("data"));
					} else {
						response.message = json.optString("info");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Pins the content area to height pixels by setting its weight to 0; restoreContentWeight sets
	 * the weight back to 1.
	 */
	private void setContentHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) views.toolbarLayout
				.getLayoutParams();
		params.height = height;
		params.weight = 0.0f;
	}

	/**
	 * Stops only while playing; the player stays allocated until togglePlayback or onDestroy
	 * releases it.
	 */
	private void stopPlayback() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	/**
	 * Message 3 follows the 0, 1 and 2 scheduled by startRecording; both stopRecording and
	 * prepareVoiceDisplay send it.
	 */
	final void sendRecordFinishedMessage() {
		recordTimerHandler.sendEmptyMessage(3);
	}

	private boolean isPhotoPanelShown() {
		return views.actionLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Does nothing unless the voice panel is open. With show true, it pins the content height to
	 * the panel's top edge, hides the panel, opens the keyboard and runs StartRunnable 200 ms
	 * later; with false, it hides the panel and restores the weight.
	 */
	public final void toggleVoicePanel(boolean show) {
		if (voiceVisible) {
			if (show) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) views.toolbarLayout
						.getLayoutParams();
				params.height = views.emojiLayout.getTop();
				params.weight = 0.0f;

				views.emojiLayout.setVisibility(View.GONE);
				KeyboardUtil.showSoftInput(views.inputText);
				views.inputText.postDelayed(new StartRunnable(this), 200L);
			} else {
				views.emojiLayout.setVisibility(View.GONE);

				restoreContentWeight();
			}
			voiceVisible = false;
		}
	}

	/**
	 * Acts only while the picker is shown. It mirrors toggleVoicePanel but runs RefreshRunnable
	 * after the delay and leaves voiceVisible unchanged.
	 */
	public final void toggleSmileyPanel(boolean show) {
		if (views.smileyPicker.isShown()) {
			if (show) {
				
				
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) views.toolbarLayout
						.getLayoutParams();
				params.height = views.smileyPicker.getTop();
				params.weight = 0.0f;

				
				views.smileyPicker.hide(this);

				KeyboardUtil.showSoftInput(views.inputText);
				
				views.inputText.postDelayed(new RefreshRunnable(this), 200L);
				
				
			} else {
				views.smileyPicker.hide(this);
				restoreContentWeight();
			}
		}
	}

	protected abstract void setupAddPhotoButton(View view);

	/**
	 * Truncates the value, so 3.7 gives "3"; the back-button check compares the result with "0".
	 */
	public final String getRecordSecondsText() {
		return String.valueOf((int) recordSeconds);
	}

	protected abstract void onSendClicked();

	protected abstract void onAltClicked();

	/**
	 * onBackPressed combines this with non-empty input to decide whether to offer saving a draft.
	 */
	protected abstract boolean hasContent();

	public abstract void onRecordFinished();

	protected final void startRecording() {
		// recordReady is cleared even when a recording is already running.
		recordReady = false;
		stopPlayback();
		if (recordStatus != 1) {
			voiceRecordButton.setText("松开结束");
			// Messages 0, 1 and 2 are queued at 0, 1 and 2 seconds, and the status becomes 1
			// before the recorder starts. If startRecording throws, those messages stay queued,
			// the status stays 1 and no timer thread starts.
			recordTimerHandler.sendEmptyMessageDelayed(0, 0L);
			recordTimerHandler.sendEmptyMessageDelayed(1, 1000L);
			recordTimerHandler.sendEmptyMessageDelayed(2, 2000L);
			recordStatus = 1;

			// The path and the recorder are created only when absent, so later recordings reuse
			// them while they remain set.
			if (TextUtils.isEmpty(recordPath)) {
				recordPath = AppPaths.audioDir + UUID.randomUUID().toString()
						+ ".mp3";
			}
			if (recorder == null) {
				recorder = new AudioRecorder(recordPath);
			}
			try {
				recorder.startRecording();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			new Thread(new RecordTimerRunnable(this)).start();
		}
	}

	protected final void stopRecording() {
		// The time view and the progress bar are reset even when nothing is recording, so onPause
		// can call this at any time.
		voiceRecordTimeView.setText("0″");
		voiceRecordProgress.setProgress(0);
		if (recordStatus == 1) {
			sendRecordFinishedMessage();

			recordStatus = 2;
			try {
				recorder.stopRecording();
				recordDuration = 0.0F;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A clip of 1 second or less is dropped: the status returns to 0 and the volume view
			// collapses to zero height. A longer clip shows the playback row with its maximum and
			// label in whole seconds (4.6 s gives 4 and "4″"), then toggleVoicePanel(true) brings
			// back the keyboard.
			if (recordSeconds <= 1.0f) {
				Toast.makeText(this, "说话时间太短", 0).show();
				recordStatus = 0;
				recordSeconds = 0;
				voiceRecordTimeView.setText("0″");
				voiceRecordProgress.setProgress(0);
				ViewGroup.LayoutParams params = voiceVolumeView.getLayoutParams();
				params.height = 0;
				voiceVolumeView.setLayoutParams(params);
			} else {
				voiceDisplayLayout.setVisibility(View.VISIBLE);
				deleteRecordButton.setVisibility(View.VISIBLE);
				voicePlayButton.setImageResource(R.drawable.globle_player_btn_play);
				voicePlayProgress.setMax((int) recordSeconds);
				voicePlayProgress.setProgress(0);
				voicePlayTimeView.setText((int) recordSeconds + "″");
				voiceRecordTimeView.setText("0″");
				toggleVoicePanel(true);
				voiceRecordButton.setText("按住重新说话");
			}
		}
	}

	protected final void togglePlayback() {
		// When idle, any old player is released and a fresh one plays recordPath with a progress
		// thread running. An exception from setDataSource, prepare or start is printed, and
		// isPlaying stays false.
		if (!isPlaying) {
			try {
				String filePath = recordPath;
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
				}
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(filePath);
				mMediaPlayer.prepare();
				mMediaPlayer.start();

				new Thread(new PlaybackProgressRunnable(this)).start();
				isPlaying = true;
				voicePlayButton
						.setImageResource(R.drawable.globle_player_btn_stop);
				mMediaPlayer
						.setOnCompletionListener(new PlaybackCompletionListener(
								this));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// When playing, the button and progress are reset to 0, and the player is stopped only
			// if it still reports playing.
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					isPlaying = false;
					mMediaPlayer.stop();
					voicePlayButton
							.setImageResource(R.drawable.globle_player_btn_play);
					playProgress = 0;
					voicePlayProgress.setProgress(playProgress);

				} else {
					isPlaying = false;
					voicePlayButton
							.setImageResource(R.drawable.globle_player_btn_play);
					playProgress = 0;
					voicePlayProgress.setProgress(playProgress);
				}
			}
		}

	}

	public final void hidePhotoPanel() {
		views.actionLayout.setVisibility(View.GONE);
		restoreContentWeight();
	}

	/**
	 * Undoes the zero weight set by setContentHeight; the pinned height stays in the params.
	 */
	public final void restoreContentWeight() {
		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) views.toolbarLayout
				.getLayoutParams();
		contentParams.weight = 1.0f;
	}

	@Override
	public final void onSmileySelected() {
		toggleSmileyPanel(false);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open voice or smiley panel first. Only with both closed does it leave the
		// screen, asking about a draft when the input has text and hasContent is true.
		if (voiceVisible) {
			toggleVoicePanel(false);
		} else if (views.smileyPicker.isShown()) {
			toggleSmileyPanel(false);
		} else {
			if (!TextUtils.isEmpty(views.inputText.getText().toString())
					&& hasContent()) {
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle(getString(R.string.save_to_draft))
						.setMessage(
								getString(R.string.want_save_to_draft))
						.setPositiveButton(getString(R.string.save_to_ok),
								new ConfirmCancelListener(this))
						.setNegativeButton(getString(R.string.save_to_cancel),
								new FinishDialogListener(this));
				ab.create().show();
			} else {
				super.onBackPressed();
			}
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_smile:
			// The voice panel closes first. A second tap on the smiley button returns to the
			// keyboard; otherwise the picker opens with the content pinned to
			// KeyboardUtil.getContentHeight.
			if (voiceVisible) {
				toggleVoicePanel(false);
			}
			if (views.smileyPicker.isShown()) {
				toggleSmileyPanel(true);
			} else {
				ScreenUtils.hideSoftKeyboard(this);
				views.smileyPicker.show(this);
				setContentHeight(KeyboardUtil.getContentHeight(this));
			}
			break;

		case R.id.bt_alt:
			onAltClicked();
			break;

		case R.id.bt_photo:

			// If the picker is open, the photo panel is hidden and the picker closed, so the check
			// below finds the panel hidden and opens it.
			if (views.smileyPicker.isShown()) {
				hidePhotoPanel();
				toggleSmileyPanel(false);
			}

			if (isPhotoPanelShown()) {
				hidePhotoPanel();
			} else {
				// The panel takes the height from KeyboardUtil.getPanelHeight, and the window
				// keeps the soft input hidden while the panel shows.
				int h = KeyboardUtil.getPanelHeight(this);
				ScreenUtils.hideSoftInput(views.inputText);
				ViewGroup.LayoutParams params = views.actionLayout.getLayoutParams();
				params.height = h;
				views.actionLayout.setVisibility(View.VISIBLE);
				getWindow()
						.setSoftInputMode(
								android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				getWindow()
						.setSoftInputMode(
								android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				setContentHeight(KeyboardUtil.getContentHeight(this));
			}
			break;
		case R.id.bt_voice:
			// The other panels close first. If the voice panel is open, the text field and counter
			// return only when no clip row is shown, then the keyboard comes back. Otherwise the
			// panel opens at keyboard height, the text field is hidden and voiceVisible is set.
			if (views.smileyPicker.isShown()) {
				toggleSmileyPanel(false);
			}
			if (isPhotoPanelShown()) {
				hidePhotoPanel();
			}

			if (voiceVisible) {
				if (voiceDisplayLayout.getVisibility() != View.VISIBLE) {
					views.inputText.setVisibility(View.VISIBLE);
					views.countText.setVisibility(View.VISIBLE);
				} else {
					views.inputText.setVisibility(View.GONE);
					views.countText.setVisibility(View.GONE);
				}
				toggleVoicePanel(true);
			} else {
				ScreenUtils.hideSoftKeyboard(this);
				voiceRecordTimeView.setText("0″");
				voiceRecordProgress.setProgress(0);

				int h = KeyboardUtil.getPanelHeight(this);
				ScreenUtils.hideSoftInput(views.inputText);
				ViewGroup.LayoutParams params = views.emojiLayout.getLayoutParams();
				params.height = h;
				views.emojiLayout.setVisibility(View.VISIBLE);
				voiceRecordLayout.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.VISIBLE);
				getWindow()
						.setSoftInputMode(
								android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				getWindow()
						.setSoftInputMode(
								android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				setContentHeight(KeyboardUtil.getContentHeight(this));
				voiceVisible = true;
				views.inputText.setVisibility(View.GONE);
				views.countText.setVisibility(View.GONE);
			}

			break;
		case R.id.bt_send:

			onSendClicked();
			break;

		case R.id.iv_delete_record:
			// Hides the clip row and stops playback; the reset runs on a background thread only
			// when a path exists.
			voiceDisplayLayout.setVisibility(View.GONE);
			deleteRecordButton.setVisibility(View.GONE);
			stopPlayback();
			if (!TextUtils.isEmpty(recordPath)) {
				new Thread(new ResetRecordRunnable(this)).start();
			}
			break;

		case R.id.iv_button_menu_back: {
			// Asks before discarding when there is trimmed text, a record path or a non-zero
			// record time. recordPath is set once any recording starts, so that alone brings up
			// the prompt.
			if (!TextUtils.isEmpty(views.inputText.getText().toString().trim())
					|| !TextUtils.isEmpty(recordPath)
					|| !getRecordSecondsText().equals("0")) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				final View layout = inflater.inflate(
						R.layout.popup_window_dialog, null);
				// The popup can be dismissed with back but not by touching outside it.
				final Dialog dialog = new Dialog(this, R.style.dialog_popup);
				layout.findViewById(R.id.popup_window_title);
				TextView tv_popup_window_content = (TextView) layout
						.findViewById(R.id.popup_window_content);
				final Button btn_cancel = (Button) layout
						.findViewById(R.id.popup_window_cancel);
				final Button btn_ok = (Button) layout
						.findViewById(R.id.popup_window_confirm);
				tv_popup_window_content.setText("你确定丢弃当前编辑的内容吗?");

				btn_cancel.setOnClickListener(new DismissDialogListener2(this,
						dialog));
				btn_ok.setOnClickListener(new DismissFinishListener(this, dialog));

				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				dialog.setContentView(layout);
				dialog.show();

			} else {
				finish();
			}

		}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_comment_activity);
		// views must exist before the listeners and the panel methods below use it.
		views = new WriteViewHolder();

		findViewById(R.id.iv_button_menu_back).setOnClickListener(this);
		findViewById(R.id.bt_send).setOnClickListener(this);
		findViewById(R.id.bt_alt).setOnClickListener(this);
		findViewById(R.id.bt_smile).setOnClickListener(this);
		findViewById(R.id.bt_voice).setOnClickListener(this);
		findViewById(R.id.bt_photo).setOnClickListener(this);

		topicDescView = (TextView) findViewById(R.id.tx_topic_des);
		views.sendButton = (Button) findViewById(R.id.bt_send);
		views.inputText = (AutoCompleteTextView) findViewById(R.id.ed_content);
		views.countText = (TextView) findViewById(R.id.tv_byte_count);
		views.altButton = (Button) findViewById(R.id.bt_alt);
		views.cancelButton = (Button) findViewById(R.id.bt_smile);

		views.smileyPicker = (SmileyPicker) findViewById(R.id.sp_smile);
		views.emojiLayout = (LinearLayout) findViewById(R.id.layout_voice);

		views.actionLayout = (LinearLayout) findViewById(R.id.ly_addnew_photo);
		views.toolbarLayout = (RelativeLayout) findViewById(R.id.rl_conetent);

		getResources().getDimensionPixelSize(R.dimen.timeline_avatar_width);
		getResources().getDimensionPixelSize(R.dimen.timeline_avatar_height);

		// The watcher is given the counter, the field, a limit of 200 and the voice button.
		views.inputText.addTextChangedListener(new TextLimitWatcher(
				views.countText, views.inputText, this, 200,
				findViewById(R.id.bt_voice)));
		views.sendButton.setOnClickListener(this);
		views.altButton.setOnClickListener(this);
		views.cancelButton.setOnClickListener(this);

		findViewById(R.id.root_layout);
		views.smileyPicker.attachInput(this, views.inputText);
		views.smileyPicker.setOnSmileyPickerOnItemClickListener(this);

		views.inputText.setOnClickListener(new ResetClickListener(this));

		// Subclasses wire the add-photo button here, after the shared views exist.
		setupAddPhotoButton(findViewById(R.id.bt_addnew_photo));

		voiceRecordButton = (Button) findViewById(R.id.voice_record_btn);
		voiceRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);
		voiceVolumeView = (ImageView) findViewById(R.id.voice_recording_volume);
		recordingLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
		recordingLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
		recordingLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
		voiceRecordTimeView = (TextView) findViewById(R.id.voice_record_time);
		voiceRecordProgress = (ProgressBar) findViewById(R.id.voice_record_progressbar);
		voiceDisplayLayout = (LinearLayout) findViewById(R.id.voice_display_voice_layout);
		voicePlayButton = (ImageView) findViewById(R.id.voice_display_voice_play);
		voicePlayProgress = (ProgressBar) findViewById(R.id.voice_display_voice_progressbar);
		voicePlayTimeView = (TextView) findViewById(R.id.voice_display_voice_time);
		deleteRecordButton = (ImageView) findViewById(R.id.iv_delete_record);
		deleteRecordButton.setOnClickListener(this);

		// Recording is driven by touch events on the record button; playback is driven by clicks
		// on the play icon.
		voiceRecordButton.setOnTouchListener(new VoiceTouchListener(this));
		voicePlayButton.setOnClickListener(new ActionClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		views.smileyPicker.release();

		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRecording();
		stopPlayback();
	}

	/**
	 * Both handlers are created with the activity when it is constructed; recordTimerHandler
	 * receives messages 0 to 3 from this class.
	 */
	Handler recordTimerHandler = new VoiceAnimationHandler(this);

	Handler playbackHandler = new VoicePlaybackHandler(this);
	/**
	 * "保存" in the draft prompt. No draft store exists, so the screen only closes.
	 */
	final void onDialogConfirm() {
		finish();
	}

	// The 10 s limit ended the recording: the lights stop as on release.
	final void prepareVoiceDisplay() {
		sendRecordFinishedMessage();
	}

	// Ready for a new recording after the clip was kept.
	final void resetVoiceState() {
		recordReady = true;
		recordStatus = 0;
	}

	// Playback ended: the next tap plays the clip again.
	final void resetPlaybackUi() {
		isPlaying = false;
	}

	// The record button was released: it takes the next press again.
	final void resetRecordingUi() {
		recordReady = true;
	}
}
