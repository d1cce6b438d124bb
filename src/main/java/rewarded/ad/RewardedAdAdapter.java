/*
 * Declares what every rewarded-ad adapter must supply beyond AdAdapter: loading with a listener
 * and two extras maps, showing from an Activity, reporting readiness and handling invalidation.
 */
package rewarded.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import ads.AdAdapter;

public abstract class RewardedAdAdapter extends AdAdapter {

    /**
     * Makes a request to load a rewarded ad.
     */
    public abstract void loadRewardedAd(@NonNull Context context,
                                        @NonNull RewardedAdListener adListener,
                                        @NonNull Map<String, Object> extras,
                                        @NonNull Map<String, String> adNetworkExtras);

    /**
     * Show Rewarded Ad
     */
    public abstract void showRewardedAd(@NonNull Activity activity);

    public abstract boolean isLoaded();

    public abstract void onInvalidate();
}
