/*
 * Exposes two permission name strings as constants in a nested permission class.
 */
package com.tornenor.klbxj;

public final class Manifest {
    public static final class permission {
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String TT_PANGOLIN = "com.tornenor.klbxj.openadsdk.permission.TT_PANGOLIN";
    }
}
