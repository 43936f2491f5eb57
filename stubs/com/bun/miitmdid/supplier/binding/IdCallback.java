package com.bun.miitmdid.supplier.binding;

/** Stand-in for the device-id SDK's callback type; IdServiceConnector only names it. */
public interface IdCallback {
}
