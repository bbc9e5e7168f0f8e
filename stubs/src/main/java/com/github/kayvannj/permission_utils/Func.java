// Stand-in for kayvannj PermissionUtils Func: a callback run when a permission request is answered.
package com.github.kayvannj.permission_utils;

public abstract class Func {
    public abstract void call();
}
