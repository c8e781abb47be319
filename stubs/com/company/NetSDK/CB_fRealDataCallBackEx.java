// Stand-in for the camera maker's network SDK (its live-data callback), which is not part of this project (see README).
package com.company.NetSDK;

/**
 * Stand-in for the camera SDK's live-data callback: one call per piece of stream data.
 */
public interface CB_fRealDataCallBackEx {
    void invoke(long realHandle, int dataType, byte[] buffer, int bufSize, int param);
}
