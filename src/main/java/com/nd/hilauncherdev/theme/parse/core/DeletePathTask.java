/*
 * Deletes the file or directory tree at the stored path when run, so the deletion can be handed to
 * another thread as a Runnable.
 */
package com.nd.hilauncherdev.theme.parse.core;

import com.nd.hilauncherdev.kitset.util.FileUtils;

class DeletePathTask implements Runnable {
   final ThemeParser owner;
   private final String path;

   DeletePathTask(ThemeParser themeParser, String pathRef) {
      this.owner = themeParser;
      this.path = pathRef;
   }

   public void run() {
      FileUtils.deleteRecursively(this.path);
   }
}
