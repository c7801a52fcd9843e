// Stand-in for LeanCloud's com.avos.avoscloud.SaveCallback (the LeanCloud SDK is not served):
// told on the main thread when a save of the local store ended (null: saved).
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
