// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.common;

/** Data of one shown ad; none is ever shown here. */
public interface ImpressionData {
    String getRawData();
}
