package com.priberio.chargersdk.entity;

/**
 * 类描述：EventBus 调用扫码
 */

public class CallScan {
}
