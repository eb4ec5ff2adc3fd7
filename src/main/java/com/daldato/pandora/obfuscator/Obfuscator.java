package com.daldato.pandora.obfuscator;

/**
 * An obfuscation to obfuscate (and also unobfuscate) Strings.
 */
public interface Obfuscator {
  /**
   * Given a String, obfuscated String
   */
  public String obfuscate(String original);

  /**
   * Given a obfuscated String, returns a String
   * @throws ValidationException
   */
  public String unobfuscate(String obfuscated) throws ValidationException;
}
