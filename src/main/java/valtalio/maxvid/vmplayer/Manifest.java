/*
 * Holds the C2D_MESSAGE permission name as a single String constant.
 */
package valtalio.maxvid.vmplayer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "valtalio.maxvid.vmplayer.permission.C2D_MESSAGE";
    }
}
