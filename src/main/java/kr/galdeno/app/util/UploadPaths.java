/*
 * Defines upload directory paths under the external storage root.
 */
package kr.galdeno.app.util;

import android.os.Environment;

import java.io.File;

public class UploadPaths {

    public static final String uploadDir = Environment.getExternalStorageDirectory() + File.separator + "upload";    // 업로드 디렉토리

    static {
        String voiceDir = uploadDir + File.separator + "voice";                                      // 음성녹음 디렉토리
        String damageDir = uploadDir + File.separator + "damage";                                    // 파손접수 디렉토리
    }

    /**
     * Static fields are initialized in textual order, so uploadDir is already set when photoDir is
     * built as uploadDir/photo.
     */
    public static final String photoDir = uploadDir + File.separator + "photo";                                      // 사진등록 디렉토리
}
