// Stand-in for the game SDK event AdLoadedEvent: a plain holder.
package sdk.core.ad.event;

public class AdLoadedEvent {
    public int adType;

    public AdLoadedEvent(int adType) {
        this.adType = adType;
    }
}
