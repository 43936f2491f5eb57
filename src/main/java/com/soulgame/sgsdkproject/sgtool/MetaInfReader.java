/*
 * Each query opens the installed APK as a zip, reads the one entry whole and parses it again, with
 * nothing cached. Any exception, such as an unreadable APK or invalid JSON, becomes null, and so
 * does a missing entry. The two getters then map that null to their defaults.
 */
package com.soulgame.sgsdkproject.sgtool;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Switches packed into the APK's META-INF/sgsdk.json, e.g. {"SG_DEBUG":"true","SG_TEST_S":"true"}.
 * Without the file, the debug switch is null and the test server false.
 */
public class MetaInfReader {

    private static final String ENTRY = "META-INF/sgsdk.json";

    public static String getDebugEnable(Context context) {
        JSONObject switches = read(context);
        // The null fallback keeps an absent key null rather than empty.
        return switches == null ? null : switches.optString("SG_DEBUG", null);
    }

    public static boolean isTestServer(Context context) {
        JSONObject switches = read(context);
        // Only the text "true" counts. A JSON boolean true also passes, since optString turns it
        // into "true".
        return switches != null && "true".equals(switches.optString("SG_TEST_S"));
    }

    private static JSONObject read(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry(ENTRY);
            if (entry == null) {
                return null;
            }
            try (InputStream in = apk.getInputStream(entry)) {
                // The \A delimiter makes next() return the whole stream as one token.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            return null;
        }
    }
}
