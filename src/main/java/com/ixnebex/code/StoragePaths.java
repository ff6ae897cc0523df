/*
 * Root folder for stored files: zhjs under external storage.
 */
package com.ixnebex.code;

import android.os.Environment;

public class StoragePaths {
    /** 文件存储根目录 */
    public final static String storageRoot=Environment.getExternalStorageDirectory() + "/zhjs/";

}
