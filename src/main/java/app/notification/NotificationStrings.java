/*
 * Notification channel names and descriptions for search and news, read from string resources
 * once, when the class is first loaded. ResourceUtils must be able to resolve resources by then,
 * and the values never change afterwards.
 */
package app.notification;

import app.core.util.ResourceUtils;

import com.campus.base.R;

public class NotificationStrings {
    public static final String searchChannelName = ResourceUtils.getString(R.string.notification_search_channel_name);
    public static final String searchChannelDesc = ResourceUtils.getString(R.string.notification_search_channel_dec);
    public static final String newsChannelName = ResourceUtils.getString(R.string.notification_news_channel_name);
    public static final String newsChannelDesc = ResourceUtils.getString(R.string.notification_news_channel_dec);
}
