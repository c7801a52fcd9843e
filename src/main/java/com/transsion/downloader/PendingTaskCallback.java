/*
 * Binder confirm-result stub: on confirm it sets the bean's connection type to 1 in the database,
 * then restarts its download instead of resuming it; cancel does nothing.
 */
package com.transsion.downloader;

class PendingTaskCallback extends IDownloadConfirmResult.Stub {
    final DownloadService service;
    final DownloadBean bean;

    PendingTaskCallback(DownloadService service, DownloadBean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void confirm() {
        service.dbHelper.updateConnectionType(bean.getId(), 1);
        service.restartDownload(bean);
    }

    @Override
    public void cancel() {

    }
}
