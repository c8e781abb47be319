// Stand-in for the camera maker's network SDK (its disconnect callback), which is not part of this project (see README).
package com.company.NetSDK;

/**
 * Stand-in for the camera SDK's disconnect callback, fired when a logged-in device's connection
 * closes.
 */
public interface CB_fDisConnect {
    void invoke(long loginHandle, String deviceIp, int devicePort);
}
