// Stand-in for the camera maker's player SDK, which is not part of this project (see README).
package com.company.PlaySDK;

import android.util.Log;
import android.view.SurfaceView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the camera maker's player SDK, which is not part of this project. It hands out
 * ports, takes the stream's bytes per port and logs what it gets under the tag IPlaySDK; it
 * renders nothing.
 */
public final class IPlaySDK {

    private static final String TAG = "IPlaySDK";

    private static final int DEFAULT_VOLUME = 0xffff;

    private static final AtomicInteger ports = new AtomicInteger();

    private static final Map<Integer, Integer> volumes = new ConcurrentHashMap<>();

    private IPlaySDK() {
    }

    public static int PLAYGetFreePort() {
        int port = ports.incrementAndGet();
        Log.i(TAG, "PLAYGetFreePort -> " + port);
        return port;
    }

    public static int PLAYOpenStream(int port, byte[] fileHead, int headSize, int bufPoolSize) {
        Log.i(TAG, "PLAYOpenStream port " + port + " buffer " + bufPoolSize);
        return 1;
    }

    public static int PLAYPlay(int port, SurfaceView surface) {
        Log.i(TAG, "PLAYPlay port " + port);
        return 1;
    }

    public static int PLAYPlaySoundShare(int port) {
        Log.i(TAG, "PLAYPlaySoundShare port " + port);
        return 1;
    }

    public static int PLAYGetVolume(int port) {
        Integer volume = volumes.get(port);
        return volume == null ? DEFAULT_VOLUME : volume;
    }

    public static int PLAYSetVolume(int port, int volume) {
        volumes.put(port, volume);
        Log.i(TAG, "PLAYSetVolume port " + port + " " + volume);
        return 1;
    }

    public static int PLAYSetDelayTime(int port, int delayMs, int thresholdMs) {
        Log.i(TAG, "PLAYSetDelayTime port " + port + " " + delayMs + "/" + thresholdMs);
        return 1;
    }

    public static int PLAYStop(int port) {
        Log.i(TAG, "PLAYStop port " + port);
        return 1;
    }

    public static int PLAYCloseStream(int port) {
        Log.i(TAG, "PLAYCloseStream port " + port);
        return 1;
    }

    public static int PLAYReleasePort(int port) {
        volumes.remove(port);
        Log.i(TAG, "PLAYReleasePort port " + port);
        return 1;
    }

    /**
     * Logs the size and the bytes, in hex, that reach the port.
     */
    public static int PLAYInputData(int port, byte[] buffer, int size) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < size; i++) {
            hex.append(String.format("%02x", buffer[i]));
        }
        Log.i(TAG, "PLAYInputData port " + port + " " + size + " bytes " + hex);
        return 1;
    }

    public static int InitSurface(int port, SurfaceView surface) {
        Log.i(TAG, "InitSurface port " + port);
        return 1;
    }
}
