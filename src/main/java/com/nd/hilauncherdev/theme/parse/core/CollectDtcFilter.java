/*
 * Gathers the absolute path of every file named collectall.dtc in a directory tree. accept adds
 * each match to the shared results list. For a subdirectory it adds whatever the owner's
 * collectDtcFiles returns for it, passing rootDir along, and accepts the directory too.
 */
package com.nd.hilauncherdev.theme.parse.core;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class CollectDtcFilter implements FileFilter {
   final ThemeParser owner;
   private final List results;
   private final String rootDir;

   CollectDtcFilter(ThemeParser themeParser, List listRef, String description) {
      this.owner = themeParser;
      this.results = listRef;
      this.rootDir = description;
   }

   public boolean accept(File file) {
      boolean matched = true;
      if("collectall.dtc".equals(file.getName())) {
         this.results.add(file.getAbsolutePath());
      } else {
         if(file.isDirectory()) {
            this.results.addAll(this.owner.collectDtcFiles(file, this.rootDir));
         } else {
            matched = false;
         }
      }

      return matched;
   }
}
