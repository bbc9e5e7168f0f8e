/*
 * Rejects any edit that would leave the field's text outside a numeric range, by parsing the text
 * as it would be after the edit.
 */
package io.lorravan.contract.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DoubleRangeInputFilter
  implements InputFilter
{
  private double firstBound;
  private double secondBound;
  
  public DoubleRangeInputFilter(double firstBound, double secondBound)
  {
    this.firstBound = firstBound;
    this.secondBound = secondBound;
  }
  
  // Bounds may be given in either order
  private boolean isInRange(double bound1, double bound2, double value)
  {
    if (bound2 > bound1)
    {
      if ((value >= bound1) && (value <= bound2)) {
        return true;
      }
    }
    else {
      // When the bounds are equal, this branch lets through only that one value.
      return (value >= bound2) && (value <= bound1);
    }
    return false;
  }
  
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    try
    {
      // Joins the text before dstart, the inserted source and the text after dend. For example,
      // with dest "12", typing "5" at the end gives "125".
      double d = Double.parseDouble(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
      if (isInRange(firstBound, secondBound, d)) {
        return null;
      }
    }
    catch (NumberFormatException e) {}
    // Text that is out of range or unparseable, such as a lone "-", is replaced by nothing.
    // Deleting all the text still works, because its source is already empty.
    return "";
  }
  
  public DoubleRangeInputFilter(String firstBound, String secondBound)
  {
    // Double.parseDouble throws NumberFormatException for a bound it cannot parse.
    this.firstBound = Double.parseDouble(firstBound);
    this.secondBound = Double.parseDouble(secondBound);
  }
}
