package ads;

/**
 * Base of the ad network adapters; each ad format adds its own load and show calls on top
 * (see rewarded.ad.RewardedAdAdapter).
 */
public abstract class AdAdapter {
}
