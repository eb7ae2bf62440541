/*
 * Tests the scale protocol classes without the app: BleCommandEditor.encrypt on outgoing frames,
 * ScaleUser's bt id and user frame, the name filter in BluetoothUtil, and how ScaleMessageAnalyser
 * turns incoming frames into measurement, clock and version callbacks. The analyser and the user
 * come from getInstance and getUser, so the receive header, height, age and callbacks set on them
 * in a test stay on the object that the later calls in that test use. Frames are written with
 * bytes(), so values above 0x7f can be typed unsigned.
 */
package com.peldadex.btlibrary;

import com.peldadex.btlibrary.btble.ble.bluetooth.device.BluetoothUtil;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.BleCommandEditor;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.Channel;
import com.peldadex.btlibrary.btble.ble.model.BleDevice;
import com.peldadex.btlibrary.btble.impl.scale.ScaleMessageAnalyser;
import com.peldadex.btlibrary.btble.impl.scale.callback.IMeasureResultCallback;
import com.peldadex.btlibrary.btble.impl.scale.model.OfflineMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.btble.impl.scale.upgrade.IFirmwareUpgradeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The rules the scale's jobs rest on: the frame encryption, the user's bt id, the scan-name filter,
 * which frames the analyser accepts, and the byte order of what it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleProtocolTest {

    /**
     * The cast keeps the low 8 bits, so 0xab becomes the byte -85 and 0x1ff would become -1.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void encryptXorsFromByteThreeAndLeavesTheAcksAlone() {
        // Sync clock for 2024-05-06 07:08:09, a Monday.
        assertArrayEquals(bytes(0xab, 0x09, 0x98, 0xfe, 0x12, 0x11, 0x15, 0x15, 0x19, 0x1f, 0x14),
                BleCommandEditor.encrypt(bytes(0xab, 0x09, 0x98, 0xe8, 0x07, 0x05, 0x06, 0x07, 0x08, 0x09, 0x01)));
        // The four-byte frames with 0x9b or 0xa3 after the length come back unchanged, and so does
        // the frame starting 0xad; in the clock frame above, the first three bytes pass through
        // and only the bytes from index 3 on differ.
        assertArrayEquals(bytes(0xab, 0x02, 0x9b, 0x17), BleCommandEditor.encrypt(bytes(0xab, 0x02, 0x9b, 0x17)));
        assertArrayEquals(bytes(0xab, 0x02, 0xa3, 0x16), BleCommandEditor.encrypt(bytes(0xab, 0x02, 0xa3, 0x16)));
        assertArrayEquals(bytes(0xad, 0x12, 0x90), BleCommandEditor.encrypt(bytes(0xad, 0x12, 0x90)));
    }

    @Test
    public void theBtIdIsSevenBcdBytesInTheUserFrame() {
        ScaleUser user = ScaleUser.getUser();
        // Short ids are padded on the left to 14 digits and split into seven two-digit groups.
        assertEquals("00:00:00:12:34:56:78", user.toBtId("12345678"));
        // Fourteen digits fill all seven groups with no padding.
        assertEquals("12:34:56:78:90:12:34", user.toBtId("12345678901234"));
        user.setBtId(user.toBtId("1001"));
        // "1001" is padded to "00000000001001", and each digit pair becomes one byte whose hex
        // digits are those decimal digits: 00 00 00 00 00 10 01.
        byte[] frame = user.buildScaleUserData();
        assertEquals(0xab, frame[0] & 0xff);
        // In this outgoing frame the length byte counts every byte after the first two.
        assertEquals(frame.length - 2, frame[1]);
        // The seven id bytes sit at indices 3 to 9.
        assertArrayEquals(bytes(0, 0, 0, 0, 0, 0x10, 0x01), java.util.Arrays.copyOfRange(frame, 3, 10));
    }

    @Test
    public void onlyConfiguredScaleNamesPassTheScan() {
        BleDevice.getInstance().setDeviceNames(new String[]{"Body Fat-B16", "", ""});
        assertEquals(0, BluetoothUtil.getDeviceTypeByDeviceName("Body Fat-B16"));
        assertEquals(-1, BluetoothUtil.getDeviceTypeByDeviceName("Headphones"));
        // The configured list has empty entries, yet an empty name is still refused, as is null.
        assertEquals(-1, BluetoothUtil.getDeviceTypeByDeviceName(""));
        assertEquals(-1, BluetoothUtil.getDeviceTypeByDeviceName(null));
    }

    @Test
    public void theAnalyserTakesWellFormedResultsOnce() {
        ScaleUser.getUser().setHeight(170);
        ScaleUser.getUser().setAge(30);
        ScaleMessageAnalyser analyser = ScaleMessageAnalyser.getInstance();
        // Incoming frames must begin with this header; the 0x8e frame below is refused for that.
        analyser.setDataHeaderReceive((byte) 0x8d);
        final List<ScaleMeasureResult> results = new ArrayList<>();
        analyser.registerMeasureResultCallback(new Collector(results));
        // Incoming frames in this test carry a length byte of size minus three: part1 has 19 bytes
        // and 0x10 (16), part2 has 12 bytes and 0x09.
        byte[] part1 = bytes(0x8d, 0x10, 0x9d, 0, 0, 0, 0, 0, 0, 0, 0xe8, 0x07, 0x05, 0x06, 0x07, 0x08, 0x09, 0x01, 0);
        byte[] part2 = bytes(0x8d, 0x09, 0x9e, 0xc1, 0x02, 0xcb, 0x00, 0xf4, 0x01, 0x48, 0x00, 0);

        // A frame whose length byte disagrees with its size, or with another header, is dropped.
        analyser.onReceiveBleMessage(Channel.CHANNEL_0, bytes(0x8d, 0x09, 0x9e, 0xc1, 0x02, 0xcb, 0x00, 0xf4, 0x01, 0x48, 0x00, 0, 0));
        analyser.onReceiveBleMessage(Channel.CHANNEL_0, bytes(0x8e, 0x00, 0x90));
        assertEquals(0, results.size());

        analyser.onReceiveBleMessage(Channel.CHANNEL_0, part1);
        analyser.onReceiveBleMessage(Channel.CHANNEL_0, part2);
        // The two parts together give one result.
        assertEquals(1, results.size());

        // The same result again, within three seconds of it, is not reported twice.
        analyser.onReceiveBleMessage(Channel.CHANNEL_0, part1);
        analyser.onReceiveBleMessage(Channel.CHANNEL_0, part2);
        assertEquals(1, results.size());
    }

    @Test
    public void theScaleClockAndVersionsComeLowByteFirst() {
        // Only the collector's time field is read here; the list it fills is never checked.
        ScaleMessageAnalyser analyser = ScaleMessageAnalyser.getInstance();
        analyser.setDataHeaderReceive((byte) 0x8d);
        Collector collector = new Collector(new ArrayList<ScaleMeasureResult>());
        analyser.registerMeasureResultCallback(collector);
        final int[] versions = new int[4];
        // Keeps the four versions passed to onGotScaleVersion; the other callbacks do nothing.
        analyser.registerFirmwareUpgradeCallback(new IFirmwareUpgradeCallback() {
            @Override
            public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
                versions[0] = bleVer;
                versions[1] = scaleVer;
                versions[2] = coefficientVer;
                versions[3] = arithmeticVer;
            }

            @Override
            public void onUpgradeResponse(int pkgNo, boolean ok) {
            }

            @Override
            public void onUpgradeResult(int result, int type) {
            }

            @Override
            public void onLowPower() {
            }

            @Override
            public void onOtaUpgradeReady(boolean ready) {
            }
        });

        // The scale's clock: 2024-05-06 07:08:09.
        analyser.onReceiveBleMessage(Channel.CHANNEL_0, bytes(0x8d, 0x08, 0x98, 0xe8, 0x07, 0x05, 0x06, 0x07, 0x08, 0x09, 0x01));
        Calendar clock = Calendar.getInstance();
        clock.setTimeInMillis(collector.time);
        assertEquals(2024, clock.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, clock.get(Calendar.MONTH));
        assertEquals(6, clock.get(Calendar.DATE));

        analyser.onReceiveBleMessage(Channel.CHANNEL_0, bytes(0x8d, 0x08, 0x9c, 0x02, 0x01, 0x03, 0x01, 0x04, 0x01, 0x05, 0x01));
        // Each version is a byte pair read low byte first: 0x02 then 0x01 gives 0x0102.
        assertArrayEquals(new int[]{0x0102, 0x0103, 0x0104, 0x0105}, versions);
    }

    /**
     * Keeps every measurement result in the list it was given and the last scale time; the other
     * callbacks do nothing.
     */
    private static class Collector implements IMeasureResultCallback {
        private final List<ScaleMeasureResult> results;
        /**
         * Stays 0 until onReceiveTime is called.
         */
        private long time;

        Collector(List<ScaleMeasureResult> results) {
            this.results = results;
        }

        @Override
        public void onReceiveMeasureResult(ScaleMeasureResult result) {
            results.add(result);
        }

        @Override
        public void onWeightOverLoad() {
        }

        @Override
        public void onReceiveHistoryRecord(OfflineMeasureResult result) {
        }

        @Override
        public void onFatMeasureError(int type) {
        }

        @Override
        public void onHistoryDownloadDone() {
        }

        @Override
        public void onReceiveTime(long scaleTimeMillis) {
            time = scaleTimeMillis;
        }

        @Override
        public void updateUserInfoSuccess() {
        }

        @Override
        public void sendGetHisDataACK() {
        }

        @Override
        public void sendGetMesureDataACK() {
        }
    }
}
