/*
 * Base for HTTP callbacks that records at construction the type argument T a subclass chose, so a
 * response can be turned into that type.
 */
package com.calretro.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

public abstract class ResultCallback<T> {
    /**
     * T 的类型，String 时直接回传返回内容，否则用 Gson 解析
     */
    public Type mType;

    public ResultCallback() {
        // This works only for a subclass with a concrete argument; for example, new
        // ResultCallback<String>(){} gives String.class, while a raw subclass has no
        // ParameterizedType and the cast throws.
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
