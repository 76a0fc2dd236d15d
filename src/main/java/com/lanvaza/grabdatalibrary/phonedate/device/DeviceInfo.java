/*
 * Gathers hardware, system, network, telephony, storage and app facts on Android, returning most
 * of them as display strings. Static helpers need no Context: they parse text under /proc and
 * /sys, or call the hidden SystemProperties class by reflection. Instance methods use the Context
 * stored by the constructor to reach system services, settings, package data and shared
 * preferences. Many methods catch their own failures and return fallbacks such as "", "NA" or "0
 * MB". getDeviceId chains several of the others (emulator check, MAC lookup, Android ID and a
 * persisted random UUID) into one tagged identifier.
 */
package com.lanvaza.grabdatalibrary.phonedate.device;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

import androidx.core.content.PermissionChecker;

public class DeviceInfo {
    /**
     * Context used by every instance method for services, resources, settings and preferences.
     * getWifiMacAddress takes its own Context parameter instead, and getMacAddress fills that
     * parameter with this field.
     */
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 读取 CPU 硬件名称
     *
     * @return String
     */
    public static String getHardware() {
        // Starts empty, so a missing key (readKeyFromFile returns null) and a thrown exception
        // both yield "". A read failure inside readKeyFromFile returns "na", which is not empty
        // and passes through unchanged.
        String hardware = "";
        try {
            // For a cpuinfo line such as "Hardware : abc", the text after the first colon is
            // trimmed and returned, here "abc".
            hardware = readKeyFromFile("/proc/cpuinfo", "Hardware");
            if (TextUtils.isEmpty(hardware)) hardware = "";
        } catch (Exception e) {

        }
        return hardware;
    }

    /**
     * Calls the static get(String) of the hidden android.os.SystemProperties class through
     * reflection; a static invoke ignores the receiver passed. Reflection failures reach the
     * caller, and getRealDeviceFlag relies on catching them.
     */
    public static String getSystemProperty(String key) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
        Method getMethod = systemPropertiesClass.getMethod("get", String.class);
        return (String) getMethod.invoke(systemPropertiesClass, key);
    }

    /**
     * 获取系统内核版本号
     *
     * @return String
     */
    public static String getKernelVersion() {
        String kernelVersion = "";
        String version = "";
        //版本号
        try {
            java.lang.Process process = null;
            // Runs cat as a child process and concatenates every output line with no separators;
            // the process is destroyed once its output is drained.
            process = Runtime.getRuntime().exec("cat /proc/version");
            InputStream outs = process.getInputStream();
            InputStreamReader isrout = new InputStreamReader(outs);
            BufferedReader brout = new BufferedReader(isrout, 8 * 1024);

            version = "";
            String line = "";
            while ((line = brout.readLine()) != null) {
                version += line;
            }
            brout.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (version != "") {
            try {
                // Takes the token after the first "version " up to the next space. The begin index
                // is the match plus 8, the length of "version ", so "Linux version 4.14.1-abc
                // (b@h) ..." gives "4.14.1-abc". If no space follows, substring(0, -1) throws, and
                // the caught exception leaves an empty result.
                int versionIndex = version.indexOf("version ");
                int beginIndex = versionIndex + 8;
                String workingVersion = version.substring(beginIndex);
                int lastEndIndex = workingVersion.indexOf(" ");
                kernelVersion = workingVersion.substring(0, lastEndIndex);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return kernelVersion;
    }

    /**
     * 获取CPU核心数
     *
     * @return 核心数
     */
    public static int getCpuCoreCount() {
        // One core is the default when the directory cannot be listed: listFiles then returns
        // null, reading its length throws NullPointerException, and the catch keeps this value.
        int coreCount = 1;
        try {
            class CpuCoreFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches needs the whole name to match, so cpu0 and cpu7 count while
                    // cpufreq and cpuidle do not.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }

            File directory = new File("/sys/devices/system/cpu/");
            File[] cores = directory.listFiles(new CpuCoreFilter());
            coreCount = cores.length;
        } catch (SecurityException e) {
        } catch (NullPointerException e) {
        }
        return coreCount;
    }

    public static String getBluetoothAddress() {
        String mac = "";
        // Below Android M the public adapter call is used directly; any exception, including a
        // missing adapter, leaves an empty string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                mac = BluetoothAdapter.getDefaultAdapter().getAddress();
            } catch (Exception e) {
            }
        } else {
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // From M on, the adapter's private mService field is read by reflection and its
                // getAddress method is invoked. An absent service returns "", and a non-String
                // result keeps the "" default. Any reflection failure is printed and also yields
                // "".
                Field mServiceField = bluetoothAdapter.getClass().getDeclaredField("mService");
                mServiceField.setAccessible(true);

                Object mService = mServiceField.get(bluetoothAdapter);
                if (mService == null) {
                    return "";
                }
                Method address = mService.getClass().getMethod("getAddress");

                Object invoke = address.invoke(mService);
                if (null != invoke && invoke instanceof String) {
                    mac = (String) invoke;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    public static String getSerialNumber() {
        String serial = "";
        try {
            Class<?> k = Class.forName("android.os.SystemProperties");
            Method get = k.getMethod("get", String.class);
            // Reads the ro.serialno property the same way getSystemProperty does, but catches
            // every failure and returns an empty string.
            serial = (String) get.invoke(k, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
            serial = "";
        }
        return serial;
    }

    /**
     * 读文件
     */
    public static String readKeyFromFile(String filePath, String key) {
        // Returns null when no line contains the key, and "na" when the file cannot be opened or
        // read.
        String keyResult = null;
        FileInputStream fileInputstream;
        try {
            //建立输入流
            fileInputstream = new FileInputStream(filePath);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputstream);
            LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
            String str = null;
            while ((str = lineNumberReader.readLine()) != null) {
                // The key may appear anywhere in the line, so the first line containing it wins,
                // even as part of a longer name. The value is everything after that line's first
                // colon, trimmed.
                if (str.indexOf(key) > -1) {
                    keyResult = str.substring(str.indexOf(":") + 1, str.length()).trim();
                    break;
                }
            }
            fileInputstream.close();
            inputStreamReader.close();
            lineNumberReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            keyResult = "na";
        }
        return keyResult;
    }

    public static String getBasebandVersion() {
        String basebandVersion = "";
        try {
            Class<?> cl = Class.forName("android.os.SystemProperties");
            Object invoker = null; // get is static: SystemProperties cannot be instantiated
            // The two-argument get returns "no message" when gsm.version.baseband is unset,
            // instead of an empty string. Any reflection failure leaves an empty string.
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            basebandVersion = (String) m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
        } catch (Exception e) {

        }
        return basebandVersion;
    }

    /**
     * 获取 Version Number 值
     *
     * @return int.
     */
    public int getVersionNumber() {
        try {
            // Strips the dots from the version name and parses what remains: "1.2.3" gives 123. A
            // null name, or one with other characters such as "1.2.3-beta", throws and falls back
            // to the package version code.
            return Integer.parseInt(getAppVersionName().replace(".", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return getVersionCode();
        }
    }

    /**
     * 读取 cpu频率值
     */
    public String getCpuFrequency() {
        // Only the first matching line is taken, so a multi-core listing reports the first core's
        // value. With no match the result is "NA MHz".
        final String[] metrics = readValuesFromFile("/proc/cpuinfo", "cpu MHz", false);
        String frequency = metrics.length > 0 ? metrics[0] : "NA";
        frequency += " MHz";
        return frequency;
    }

    /**
     * Used Memory
     *
     * @return String.
     */
    public String getUsedMemory() {
        try {
            final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
                // Used memory is total minus available, in mebibytes: 4294967296 total and
                // 1073741824 available bytes give "3072 MB".
                long diff = (mi.totalMem - mi.availMem) / 1048576L;
                return diff + " MB";
            }
        } catch (Exception e) {
            return "0 MB";
        }
        return "0 MB";
    }

    public final String getWifiMacAddressFromFile() {
        String macAddr;
        // Reads the first line of the wlan0 sysfs address file; getMacAddress uses this only on
        // Android M. Any I/O error returns the fixed fallback address, which getDeviceId rejects.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            macAddr = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            macAddr = "02:00:00:00:00:00";
        }
        return macAddr;
    }

    /**
     * getNetworkOperatorName
     *
     * @return String.
     */
    public String getNetworkOperatorName() {
        TelephonyManager manager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = null;
        if (manager != null) {
            networkOperatorName = manager.getNetworkOperatorName();
        }
        // An empty or null operator name, or a missing telephony service, is reported as "NA".
        return TextUtils.isEmpty(networkOperatorName) ? "NA" : networkOperatorName;
    }

    /**
     * getAppName
     *
     * @return String.
     */
    public String getAppName() {
        PackageManager pm = context.getPackageManager();
        try {
            // Looks up the label of this app's own package, returning "" when the lookup fails.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return (String) pm.getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getLanguageName
     *
     * @return String.
     */
    public String getLanguageName() {
        String currentLocale = "";
        try {
            String country = context.getResources().getConfiguration().locale.getCountry();
            currentLocale = context.getResources().getConfiguration().locale.getLanguage();

            // Only Chinese is mapped to a name. zh with country CN becomes "Simplified Chinese",
            // and zh with any other country, such as TW, becomes "Traditional Chinese". Every
            // other locale returns its bare language code, like "en", and an exception leaves "".
            if (currentLocale.equals("zh")) {
                if (country.equals("CN")) {
                    currentLocale = "Simplified Chinese";
                } else {
                    currentLocale = "Traditional Chinese";
                }
            }
        } catch (Exception e) {

        }

        return currentLocale;
    }

    /**
     * 获取屏幕亮度
     *
     * @return String.
     */
    public String getScreenBrightness() {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Used when the brightness setting is absent.
            int defVal = 125;
            int screenBrightness =
                    Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS,
                            defVal);
            // Dividing the 0 to 255 brightness scale by 2.55 gives a percentage with two decimals:
            // 255 gives "100.00" and the default 125 gives "49.02". Any exception returns "0".
            float result = screenBrightness / 2.55F;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            return decimalFormat.format(result);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 获取未知值
     */
    public String getNotAvailable() {
        // Same "NA" placeholder that getUnknownValue and several other getters return for missing
        // data.
        return "NA";
    }

    /**
     * getBatteryLevel
     *
     * @return String.
     */
    public String getBatteryLevel() {
        String batteryLevel = "NA";
        try {
            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
            // battery intent without installing a listener. If that intent is null, getIntExtra
            // throws and the result stays "NA".
            Intent batteryIntent =
                    context.getApplicationContext()
                            .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra("level", 0);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer percentage of level over scale: level 45 with scale 100 gives "45%", and
            // level 90 with scale 200 also gives "45%". A zero scale throws ArithmeticException,
            // which is caught and leaves "NA".
            batteryLevel = level * 100 / scale + "%";
        } catch (Exception e) {

        }
        return batteryLevel;
    }

    /**
     * 获取指定字符出现的次数
     *
     * @param string input
     * @param ch     char
     * @return int
     */
    public final int countChar(String string, char ch) {
        // getDeviceId uses this to reject identifiers made only of one repeated character: for
        // "000" and '0' the count 3 equals the length. A null string throws.
        int counter = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == ch) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * 获取处理器核数
     *
     * @return int.
     */
    public int getProcessorCount() {
        // Counts every cpuinfo line containing "processor", so four "processor : n" lines give 4.
        // An unreadable file gives an empty array and so 0.
        final String[] metrics = readValuesFromFile("/proc/cpuinfo", "processor", true);
        return metrics.length;
    }

    /**
     * getAppVersionName
     *
     * @return String.
     */
    public String getAppVersionName() {
        PackageManager pm = context.getPackageManager();
        try {
            // Returns this app's versionName, which may be null if none is declared. An empty
            // string comes back only when the package lookup fails.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取wifi mac
     *
     * @return wifi mac
     */
    public final String getWifiMacAddress(Context context) {
        // A null Context or WifiManager returns the fixed fallback address, but null connection
        // info returns null. getDeviceId treats both results as invalid.
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        final WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "02:00:00:00:00:00";
        }
        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        String address = info.getMacAddress();
        if (!TextUtils.isEmpty(address)) {
            // Upper-casing with an English locale makes the hex letters convert the same whatever
            // the default locale is.
            address = address.toUpperCase(Locale.ENGLISH);
        }
        return address;
    }

    /**
     * 获取macAddress
     *
     * @return MacAddress
     */
    public String getMacAddress() {
        // Chooses the lookup by SDK level: WifiInfo before M, the sysfs file on M itself, and the
        // wlan0 network interface from N on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return getWifiMacAddressFromFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getWlanMacAddress();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取time zone
     *
     * @return String.
     */
    public String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Uses the standard-time short name of the default zone, ignoring daylight saving, so the
        // value does not change with the season.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Mobile Country Code
     *
     * @return String.
     */
    public String getMcc() {
        String mcc = "";
        try {
            PackageManager pm = context.getPackageManager();
            // The permission is checked through PackageManager for this app's package. Without
            // READ_PHONE_STATE, the empty default returns before TelephonyManager is touched; the
            // same pattern repeats in the other SIM and phone getters.
            String permission = "android.permission.READ_PHONE_STATE";
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return mcc;
            }
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                mcc = telephonyManager.getSimOperator();
                // The SIM operator string holds the country code followed by the network code.
                // "12345" yields "123" here and "45" in getMnc; a string of three or fewer
                // characters is returned unchanged.
                if (!TextUtils.isEmpty(mcc) && mcc.length() > 3) {
                    mcc = mcc.substring(0, 3);
                }
            }
        } catch (Exception e) {
            return mcc;
        }
        return mcc;
    }

    /**
     * 获取系统版本
     *
     * @return String.
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Formats time since boot, sleep included, as hours, minutes and seconds. Whole hours are
     * removed first, then whole minutes: 3725000 ms gives "1 h 2 m 5 s".
     */
    public String getUptime() {
        long uptimeInMillie = SystemClock.elapsedRealtime();
        int h = (int) (uptimeInMillie / 1000 / 60 / 60);
        long hrsInMillie = (long) h * 1000 * 60 * 60;
        int m = (int) ((uptimeInMillie - hrsInMillie) / 60 / (long) 1000);
        long minInMillie = ((long) m) * 60 * (long) 1000;
        int s = (int) (uptimeInMillie - minInMillie - hrsInMillie) / 1000;
        return h + " h " + m + " m " + s + " s";
    }

    /**
     * 获取 osArch
     *
     * @return String.
     */
    public String getOsArch() {
        // Reads the JVM os.arch property, reported as "NA" when absent or empty.
        String arch = System.getProperty("os.arch");
        return TextUtils.isEmpty(arch) ? "NA" : arch;
    }

    /**
     * 是否是真机
     *
     * @return {@code 0} 模拟器,{@code 1} 真机
     */
    public int getRealDeviceFlag() {
        try {
            // Returns 0 when any emulator marker is present: hardware named goldfish, a
            // kernel.qemu value containing 1, or the model "sdk". If any property read throws, the
            // device counts as real and 1 is returned.
            String hardware = getSystemProperty("ro.hardware");
            boolean goldfish = hardware.contains("goldfish");
            String qemu = getSystemProperty("ro.kernel.qemu");
            boolean qemuKernel = qemu.contains("1");
            String model = getSystemProperty("ro.product.model");
            boolean sdkModel = model.equals("sdk");
            if (qemuKernel || goldfish || sdkModel) {
                return 0;
            }
        } catch (Exception exception) {
            return 1;
        }
        return 1;
    }

    /**
     * SIM Operator Name
     *
     * @return String.
     */
    public String getSimOperatorName() {
        String simOperator = "";
        try {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.READ_PHONE_STATE";
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return simOperator;
            }
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // A null operator name becomes "", so this method returns a non-null string on
                // every path.
                simOperator = telephonyManager.getSimOperatorName();
                if (simOperator == null) {
                    simOperator = "";
                }
            }
        } catch (Exception e) {
            return simOperator;
        }
        return simOperator;
    }

    /**
     * getChargingState
     *
     * @return String.
     */
    public String getChargingState() {
        String chargingState = "NA";
        try {
            // Uses the sticky battery intent as getBatteryLevel does, but registers through this
            // context rather than the application context.
            Intent batteryIntent =
                    context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = batteryIntent.getIntExtra("plugged", -1);
            // A plugged value of 0 gives "false". Any other value, including the -1 default used
            // when the extra is absent, gives "true". A null intent throws and leaves "NA".
            if (plugged == 0) {
                chargingState = "false";
            } else {
                chargingState = "true";
            }
        } catch (Exception e) {

        }
        return chargingState;
    }

    /**
     * Returns the same "NA" as getNotAvailable; getDeviceId takes its first identifier candidate
     * from here.
     */
    public String getUnknownValue() {
        return "NA";
    }

    /**
     * Total RAM in mebibytes, or "0 MB" when the activity service is missing; unlike
     * getUsedMemory, exceptions are not caught here.
     */
    public String getTotalMemory() {
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.totalMem / 1048576L;
            return availableMegs + " MB";
        }
        return "0 MB";
    }

    /**
     * 获取当前网络的状态
     */
    public boolean isNetworkAvailable() {
        // Returns false for a null context or when there is no active network.
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * getScreenResolution
     *
     * @return String.
     */
    public String getScreenResolution() {
        // Width and height in pixels from the resources' display metrics, formatted like
        // "1080x2340".
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
    }

    /**
     * 获取deviceId
     */
    public String getDeviceId() {
        // Builds an identifier from the first valid source in a fixed order. It is "a", then "v"
        // on emulators, then a tag naming the source, an underscore and the value. A real device
        // with a usable MAC yields "amac_AA:BB:CC:DD:EE:FF"; an emulator falling back to the
        // Android ID yields "avaid_" plus that ID.
        StringBuilder deviceIdAndType = new StringBuilder();
        deviceIdAndType.append("a");
        try {
            String deviceId;
            // 模拟器，deviceId 特殊标识
            if (isEmulator()) {
                deviceIdAndType.append("v");
            }
            // getUnknownValue returns "NA", which the next check rejects, so the MAC address is
            // the first source that can succeed.
            String imeiId = getUnknownValue();

            // 判断 imeiId 是否有效
            if (!TextUtils.isEmpty(imeiId)
                    && !"NA".equals(imeiId)
                    && countChar(imeiId, '0') != imeiId.length()
                    && countChar(imeiId, '*') != imeiId.length()) {
                deviceId = imeiId;
                return deviceIdAndType.append("did").append("_").append(deviceId).toString();
            }

            // 判断 MAC 是否有效
            String wifiMacAddress = getMacAddress();
            // Accepts only a 17-character address (six two-digit hex groups joined by colons) that
            // is not the fixed fallback. A null, shorter or fallback value moves on to the Android
            // ID.
            if (!TextUtils.isEmpty(wifiMacAddress)
                    && wifiMacAddress.length() == 17
                    && !wifiMacAddress.equals("02:00:00:00:00:00")) {
                deviceId = wifiMacAddress;
                return deviceIdAndType.append("mac").append("_").append(deviceId).toString();
            }

            String androidId = getAndroidId();
            if (!TextUtils.isEmpty(androidId)) {
                deviceId = androidId;
                return deviceIdAndType.append("aid").append("_").append(deviceId).toString();
            }

            // Last resort: a random UUID kept in shared preferences, so later calls return the
            // same value until the app's data is cleared.
            String uid = getOrCreateUuid();
            if (!TextUtils.isEmpty(uid)) {
                deviceId = uid;
                return deviceIdAndType.append("uuid").append("_").append(deviceId).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the prefix keeps whatever was already appended. An emulator error
            // gives "aveuuid_" plus the stored UUID, and a real device gives "aeuuid_" plus it.
            deviceIdAndType.append("e");
            deviceIdAndType.append("uuid").append("_").append(getOrCreateUuid());
        }
        // Reached only when every source was empty, returning just the prefix, "a" or "av".
        return deviceIdAndType.toString();
    }

    /**
     * 获取手机类型
     */
    public String getPhoneType() {
        String phoneType = "";
        try {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.READ_PHONE_STATE";
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return phoneType;
            }
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Maps the four listed telephony constants to their names; any other type leaves
                // an empty string.
                int type = telephonyManager.getPhoneType();
                switch (type) {
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        phoneType = "PHONE_TYPE_CDMA";
                        break;
                    case TelephonyManager.PHONE_TYPE_NONE:
                        phoneType = "PHONE_TYPE_NONE";
                        break;
                    case TelephonyManager.PHONE_TYPE_GSM:
                        phoneType = "PHONE_TYPE_GSM";
                        break;
                    case TelephonyManager.PHONE_TYPE_SIP:
                        phoneType = "PHONE_TYPE_SIP";
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            return phoneType;
        }
        return phoneType;
    }

    /**
     * 判断是否是 模拟器
     *
     * @return true 模拟器，false 真机
     */
    public Boolean isEmulator() {
        boolean result = false;
        final String fingerprint = Build.FINGERPRINT;
        // The nested checks return true on the first match: a fingerprint starting with generic or
        // unknown, then a model naming the SDK or an emulator, then a manufacturer marker, a
        // generic brand and device, or the google_sdk product. Only a build passing every check
        // returns false.
        if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown")) {
            final String model = Build.MODEL;
            if (!model.contains("google_sdk")
                    && !model.contains("Emulator")
                    && !model.contains("Android SDK built for x86")) {
                if (Build.MANUFACTURER.contains("Genymotion")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk".equals(Build.PRODUCT)) {
                    result = true;
                }
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * getBuildTags
     *
     * @return String.
     */
    public String getBuildTags() {
        return Build.TAGS;
    }

    /**
     * 获取应用版本号
     */
    public int getVersionCode() {
        try {
            // Returns the int versionCode of this app, or 0 when the lookup fails;
            // getVersionNumber falls back to this value.
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * getBluetoothInfo
     *
     * @return BluetoothInfo.
     */
    public BluetoothInfo getBluetoothInfo() {
        // Fields keep their defaults unless set below, and message tells the caller which path
        // ran.
        BluetoothInfo bluetoothInfo = new BluetoothInfo();
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                bluetoothInfo.message = "Bluetooth is not supported on this device";
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    bluetoothInfo.message = "Bluetooth is not enabled on this device";
                } else {
                    bluetoothInfo.address = mBluetoothAdapter.getAddress();
                    bluetoothInfo.state = mBluetoothAdapter.getState();
                    // Name and bonded devices are filled only when BLUETOOTH_CONNECT is granted;
                    // the other fields are read regardless.
                    if (PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT")
                            == PackageManager.PERMISSION_GRANTED) {
                        bluetoothInfo.name = mBluetoothAdapter.getName();
                        bluetoothInfo.bondedDevices = mBluetoothAdapter.getBondedDevices();
                    }
                    bluetoothInfo.scanMode = mBluetoothAdapter.getScanMode();
                    bluetoothInfo.discovering = mBluetoothAdapter.isDiscovering();
                    bluetoothInfo.message = "Success";
                }
            }
        } catch (Exception e) {
            // An exception partway through keeps the fields already set, and message is not set to
            // "Success".
            e.printStackTrace();
        }
        return bluetoothInfo;
    }

    /**
     * isMockLocationEnabled
     *
     * @return int.
     */
    public int isMockLocationEnabled() {
        int isMockLocation = 0;
        try {
            // Any nonzero ALLOW_MOCK_LOCATION value gives 1; a missing setting or an exception
            // gives 0.
            if (Settings.Secure.getInt(
                    context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) {
                isMockLocation = 1;
            }
        } catch (Exception e) {

        }
        return isMockLocation;
    }

    /**
     * 获取数据分区总容量
     *
     * @return String.
     */
    public String getTotalStorage() {
        // Measures the partition that holds the data directory; failures here are not caught.
        String dir = Environment.getDataDirectory().getPath();
        StatFs sf = new StatFs(dir);

        // Below O the total is block size times block count: 262144 blocks of 4096 bytes make
        // 1073741824 bytes, reported as "1024 MB". From O on, getTotalBytes supplies the same
        // figure directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = blockSize * blockCount / (1024 * 1024);
            return availCount + " MB";
        } else {
            long availCount = sf.getTotalBytes() / (1024 * 1024);
            return availCount + " MB";
        }
    }

    /**
     * Collects the trimmed text after the first colon of each line containing filter. With
     * valuesFromAllLines false it returns a one-element array at the first match; with true it
     * returns every match in file order. An unreadable file yields an empty array rather than
     * null.
     */
    public final String[] readValuesFromFile(
            String fileName, String filter, Boolean valuesFromAllLines) {
        Closeable[] ca = null;
        FileInputStream fin;
        InputStreamReader ir;
        LineNumberReader input;
        try {
            fin = new FileInputStream(fileName);
            ir = new InputStreamReader(fin);
            input = new LineNumberReader(ir);
            // The three streams are kept in one array so the finally block closes them on every
            // return path; ca is assigned only once all three exist.
            ca = new Closeable[] {fin, ir, input};
            String line;
            ArrayList<String> valuesCollected = new ArrayList<>();
            while ((line = input.readLine()) != null) {
                if (line.contains(filter)) {
                    String value = line.substring((line.indexOf(":") + 1), line.length());
                    // valuesFromAllLines is a boxed Boolean, so null throws on unboxing, and the
                    // catch turns that into an empty array.
                    if (valuesFromAllLines) {
                        valuesCollected.add(value.trim());
                    } else {
                        return new String[] {value.trim()};
                    }
                }
            }
            return valuesCollected.toArray(new String[valuesCollected.size()]);
        } catch (Exception e) {

            return new String[] {};

        } finally {
            if (ca != null) {
                for (Closeable c : ca) {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * getCellLocationJson
     *
     * @return String.
     */
    public String getCellLocationJson() {
        String cellLocationJson = "";
        try {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.READ_PHONE_STATE";
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return cellLocationJson;
            }
            // The IDs stay 0 unless they are read from the current cell.
            int baseStationId = 0;
            int networkId = 0;
            int systemId = 0;

            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // CDMA phones report base station, network and system IDs. Every other phone type
                // is cast to a GSM location, whose cell ID and location area code fill the first
                // two slots while the system ID stays 0. A null location throws and returns an
                // empty string.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    CdmaCellLocation location = (CdmaCellLocation) telephonyManager.getCellLocation();
                    baseStationId = location.getBaseStationId();
                    networkId = location.getNetworkId();
                    systemId = location.getSystemId();
                } else {
                    GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                    baseStationId = location.getCid();
                    networkId = location.getLac();
                    systemId = 0;
                }
                // Both radio types use the same keys, for example {"cid":1234,"lac":56,"sid":0} on
                // GSM.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cid", baseStationId);
                jsonObject.put("lac", networkId);
                jsonObject.put("sid", systemId);
                cellLocationJson = jsonObject.toString();
            }
        } catch (Exception e) {
            return cellLocationJson;
        }
        return cellLocationJson;
    }

    /**
     * getCountryIso
     *
     * @return String.
     */
    public String getCountryIso() {
        String counttryIso = "";
        try {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.READ_PHONE_STATE";
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return counttryIso;
            }
            // Reads the country code of the registered network after the permission check.
            // getNetworkCountryIso reads the same value without the check.
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                counttryIso = telephonyManager.getNetworkCountryIso();
                if (counttryIso == null) {
                    counttryIso = "";
                }
            }
        } catch (Exception e) {
            return counttryIso;
        }

        return counttryIso;
    }

    /**
     * 获取uuid
     */

    public String getOrCreateUuid() {
        // Stored under "uuid" in a private preferences file. The first call generates a random
        // UUID and writes it with apply, which persists in the background while the value is
        // returned at once.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DFPK_sysCacheMap", Context.MODE_PRIVATE);
        if (null != sharedPreferences) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (null != editor) {
                String uuid = sharedPreferences.getString("uuid", "");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString();
                    editor.putString("uuid", uuid).apply();
                }
                return uuid;
            }
        }
        // Null only when the preferences or the editor are null; getDeviceId treats that as empty.
        return null;
    }

    /**
     * getMnc
     *
     * @return String.
     */
    public String getMnc() {
        String mnc = "";
        try {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.READ_PHONE_STATE";
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return mnc;
            }
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                mnc = telephonyManager.getSimOperator();
                if (!TextUtils.isEmpty(mnc) && mnc.length() > 3) {
                    // Drops the three-digit country code and keeps the network code: "12345" gives
                    // "45".
                    mnc = mnc.substring(3, mnc.length());
                }
            }
        } catch (Exception e) {
            return mnc;
        }
        return mnc;
    }

    /**
     * 获取 DeviceModel 值
     *
     * @return String.
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Walks every network interface for one named wlan0 and formats its hardware bytes as
     * colon-separated upper-case hex. An exception, or no wlan0 interface, gives the fixed
     * fallback; a null hardware address gives an empty string.
     */
    public final String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // %02X on a Byte prints its unsigned two-digit value, so -1 becomes "FF".
                        // Each byte gets a trailing colon, and the last colon is removed below.
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * getNetworkType
     *
     * @return String.
     */
    public String getNetworkType() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String typeName = null;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports the active network's type name, such as "WIFI" or "MOBILE", only while that
        // network is available; otherwise "NA".
        if (networkInfo != null && networkInfo.isAvailable()) {
            typeName = networkInfo.getTypeName();
        }
        return TextUtils.isEmpty(typeName) ? "NA" : typeName;
    }

    /**
     * getAndroidId
     *
     * @return String.
     */
    public String getAndroidId() {
        // Null when the value is absent; getDeviceId then falls through to the stored UUID.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * getIpAddress
     *
     * @return String.
     */
    public String getIpAddress() {
        // The WifiManager comes from this context directly rather than from the application
        // context. A missing manager or missing connection info returns "NA".
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "NA";
        }

        if (wifiManager.getConnectionInfo() == null) {
            return "NA";
        }
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return String.format(
                Locale.US,
                "%d.%d.%d.%d",
                ip & 0xFF,
                (ip >> 8) & 0xFF,
                (ip >> 16) & 0xFF,
                (ip >> 24) & 0xFF);
    }

    /**
     * getNetworkCountryIso
     *
     * @return String.
     */
    public String getNetworkCountryIso() {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = null;
        if (telephonyManager != null) {
            networkCountryIso = telephonyManager.getNetworkCountryIso();
        }
        // Unlike getCountryIso, there is no permission check here, and an empty or null code is
        // reported as "NA" instead of "".
        return TextUtils.isEmpty(networkCountryIso) ? "NA" : networkCountryIso;
    }

    /**
     * isAdbEnabled
     *
     * @return String.
     */
    public String isAdbEnabled() {
        // Reads ADB_ENABLED, defaulting to 0 when absent, and reports any positive value as "1".
        int enable =
                Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        return enable > 0 ? "1" : "0";
    }

    /**
     * 获取数据分区已用容量
     *
     * @return String.
     */
    public String getUsedStorage() {
        try {
            String dir = Environment.getDataDirectory().getPath();

            StatFs sf = new StatFs(dir);
            // Used space is total minus available. Below O it comes from block counts times block
            // size: 262144 total and 196608 available blocks of 4096 bytes leave 65536 blocks,
            // "256 MB". From O on it uses byte totals, and any failure gives "0 MB".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getBlockCount();
                long availCount = sf.getAvailableBlocks();
                long block = blockCount - availCount;
                block = block * blockSize / (1024 * 1024);
                return block + " MB";
            } else {
                long blockCount = sf.getTotalBytes();
                long availCount = sf.getAvailableBytes();
                long useCount = (blockCount - availCount) / (1024 * 1024);
                return useCount + " MB";
            }
        } catch (Exception e) {
            return "0 MB";
        }
    }

    /**
     * 获取  voicemail number
     *
     * @return String.
     */
    public String getVoiceMailNumber() {
        String number = "";
        try {
            PackageManager pm = context.getPackageManager();
            String permission = "android.permission.READ_PHONE_STATE";
            // Needs READ_PHONE_STATE. Without it, on any failure, or when the number is null, the
            // result is an empty string.
            boolean readPhoneStatePermitted =
                    pm.checkPermission(permission, context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
            if (!readPhoneStatePermitted) {
                return number;
            }
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                number = telephonyManager.getVoiceMailNumber();
                if (number == null) {
                    number = "";
                }
            }
        } catch (Exception e) {
            return number;
        }
        return number;
    }
}
