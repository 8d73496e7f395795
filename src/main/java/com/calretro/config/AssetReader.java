package com.calretro.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beldevia.natives.MTPayData;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class AssetReader {
	/**
	 * 读取assets下的json
	 */
	public static String getJson(Context context, String fileName) {
		// Lines are joined with no separator, because readLine drops line breaks. On a read or
		// open failure, whatever was read so far is returned, which may be an empty string.
		StringBuilder sb = new StringBuilder();
		AssetManager am = context.getAssets();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				am.open(fileName)))) {
			String next = "";
			while (null != (next = br.readLine())) {
				sb.append(next);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * json转换为字典
	 * 
	 * @param json
	 * @return 字典key id
	 */
	public static Map<Integer, MTPayData> jsonToMap(String json) {
		// Entries are keyed by getId(), so a later element with a repeated id replaces the earlier
		// one.
		Map<Integer, MTPayData> priceMap = new HashMap<>();
		try {
			JsonParser parser = new JsonParser();
			JsonArray jsonArray = null;
			JsonElement element = parser.parse(json);
			if (element.isJsonArray()) {
				jsonArray = element.getAsJsonArray();
			}
			// If the parsed input is not an array, jsonArray stays null and the loop throws. The
			// catch below then returns the map as filled so far.
			for (JsonElement child : jsonArray) {
				MTPayData mtPayData = GsonHelper.fromJson(child,MTPayData.class);
				priceMap.put(mtPayData.getId(), mtPayData);
			}

		} catch (Exception e) {
			// Any parse failure is only logged, never rethrown, so callers always get a map,
			// possibly empty.
			LogUtils.d(e.toString());
		}
		return priceMap;

	}
}
