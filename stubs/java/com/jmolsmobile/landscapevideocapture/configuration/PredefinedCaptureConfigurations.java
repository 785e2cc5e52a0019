// Stand-in for the LandscapeVideoCamera library, written for this app: the predefined video sizes and qualities.
package com.jmolsmobile.landscapevideocapture.configuration;

/**
 * 预定义的录像参数
 */
public final class PredefinedCaptureConfigurations {

    /** 分辨率 */
    public enum CaptureResolution {
        RES_1080P, RES_720P, RES_480P
    }

    /** 画质 */
    public enum CaptureQuality {
        HIGH, MEDIUM, LOW
    }
}
