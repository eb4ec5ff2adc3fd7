package com.daldato.pandora.obfuscator;

public class Template {
  public static String ID_1 =
  undo(new AESObfuscator(null, ""), "");

  /**
   * Swallows every exception, including a failing constructor, and returns null instead.
   */
  private static String undo(Obfuscator ob, String str) {
    String ret = null;
    try {
      ret = ob.unobfuscate(str);
    } catch (Exception e) {
    }
    return ret;
  }
}
