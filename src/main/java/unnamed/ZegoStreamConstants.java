/*
 * Shared stream constants: an id prefix, a map key, a flag string, two protocol names, and integer
 * flags of which TYPE_ONE and TYPE_ONE_ALT both equal 1.
 */
package unnamed;

public class ZegoStreamConstants {


    public static final String AUX_PREFIX = "Aux-";
    public static final int                TYPE_ONE                               = 1;
    public static final int                TYPE_ZERO                              = 0;

    public static final String KEY_MIX_STREAM_ID = "mixStreamID";
    public static final int TYPE_ONE_ALT = 1;
    public static final String FIRST_FLAG = "first";

    public static final String PROTOCOL_HLS = "Hls";
    public static final String PROTOCOL_RTMP = "rtmp";

}
