/*
 * Keeps one shared record of whether the display has a cutout and how wide the safe inset is on
 * each edge. Each init method first asks the window, on Android P and later, to lay out into the
 * short-edge cutout in fullscreen. initAndUseNotch and initAll then post a task to the decor view
 * that reads the values through NotchHelper and calls the optional listener. initAll also adds an
 * orientation listener that repeats that read after a large turn. onDestroy stops the orientation
 * listener and drops the stored activity and listener.
 */
package mobi.valtavio;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

/**
 * 使用：
 * 1. 调用initUseNotch方法设置使用刘海屏区域（可选，不设置默认非全屏）
 * 2. 调用initAndUseNotch方法初始化刘海屏相关参数（非重力翻转场景）
 * 3. 调用initAll方法初始化刘海屏相关参数（重力翻转场景）
 * 4. 调用isNotch方法判断是否为刘海屏手机
 * 5. 刘海屏手机中，调用getXxxxSafeXxxx方法，获取非刘海安全区域坐标值
 * 6. 调用onDestroy方法，以释放资源
 */

public class NotchScreenProxy {

    /**
     * Created eagerly and shared, so a later init from another activity overwrites the values and
     * references set by an earlier one.
     */
    private static final NotchScreenProxy SELF = new NotchScreenProxy();

    /**
     * Volatile because the posted task writes these and the getters may run elsewhere; they stay
     * false and zero until the first posted task has run.
     */
    private volatile boolean isNotch = false;
    private volatile int safeLeft = 0;
    private volatile int safeRight = 0;
    private volatile int safeTop = 0;
    private volatile int safeBottom = 0;

    /**
     * Non-null only after initAll, and replaced on each later initAll.
     */
    private OrientationEventListener mOrientationListener = null;
    private InitListener initListener = null;
    /**
     * Kept so the orientation callback can refresh using the activity passed to the latest init
     * call.
     */
    private Activity activity = null;

    public static NotchScreenProxy getNotchScreenProxy() {
        return SELF;
    }

    /**
     * 设置启用刘海屏区域
     * 此方法最适合非重力翻转场景
     */
    public void initUseNotch(Activity activity) {
        setUseNotch(activity);
    }

    /**
     * 设置启用刘海屏区域，并且初始化参数
     * @param activity 必传
     * @param initListener 可选
     */
    public void initAndUseNotch(Activity activity, InitListener initListener) {
        setUseNotch(activity);
        initNotchParam(activity, initListener);
    }

    /**
     * 设置启用刘海屏区域，初始化参数，并且监听屏幕翻转状态，相应刷新参数
     * @param activity 必传
     * @param initListener 可选
     */
    public void initAll(Activity activity, InitListener initListener) {
        setUseNotch(activity);
        initNotchParam(activity, initListener);
        initOrientationListener(activity);
    }

    private void setUseNotch(Activity activity) {
        // The cutout mode field exists only from API 28, so on older devices the window is left
        // unchanged and is not made fullscreen either.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // 设置启用刘海区域
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);

            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }
    
    /**
     * Stores the activity and listener on every call, so the latest caller's listener gets any
     * later refreshes.
     */
    private void initNotchParam(Activity activity, InitListener initListener) {
        this.activity = activity;
        this.initListener = initListener;

        // 安全区域需等待界面布局完成后才能读取
        final View decorView = this.activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                isNotch = NotchHelper.hasNotch(decorView);
                safeLeft = NotchHelper.getSafeInsetLeft(decorView);
                safeRight = NotchHelper.getSafeInsetRight(decorView);
                safeTop = NotchHelper.getSafeInsetTop(decorView);
                safeBottom = NotchHelper.getSafeInsetBottom(decorView);

                // Read from the field when the task runs, so a listener cleared by onDestroy
                // before then is not called.
                if (NotchScreenProxy.this.initListener != null) {
                    NotchScreenProxy.this.initListener.initComplete();
                }
            }
        });
    }

    private void initOrientationListener(final Activity activity) {
        // A listener from an earlier initAll is switched off before it is replaced.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            // Starts at 0, so the first reading farther than 90 degrees from 0 triggers a refresh.
            int lastOrientation = 0;

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) return;

                Log.i("++++++++++", "orientation:" + orientation + "  lastOrientation:" + lastOrientation);
                // Example: with lastOrientation 0, a reading of 95 differs by 95 and refreshes,
                // then becomes the new reference; a reading of 80 does nothing.
                if (Math.abs(orientation - lastOrientation) > 90) {
                    lastOrientation = orientation;
                    initNotchParam(NotchScreenProxy.this.activity, initListener);
                }
            }
        };
        // Without orientation sensing the listener stays off and only the values from the first
        // read are used.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * 判断是否为刘海手机
     */
    public boolean isNotch() {
        return isNotch;
    }

    /**
     * 获取非刘海安全区域
     */
    public int getSafeLeft() {
        return safeLeft;
    }

    /**
     * 获取非刘海安全区域
     */
    public int getSafeRight() {
        return safeRight;
    }

    /**
     * 获取非刘海安全区域
     */
    public int getSafeTop() {
        return safeTop;
    }

    /**
     * 获取非刘海安全区域
     */
    public int getSafeBottom() {
        return safeBottom;
    }

    /**
     * 在使用finish关闭页面前，务必执行此方法
     */
    public void onDestroy() {
        // Safe to call before initAll because of the null check; the stored safe values are not
        // reset and the getters keep returning them.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        activity = null;
        initListener = null;
    }

    /**
     * 如果需要根据刘海坐标适配UI，则传入此回调接口
     */
    public interface InitListener {
        /**
         * Runs after all five values have been stored, so the getters called from here return the
         * fresh values.
         */
        void initComplete();
    }

}
