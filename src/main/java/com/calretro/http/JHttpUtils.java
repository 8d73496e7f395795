/*
 * Sends one form-encoded POST and hands back the reply body as text, or null.
 */
package com.calretro.http;

import com.calretro.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JHttpUtils {

    /**
     * 表单 POST，返回应答内容；失败或状态码不是 200 时返回 null
     */
    public static String http_Post(String url, byte[] body, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The same timeout in ms bounds both connecting and each single read, so a slow reply
            // can take longer than it in total.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server names.
            return result.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e("http_Post " + url + " failed: " + e);
            return null;
        } finally {
            // The finally block disconnects on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
