/*
 * The three kinds of ad the code tells apart: video, insert and banner.
 */
package com.calretro.config;

public enum ADType {
    VIDEO_AD, INSERT_AD, BANNER_AD
}
