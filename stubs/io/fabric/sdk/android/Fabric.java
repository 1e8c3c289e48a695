/* Stand-in for Fabric's crash reporting service, which is not served: it logs the kits it starts. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "started for " + context.getPackageName() + " with " + Arrays.toString(kits));
    }
}
