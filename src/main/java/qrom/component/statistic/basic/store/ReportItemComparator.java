/*
 * Sorts ReportItem objects by count, highest first, and breaks ties by key in ascending string
 * order, with a null key treated as empty; a null first item sorts after the other item.
 */
package qrom.component.statistic.basic.store;

import java.util.Comparator;

final class ReportItemComparator
  implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    return compareItems((ReportItem)o1, (ReportItem)o2);
  }

  private static int compareItems(ReportItem item1, ReportItem item2)
  {
    int ret = 0;
    if (item1 == null)
    {
    	ret = 1;
    }
    else if (item2 == null)
    {
    	ret = -1;
    }
    else
    {
      int cnt1 = item1.getCount();
      int cnt2 = item2.getCount();
      if (cnt1 != cnt2)
      {
    	  // A higher count sorts first: counts 5 and 3 give 3 - 5 = -2, so the count-5 item comes
    	  // first.
    	  ret = cnt2 - cnt1;
      }
      else
      {
        String key1 = item1.getKey();
        String key2 = item2.getKey();
        if (key1 == null)
        {
          key1 = "";
        }
        if (key2 == null)
        {
          key2 = "";
        }
        ret = key1.compareTo(key2);
      }
    }
    return ret;
  }
}
