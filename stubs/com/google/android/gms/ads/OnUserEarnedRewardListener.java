// Stand-in for the Google Mobile Ads SDK (not served from Maven Central): plain behaviour for this app's callers.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
