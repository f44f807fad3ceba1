/*
 * Reads a whole file into memory and closes resources, printing rather than throwing errors.
 */
package com.telbenix.tutuyoudian.utils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;

public class FileUtil {
    public static byte[] readFile(File file) {
        byte[] dataByte = null;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "r");
            dataByte = new byte[(int)rf.length()];
            rf.readFully(dataByte);
        } catch (Exception e) {
            // If opening the file fails, the array stays unallocated and null is returned.
            e.printStackTrace();
        } finally {
            closeQuietly(rf);
        }
        return dataByte;
    }

    /**
     * Accepts null; a failing close is printed and ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
