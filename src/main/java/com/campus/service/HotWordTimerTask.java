/*
 * Each timer tick moves the service's hot word index through 1 to 20, wrapping 20 back to 1, then
 * refreshes the notification.
 */
package com.campus.service;

import java.util.TimerTask;

public final class HotWordTimerTask extends TimerTask {

    final QuickSearchService service;

    HotWordTimerTask(QuickSearchService service){
        this.service=service;
    }

    @Override
    public void run() {
        service.setHotWordIndex(service.getHotWordIndex()<20?service.getHotWordIndex()+1:1);
        service.refreshNotification();
    }
}
