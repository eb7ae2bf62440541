/*
 * Decodes notification frames from a Bluetooth body-fat scale and turns most of them into listener
 * events. analyze checks each frame's header byte and length, reads the command byte at index 2
 * and dispatches to a handler. The connected device name decides whether a live measurement or a
 * history record arrives in one frame, or in two frames joined through a shared static 23-byte
 * buffer. Decoded readings become FatResult objects, which MeasureResultAnalyzer turns into live
 * or offline results using the current ScaleUser and device name. Results are deduplicated against
 * the last accepted timestamp, and wake events are debounced by wall-clock time.
 */
package com.peldadex.btlibrary.btble.impl.scale;

import android.text.TextUtils;
import android.util.Log;

import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ConnectCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.BleMessageAnalyser;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.Channel;
import com.peldadex.btlibrary.btble.ble.model.BtAck;
import com.peldadex.btlibrary.btble.impl.scale.callback.IMeasureResultCallback;
import com.peldadex.btlibrary.btble.impl.scale.callback.WeightUnitChangedCallback;
import com.peldadex.btlibrary.btble.impl.scale.model.FatResult;
import com.peldadex.btlibrary.btble.impl.scale.model.OfflineMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.Scale;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.btble.impl.scale.model.WeightUnit;
import com.peldadex.btlibrary.btble.impl.scale.upgrade.IFirmwareUpgradeCallback;
import com.peldadex.btlibrary.btble.util.BytesUtils;
import com.peldadex.btlibrary.btble.util.MeasureResultAnalyzer;
import com.peldadex.btlibrary.util.ULog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * 消息解析工厂
 */
public class ScaleMessageAnalyser extends BleMessageAnalyser {
    private static final String TAG = "ScaleMessageAnalyser";

    /**
     * Created eagerly when the class loads, and getInstance returns this one object. All the state
     * below is therefore shared by every caller.
     */
    private static ScaleMessageAnalyser instance = new ScaleMessageAnalyser();
    /**
     * Each listener field holds a single listener, and a later register call replaces the earlier
     * one. Every handler checks for null before calling, so an event for an unregistered listener
     * type is skipped silently.
     */
    private ConnectCallback mConnectCallback;
    private IMeasureResultCallback measureResultCallback;
    private WeightUnitChangedCallback unitChangedCallback;
    private IFirmwareUpgradeCallback firmwareUpgradeCallback;

    /**
     * This is one 23-byte buffer shared by the live path (0x9D/0x9E) and the history path
     * (0xA0/0xB6). Packet 1 fills bytes 0..14 and packet 2 fills bytes 15..22. Packet 2 is parsed against
     * whatever packet 1 last stored, because nothing links the two packets.
     */
    private static final byte[] fatMesureResult = new byte[23];
    /**
     * Only the two-frame history path sets this field. parseFatMesure and the other handlers
     * declare locals with the same name, so they leave this field untouched.
     */
    FatResult fatResultBean;
    /**
     * Wall-clock time of the last wake event passed to mConnectCallback. onScaleWake uses it to
     * ignore wake frames that arrive within 2000 ms of that event.
     */
    private long preScaleWakedTime;

    //当前连接的蓝牙的名称，通过该名称获取对应蓝牙的算法模型
    public String connectedBlueName = "Body Fat-B16";
    /**
     * Epoch milliseconds of the last live measurement seen by either live path, whether it was
     * reported or dropped. parseFatMesure and onReceiveMeasureResult both compare against it and
     * overwrite it.
     */
    private long lastReceiveMesureDataTime;
    /**
     * Measure-time string of the last history record that onReceiveHisMeasureResult passed on. It
     * is kept separate from the two-frame history path's value below.
     */
    private String lastReceiveHistoryMeasureResultTime;

    /**
     * Plays the same role for the two-frame history path in onReceiveHistoryMeasureResult.
     */
    private String lastB16HistoryMeasureResultTime;
    /**
     * Emptied on each wake frame in onScaleWake.
     */
    private HashSet<String> recordSet = new HashSet<>();

    /**
     * The constructor is private, so getInstance is the only way to obtain the analyser.
     */
    private ScaleMessageAnalyser() {
    }

    public static ScaleMessageAnalyser getInstance() {
        return instance;
    }

    /**
     * Stores the listener for wake and sleep events, replacing any earlier one.
     */
    public void registerConnectCallback(ConnectCallback cc) {
        mConnectCallback = cc;
    }

    /**
     * Stores the listener for live results, history records, the scale clock, fat-measure errors
     * and user-info acknowledgement.
     */
    public void registerMeasureResultCallback(IMeasureResultCallback cc) {
        measureResultCallback = cc;
    }

    /**
     * Stores the listener told when the scale reports a new weight unit.
     */
    public void registerWeightUnitChangedCallback(WeightUnitChangedCallback cc) {
        unitChangedCallback = cc;
    }

    /**
     * Stores the listener for version info, upgrade responses and results, low power and OTA
     * readiness.
     */
    public void registerFirmwareUpgradeCallback(IFirmwareUpgradeCallback cc) {
        firmwareUpgradeCallback = cc;
    }

    /**
     * Returns the input array itself, so frames are not transformed at this step.
     */
    @Override
    protected byte[] decrypt(byte[] data) {
        return data;
    }

    /**
     * A frame is accepted only when byte 0 equals dataHeaderReceive and the total length equals
     * byte 1 plus 3. For example, byte 1 = 16 requires 19 bytes and byte 1 = 9 requires 12 bytes,
     * which are the sizes the two-frame handlers expect. Because an accepted frame has at least 3
     * bytes, reading data[2] below stays in range. Any other frame is logged and dropped.
     */
    @Override
    protected void analyze(Channel channel, byte[] data) {
        ULog.i(TAG, "-------analyze--------data 元数据 = " + BytesUtils.bytes2HexStr(data));
        Log.i(TAG, "-------analyze--------data 元数据 = " + BytesUtils.bytes2HexStr(data));
        if (!(data.length >= 2 && data[0] == dataHeaderReceive && data.length == (data[1] & 0xff) + 3)) {
            ULog.i(TAG, "数据信息不对return");
            return;
        }

        // Masked to 0..255 so that codes such as 0x9D compare as positive ints in the switch.
        int cmdCode = data[2] & 0xff;
        ULog.i(TAG, "-------handlerData--------cmdCode = " + Integer.toHexString(cmdCode));
        Log.i(TAG, "-------handlerData--------cmdCode = " + Integer.toHexString(cmdCode));
        // Unlisted codes, 0xA6 and 0xB1 produce no listener call; at most they are logged.
        switch (cmdCode) {
            case 0x90:
                onScaleWake(data);
                break;
            case 0x91:
                onScaleSleep(data);
                break;
            case 0x98:
                onReceiveTime(data);
                break;
            case 0x93:
                onReceiveAlarm(data);
                break;
            case 0x9C:
                onReceiveScaleVersion(data);
                break;
            case 0x9D:
            case 0x9E:
                // For the five listed device names, 0x9E carries a complete result in a single
                // frame. For every other name, and for 0x9D always, 0x9D and 0x9E are the two
                // halves of one result.
                if (cmdCode == 0x9E && (TextUtils.equals(connectedBlueName, "Body Fat-B1")
                        || TextUtils.equals(connectedBlueName, "DiaMan BGM")
                        || TextUtils.equals(connectedBlueName, "Body Fat-B2")
                        || TextUtils.equals(connectedBlueName, "GOQii Contour")
                        || TextUtils.equals(connectedBlueName, "GOQii Essential"))) {
                    onReceiveMeasureResult(data);
                } else {
                    fatMesure(data, cmdCode);
                }
                break;
            case 0xA0:
            case 0xB6:
                // For the same five names, 0xA0 is a complete single-frame history record.
                // Otherwise, 0xA0 and 0xB6 are the two halves of a history record.
                if (cmdCode == 0xA0 && (TextUtils.equals(connectedBlueName, "Body Fat-B1")
                        || TextUtils.equals(connectedBlueName, "DiaMan BGM")
                        || TextUtils.equals(connectedBlueName, "Body Fat-B2")
                        || TextUtils.equals(connectedBlueName, "GOQii Contour")
                        || TextUtils.equals(connectedBlueName, "GOQii Essential"))) {
                    onReceiveHisMeasureResult(data);
                } else {
                    onReceiveHistoryMeasureResult(data, cmdCode);
                }
                break;
            case 0xB0:
                onUserInfoSettingSucceeded();
                break;
            case 0xA4:
                ULog.i(TAG, "receive device low power message.");
                onScaleLowPower(data);
                break;
            case 0xA7:
                ULog.i(TAG, "receive OTA upgrade ready.");
                onOtaUpgradeReady(data);
                break;
            case 0xA1:
                onUpgradeResponse(data);
                break;
            case 0xA2:
                onUpgradeResult(data);
                break;
            case 0x92:
                ULog.i(TAG, "receive scale change unit.");
                onScaleUnitChanged(data);
                break;
            case 0xB8:
                onReceiveSha256Pkg(data);
                break;
            case 0xB7:
                onBindSuccess(data);
                break;
            case 0xA5:
                ULog.i(TAG, "receive fat measure error message.");
                // The error code is the fourth byte, passed on as a value from 0 to 255.
                if (measureResultCallback != null) {
                    measureResultCallback.onFatMeasureError(data[3] & 0xff);
                }
                break;
            case 0xA9:
                ULog.i(TAG, "scale history uploaded done.");
                onHistoryDownloadDone(data);
                break;
            case 0xA6:
                ULog.i(TAG, "receive set clock ack.");
                break;
            case 0xB1:
                ULog.i(TAG, "scale response no before connect data.");
                break;
            default:
                break;
        }
    }

    /**
     * 脂肪数据
     *
     * @param data
     * @param cmdCode
     */
    private void fatMesure(byte[] data, int cmdCode) {
        // Joins the two halves of a live reading. A 19-byte first frame contributes bytes 3..17 to
        // buffer slots 0..14, and a 12-byte second frame contributes bytes 3..10 to slots 15..22.
        // The last byte of each frame is not copied. Only the second half triggers parsing, and a
        // frame of the wrong length is logged and changes nothing.
        if (cmdCode == 0x9D) {//脂肪测量结果(第1包)
            ULog.i(TAG, "ScaleBytesAnalysisFatory-脂肪测量结果(第1包)" + BytesUtils.bytes2HexStr(data));
            //脂肪数据包长度
            if (19 != data.length) {
                ULog.i(TAG, "第1包长度不等于19 是错误的包");
            } else {
                System.arraycopy(data, 3, fatMesureResult, 0, 15);
            }
        } else if (cmdCode == 0x9E) {//脂肪测量结果(第2包)
            ULog.i(TAG, "ScaleBytesAnalysisFatory-脂肪测量结果(第2包)" + BytesUtils.bytes2HexStr(data));
            //脂肪数据包长度
            if (12 != data.length) {
                ULog.i(TAG, "第2包长度不等于12 是错误的包");
            } else {
                System.arraycopy(data, 3, fatMesureResult, 15, 8);
                parseFatMesure(fatMesureResult);
            }
        }
    }

    /**
     * 解析脂肪数据
     *
     * @param data
     */
    private void parseFatMesure(byte[] data) {
        ULog.i(TAG, "ScaleBytesAnalysisFatory-脂肪测量结果" + BytesUtils.bytes2HexStr(data));
        // Reads the joined buffer as follows: year from slots 7 and 8, month through week from
        // slots 9..14, weight and fat from two-byte pairs divided by 10 (a raw 654 gives 65.4),
        // resistance from slots 19..20, heart rate from slot 21 and unit from slot 22.
        int year = get2ByteValue(data[8], data[7]);
        int month = data[9] & 0xff;
        int day = data[10] & 0xff;
        int hour = data[11] & 0xff;
        int minute = data[12] & 0xff;
        int second = data[13] & 0xff;
        int weekOfYear = data[14] & 0xff;
        float weight = get2ByteValue(data[16], data[15]) / 10f;
        float fat = get2ByteValue(data[18], data[17]) / 10f;
        int resistance = get2ByteValue(data[20], data[19]);
        int bpm = data[21] & 0xff;
        // The unit byte is kept signed. Only the value 1 marks a non-kilogram reading; any other
        // value sets unitIsKG to true.
        int unit = data[22];
        ULog.i(TAG, "year = " + year + "month = " + month + "day = " + day +
                "hour = " + hour + "minute = " + minute + "second = " + second +
                "weekOfYear = " + weekOfYear);

        // This is a local variable, not the field of the same name.
        FatResult fatResultBean = new FatResult();
        fatResultBean.setYear(year);
        fatResultBean.setMonth(month);
        fatResultBean.setDay(day);
        fatResultBean.setHour(hour);
        fatResultBean.setMinute(minute);
        fatResultBean.setSecond(second);
        fatResultBean.setWeekOfYear(weekOfYear);
        fatResultBean.setResistance(resistance);
        fatResultBean.setWeight(weight);
        fatResultBean.setFat(fat);
        fatResultBean.setBpm(bpm);
        fatResultBean.setUnitIsKG(unit != 1);

        ULog.i(TAG, "----onReceiveMeasureResult---------fatResultBean = " + fatResultBean.toString());

        //获取测量结果
        ScaleMeasureResult result = MeasureResultAnalyzer.getInstance().getMeasureResult(fatResultBean, ScaleUser.getUser(), connectedBlueName);
        // The analyzer's measure-time string is converted back into epoch milliseconds so it can
        // be compared with the previous reading.
        String cmdTime = result.getMeasureTime();
        long time = getStringToDate(cmdTime);
        Log.e("======>>>>>>", "时间戳：" + time);
        // A result is dropped when it arrives within 3000 ms of the previous one. It is also
        // dropped when it is earlier, because a negative difference passes the same test. The
        // stored time is updated even when a result is dropped. For example, readings at 12:00:00,
        // 12:00:02 and 12:00:04 report only the first, since each gap is 2000 ms. Readings at
        // 12:00:00 and 12:00:04 both report.
        if (time - lastReceiveMesureDataTime <= 3000) {
            lastReceiveMesureDataTime = time;
            return;
        } else {
            lastReceiveMesureDataTime = time;
            if (measureResultCallback != null) {
                measureResultCallback.onReceiveMeasureResult(result);
            }
        }
    }

    /**
     * Handles a single-frame live reading for the listed device names. getFatResult returns null
     * for frames under 19 bytes, and then nothing happens. Deduplication uses the same 3000 ms
     * rule and the same lastReceiveMesureDataTime field as parseFatMesure.
     */
    private void onReceiveMeasureResult(byte[] data) {
        FatResult fatResultBean = getFatResult(data);
        if (fatResultBean != null) {
            ULog.i(TAG, "----onReceiveMeasureResult---------fatResultBean = " + fatResultBean.toString());

            //获取测量结果
            ScaleMeasureResult result = MeasureResultAnalyzer.getInstance().getMeasureResult(fatResultBean, ScaleUser.getUser(), connectedBlueName);
            String cmdTime = result.getMeasureTime();
            long time = getStringToDate(cmdTime);
            Log.e("======>>>>>>", "时间戳：" + time);
            if (time - lastReceiveMesureDataTime <= 3000) {
                lastReceiveMesureDataTime = time;
                return;
            } else {
                lastReceiveMesureDataTime = time;
                if (measureResultCallback != null) {
                    ULog.i(TAG, "----onReceiveMeasureResult-----回调结果----result = " + result.toString());
                    measureResultCallback.onReceiveMeasureResult(result);
                }
            }
        }
    }

    /**
     * 获取时间戳
     *
     * @param time
     * @return
     */
    public static long getStringToDate(String time) {
        // Parses in the default time zone with one-second resolution.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This is the fallback value. If parsing fails, the exception is printed and the time of
        // this call is returned instead of the measure time.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private void onReceiveScaleVersion(byte[] data) {
        ULog.i(TAG, "----onReceiveScaleVersion----receive scale version info.");
        // Versions arrive low byte first. For example, data[3] = 0x05 and data[4] = 0x01 give
        // bleVer 0x0105, which is 261.
        int bleVer = ((data[4] & 0xff) << 8) | (data[3] & 0xff);
        int scaleVer = ((data[6] & 0xff) << 8) | (data[5] & 0xff);
        // The coefficient and algorithm versions come from bytes 7..10 through get2ByteValue, with
        // the higher-index byte passed first as in the other two-byte fields.
        int coefficientVer = get2ByteValue(data[8], data[7]);
        int arithmeticVer = get2ByteValue(data[10], data[9]);
        ULog.i(TAG, "接收到秤固件版本信息.bleVer:" + bleVer + "scaleVer:" + scaleVer + "coefficientVer:" + coefficientVer +
                "arithmeticVer:" + arithmeticVer);
        if (firmwareUpgradeCallback != null) {
            firmwareUpgradeCallback.onGotScaleVersion(bleVer, scaleVer, coefficientVer, arithmeticVer);
        }
        // The scale version is stored on the Scale singleton whether or not a firmware listener is
        // registered.
        Scale.getInstance().setOtaVersion(scaleVer);
    }

    private void onReceiveAlarm(byte[] data) {
        ULog.i(TAG, "-------onReceiveAlarm-----receive scale clock data.");
        // The decoded alarm fields are only written to the log; no listener is notified by this
        // handler.
        int no = data[3] & 0xff;
        int hour = data[8] & 0xff;
        int minute = data[9] & 0xff;
        int clockRepeat = data[11] & 0xff;
        boolean clockRepeatFlag = ((clockRepeat & 0x80) == 0x80);
        int extraByte = (data[12]) & 0xff;
        ULog.i(TAG, "receive clock data,no: " + no + ",hour: " + hour + ","
                + "minute: " + minute + ",clockRepeat: " + Integer.toBinaryString(clockRepeat));
    }

    /**
     * 处理接收到的时间信息
     *
     * @param data
     */
    private void onReceiveTime(byte[] data) {
        ULog.i(TAG, "----onReceiveAlarmClock---receive scale clock.");
        // The year comes low byte first, as in the other frames.
        int year = get2ByteValue(data[4], data[3]);
        int month = data[5] & 0xff;
        int day = data[6] & 0xff;
        int hour = data[7] & 0xff;
        int minute = data[8] & 0xff;
        int second = data[9] & 0xff;
        int weekOfYear = data[10] & 0xff;

        ULog.i(TAG, "got scale curr clock info." +
                        "year:" + year +
                        "month:" + month +
                        "day:" + day +
                        "hour:" + hour +
                        "minute:" + minute +
                        "second:" + second +
                        "weekOfYear:" + weekOfYear
        );

        // Starts from the current time, so any field not set below, such as milliseconds, keeps
        // its current value. The fields are interpreted in the default time zone, and the week
        // byte is logged but not applied.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Months are 1-based in the frame but 0-based in Calendar, hence month - 1.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);

        long scaleDateLong = cal.getTimeInMillis();
        if (measureResultCallback != null) {
            measureResultCallback.onReceiveTime(scaleDateLong);
        }
    }

    /**
     * 处理接收到的称唤醒的消息
     *
     * @param data
     */
    private void onScaleWake(byte[] data) {
        ULog.i(TAG, "-----onScaleWake------receive scale wakeup.data[2] = " + Integer.toHexString(data[2] & 0xff));
        // Cleared before the debounce check, so it is emptied on every wake frame, including one
        // that is then ignored.
        recordSet.clear();
        // Returns early without updating preScaleWakedTime when there is no listener or when the
        // last reported wake was within 2000 ms. For example, wakes at t = 0, 1500 and 2500 ms are
        // reported at 0 and 2500 only.
        if (mConnectCallback == null || System.currentTimeMillis() - preScaleWakedTime <= 2000) {
            return;
        }
        preScaleWakedTime = System.currentTimeMillis();
        mConnectCallback.onScaleWake();
    }

    /**
     * 历史数据
     *
     * @param data
     * @param cmdCode
     */
    private void onReceiveHistoryMeasureResult(byte[] data, int cmdCode) {
        ULog.i(TAG, "历史数据---接收到的元数据=" + BytesUtils.bytes2HexStr(data));
        Log.i(TAG, "onReceiveHistoryMeasureResult: " + BytesUtils.bytes2HexStr(data));
        // The first frame only fills slots 0..14 of the shared buffer. The second frame fills
        // slots 15..22, sends the acknowledgement and builds the record.
        if (cmdCode == 0xA0) {//脂肪测量结果(第1包)
            ULog.i(TAG, "ScaleBytesAnalysisFatory-脂肪测量结果(第1包)" + BytesUtils.bytes2HexStr(data));
            //脂肪数据包长度
            if (19 != data.length) {
                ULog.i(TAG, "第1包长度不等于19 是错误的包");
            }
            System.arraycopy(data, 3, fatMesureResult, 0, 15);
        } else if (cmdCode == 0xB6) {//脂肪测量结果(第2包)
            ULog.i(TAG, "ScaleBytesAnalysisFatory-脂肪测量结果(第2包)" + BytesUtils.bytes2HexStr(data));
            //脂肪数据包长度
            if (12 != data.length) {
                ULog.i(TAG, "第2包长度不等于12 是错误的包");
            }
            System.arraycopy(data, 3, fatMesureResult, 15, 8);
            if (measureResultCallback != null) {
                // The acknowledgement goes out before the record is decoded or checked for
                // duplicates.
                measureResultCallback.sendGetHisDataACK();
            }
            fatResultBean = getB16FatResult(fatMesureResult);
            // Every record produced by this path is flagged as suspected.
            fatResultBean.setSuspectedData(true);
        }

        // fatResultBean is a field, not a local. After a 0xA0 packet it still holds the previous
        // record, which is offered again here. That repeat is dropped only because its time equals
        // lastB16HistoryMeasureResultTime.
        if (fatResultBean != null) {
            ULog.i(TAG, "接收到历史数据 : " + fatResultBean.toString());
            Log.i(TAG, "onReceiveHistoryMeasureResult: "+fatResultBean.toString());
            OfflineMeasureResult result = MeasureResultAnalyzer.getInstance().getOfflineMeasureResult(fatResultBean, ScaleUser.getUser(), connectedBlueName);
            if (measureResultCallback != null) {
                String historyTime = result.getMeasureTime();
                // A record is dropped if its measure time is empty or equal to the last accepted
                // time. Only the single last time is kept, so a repeat separated by a different
                // record is passed on again.
                if (TextUtils.isEmpty(historyTime)) {
                    ULog.i(TAG, "--onReceiveHistoryMeasureResult--接收到的离线数据时间为空 被return了");
                } else if (TextUtils.equals(historyTime, lastB16HistoryMeasureResultTime)) {
                    ULog.i(TAG, "--onReceiveHistoryMeasureResult--接收到的离线数据时间  与上一次的时间一样 被return了 " +
                            "lastB16HistoryMeasureResultTime = " + lastB16HistoryMeasureResultTime);
                } else {
                    // Updated only when a record is actually passed on.
                    lastB16HistoryMeasureResultTime = historyTime;
                    if (measureResultCallback != null) {
                        measureResultCallback.onReceiveHistoryRecord(result);
                    }
                }
            }
        }
    }

    /**
     * 历史数据
     *
     * @param data 接收到的历史数据
     */
    private void onReceiveHisMeasureResult(byte[] data) {
        // Handles single-frame history for the listed device names. The acknowledgement is sent
        // before decoding, so even a frame shorter than 19 bytes, for which getFatResult returns
        // null, is acknowledged.
        ULog.i(TAG, "历史数据---接收到的元数据=" + BytesUtils.bytes2HexStr(data));
        if (measureResultCallback != null) {
            measureResultCallback.sendGetHisDataACK();
        }
        //进行解析
        FatResult fatResultBean = getFatResult(data);
        if (fatResultBean != null) {
            // Reads the same byte 18 that getFatResult uses as the unit. Here the record counts as
            // suspected only when that byte equals 0xAA.
            int suspectedByte = data[18];
            boolean isSuspected = (suspectedByte & 0xff) == 0xAA;
            fatResultBean.setSuspectedData(isSuspected);

            ULog.i(TAG, "接收到历史数据 : " + fatResultBean.toString());

            OfflineMeasureResult result = MeasureResultAnalyzer.getInstance().getOfflineMeasureResult(fatResultBean, ScaleUser.getUser(), connectedBlueName);
            if (measureResultCallback != null) {
                String historyTime = result.getMeasureTime();
                if (TextUtils.isEmpty(historyTime)) {
                    ULog.i(TAG, "--onReceiveHistoryMeasureResult--接收到的离线数据时间为空 被return了");
                } else if (TextUtils.equals(historyTime, lastReceiveHistoryMeasureResultTime)) {
                    ULog.i(TAG, "--onReceiveHistoryMeasureResult--接收到的离线数据时间  与上一次的时间一样 被return了 " +
                            "lastReceiveHistoryMeasureResultTime = " + lastReceiveHistoryMeasureResultTime);
                } else {
                    lastReceiveHistoryMeasureResultTime = historyTime;
                    if (measureResultCallback != null) {
                        measureResultCallback.onReceiveHistoryRecord(result);
                    }
                }
            }
        }
    }

    /**
     * 处理已设置用户信息的消息
     */
    private void onUserInfoSettingSucceeded() {
        ULog.i(TAG, "------onUserInfoSettingSucceeded------scale response update list.");
        // Posts BtAck(4) on the inherited internal channel before the listener is notified.
        mInternalChannel.updateRespondAck(new BtAck(4));
        if (measureResultCallback != null) {
            measureResultCallback.updateUserInfoSuccess();
        }
    }

    private void onAuthReult(byte[] data) {
    }

    /**
     * 收到升级响应
     *
     * @param data
     */
    private void onUpgradeResponse(byte[] data) {
        // The package number arrives low byte first. For example, data[3] = 0x2C and data[4] =
        // 0x01 give 300.
        int pkgLowByte = data[3] & 0xff;
        int pkgHighByte = data[4] & 0xff;
        int pkg = (pkgHighByte << 8) | pkgLowByte;
        ULog.i(TAG, "-----onUpgradeResponse-----redevice packageupgradeResponse is:" + pkg);
        if (firmwareUpgradeCallback != null) {
            // The status byte maps 0 to true and 1 to false; any value above 1 also maps to true.
            if ((data[5] & 0xff) <= 0x01) {
                firmwareUpgradeCallback.onUpgradeResponse(pkg, (data[5] & 0xff) == 0 ? true : false);
            } else {
                firmwareUpgradeCallback.onUpgradeResponse(pkg, true);
            }
        }
    }

    /**
     * 升级结果
     *
     * @param data
     */
    private void onUpgradeResult(byte[] data) {
        // Result and type are passed on as values from 0 to 255 without interpretation.
        int result = data[3] & 0xff;
        int type = data[4] & 0xff;
        ULog.i(TAG, "---onUpgradeResult----package upgrade result:" + result);
        if (firmwareUpgradeCallback != null) {
            firmwareUpgradeCallback.onUpgradeResult(result, type);
        }
    }

    private void onScaleSleep(byte[] data) {
        // Stamps the current time into ScaleCommondEditor.sendDataTime on every sleep frame,
        // before and regardless of the listener check.
        ScaleCommondEditor.getInstance().sendDataTime = System.currentTimeMillis();
        ULog.i(TAG, "-----onScaleSleep------receive scale sleep.data[2] = " + Integer.toHexString(data[2] & 0xff));
        if (mConnectCallback != null) {
            mConnectCallback.onScaleSleep();
        }
    }

    private void onScaleLowPower(byte[] data) {
        // The frame contents are not read; only the event is forwarded.
        if (firmwareUpgradeCallback != null) {
            firmwareUpgradeCallback.onLowPower();
        }
    }

    private void onScaleUnitChanged(byte[] data) {
        // In this frame 0x01 means kilograms and any other value means pounds. This is the reverse
        // of the measurement frames, where 1 marks a non-kilogram reading.
        WeightUnit unit = data[3] == 0x01 ? WeightUnit.KG : WeightUnit.LB;
        if (unitChangedCallback != null) {
            unitChangedCallback.onWeightUnitChanged(unit);
        }
    }

    private void onOtaUpgradeReady(byte[] data) {
        if (firmwareUpgradeCallback != null) {
            // Readiness is reported as true only when data[3] is zero.
            firmwareUpgradeCallback.onOtaUpgradeReady(data[3] == 0x00);
        }
    }

    private void onHistoryDownloadDone(byte[] data) {
        // The frame contents are not read; only the completion event is forwarded.
        if (measureResultCallback != null) {
            measureResultCallback.onHistoryDownloadDone();
        }
    }

    private void onReceiveSha256Pkg(byte[] data) {
    }

    private void onBindSuccess(byte[] data) {
    }

    /**
     * 获取fatResult
     *
     * @param data
     * @return
     */
    private FatResult getFatResult(byte[] data) {
        // Returns null for null input or fewer than 19 bytes, so callers must check the result.
        // The layout is byte 3 user id, bytes 4..5 weight and 6..7 fat (each divided by 10), 8..9
        // year, 10..15 month through week, 16..17 resistance and 18 unit. Unlike the two-frame
        // layout, this one carries no heart rate.
        FatResult fatResultBean = null;
        if (data != null && data.length >= 19) {//要判断 数组越界的异常
            int userId = (data[3] & 0xff);
            float weight = get2ByteValue(data[5], data[4]) / 10f;
            float fat = get2ByteValue(data[7], data[6]) / 10f;
            int year = get2ByteValue(data[9], data[8]);
            int month = (data[10] & 0xff);
            int day = (data[11] & 0xff);
            int hour = (data[12] & 0xff);
            int minute = (data[13] & 0xff);
            int second = (data[14] & 0xff);
            int weekOfYear = (data[15] & 0xff);
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-");
            sb.append(month).append("-");
            sb.append(day).append("-");
            sb.append(hour).append("-");
            sb.append(minute).append("-");
            sb.append(second);
            String dateStr = sb.toString();
            int resistance = get2ByteValue(data[17], data[16]);
            fatResultBean = new FatResult();
            fatResultBean.setUserId(userId);
            fatResultBean.setYear(year);
            fatResultBean.setMonth(month);
            fatResultBean.setDay(day);
            fatResultBean.setHour(hour);
            fatResultBean.setMinute(minute);
            fatResultBean.setSecond(second);
            fatResultBean.setWeekOfYear(weekOfYear);
            fatResultBean.setResistance(resistance);
            fatResultBean.setWeight(weight);
            fatResultBean.setFat(fat);
            // Any unit value other than 1 counts as kilograms.
            int unitByte = data[18] & 0xff;
            fatResultBean.setUnitIsKG(unitByte != 1);
        }
        return fatResultBean;
    }

    /**
     * 历史数据
     *
     * @param data
     */
    private FatResult getB16FatResult(byte[] data) {
        // Decodes the joined 23-byte history buffer using the same offsets as parseFatMesure. It
        // returns the result without any timestamp check, never returns null and sets no user id.
        int year = get2ByteValue(data[8], data[7]);
        int month = (data[9] & 0xff);
        int day = (data[10] & 0xff);
        int hour = (data[11] & 0xff);
        int minute = (data[12] & 0xff);
        int second = (data[13] & 0xff);
        int weekOfYear = (data[14] & 0xff);
        float weight = get2ByteValue(data[16], data[15]) / 10f;
        float fat = get2ByteValue(data[18], data[17]) / 10f;
        int resistance = get2ByteValue(data[20], data[19]);
        int bpm = (data[21] & 0xff);
        int unit = (data[22]);
        ULog.i(TAG, "year = " + year + "month = " + month + "day = " + day +
                "hour = " + hour + "minute = " + minute + "second = " + second +
                "weekOfYear = " + weekOfYear);
        FatResult fatResultBean = new FatResult();
        fatResultBean.setYear(year);
        fatResultBean.setMonth(month);
        fatResultBean.setDay(day);
        fatResultBean.setHour(hour);
        fatResultBean.setMinute(minute);
        fatResultBean.setSecond(second);
        fatResultBean.setWeekOfYear(weekOfYear);
        fatResultBean.setResistance(resistance);
        fatResultBean.setWeight(weight);
        fatResultBean.setFat(fat);
        fatResultBean.setBpm(bpm);
        fatResultBean.setUnitIsKG(unit != 1);
        return fatResultBean;
    }

    @Override
    public void onRelease() {
        // Only delegates to the parent. None of this class's own fields are reset here, so the
        // timestamps, the shared buffer and the listeners persist after release.
        super.onRelease();
    }
}
