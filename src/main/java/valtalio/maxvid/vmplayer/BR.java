/*
 * Declares one int constant, _all, equal to zero.
 */
package valtalio.maxvid.vmplayer;

public class BR {
  public static final int _all = 0;
}
