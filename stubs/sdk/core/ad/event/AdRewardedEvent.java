// Stand-in for the game SDK event AdRewardedEvent: a plain holder.
package sdk.core.ad.event;

public class AdRewardedEvent {
    public int adType;

    public AdRewardedEvent(int adType) {
        this.adType = adType;
    }
}
