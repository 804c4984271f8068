/*
 * Gets a location fix through the location SDK client and reports it to a caller's Handler. start
 * stores the context and handler, replaces any running client and starts periodic fixes. On each
 * fix, LocationReceiver saves latitude, longitude and city through SpUtils, stops the client after
 * the first accepted fix, and sends a message with what 10003 to the handler. start must run
 * before any callback, because the receiver reads the context and handler it sets.
 */
package com.lannevan.home.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixlevan.utils.library.common.SpUtils;

public class LocationHelper {

	/**
	 * Shared instance, created lazily by the first getInstance call.
	 */
	private static LocationHelper instance;

	private LocationClient client;

	public LocationReceiver listener = new LocationReceiver();

	private Handler handler;

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	private Context context;

	/** 开启定位 */
	public void start(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Unregisters and stops any earlier client, so repeated start calls don't leave two
		// clients reporting to the same listener.
		stop();
		client = new LocationClient(context.getApplicationContext()); // 声明LocationClient类
		client.registerLocationListener(listener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Repeats fixes every 10000 ms until an accepted fix calls stop.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.start();
	}

	/** 停止定位 */
	public void stop() {
		if (client != null) {
			client.unRegisterLocationListener(listener);
			client.stop();
			client = null;
		}
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		@Instrumented
		public void onReceiveLocation(BDLocation location) {
			VdsAgent.onReceiveLocation(this, location);
			Message msg = new Message();
			// Only these three location types count as success. Any other type still sends a
			// message, with obj left null and nothing stored.
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == 66) {
				// 定位成功
				msg.obj = location;
				SpUtils.getInstance(context).putString("LAG",
						String.valueOf(location.getLatitude()));
				SpUtils.getInstance(context).putString("LONG",
						String.valueOf(location.getLongitude()));
				String city = location.getCity();
				// Strips one trailing 市, so "杭州市" becomes "杭州". An empty or null city is stored
				// unchanged.
				if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				}
				SpUtils.getInstance(context).putString("LOCATION_CITY",
						city);
				stop();
			}
			// 通知handler定位结果
			msg.what = 10003;
			handler.sendMessage(msg);
		}

		public void handleLocation(BDLocation location) {

		}
	}
}
