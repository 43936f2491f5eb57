package com.swiftfintech.pay;

/** Stand-in for the WeChat pay SDK's application flags. */
public class MainApplication {
    public static boolean MINI_PROGRAM_TAG = false;
}
