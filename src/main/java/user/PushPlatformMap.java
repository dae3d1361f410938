package user;

import com.onesignal.core.internal.device.IDeviceService.DeviceType;

/**
 * Branch numbers start at 1; ordinals of other DeviceType values stay 0, which means no listed
 * branch.
 */
public abstract class PushPlatformMap {
    // Maps each DeviceType ordinal to its switch branch number.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DeviceType.values().length];
        mapping[DeviceType.Android.ordinal()] = 1;
        mapping[DeviceType.Fire.ordinal()] = 2;
        mapping[DeviceType.Huawei.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
