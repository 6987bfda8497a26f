// Stand-in for the Pangle (CSJ) ad SDK (an ad service, not rebuilt): only the members this app calls; no ad ever fills.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
