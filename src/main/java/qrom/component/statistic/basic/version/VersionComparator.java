/*
 * Compares two version strings by splitting them with a regex, parsing each piece as an int, and
 * summing a signed power-of-two weight for each position. Parse failures and unequal part counts
 * are logged and give a score of 0.
 */
package qrom.component.statistic.basic.version;

import qrom.component.statistic.basic.logging.StatLogger;

/**
 * 比较版本号
 */
public final class VersionComparator {

    public static double compareVersions(String version1, String version2, String regex)
    {
      int[] parse1 = parseVersionParts(version1, regex);
      int[] parse2 = parseVersionParts(version2, regex);
      return weightedCompare(parse1, parse2);
    }

    private static int[] parseVersionParts(String version, String regex)
    {
      String[] subStrings = version.split(regex);
      int[] parts = new int[subStrings.length];
      try {
        for (int i = 0; i < subStrings.length; i++)
          parts[i] = Integer.parseInt(subStrings[i]);
      }
      catch (Exception e) {
        e.printStackTrace();
        // One non-numeric piece makes the whole result null, which weightedCompare then reports as
        // a score of 0.
        parts = null;
      }
      return parts;
    }

    /**
     * Position i of n (i from 1) contributes plus or minus 2^(n-i), so a difference at an earlier
     * position outweighs all later ones together, since 2^k exceeds 2^(k-1)+...+1. For [1,2,3]
     * against [1,3,0] the sum is 0 - 2 + 1 = -1.
     */
    private static double weightedCompare(int[] array1, int[] array2)
    {
      double result = 0.0D;
      try {
        if ((array1 == null) || (array2 == null))
          throw new NullPointerException("error:one of array is null");
        if (array1.length != array2.length) {
          throw new IllegalArgumentException("the size of tow array is not equal");
        }

        int length = array1.length;

        for (int i = 0; i < length; i++) {
          int temp = compareInts(array1[i], array2[i]);
          result += positionWeight(temp, i + 1, length);
        }
      }
      catch (Exception e) {
        StatLogger.warnException("CompareSpecialString", e);
      }
      return result;
    }

    /**
     * Gives +2^(nSize-nPos), 0 or -2^(nSize-nPos) by the sign of temp; the last position gets
     * weight 1.
     */
    private static double positionWeight(int temp, int nPos, int nSize)
    {
      double result = 0.0D;
      if (temp > 0)
        result = Math.pow(2.0D, nSize - nPos);
      else if (temp == 0)
        result = 0.0D;
      else {
        result = -Math.pow(2.0D, nSize - nPos);
      }
      return result;
    }

    private static int compareInts(int x, int y)
    {
      return x > y ? 1 : x == y ? 0 : -1;
    }
    
}
