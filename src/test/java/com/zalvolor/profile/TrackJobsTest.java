/*
 * Robolectric tests of writing a track, the image filter and the photo viewer. Before each test a
 * StubServer is started, user 1001 is logged in through Session.logIn and Device.noFix is applied,
 * after which the writing screen shows the failed-location hint. photo writes a small JPEG and
 * write opens WriteTrackActivity on it. The track test then reads the records of the server's
 * ProfileApi and CircleApi stubs and lists the user's tracks through DynamicListTask to find the
 * new one.
 */
package com.zalvolor.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.fetch.DynamicListTask;
import com.zalvolor.bean.fetch.DynamicType;
import com.zalvolor.bean.util.ImageUtil;
import com.zalvolor.entities.DynamicItemBean;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.server.ProfileApi;
import com.zalvolor.server.CircleApi;
import com.zalvolor.server.StubServer;
import com.zalvolor.testing.AppServer;
import com.zalvolor.testing.Await;
import com.zalvolor.testing.Device;
import com.zalvolor.ui.acitivty.ImageFilterActivity;
import com.zalvolor.ui.acitivty.PhotoActivity;
import com.zalvolor.ui.acitivty.WriteTrackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PROFILE-27, 28, 30: writing a track with photos, the image filter, the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {

	private StubServer server;

	@Before
	public void logIn() {
		server = AppServer.start();
		Session.logIn(server, "1001");
		Device.noFix();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A photo the camera took: a small JPEG file. */
	static String photo(String name) throws Exception {
		File file = new File(GoGoApp.getContext().getCacheDir(), name);
		// A fresh TYPE_INT_RGB image is all black; only a decodable JPEG at the path matters.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getPath();
	}

	private static WriteTrackActivity write(String path) {
		Bundle data = new Bundle();
		// The screen reads the path from a Bundle under the "data" extra, not from a top-level
		// extra.
		data.putString("path", path);
		return Robolectric.buildActivity(WriteTrackActivity.class, new Intent().putExtra("data", data)).setup().get();
	}

	// PROFILE-27 (the track list is PROFILE-2's: User/getnewsfeed of the user, without type)
	@Test
	public void trackWrittenShowsInTheTrackList() throws Exception {
		WriteTrackActivity screen = write(photo("track.jpg"));
		assertEquals(screen.getString(R.string.hint_failplocation),
				((TextView) screen.findViewById(R.id.bt_loading_location)).getText().toString());
		((EditText) screen.findViewById(R.id.ed_write_content)).setText("春熙路的夜景");
		screen.findViewById(R.id.bt_share_chwlgang).performClick();
		screen.findViewById(R.id.bt_send).performClick();
		Await.until(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("足迹发表成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> feeds = server.api(ProfileApi.class).feeds;
		// The newest feed is the last one the stub recorded; it must belong to 1001 with groupid
		// "3", and the one photo must appear as one upload.
		JsonObject track = feeds.get(feeds.size() - 1);
		assertEquals("1001", track.get("user_id").getAsString());
		assertEquals("3", track.get("groupid").getAsString());
		assertEquals(1, server.api(CircleApi.class).uploads.size());
		// The page-1, size-10 request for a user's own tracks, with viewer and owner both 1001.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("size", "10");
		params.put("myuserid", "1001");
		params.put("userid", "1001");
		ResponseBean<DynamicItemBean> list = ((com.zalvolor.bean.ResultHolder<ResponseBean<DynamicItemBean>>) Await.load(
				new DynamicListTask(GoGoApp.getContext(), params, DynamicType.InfoDynamic, true))).data;
		// The new track is expected first, with its one photo attached.
		assertEquals("春熙路的夜景", list.items.get(0).getTitle());
		assertEquals(1, list.items.get(0).getPictures().size());
	}

	@Test
	public void trackNeedsTextOrPhoto() {
		// Built without extras the screen has no photo, so an empty send is refused with a toast.
		WriteTrackActivity screen = Robolectric.buildActivity(WriteTrackActivity.class, new Intent()).setup().get();
		screen.findViewById(R.id.bt_send).performClick();
		assertEquals("你需要输入一些内容或拍些照片才能发表", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.ed_write_content)).setText("只有文字");
		// Switching the session to user 9999 makes the send end in the log-in toast, and the
		// screen stays open.
		com.zalvolor.bean.support.UserSession.saveUserId("9999");
		screen.findViewById(R.id.bt_send).performClick();
		Await.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!screen.isFinishing());
	}

	// PROFILE-28 (nothing in the app starts it: its intent as WriteTopicActivity would build it)
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void filterRotateAndCancelAPhoto() throws Exception {
		// The photo as the writing screen keeps it after picking it (ImageUtil's bitmap cache).
		String path = new File(GoGoApp.getContext().getCacheDir(), "red.png").getPath();
		// A 64x48 red bitmap is put in ImageUtil's cache under a path with no file written behind
		// it; NATIVE graphics mode makes its pixels real, so the colour and size checks below read
		// actual values.
		Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ImageUtil.cacheBitmap(path, red);
		ImageFilterActivity screen = Robolectric.buildActivity(ImageFilterActivity.class,
				new Intent().putExtra("path", path).putExtra("mIsSetResult", true)).setup().get();
		ImageView image = (ImageView) screen.findViewById(R.id.imagefilter_display);
		screen.findViewById(R.id.effect2).performClick();
		// A grey effect leaves red equal to green; a value strictly between 0 and 255 shows the
		// pure red was converted, not kept or cleared.
		int grey = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10);
		assertEquals(Color.red(grey), Color.green(grey));
		assertTrue(Color.red(grey) > 0 && Color.red(grey) < 255);
		screen.findViewById(R.id.imagefilter_crop_right).performClick();
		// A quarter turn swaps the sides, so the 64-wide image becomes 48 wide.
		assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// Running the looper's queued work lets the rotation's progress bar be hidden.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.imagefilter_crop_progressbar).getVisibility());
		screen.findViewById(R.id.effect1).performClick();
		// Choosing effect1 after the rotation shows a 64-wide image again.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		screen.findViewById(R.id.imagefilter_cancel).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button of the cancel confirmation keeps the screen open; back raises the
		// dialog again, and its positive button, once the looper runs, finishes the screen.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	// PROFILE-30
	@Test
	public void photoViewerPagesThroughThePhotos() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		IntentHelper.openPhotoPreview(caller, 1, server.imageUrl("a.png"), server.imageUrl("b.png"), server.imageUrl("c.png"));
		PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		TextView title = (TextView) viewer.findViewById(R.id.tx_title);
		// Index 1 opens the second of three photos, hence "2/3".
		assertEquals("2/3", title.getText().toString());
		assertEquals(View.GONE, viewer.findViewById(R.id.bt_select).getVisibility());
		// The pager is the first child of gallery_root; moving it to the last page sets the title
		// to "3/3".
		ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(R.id.gallery_root)).getChildAt(0);
		pager.setCurrentItem(2);
		assertEquals("3/3", title.getText().toString());
		pager.getChildAt(0).performClick();
		assertEquals(View.GONE, viewer.findViewById(R.id.rl_logd_title).getVisibility());
		viewer.findViewById(R.id.bt_back).performClick();
		assertTrue(viewer.isFinishing());
	}
}
