// Stand-in for the Crashlytics kit: only passed to Fabric.with, so it is empty.
package com.crashlytics.android;

public class Crashlytics {
}
