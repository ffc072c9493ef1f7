// Stand-in for Huawei HMS Core (com.huawei.hms.common), which no registry serves: the failure of an HMS call
// (the stand-ins never fail).
package com.huawei.hms.common;

public class ApiException extends Exception {
}
