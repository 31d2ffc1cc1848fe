/*
 * Round-trips several entity beans through a Parcel and checks selected fields, including nested
 * picture lists. readBack writes the bean, appends a marker string, rewinds, and reads the bean
 * back with its CREATOR. Reading the marker afterwards shows the creator consumed exactly what
 * writeToParcel wrote, because any mismatch shifts the read position and the marker no longer
 * comes back.
 */
package com.zalvolor.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Beans passed in a Parcel read back what they wrote, and leave the parcel where it was. */
@RunWith(RobolectricTestRunner.class)
public class BeanParcelTest {

	private static <T> T readBack(Parcelable bean, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		bean.writeToParcel(parcel, 0);
		// Marker written after the bean; if the creator reads too few or too many values, the next
		// readString misses it.
		parcel.writeString("next");
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		assertEquals("next", parcel.readString());
		// Recycling returns the parcel to the pool once the copy is built and the marker has been
		// checked.
		parcel.recycle();
		return copy;
	}

	@Test
	public void beansReadBackWhatTheyWrote() {
		PicBean picture = new PicBean();
		picture.url = "http://127.0.0.1/p/1.png";
		ArrayList<PicBean> pictures = new ArrayList<>();
		pictures.add(picture);

		SocialHotItemBean topic = new SocialHotItemBean();
		topic.setId("101");
		topic.setPictures(pictures);
		// The nested PicBean list must survive the round trip for each bean that holds pictures.
		assertEquals(picture.url, readBack(topic, SocialHotItemBean.CREATOR).getPictures().get(0).url);

		LifeCircleBean circle = new LifeCircleBean();
		circle.setName("春熙路");
		circle.setPictures(pictures);
		assertEquals(picture.url, readBack(circle, LifeCircleBean.CREATOR).getPictures().get(0).url);

		LifeDynamicItemBean news = new LifeDynamicItemBean();
		news.setHeadline("201");
		news.setPictures(pictures);
		assertEquals(picture.url, readBack(news, LifeDynamicItemBean.CREATOR).getPictures().get(0).url);

		LifeCircleStrategyItemBean strategy = new LifeCircleStrategyItemBean();
		strategy.setCount(12);
		assertEquals(12, readBack(strategy, LifeCircleStrategyItemBean.CREATOR).getCount());

		SocialDarenItemBean daren = new SocialDarenItemBean();
		daren.desc = "爱吃串串";
		daren.coverUrl = picture.url;
		SocialDarenItemBean darenCopy = readBack(daren, SocialDarenItemBean.CREATOR);
		assertEquals("爱吃串串", darenCopy.desc);
		assertEquals(picture.url, darenCopy.coverUrl);

		SocialSoItemListBean page = new SocialSoItemListBean();
		// items is used straight after construction, so the constructor is expected to initialise
		// it; getSize reports its count after the round trip.
		page.items.add(new SocialSoItemBean());
		page.status = 3;
		page.info = "暂无更多";
		SocialSoItemListBean pageCopy = readBack(page, SocialSoItemListBean.CREATOR);
		assertEquals(1, pageCopy.getSize());
		assertEquals(3, pageCopy.status);
		assertEquals("暂无更多", pageCopy.info);
	}
}
