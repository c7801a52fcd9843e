/*
 * Second downloads page, showing counts of downloaded files by type through a DownloadHeadView. It
 * fetches the task list from the sibling DownloadListFragment through DownloadActivity's pager
 * adapter. It passes that list to the head view on resume and whenever the page becomes visible.
 */
package com.campus.activity.download;

import android.view.View;

import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.transsion.downloader.DownloadBean;

import com.campus.util.DeviceUtils;

import java.util.List;

public class DownloadFileFragment extends BaseFragment {

    private DownloadHeadView headView;


    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Any failure here, such as a host that is not DownloadActivity or a null activity, is
        // printed and ignored, leaving the previous counts on screen.
        try {
            headView.refreshLocalCounts();
            // Index 1 in RTL and 0 otherwise is where DownloadActivity places the task list.
            List<DownloadBean> beans = ((DownloadListFragment) ((DownloadActivity) getActivity()).getDownloadPagerAdapter().getItem(DeviceUtils.isRtl()?1:0)).getDownloads();
            headView.setDownloads(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View container) {
        headView = container.findViewById(R.id.download_head_view);
    }

    @Override
    public void onFragmentUserVisibleHint(boolean visible) {
        super.onFragmentUserVisibleHint(visible);

        // The pager can make this page visible before its view exists (page 0 in RTL);
        // onFragmentResume() fills the counts then.
        if(visible && headView != null) {
            List<DownloadBean> beans = ((DownloadListFragment) ((DownloadActivity) getActivity()).getDownloadPagerAdapter().getItem(DeviceUtils.isRtl()?1:0)).getDownloads();
            headView.setDownloads(beans);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_file;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onEvent(EventInfo e) {
        super.onEvent(e);

    }
}
