/*
 * Walks the city picker. CityActivity shows the located city and the provinces, and a province
 * opens SubCityActivity for result. The city picked there comes back and becomes CityActivity's
 * own result. Each test first installs the bundled data.db.
 */
package com.norronix.activity.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.model.db.City;
import com.norronix.TestSupport;
import com.norronix.jobhunting_xiangyang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J23: choosing a city, province first. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.installDb(RuntimeEnvironment.getApplication());
	}

	@Test
	public void provinceThenCityReturnsTheCity() {
		CityActivity cities = Robolectric.buildActivity(CityActivity.class).setup().get();
		// Idling the main looper lets posted work finish, after which the location row reads 襄阳市.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("襄阳市", ((TextView) cities.findViewById(R.id.Tv_City_Gps)).getText().toString());
		ListView list = (ListView) cities.findViewById(R.id.Lv_Cities);
		// headers, then 北京市, 上海市, 浙江省, 湖北省
		list.performItemClick(null, 5, 5);
		Intent sub = shadowOf(cities).getNextStartedActivityForResult().intent;
		assertEquals(SubCityActivity.class.getName(), sub.getComponent().getClassName());
		// The chosen province's name reaches SubCityActivity as the LIST_ITEM_VALUE extra.
		assertEquals("湖北省", sub.getStringExtra("LIST_ITEM_VALUE"));

		SubCityActivity subCities = Robolectric.buildActivity(SubCityActivity.class, sub).setup().get();
		ListView subList = (ListView) subCities.findViewById(R.id.Lv_Cities);
		// Stays -1 if 襄阳市 is absent; the search does not depend on its place in the list.
		int xiangyang = -1;
		for (int i = 0; i < subList.getCount(); i++)
			if ("襄阳市".equals(((City) subList.getItemAtPosition(i)).getName()))
				xiangyang = i;
		subList.performItemClick(null, xiangyang, xiangyang);
		ShadowActivity subShadow = shadowOf(subCities);
		// SubCityActivity finishes with result code 1 when a city is picked.
		assertEquals(1, subShadow.getResultCode());

		// Robolectric does not route results on its own, so the sub-activity's code and intent are
		// handed to CityActivity by hand.
		shadowOf(cities).receiveResult(sub, subShadow.getResultCode(), subShadow.getResultIntent());
		City city = (City) shadowOf(cities).getResultIntent().getSerializableExtra(CityActivity.MATE_NAME);
		assertEquals(CityActivity.RESULT_CODE, shadowOf(cities).getResultCode());
		assertEquals("420600", city.getCode());
		assertEquals("襄阳市", city.getName());
	}

	@Test
	public void locationRowReturnsTheLocatedCity() {
		CityActivity cities = Robolectric.buildActivity(CityActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The location row returns the located city straight away, with no sub-list.
		cities.findViewById(R.id.Layout_Location).performClick();
		City city = (City) shadowOf(cities).getResultIntent().getSerializableExtra(CityActivity.MATE_NAME);
		assertEquals("420600", city.getCode());
	}
}
