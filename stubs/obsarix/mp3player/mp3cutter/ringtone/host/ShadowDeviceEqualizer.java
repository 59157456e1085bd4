package obsarix.mp3player.mp3cutter.ringtone.host;

import static android.media.audiofx.AudioEffect.concatArrays;
import static android.media.audiofx.AudioEffect.intToByteArray;
import static android.media.audiofx.AudioEffect.shortToByteArray;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Stands in for the device's equalizer (registered in robolectric.properties, so the start command
 * and every test have it): Robolectric's Equalizer knows five bands but no level range, centre
 * frequencies or band levels. This one answers a device's: -15..+15 dB, five bands from 60 Hz to
 * 14 kHz, each at 0 until the app sets it. Levels the app sets are kept by Robolectric's effect.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {
    private static final int[] CENTRES = {60000, 230000, 910000, 3600000, 14000000};
    private static final Map<ByteBuffer, ByteBuffer> DEVICE = new HashMap<>();

    static {
        put(intToByteArray(Equalizer.PARAM_LEVEL_RANGE),
                concatArrays(shortToByteArray((short) -1500), shortToByteArray((short) 1500)));
        for (int band = 0; band < CENTRES.length; band++) {
            put(concatArrays(intToByteArray(Equalizer.PARAM_CENTER_FREQ), intToByteArray(band)), intToByteArray(CENTRES[band]));
            put(concatArrays(intToByteArray(Equalizer.PARAM_BAND_LEVEL), intToByteArray(band)), shortToByteArray((short) 0));
        }
    }

    private static void put(byte[] parameter, byte[] value) {
        DEVICE.put(ByteBuffer.wrap(parameter), ByteBuffer.wrap(value));
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer value = DEVICE.get(parameter);
        return value != null ? Optional.of(value) : super.getDefaultParameter(parameter);
    }
}
