// Stand-in for Vitamio (io.vov.vitamio): the app's version code from the package manager, -1 if it
// cannot be read.
package io.vov.vitamio.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
