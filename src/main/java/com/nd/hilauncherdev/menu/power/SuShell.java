/*
 * Wraps a privileged helper binary at /system/bin/panda_super_shell. hasSuperShell starts the
 * binary, sends exit and scans its output to decide whether it is usable. execute starts it again,
 * feeds it one command line plus exit, and waits for the process to end. commandExists probes the
 * two system binary directories. installToSystemBin copies a stream into /system/bin and, if the
 * first copy fails, retries after widening the directory's mode through execute. No state is kept
 * between calls.
 */
package com.nd.hilauncherdev.menu.power;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SuShell {
    public static void execute(String str) throws IOException, InterruptedException {
        // Empty or null commands do nothing; otherwise hasSuperShell runs first, so one execute
        // call launches two helper processes.
        if (!"".equals(str) && str != null && hasSuperShell()) {
            Process exec = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell", "com.nd.android.launcher.permission.SUPER_SHELL"});
            DataOutputStream dataOutputstream = new DataOutputStream(exec.getOutputStream());
            dataOutputstream.writeBytes(String.valueOf(str) + "\n");
            // Sending exit lets the shell terminate after the command, so the waitFor below can
            // return.
            dataOutputstream.writeBytes("exit\n");
            dataOutputstream.flush();
            exec.waitFor();
        }
    }

    public static boolean commandExists(String command) {
        // Testing "".equals first avoids a NullPointerException, since that call returns false for
        // null.
        if ("".equals(command) || command == null) {
            return false;
        }
        try {
            // Only these two directories are searched, so a binary that lives elsewhere counts as
            // absent.
            return new File("/system/bin/" + command).exists() || new File("/system/xbin/" + command).exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static void installToSystemBin(InputStream stream, String path) {
        if (stream != null) {
            try {
                // The first attempt writes directly; any exception sends control to the retry path
                // below.
                copyToFile(stream, new File("/system/bin/" + path));
            } catch (Exception e) {
                // Retry after making /system/bin writable
                try {
                    execute("chmod 777 /system/bin");
                    try {
                        copyToFile(stream, new File("/system/bin/" + path));
                    } finally {
                        // The finally block restores mode 755 whether or not the retry copy
                        // succeeds.
                        execute("chmod 755 /system/bin");
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private static void copyToFile(InputStream input, File file) throws IOException {
        FileOutputStream output = new FileOutputStream(file);
        // The data is copied in 1 KB chunks: for example, a 2500-byte stream takes reads of 1024,
        // 1024 and 452 bytes, and the next read returns -1.
        byte[] buffer = new byte[1024];

        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                output.flush();
                // The streams are closed only at end of input, and this also closes the caller's
                // input stream.
                input.close();
                output.close();
                return;
            }

            output.write(buffer, 0, read);
        }
    }

    public static boolean hasSuperShell() {
        boolean granted;
        granted = false;
        try {
            Process exec = Runtime.getRuntime().exec(new String[]{"/system/bin/panda_super_shell", "com.nd.android.launcher.permission.SUPER_SHELL"});
            DataOutputStream dataOutputstream = new DataOutputStream(exec.getOutputStream());
            // Sending only exit makes the helper start and quit at once, so its output shows
            // whether access was allowed.
            dataOutputstream.writeBytes("exit\n");
            dataOutputstream.flush();
            InputStream inputstream = exec.getInputStream();
            byte[] buffer = new byte[1024];
            StringBuffer stringbuffer = new StringBuffer();
            while (true) {
                int read = inputstream.read(buffer);
                if (read == -1) {

                    // Waiting happens only after the output has been read to end of stream.
                    exec.waitFor();
                    inputstream.close();
                    dataOutputstream.close();
                    // Output containing su: permission denied means access was refused; any other
                    // output, including none, counts as granted.
                    if (stringbuffer.toString().contains("su: permission denied")) {
                        granted = false;
                        return granted;
                    }
                    return true;
                }
                stringbuffer.append(new String(buffer, 0, read));
            }
        } catch (Exception e) {
            // A failure to launch the binary, for example when it is missing, lands here and
            // leaves granted false.
            e.printStackTrace();
        }
        return granted;

    }
}
