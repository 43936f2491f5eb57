/*
 * Holds a single constant string naming this bridge build's version.
 */
package com.ixnora.bridge;

public class Version {
    public final static String VER = "2.0.1.502" + "_20190227";
}
