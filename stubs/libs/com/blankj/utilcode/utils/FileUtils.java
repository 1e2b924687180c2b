// Stand-in for blankj utilcode 1.x (FileUtils).
package com.blankj.utilcode.utils;

import java.io.File;

public class FileUtils {

    /** Creates the directory (and parents) if missing; true when it exists as a directory afterwards. */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
