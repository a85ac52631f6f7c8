/*
 * Shows one place on an AMap map with a custom marker icon and a custom info window, and offers a
 * route action that hands off to MapLauncher. Coordinates arrive as strings in the intent. Only
 * the AMap pair is parsed to place the marker, while the city name and both pairs go to
 * MapLauncher. The activity forwards its lifecycle calls to the MapView and also serves as the
 * map's InfoWindowAdapter.
 */
package com.valvalio.uis.action.activitys;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valvalio.R;
import com.valvalio.base.BaseActivity;
import com.valvalio.utils.MapLauncher;

import org.jetbrains.annotations.Nullable;

public class ActionLocationActivity extends BaseActivity implements AMap.InfoWindowAdapter {

	/**
	 * Extra keys shared by start and handleIntent.
	 */
	private static final String ARG_CITY_NAME = "cityName";
	private static final String ARG_AMAP_LAT = "amap_lat";
	private static final String ARG_AMAP_LNG = "amap_lng";
	private static final String ARG_BAIDU_LAT = "baidu_lat";
	private static final String ARG_BAIDU_LNG = "baidu_lng";

	@BindView(R.id.mvLocationMap)
	MapView mvLocationMap;
	@BindView(R.id.ivBackIcon)
	ImageView ivBackIcon;

	/**
	 * Coordinates stay as strings; only amapLat and amapLng are ever parsed.
	 */
	private String baiduLat, baiduLng, amapLat, amapLng;
	private AMap aMap;
	private CameraUpdate cameraUpdate;
	private View infoWindowView;
	private String cityName;

	@Override
	protected void handleIntent() {
		cityName = getIntent().getStringExtra(ARG_CITY_NAME);
		amapLat = getIntent().getStringExtra(ARG_AMAP_LAT);
		amapLng = getIntent().getStringExtra(ARG_AMAP_LNG);
		baiduLat = getIntent().getStringExtra(ARG_BAIDU_LAT);
		baiduLng = getIntent().getStringExtra(ARG_BAIDU_LNG);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MapView needs the saved state forwarded here, and mvLocationMap must already be bound
		// once super.onCreate returns.
		mvLocationMap.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		aMap = mvLocationMap.getMap();
		if (aMap != null) {
			// Double.parseDouble throws NullPointerException if an AMap extra is missing and
			// NumberFormatException if it is not a number, e.g. "39.9" parses to 39.9.
			LatLng latLng = new LatLng(Double.parseDouble(amapLat), Double.parseDouble(amapLng));
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			// For city X at "39.9", "116.4" the snippet reads "X：39.9, 116.4", though the custom
			// window shows only the city name.
			markerOptions.title(cityName).snippet(cityName + "：" + amapLat + ", " + amapLng);
			markerOptions.draggable(false);
			markerOptions.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.icon_action_map_loc)));
			markerOptions.setFlat(true);
			Marker addMarker = aMap.addMarker(markerOptions);
			// Centres on the marker at zoom 18 with no tilt or bearing.
			cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 0, 0));
			aMap.moveCamera(cameraUpdate);
			// The adapter is set before showInfoWindow so the marker opens with the custom view.
			aMap.setInfoWindowAdapter(this);
			addMarker.showInfoWindow();
			aMap.getUiSettings().setZoomControlsEnabled(false);
		}
		ivBackIcon.setOnClickListener(view -> onBackPressed());
	}

	/**
	 * The baidu pair is passed through untouched to the navigation handoff.
	 */
	public static void start(Context context, String cityName, String amap_lat, String amap_lng, String baidu_lat, String baidu_lng) {
		Bundle bundle = new Bundle();
		bundle.putString(ARG_CITY_NAME, cityName);
		bundle.putString(ARG_AMAP_LAT, amap_lat);
		bundle.putString(ARG_AMAP_LNG, amap_lng);
		bundle.putString(ARG_BAIDU_LAT, baidu_lat);
		bundle.putString(ARG_BAIDU_LNG, baidu_lng);
		startActivity2(context, ActionLocationActivity.class, bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each lifecycle callback is forwarded to the MapView after the matching super call.
		mvLocationMap.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mvLocationMap.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mvLocationMap.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mvLocationMap.onSaveInstanceState(outState);
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null here is fine because getInfoWindow supplies the whole window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Inflated once and reused; every call rebinds it to the current marker.
		if (infoWindowView == null) {
			infoWindowView = LayoutInflater.from(this).inflate(R.layout.action_amap_infowindow, null);
		}
		bindInfoWindow(infoWindowView, marker);
		return infoWindowView;
	}

	private void bindInfoWindow(View infoWindowView, Marker marker) {
		TextView tvMapLocation = (TextView) infoWindowView.findViewById(R.id.tvMapLocation);
		tvMapLocation.setText(cityName);

		TextView tvMapRouter = (TextView) infoWindowView.findViewById(R.id.tvMapRouter);
		// Each rebind sets a fresh click listener that hands the city name and both coordinate
		// pairs to MapLauncher.
		tvMapRouter.setOnClickListener(v -> MapLauncher.openMapNavigation(ActionLocationActivity.this, cityName, baiduLat, baiduLng, amapLat, amapLng));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_action_location;
	}

}
