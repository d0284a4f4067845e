/*
 * Small file helpers: reading a whole stream into a string, and testing whether a path exists.
 */
package kr.galdeno.app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs after success and after a read error alike, so callers never close the stream
            // themselves.
            in.close();
        }
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
