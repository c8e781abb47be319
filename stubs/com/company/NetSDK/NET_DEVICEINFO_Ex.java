// Stand-in for the camera maker's network SDK (its device description), which is not part of this project (see README).
package com.company.NetSDK;

/**
 * Stand-in for the camera SDK's device description, filled at login. The stand-in device has
 * nothing to describe, and nothing in this project reads it.
 */
public class NET_DEVICEINFO_Ex {
}
