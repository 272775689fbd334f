// Stand-in for the game SDK event PackageInstalledEvent: a plain holder.
package sdk.core.base.event;

public class PackageInstalledEvent {
    public String packageName;

    public PackageInstalledEvent(String packageName) {
        this.packageName = packageName;
    }
}
