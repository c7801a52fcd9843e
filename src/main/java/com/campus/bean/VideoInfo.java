/*
 * Serializable video listing whose getTimeValue picks the subtitle text from the date or the visit
 * count.
 */
package com.campus.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class VideoInfo implements Serializable {

  public String title;
  public String date;
  public int visit = 0;
  public String picUrl;
  public String video_time;
  public String prePlayUrl;
  public String playUrl;
  public String from;

  /**
   * Returns date when non-empty; otherwise a play count: visit 25000 gives 2.50万次播放, 800 gives
   * 800次播放, and 0 or less gives an empty string.
   */
  public String getTimeValue() {
    String strValue = "";
    if (!TextUtils.isEmpty(date)) {
      strValue = date;
    } else {
      if (visit >= 10000) {
        DecimalFormat format = new DecimalFormat("#.00");
        strValue = format.format(visit / 10000f) + "万次播放";
      } else if (visit > 0) {
        strValue = (int) visit + "次播放";
      }
    }
    return strValue;
  }

}
