/*
 * Provides small string helpers: a yyyy-MM-dd date formatter for the default locale, an escaper
 * that swaps separator characters for #-codes, a null-or-empty test, and a map joiner.
 */
package qrom.component.statistic.basic.store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class StrUtils
{
  public static String formatDate(long ts)
  {
    // A new formatter is built on each call rather than shared.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    return format.format(new Date(ts));
  }

  public static String escapeValue(String value)
  {
    String ret = value;
    if ((value == null) || ("".equals(value)))
    {
      ret = value;
    }
    else
    {
      // For example, "a=b&c" becomes "a#40b#20c"; null and empty input are returned unchanged.
      ret = value.replace("&", "#20");

      ret = ret.replace("|", "#30");

      ret = ret.replace("=", "#40");

      ret = ret.replace(";", "#50");
    }
    return ret;
  }

  public static boolean isEmpty(String str)
  {
    return (str == null) || ("".equals(str));
  }

  public static String joinMap(Map params)
  {
    String result = null;
    if ((params != null) && (!params.isEmpty()))
    {
      StringBuffer sb = new StringBuffer();

      int i = 0;
      Iterator iterator = params.entrySet().iterator(); 
      
      while (iterator.hasNext())
      {
    	  Map.Entry entry = (Map.Entry) iterator.next();
        if (entry != null)
        {
          sb.append((String)entry.getKey()).append("=").append((String)entry.getValue());

          i++;
          // The & goes only between entries: with two entries i reaches 1, then 2, giving
          // "a=1&b=2"; a null or empty map returns null.
          if (i < params.size())
            sb.append("&");
        }
      }
      result = sb.toString();
    }
    return result;
  }

}
