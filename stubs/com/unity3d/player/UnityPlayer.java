// Stand-in for the Unity engine's player view (not served; the engine is not rebuilt here).
// It is an empty view group that the game's views are added to; UnitySendMessage logs each
// message, tag "Unity", as object.method(args), where the engine would call the C# script.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String args) {
        Log.i("Unity", gameObject + "." + method + "(" + args + ")");
    }
}
