/*
 * Builds random strings. Every public method ends in randomFiltered, which draws characters one at
 * a time, either as codes from a half-open range or as indexes into a given array, and keeps only
 * those that pass the letter and digit filters. All calls share a single Random.
 */
package io.lorravan.contract.util;

import java.util.Random;

public class RandomStrings
{
  private static final Random random = new Random();
  
  public static String randomAny(int length)
  {
    return randomWithFilters(length, false, false);
  }
  
  public static String randomBounded(int length, int minimumCodePoint, int maximumCodePoint, boolean letters, boolean digits)
  {
    return randomFiltered(length, minimumCodePoint, maximumCodePoint, letters, digits, null);
  }
  
  public static String randomFiltered(int length, int minCharacterCode, int maxCharacterCode, boolean letters, boolean digits, char[] characterArray)
  {
    // A range of 0 to 0 means none was given. With no filter, codes span the whole int range, and
    // the char cast keeps only their low 16 bits. With a filter, the range is 32 to 122, since the
    // upper bound is exclusive.
    if ((minCharacterCode == 0) && (maxCharacterCode == 0))
    {
      if ((!letters) && (!digits))
      {
        minCharacterCode = 0;
        maxCharacterCode = Integer.MAX_VALUE;
      }
      else
      {
        maxCharacterCode = 123;
        minCharacterCode = 32;
      }
    }
    StringBuffer localStringBuffer = new StringBuffer();
    for (;;)
    {
      int i = length - 1;
      if (length == 0) {
        break;
      }
      char c;
      if (characterArray == null) {
        // nextInt needs maxCharacterCode to be greater than minCharacterCode, or it throws
        // IllegalArgumentException.
        c = (char)(random.nextInt(maxCharacterCode - minCharacterCode) + minCharacterCode);
      } else {
        // The drawn number is used as an array index; randomFromCharArray passes 0 to the array's
        // length, so any element can be picked, and an empty array makes nextInt(0) throw.
        c = characterArray[(random.nextInt(maxCharacterCode - minCharacterCode) + minCharacterCode)];
      }
      // A rejected character does not count; the same position is drawn again
      if ((letters && digits && Character.isLetterOrDigit(c)) || (letters && Character.isLetter(c)) || (digits && Character.isDigit(c)) || ((!letters) && (!digits)))
      {
        localStringBuffer.append(c);
        length = i;
      }
    }
    return localStringBuffer.toString();
  }
  
  public static String randomFromChars(int length, String chars)
  {
    return randomFromCharArray(length, chars.toCharArray());
  }
  
  public static String randomWithFilters(int length, boolean letters, boolean digits)
  {
    return randomBounded(length, 0, 0, letters, digits);
  }
  
  public static String randomFromCharArray(int length, char[] chars)
  {
    return randomFiltered(length, 0, chars.length, false, false, chars);
  }
  
  public static String randomLetters(int length)
  {
    return randomWithFilters(length, true, false);
  }
  
  public static String randomLettersOrDigits(int length)
  {
    return randomWithFilters(length, true, true);
  }
  
  public static String randomPrintable(int length)
  {
    // Draws codes 32 through 126 and keeps them all, since no filter is set.
    return randomBounded(length, 32, 127, false, false);
  }
  
  public static String randomDigits(int length)
  {
    return randomWithFilters(length, false, true);
  }
}
