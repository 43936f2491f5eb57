/*
 * Every public method goes through getCutout. getCutout returns null below Android P, and also
 * when the view has no root window insets, as before it is attached. hasNotch then answers false,
 * and each inset getter falls back to 0.
 */
package mobi.valtavio;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * The display cutout of a view's window (API 28+): false and 0 without one.
 */
public class NotchHelper {

    public static boolean hasNotch(View view) {
        return getCutout(view) != null;
    }

    public static int getSafeInsetLeft(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getSafeInsetBottom(View view) {
        DisplayCutout cutout = getCutout(view);
        return cutout == null ? 0 : cutout.getSafeInsetBottom();
    }

    private static DisplayCutout getCutout(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = view.getRootWindowInsets();
        // getDisplayCutout is itself null on a window without a cutout; that case ends the same
        // way.
        return insets == null ? null : insets.getDisplayCutout();
    }
}
