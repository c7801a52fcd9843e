// Stand-in for LeanCloud's com.avos.avoscloud.AVClassName (the LeanCloud SDK is not served):
// names the store class of an annotated bean.
package com.avos.avoscloud;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AVClassName {
    String value();
}
