/*
 * Looks up location fields for an IP address on a background thread and reports them through
 * IpResultListener. It posts "ip=" plus the address to the server up to three times, with 8000 as
 * the timeout argument and a one-second pause after each failed attempt. The reply is a JSON map
 * whose "message" string is itself JSON holding province, city and ip.
 */
package com.calretro.location;

import com.google.gson.reflect.TypeToken;
import com.calretro.http.JHttpUtils;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.util.Map;

public class GetIPLoction {

	private static String url = "http://www.payserver.example:10026/GetIPLoction";

	public static void getResult(final String ip, final IpResultListener ipResultListener) {

		new Thread() {
			@Override
			public void run() {
				LocationIPResult locationIPResult = new LocationIPResult();
				// The post-decrement allows exactly three attempts: the loop tests 3, 2 and 1.
				int serverRetry = 3;
				String serverRet = null;
				String result = null;
				while (serverRetry-- > 0) {
					String url_params = "ip=" + ip;
					result = JHttpUtils.http_Post(url, url_params.getBytes(), 8000);
					if (result != null)
						break;
					try {
						sleep(1000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					LogUtils.e("platform retry");
				}

				if (result != null) {
					try {
						Map<String, Object> mapret = GsonHelper.fromJson(result, new TypeToken<Map<String, Object>>() {
						}.getType());
						// Gson reads JSON numbers in an Object map as Double, so the value is cast
						// to Number before intValue.
						int ret = ((Number) mapret.get("ret")).intValue();
						// Only ret 0 counts as success; any other value, or a parse or cast error
						// caught below, falls through to the fallback result.
						if (ret == 0) {
							serverRet = (String) mapret.get("message");
							Map<String, Object> map = GsonHelper.fromJson(serverRet,
									new TypeToken<Map<String, Object>>() {
									}.getType());
							String provinceid = (String) map.get("province");

							String city_name = (String) map.get("city");

							locationIPResult.setProvince_id(provinceid);
							locationIPResult.setCity_name(city_name);
							locationIPResult.setIp((String) map.get("ip"));
							ipResultListener.onResult(locationIPResult);
							return;
						}
					} catch (Exception e) {
						LogUtils.e(e.toString());
					}
				}
				// Fallback when the lookup fails or the server reports an error
				locationIPResult.setCity_name("Other");
				// The fallback echoes the queried ip rather than one from the server.
				locationIPResult.setProvince_id("-1");
				locationIPResult.setIp(ip);
				ipResultListener.onResult(locationIPResult);

			}

		}.start();

	}
}
