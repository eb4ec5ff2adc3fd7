package com.baidu.dx.personalize.ring.ringtone;

import java.io.File;
import java.io.FileFilter;

/**
 * 只接受音频文件(按扩展名)
 */
class AudioFileFilter implements FileFilter {

    static final String[] EXTENSIONS = {".mp3", ".wav", ".ogg", ".amr", ".mid", ".midi", ".m4a", ".aac", ".wma"};

    @Override
    public boolean accept(File file) {
        // Folders are rejected even when their name ends in an audio extension.
        if (!file.isFile()) {
            return false;
        }
        // Lower-casing lets ".MP3" match ".mp3".
        String name = file.getName().toLowerCase();
        for (String ext : EXTENSIONS) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
