/*
 * Collects device and app properties once into public static fields. init stores the context in
 * DeviceProps and then calls its helpers one by one; helpers that read DeviceProps.appContext rely
 * on that assignment coming first. The initialized flag and the synchronized method make every
 * later call do nothing, and the fields hold their defaults until init has run.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

abstract public class DeviceInfo {
    public static String deviceName;
    public static String model;
    public static String manufacturer;
    public static String osVersion;
    public static String appVersion;
    public static String deviceType;
    public static String installTime;
    /**
     * Total RAM in whole decimal gigabytes; stays 0 below API 16, where totalMem is not read.
     */
    public static int memoryGb;
    /**
     * Megabytes, as reported by ActivityManager.getLargeMemoryClass.
     */
    public static int largeMemoryClass;
    public static boolean is64Bit;
    public static int sdkVersion;
    private static boolean initialized = false;

    public static synchronized void init(Context appContext) {
        if (!initialized) {
            // Has to run before the getters below that read DeviceProps.appContext instead of
            // taking a context.
            DeviceProps.appContext = appContext;
            deviceName = DeviceProps.getDeviceName();
            model = DeviceProps.getModel();
            manufacturer = DeviceProps.getManufacturer();
            osVersion = DeviceProps.getOsVersion();
            appVersion = DeviceProps.getAppVersion();
            // Classified by isTablet, which uses screen-size bits or a physical diagonal of 7
            // inches or more.
            deviceType = DeviceProps.isTablet(appContext) ? "tablet" : "phone";
            installTime = DeviceProps.getInstallTime();
            memoryGb = DeviceProps.getTotalMemoryGb(appContext);
            largeMemoryClass = DeviceProps.getLargeMemoryClass(appContext);
            is64Bit = DeviceProps.is64Bit(appContext);
            sdkVersion = Build.VERSION.SDK_INT;
            initialized = true;
        }
    }

    @SuppressWarnings("deprecation")
    private static abstract class DeviceProps {

        /**
         * Set only by DeviceInfo.init; helpers without a Context parameter depend on it.
         */
        private static Context appContext;

        // Get the version name of this app.
        public static String getAppVersion() {
            // Stays empty if the package manager cannot find this app's own package.
            String appVersion = "";

            try {
                appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return appVersion;
        }

        // Get the name of the device specified by user, null if not specified.
        public static String getDeviceName() {
            // Before API 17 the whitespace-free model is used as the device name.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                    Settings.Global.getString(appContext.getContentResolver(), Settings.Global.DEVICE_NAME) :
                    getModel();
        }

        public static int getLargeMemoryClass(Context appContext) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            return activityManager.getLargeMemoryClass();
        }

        public static String getInstallTime() {
            try {
                return UtcDateFormat.formatTime(appContext.getPackageManager().
                        getPackageInfo(appContext.getPackageName(), 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException ex) {
                // The fallback formats epoch zero, giving "1970-01-01 00:00:00 UTC".
                return UtcDateFormat.formatTime(0);
            }
        }


        public static boolean is64Bit(Context appContext) {
            // SUPPORTED_64_BIT_ABIS exists only from API 21, so the version check comes first and
            // short-circuits on older devices.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    Build.SUPPORTED_64_BIT_ABIS.length > 0);
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }

        // Device model with all whitespace removed.
        public static String getModel() {
            String model = Build.MODEL;
            if (model != null) {
                // Strips every whitespace character, so "Pixel 7 Pro" becomes "Pixel7Pro".
                model = model.trim().replaceAll("\\s*", "");
            } else {
                model = "";
            }
            return model;
        }

        public static String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public static int getTotalMemoryGb(Context appContext) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long bytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memoryInfo.totalMem : 0;
            // Float division with decimal units and rounding; for example 3,900,000,000 bytes
            // gives 3.9 and rounds to 4.
            return Math.round((float) bytes / 1000 / 1000 / 1000);
        }

        public static boolean isTablet(Context context) {
            // Size bits of 3 or more mean a large or xlarge screen layout.
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Pixels divided by dots per inch give inches; for 1080 by 1920 at 420 dpi the sides
            // are about 2.57 and 4.57 inches, a diagonal of about 5.2, so the device counts as a
            // phone.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            // Screen size.
            double screenInches = Math.sqrt(x + y);
            return xlarge || (screenInches >= 7.0);
        }
    }
}
