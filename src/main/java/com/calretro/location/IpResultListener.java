/*
 * Single callback that receives the answer of an IP location lookup.
 */
package com.calretro.location;

public interface IpResultListener {
    void onResult(LocationIPResult locationIPResult);
}
