/*
 * Recovers a string by XORing each int with 200 into a char, then Base64-decoding the result.
 */
package app.dictionary;

import com.badlogic.gdx.utils.Base64Coder;

public abstract class XorBase64Decoder
{

  public static String decodeString(int[] encodedChars)
  {
    StringBuilder b = new StringBuilder();
    for(int i = 0;i < encodedChars.length;i++)
      b.append((char) (encodedChars[i] ^ 200));
    String s = b.toString();
    return Base64Coder.decodeString(s);
  }
}
