/*
 * Drives a shell process that the caller has already started. Commands are written as text lines
 * to its standard input, and readOutput collects its standard output. The class never starts,
 * waits for or destroys the process.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class RootShell {
    private PrintWriter writer;
    private Process process;

    public RootShell(Process process) {
        this.process = process;
        // The true argument turns on auto-flush, so each println reaches the shell immediately.
        this.writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(process.getOutputStream())), true);
    }


    /**
     * 拷贝文件
     *
     * @param srcFile
     * @param dstIfle
     */
    public void copyFile(String srcFile, String dstIfle) {
        // Arguments are inserted as given, with no quoting added. Success or failure is not
        // reported back; only readOutput shows any output.
        writer.println(String.format("cat %s > %s ", srcFile, dstIfle));
    }

    /**
     * 改变某个文件权限
     *
     * @param mode
     * @param srcFile
     */
    public void changeMode(String mode, String srcFile) {
        writer.println(String.format("chmod %s %s ", mode, srcFile));
    }


    /**
     * 结束某个进程
     *
     * @param processName
     */
    public void killProcess(String processName) {
        // Sends signal 9 to every process with that name.
        writer.println("killall -9 " + processName);
    }

    /**
     * 读取命令执行结果
     *
     * @return
     */
    public String readOutput() {
        String result = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer buff = new StringBuffer();
            // Reads until end of stream, so it blocks until the shell closes its output. Lines are
            // joined without separators, so "a" and "b" become "ab".
            String line = reader.readLine();

            while (null != line) {
                buff.append(line);
                line = reader.readLine();
            }
            result = buff.toString();
        } catch (Exception e) {
            // Any read error yields an empty string, the same result as no output.
            result = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
