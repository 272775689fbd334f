// Stand-in for the game SDK event AdClosedEvent: a plain holder.
package sdk.core.ad.event;

public class AdClosedEvent {
    public int adType;

    public AdClosedEvent(int adType) {
        this.adType = adType;
    }
}
