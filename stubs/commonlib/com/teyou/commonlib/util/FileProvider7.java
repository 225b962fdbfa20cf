// Stand-in for com.teyou.commonlib FileProvider7: a shareable Uri for a file (FileProvider content Uri from Android 7 on).
package com.teyou.commonlib.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProvider7 {

    /** Content Uri through the provider "<package>.fileprovider" the manifest declares; a file Uri below Android 7. */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
