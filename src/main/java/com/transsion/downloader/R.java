package com.transsion.downloader;

public final class R {

  private R() {
  }

  public static final class attr {

    public static final int addSpeedColor = 0x7f040024;
    public static final int defaultColor = 0x7f0400b1;

    private attr() {
    }
  }

  public static final class drawable {

    public static final int download_icon = 0x7f080107;
    public static final int download_pause = 0x7f08010f;
    public static final int download_processing = 0x7f080111;
    public static final int download_progress_drawable = 0x7f080112;

    private drawable() {
    }
  }

  public static final class id {

    public static final int download_progress = 0x7f09009e;
    public static final int download_size = 0x7f09009f;
    public static final int download_speed = 0x7f0900a0;
    public static final int download_status = 0x7f0900a1;
    public static final int download_title = 0x7f0900a2;

    private id() {
    }
  }

  public static final class layout {

    public static final int download_notification_layout = 0x7f0c0069;

    private layout() {
    }
  }

  public static final class string {

    public static final int download_complete = 0x7f0f0097;
    public static final int download_error = 0x7f0f009c;
    public static final int download_missing_title = 0x7f0f00a9;
    public static final int download_network_confirm = 0x7f0f00aa;
    public static final int download_no_application_title = 0x7f0f00ab;
    public static final int download_pause_confirm = 0x7f0f00ac;
    public static final int download_status_downloading = 0x7f0f00b2;
    public static final int download_status_pause = 0x7f0f00b3;
    public static final int download_status_waiting = 0x7f0f00b4;

    private string() {
    }
  }

  public static final class styleable {

    public static final int[] DownloadSpeedTextView = {
        0x7f040024, 0x7f0400b1
    };
    public static final int DownloadSpeedTextView_addSpeedColor = 0;
    public static final int DownloadSpeedTextView_defaultColor = 1;

    private styleable() {
    }
  }
}
