/*
 * Lets code pass a message to a Unity object's method and report that Unity has initialised.
 */
package com.calretro.listener;

public interface SendMessageToUnityListener {
    void sendMessageToUnity(String gameObject, String method, String args);

    void unityInitSuccess();
}
