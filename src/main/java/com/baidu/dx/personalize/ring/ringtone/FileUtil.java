package com.baidu.dx.personalize.ring.ringtone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 铃声记录文件的读写
 */
public class FileUtil {

    /**
     * 以UTF-8写入(覆盖)文件，目录不存在时建立
     */
    public static boolean writeFile(String content, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; a folder that is still missing makes the open
            // fail and return false.
            folder.mkdirs();
        }
        try {
            // The file is overwritten, not appended to.
            Writer out = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)), "UTF-8");
            try {
                out.write(content);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按行读文件，文件不存在或读失败时返回已读到的行(可能为空)
     */
    public static List<String> readLines(File file) {
        List<String> lines = new ArrayList<String>();
        if (!file.exists()) {
            return lines;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                // readLine strips the line endings.
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lines read before an error are kept.
        return lines;
    }
}
