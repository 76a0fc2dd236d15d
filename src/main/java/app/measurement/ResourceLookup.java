/*
 * Static string lookups: finding the value paired with a key in parallel arrays, and resolving the
 * app id from the context's resources.
 */
package app.measurement;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfv;

public abstract class ResourceLookup {
    // Returns the entry of values at the index of the first key equal to value (null matches null).
    public static String findPairedValue(String value, String[] keys, String[] values) {
        Preconditions.checkNotNull(keys);
        Preconditions.checkNotNull(values);
        // Only indices present in both arrays are searched; with 3 keys and 2 values, only keys 0
        // and 1 are checked, so a match at key 2 returns null.
        int count = Math.min(keys.length, values.length);

        for(int i = 0; i < count; ++i) {
            String key = keys[i];

            if (value == null && key == null || value != null && value.equals(key)) {
                return values[i];
            }
        }

        return null;
    }

    public static String getGoogleAppId(Context context, String packageName, String val) {
        Preconditions.checkNotNull(context);
        // A null or empty val is replaced through zzfv.zza before the resource lookup.
        if (TextUtils.isEmpty(val)) {
            val = zzfv.zza(context);
        }

        return zzfv.zzb("google_app_id", context.getResources(), val);
    }
}
