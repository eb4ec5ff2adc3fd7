/*
 * Plain data holder with package-visible fields and no behavior of its own.
 */
package com.nd.hilauncherdev.launcher.crash;

class ExpConfigItem
{
  int actionType;
  String content;
  int endCode;
  int firmware;
  String key;
  String key2;
  String[] machines;
  int startCode;
}
