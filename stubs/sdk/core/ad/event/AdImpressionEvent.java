// Stand-in for the game SDK event AdImpressionEvent: a plain holder.
package sdk.core.ad.event;

public class AdImpressionEvent {
    public double bid;

    public AdImpressionEvent(double bid) {
        this.bid = bid;
    }
}
