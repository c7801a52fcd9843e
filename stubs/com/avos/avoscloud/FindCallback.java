// Stand-in for LeanCloud's com.avos.avoscloud.FindCallback (the LeanCloud SDK is not served):
// gets the objects of a query of the local store on the main thread.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
