package com.campus.util;

public class HtmlUtils {
    /**
     * 处理html字符串，去掉加粗等标签
     */
    public static String normalize(String html){
        // Only the opening and closing strong tag names are renamed, text and attributes stay,
        // so strong and b tags stop rendering bold.
        String temp = html.replaceAll("<(/?)strong(?=[\\s/>])","<$1strong1");
        return temp.replace("<b>","<c>").trim();
    }

    public static String process(String html) {
        return normalize(html);
    }
}
