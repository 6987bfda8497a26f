// Stand-in for the Pangle (CSJ) ad SDK (an ad service, not rebuilt): only the members this app calls; no ad ever fills.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface FilterWord {
    String getName();

    boolean hasSecondOptions();

    List<FilterWord> getOptions();
}
