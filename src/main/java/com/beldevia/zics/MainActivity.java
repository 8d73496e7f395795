/*
 * Unity host activity that registers the Unity bridge listener through AgentBase.initBase, which
 * also starts ads, analytics and the pay data. It also covers the Unity view with a splash layout
 * during startup. The splash is removed by HideSplash, which runs when the 100 ms fade-in ends or
 * when the listener's unityInitSuccess fires, whichever comes first. The static fields let the
 * static HideSplash reach the view and turn any second call into a no-op. Lifecycle callbacks
 * forward to AgentBase's static hooks.
 */
package com.beldevia.zics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.log.LogUtils;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends UnityPlayerActivity {

    static final String TAG = "MainActivity";

    /**
     * Static so HideSplash can cancel it; set to null once the splash is hidden.
     */
    static AlphaAnimation animation;
    private static UnityPlayer unityPlayer;
    private static View view;

    /**
     * Handed to AgentBase.initBase, which registers it with NativeCallBack; messages reach Unity
     * through UnitySendMessage.
     */
    private SendMessageToUnityListener unitySendMessageListener = new SendMessageToUnityListener() {
        @Override
        public void sendMessageToUnity(String gameObject, String method, String args) {
            UnityPlayer.UnitySendMessage(gameObject, method, args);
        }

        @Override
        public void unityInitSuccess() {
            HideSplash();
        }
    };

    /**
     * The null checks, together with clearing the fields, make every call after the first do
     * nothing, so both the animation end and the init signal can call it.
     */
    public static void HideSplash() {
        LogUtils.e("HideSplash run");
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (unityPlayer != null) {
            unityPlayer.removeView(view);
            unityPlayer = null;
            view = null;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Kept in a static field so the static HideSplash can remove the splash without an
        // instance.
        unityPlayer = mUnityPlayer;
        // Sets up the ad SDK, GameInterface, the anonymous analytics account and the pay table,
        // all using this activity.
        AgentBase.getInstance().initBase(this, unitySendMessageListener);
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(100);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout and the view id are looked up by name at runtime; if a name is missing,
        // getIdentifier returns 0 and the inflate or findViewById step fails.
        view = inflater.inflate(getResources().getIdentifier("activity_splash", "layout", getPackageName()), null);
        int frameId = view.getResources().getIdentifier("splash_frame", "id", getPackageName());
        ImageView frameImv = view.findViewById(frameId);
        frameImv.setAnimation(animation);
        // Added on top of the Unity player's content, so it covers the game until HideSplash
        // removes it.
        mUnityPlayer.addView(view);
        animation.start();

        // The listener is attached after start(); both run on the UI thread, and the animation
        // only advances while drawing, so the end event cannot fire before this line.
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) { //动画开始

            }

            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // With a 100 ms duration, the splash stays on screen for about that long unless
                // unityInitSuccess removes it sooner.
                HideSplash();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        AgentBase.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AgentBase.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AgentBase.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AgentBase.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed before super.onDestroy runs.
        AgentBase.onDestroy(this);
        super.onDestroy();
    }
}
