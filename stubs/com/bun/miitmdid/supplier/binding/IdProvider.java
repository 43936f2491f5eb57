package com.bun.miitmdid.supplier.binding;

/** Stand-in for the device-id SDK's provider type; IdServiceConnector only names it. */
public interface IdProvider {
}
