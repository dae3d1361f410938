package user;

import platform.PlatformType;

/**
 * Branch numbers start at 1; ordinals of other PlatformType values stay 0, which means no listed
 * branch.
 */
public abstract class PushPlatformMap {
    // Maps each PlatformType ordinal to its switch branch number.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PlatformType.values().length];
        mapping[PlatformType.Android.ordinal()] = 1;
        mapping[PlatformType.Fire.ordinal()] = 2;
        mapping[PlatformType.Huawei.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
