/*
 * Enumerates the states a browser tab can be in.
 */
package com.campus.browser.webcore

/**
 * tab的状态
 */
enum class TabState {
    WEB_PAGE,
    HOME,
    ARTICLE_PAGE,
    WEBSITE,
    NONE
}
