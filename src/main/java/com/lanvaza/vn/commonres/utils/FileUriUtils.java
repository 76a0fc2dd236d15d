/*
 * Turns a File into a Uri that another app can open: a FileProvider content Uri from Android N on,
 * and a plain file Uri before that.
 */
package com.lanvaza.vn.commonres.utils;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lanvaza.vn.commonres.base.BaseApplicationFramework;

import java.io.File;

public abstract class FileUriUtils {
    public static Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider"; FileProvider throws if no
            // provider with that authority is declared or the file lies outside its configured
            // paths.
            String fileProviderName = BaseApplicationFramework.getInstance().getPackageName() + ".provider";
            return FileProvider.getUriForFile(BaseApplicationFramework.getInstance(), fileProviderName, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
