/*
 * Serializable item of five strings: tag, href, domain, src and banner.
 */
package com.campus.bean.ad;

import java.io.Serializable;

public class AdJsItem implements Serializable {
    public String tag;
    public String href;
    public String domain;
    public String src;
    public String banner;
}
