/*
 * Binder confirm-result stub: on confirm it sets the bean's connection type to 1 in the database,
 * then resumes its download; cancel does nothing.
 */
package com.transsion.downloader;

class ContinueTaskCallback extends IDownloadConfirmResult.Stub {
    final DownloadService service;
    final DownloadBean bean;

    ContinueTaskCallback(DownloadService service, DownloadBean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void confirm() {
        service.dbHelper.updateConnectionType(bean.getId(), 1);
        service.resumeDownload(bean);
    }

    @Override
    public void cancel() {

    }
}
