/*
 * Splash activity that, on API 23 and above, asks for the phone-state and external-storage
 * permissions before handing off to MainActivity, and on older versions starts the game at once.
 * getPermission collects only the permissions not yet granted and requests them with code 101.
 * onRequestPermissionsResult asks again while the system still offers a rationale and otherwise
 * moves on, so a permanently denied permission does not block the game. startGame finishes this
 * activity, so Back does not return to the splash.
 */
package com.beldevia.zics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.beldevia.zics.hy.R;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity {

    static final String TAG = "MainActivity";
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Cleared and rebuilt on every getPermission call; it holds only the permissions still
     * missing.
     */
    List<String> mPermissionList = new ArrayList<>();
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runtime permission requests exist only from API 23; on older versions permissions are
        // granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            getPermission();
        }else{
            startGame();
        }
    }

    private void getPermission() {
        mPermissionList.clear();
        for (String permission:permissions) {
            if (ContextCompat.checkSelfPermission(LogoActivity.this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.isEmpty()) {
            startGame();
        } else {
            // Only the missing permissions are requested; 101 is the code checked in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(LogoActivity.this, mPermissionList.toArray(new String[mPermissionList.size()]), 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {//如果拒绝
                    // True when the user denied without choosing "don't ask again"; false after a
                    // permanent denial.
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);//解释原因
                    if (showRequestPermission) {//没有勾选不再提醒
                        // Re-runs the full check, which requests every still-missing permission
                        // again; returning here keeps startGame from running in this round.
                        getPermission();
                        return;
                    }
                }
            }
            // Reached when all permissions were granted, when every denial is permanent, or when
            // grantResults is empty; the game starts in each case.
            startGame();
        }
    }


    public void startGame(){
        Intent intent = new Intent(LogoActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
