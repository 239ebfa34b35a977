package com.framework.common;

import java.io.File;

public class Common {
    /**
     * Deletes the file if it is there; returns whether it is gone.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
