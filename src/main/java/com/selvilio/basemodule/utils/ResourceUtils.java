package com.selvilio.basemodule.utils;

import android.content.Context;

/**
 * Looks up resources by name at run time.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Returns the id of the mipmap with this name in the app's package, or 0 when there is none,
     * e.g. "icon_scene_sweet" gives R.mipmap.icon_scene_sweet.
     */
    public static int getMipmapId(Context context, String name) {
        // Null arguments give 0, the same value as a name that isn't found.
        if (context == null || name == null) {
            return 0;
        }
        // The name is the resource name without extension or "mipmap/" prefix. Other resource
        // types with that name are not matched.
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
