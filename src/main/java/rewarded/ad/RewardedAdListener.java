/*
 * Callbacks through which a rewarded ad reports loading, showing, impressions, clicks, leaving the
 * application, dismissal, reward and load failure.
 */
package rewarded.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;

public interface RewardedAdListener {

    void onRewardedAdLoaded();

    void onRewardedAdShown();

    void onAdImpression();

    void onRewardedAdDismissed();

    void onRewardedAdClicked();

    void onRewardedAdLeftApplication();

    void onRewarded(@Nullable RewardItem rewardItem);

    void onRewardedAdFailedToLoad(@NonNull AdError adError);
}
