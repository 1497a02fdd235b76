// Stand-in for the second ad library's settings.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceId) {}
}
