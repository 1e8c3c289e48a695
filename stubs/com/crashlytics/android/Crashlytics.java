/* Stand-in for the Crashlytics crash reporting kit, which is not served: a kit Fabric is given. */
package com.crashlytics.android;

public class Crashlytics {
}
