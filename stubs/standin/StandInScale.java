/*
 * Stand-in for the Bluetooth body-fat scale, a device that is not rebuilt: it plays a
 * "Body Fat-B16" through Robolectric's Bluetooth shadows, so it only runs under the Robolectric
 * host. It shows up in the app's LE scan, serves GATT service faa0 (notify faa2 with its 0x2902
 * descriptor, write faa1), decodes what the app writes and answers as the scale's protocol does:
 * wake 90 -> clock 98 -> the scale's time 98 -> user 9a -> b0 -> history request 9b -> stored
 * records a0 + b6, each after the app's ACK -> a9. Live results are 9d + 9e; delete-all-users
 * is answered with b0; an upgrade request with a7, each package (its XOR and the image's CRC
 * checked) with a1 and the end with a2. Every frame is built from what its caller gives.
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays a scale to the app over Robolectric's Bluetooth shadows. The constructor names the device
 * and hooks every new GATT connection into serve, which builds the faa0 service, puts Relay in
 * front of the app's callback and posts the connection on the main looper, so nothing arrives
 * until the test runs that looper. Relay passes each callback on, then posts a copy of each
 * written value to onWrite, which records the decoded frame and answers through send, itself
 * posted to the main looper. A 9b history request takes the user's stored deque, and each 9b ACK
 * with length 2 polls the next record, so sent records leave storedCount. A 9d frame sets the OTA
 * count, CRC and type that the following ad packages are checked against, and a1 clears both users
 * and stored records.
 */
public class StandInScale {
    public static final UUID SERVICE = UUID.fromString("0000faa0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000faa2-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000faa1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** What the app XORs its frames with, from byte 3 on. */
    private static final byte[] KEY = {0x16, 0x15, 0x14, 0x13, 0x12, 0x11};
    private static final int HEADER = 0x8d;

    /** One measurement the scale holds. */
    public static class Record {
        final float kg, fat;
        final int impedance, bpm;
        final boolean lb;
        final Calendar time;

        public Record(float kg, float fat, int impedance, int bpm, boolean lb, Calendar time) {
            this.kg = kg;
            this.fat = fat;
            this.impedance = impedance;
            this.bpm = bpm;
            this.lb = lb;
            this.time = time;
        }
    }

    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private final Map<String, Deque<Record>> stored = new HashMap<>();
    private final List<String> users = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private Deque<Record> sending;
    private int otaCount, otaNext, otaCrc, otaType;
    private byte otaCrcSoFar;

    public StandInScale(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                serve(newGatt);
            }
        });
    }

    public String getAddress() {
        return device.getAddress();
    }

    /** Shows up in every LE scan that is running. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** The frames the app wrote, decoded, oldest first. */
    public List<byte[]> received() {
        return received;
    }

    /** The users the app has set on the scale, by bt id. */
    public synchronized List<String> users() {
        return new ArrayList<>(users);
    }

    /** Keeps a measurement for a user, to be sent when the app asks for the history. */
    public synchronized void store(String btId, Record record) {
        if (!stored.containsKey(btId)) {
            stored.put(btId, new ArrayDeque<Record>());
        }
        stored.get(btId).add(record);
    }

    public synchronized int storedCount(String btId) {
        return stored.containsKey(btId) ? stored.get(btId).size() : 0;
    }

    public void wake() {
        send(frame(0x90));
    }

    public void sleep() {
        send(frame(0x91));
    }

    /** A live result: part 1 with the time, part 2 with the values. */
    public void measure(Record record) {
        send(part1(0x9d, record));
        send(part2(0x9e, record));
    }

    private void serve(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Relay());
        // The link comes up once connectGatt has returned to the app.
        main.post(new Runnable() {
            @Override
            public void run() {
                shadowOf(gatt).notifyConnection(device.getAddress());
            }
        });
    }

    /** Hands the app's callbacks on, and takes what the app writes. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            final byte[] value = characteristic.getValue().clone();
            main.post(new Runnable() {
                @Override
                public void run() {
                    onWrite(value);
                }
            });
        }
    }

    private void send(final byte[] frame) {
        main.post(new Runnable() {
            @Override
            public void run() {
                notify.setValue(frame);
                app.onCharacteristicChanged(gatt, notify);
            }
        });
    }

    /** The app's frames start with ab, then the length and the command; from byte 3 on they are XORed. */
    private static byte[] decode(byte[] value) {
        byte[] frame = value.clone();
        if ((frame[0] & 0xff) == 0xab) {
            for (int i = 3; i < frame.length; i++) {
                frame[i] ^= KEY[(i - 3) % 6];
            }
        }
        return frame;
    }

    private synchronized void onWrite(byte[] value) {
        if ((value[0] & 0xff) == 0xad) {
            otaPackage(value);
            return;
        }
        byte[] frame = decode(value);
        received.add(frame);
        int cmd = frame[2] & 0xff;
        switch (cmd) {
            case 0x98:
                // The clock was set: the scale tells its time, as it now stands.
                send(time(0x98, Calendar.getInstance()));
                break;
            case 0x9a:
                String btId = btId(frame, 3);
                if (!users.contains(btId)) {
                    users.add(btId);
                }
                send(frame(0xb0));
                break;
            case 0x9b:
                if ((frame[1] & 0xff) == 2) {
                    sendNextRecord();
                } else {
                    Deque<Record> records = stored.get(btId(frame, 3));
                    if (records == null || records.isEmpty()) {
                        send(frame(0xb1));
                    } else {
                        sending = records;
                        sendNextRecord();
                    }
                }
                break;
            case 0xa1:
                users.clear();
                stored.clear();
                send(frame(0xb0));
                break;
            case 0x9d:
                otaType = frame[3] & 0xff;
                otaCount = (frame[4] & 0xff) | (frame[5] & 0xff) << 8;
                otaCrc = frame[6] & 0xff;
                otaNext = 0;
                otaCrcSoFar = 0;
                send(frame(0xa7, 0));
                break;
            default:
                break;
        }
    }

    /** Sends the oldest record not yet confirmed, or the end of the history. */
    private void sendNextRecord() {
        if (sending == null) {
            return;
        }
        Record record = sending.poll();
        if (record == null) {
            sending = null;
            send(frame(0xa9));
            return;
        }
        send(part1(0xa0, record));
        send(part2(0xb6, record));
    }

    /** ad, XOR, package number + 0x90, its high byte, 16 bytes of the image. */
    private void otaPackage(byte[] value) {
        int pkgNo = ((value[2] & 0xff) - 0x90 & 0xff) | (value[3] & 0xff) << 8;
        byte xor = (byte) (pkgNo & 0xff);
        for (int i = 3; i < value.length; i++) {
            xor ^= value[i];
        }
        boolean ok = xor == value[1] && pkgNo == otaNext;
        if (ok) {
            otaCrcSoFar = crc8(value, 4, 16, otaCrcSoFar);
            otaNext++;
        }
        send(frame(0xa1, pkgNo & 0xff, pkgNo >> 8 & 0xff, ok ? 0 : 1));
        if (ok && otaNext == otaCount) {
            send(frame(0xa2, (otaCrcSoFar & 0xff) == otaCrc ? 0 : 1, otaType));
        }
    }

    private static byte crc8(byte[] bytes, int from, int length, byte crc) {
        for (int i = from; i < from + length; i++) {
            crc ^= bytes[i];
            for (int j = 0; j < 8; j++) {
                crc = (byte) ((crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1);
            }
        }
        return crc;
    }

    private static String btId(byte[] frame, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + 7; i++) {
            sb.append(sb.length() > 0 ? ":" : "").append(String.format(Locale.US, "%02x", frame[i] & 0xff));
        }
        return sb.toString();
    }

    /** 8d, the length (count of bytes after it, less one), the command and its bytes. */
    private static byte[] frame(int cmd, int... payload) {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = (byte) HEADER;
        frame[1] = (byte) payload.length;
        frame[2] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
        }
        return frame;
    }

    /** year (low byte first), month, day, hour, minute, second, weekday (Monday 1). */
    private static byte[] time(int cmd, Calendar t) {
        int year = t.get(Calendar.YEAR);
        int weekday = (t.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return frame(cmd, year & 0xff, year >> 8, t.get(Calendar.MONTH) + 1, t.get(Calendar.DAY_OF_MONTH),
                t.get(Calendar.HOUR_OF_DAY), t.get(Calendar.MINUTE), t.get(Calendar.SECOND), weekday);
    }

    /** 19 bytes: seven unused, then the time from byte 10, then one unused. */
    private static byte[] part1(int cmd, Record r) {
        byte[] time = time(cmd, r.time);
        int[] payload = new int[16];
        for (int i = 0; i < 8; i++) {
            payload[7 + i] = time[3 + i] & 0xff;
        }
        return frame(cmd, payload);
    }

    /** 12 bytes: weight and fat in tenths, impedance (each low byte first), bpm, unit (1 = lb), one unused. */
    private static byte[] part2(int cmd, Record r) {
        int weight = Math.round(r.kg * 10);
        int fat = Math.round(r.fat * 10);
        return frame(cmd, weight & 0xff, weight >> 8, fat & 0xff, fat >> 8, r.impedance & 0xff, r.impedance >> 8,
                r.bpm, r.lb ? 1 : 0, 0);
    }
}
