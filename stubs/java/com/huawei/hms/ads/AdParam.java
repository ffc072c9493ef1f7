// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: request parameters (none used).
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() { return new AdParam(); }
    }
}
