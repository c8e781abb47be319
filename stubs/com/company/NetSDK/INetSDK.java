// Stand-in for the camera maker's network SDK, which is not part of this project (see README).
package com.company.NetSDK;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the camera maker's network SDK, which is not part of this project. A device is
 * reached over TCP at the ip and port given to LoginEx2. Once a live stream has a data callback,
 * every byte the device sends is handed to it as raw data (type 0), and a connection that the
 * device closes fires the disconnect callback. Each call is logged under the tag INetSDK.
 */
public final class INetSDK {

    private static final String TAG = "INetSDK";

    /** The error GetLastError gives after a device could not be reached. */
    public static final int NET_NETWORK_ERROR = 1;

    /** The error GetLastError gives for a handle that is not open. */
    public static final int NET_INVALID_HANDLE = 2;

    private static final int CONNECT_TIMEOUT_MS = 3000;

    private static final AtomicLong handles = new AtomicLong();

    private static final Map<Long, Socket> logins = new ConcurrentHashMap<>();

    /** Live stream handle to its login handle. */
    private static final Map<Long, Long> streams = new ConcurrentHashMap<>();

    private static volatile CB_fDisConnect disConnect;

    private static volatile int lastError;

    private INetSDK() {
    }

    public static boolean Init(CB_fDisConnect cbDisConnect) {
        disConnect = cbDisConnect;
        Log.i(TAG, "Init");
        return true;
    }

    /**
     * Returns a login handle, or 0 when the device can't be reached.
     */
    public static long LoginEx2(String ip, int port, String username, String password, int loginType,
            Object extra, NET_DEVICEINFO_Ex deviceInfo, Integer error) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            lastError = NET_NETWORK_ERROR;
            Log.i(TAG, "LoginEx2 " + ip + ":" + port + " failed: " + e.getMessage());
            return 0;
        }
        long loginHandle = handles.incrementAndGet();
        logins.put(loginHandle, socket);
        Log.i(TAG, "LoginEx2 " + ip + ":" + port + " as " + username + " -> " + loginHandle);
        return loginHandle;
    }

    public static long RealPlayEx(long loginHandle, int channel, int streamType) {
        if (!logins.containsKey(loginHandle)) {
            lastError = NET_INVALID_HANDLE;
            return 0;
        }
        long realHandle = handles.incrementAndGet();
        streams.put(realHandle, loginHandle);
        Log.i(TAG, "RealPlayEx login " + loginHandle + " channel " + channel + " -> " + realHandle);
        return realHandle;
    }

    /**
     * Starts reading the device's stream on a thread of its own.
     */
    public static boolean SetRealDataCallBackEx(final long realHandle, final CB_fRealDataCallBackEx callback,
            final int flag) {
        final Long loginHandle = streams.get(realHandle);
        if (loginHandle == null) {
            lastError = NET_INVALID_HANDLE;
            return false;
        }
        final Socket socket = logins.get(loginHandle);
        Log.i(TAG, "SetRealDataCallBackEx " + realHandle + " flag " + flag);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = socket.getInputStream();
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (streams.containsKey(realHandle)) {
                            callback.invoke(realHandle, 0, Arrays.copyOf(buffer, n), n, 0);
                        }
                    }
                } catch (IOException e) {
                    Log.i(TAG, "stream " + realHandle + ": " + e.getMessage());
                }
                streams.remove(realHandle);
                boolean dropped = logins.remove(loginHandle) != null;
                String ip = socket.getInetAddress().getHostAddress();
                Log.i(TAG, "disconnected " + ip + ":" + socket.getPort());
                CB_fDisConnect cb = disConnect;
                if (cb != null && dropped) {
                    cb.invoke(loginHandle, ip, socket.getPort());
                }
            }
        }, "INetSDK-stream-" + realHandle);
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public static boolean StopRealPlayEx(long realHandle) {
        Log.i(TAG, "StopRealPlayEx " + realHandle);
        return streams.remove(realHandle) != null;
    }

    /**
     * Closes the login's connection; a device that a logout drops is not reported as a disconnect.
     */
    public static boolean Logout(long loginHandle) {
        Log.i(TAG, "Logout " + loginHandle);
        Socket socket = logins.remove(loginHandle);
        if (socket == null) {
            lastError = NET_INVALID_HANDLE;
            return false;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.i(TAG, "Logout " + loginHandle + ": " + e.getMessage());
        }
        return true;
    }

    public static int GetLastError() {
        Log.i(TAG, "GetLastError -> " + lastError);
        return lastError;
    }
}
