// Stand-in for LeanCloud's com.avos.avoscloud.GetCallback (the LeanCloud SDK is not served):
// gets one object of the local store by id on the main thread (null and an AVException if missing).
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
