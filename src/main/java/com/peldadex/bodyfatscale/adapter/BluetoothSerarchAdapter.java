/*
 * ListView adapter for Bluetooth search results, showing each device's display name and address.
 * The bound device gets a visible icon in its row. setData replaces the list, addData appends one
 * device and setBond records the bound device. Each of these calls notifyDataSetChanged, so
 * getView redraws every row and compares each address with the bound one.
 */
package com.peldadex.bodyfatscale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.BluetoothDeviceInfo;
import com.peldadex.bodyfatscale.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothSerarchAdapter extends BaseAdapter {
    /**
     * Held by reference and may be null until setData or addData; getCount then reports 0 rows.
     */
    private List<BluetoothDeviceInfo> mData;
    private Context mContext;

    public List<BluetoothDeviceInfo> getData() {
        return mData;
    }

    public void setBond(BluetoothDeviceInfo bond) {
        this.bondBluetoothDeviceInfo = bond;
        notifyDataSetChanged();
    }

    /**
     * The bound device, matched only by address in getView; while it is null, no row shows the
     * icon.
     */
    private BluetoothDeviceInfo bondBluetoothDeviceInfo;

    public BluetoothSerarchAdapter(Context context, List<BluetoothDeviceInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setData(List<BluetoothDeviceInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * A null device is skipped but still triggers a refresh; a null list is created lazily so the
     * first add works.
     */
    public void addData(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (bluetoothDeviceInfo != null) {
            if (null == this.mData) {
                this.mData = new ArrayList<>();
            }
            this.mData.add(bluetoothDeviceInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * getItem returns null and getItemId returns 0, so callers read rows through getData rather
     * than the adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Vh vh;
        // Holder pattern: views are looked up once per inflated row and reused through the tag
        // when convertView is recycled.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_searchblue_ly, null);
            vh = new Vh();
            vh.title = convertView.findViewById(R.id.item_searchblue_title);
            vh.address = convertView.findViewById(R.id.item_searchblue_address);
            vh.iv = convertView.findViewById(R.id.item_searchblue_iv);
            convertView.setTag(vh);
        } else {
            vh = (Vh) convertView.getTag();
        }
        BluetoothDeviceInfo bluetoothDeviceInfo = mData.get(position);
        String name = bluetoothDeviceInfo.getName();
        // A scale name containing any of these markers, such as "Body Fat-B16", is replaced by the
        // string resource scalename_name.
        if (name.contains("Body Fat-B16") || name.contains("Body Fat-B1") || name.contains("Body Fat-B2")) {
            name = StringUtils.getResStr(R.string.scalename_name);
        }
        vh.title.setText(name);
        vh.address.setText(bluetoothDeviceInfo.getAddress());
        if (bondBluetoothDeviceInfo == null) {
            vh.iv.setVisibility(View.INVISIBLE);
        } else {
            // TextUtils.equals tolerates null addresses. INVISIBLE rather than GONE keeps the
            // icon's space, so row layouts stay aligned.
            vh.iv.setVisibility(TextUtils.equals(bondBluetoothDeviceInfo.getAddress(), bluetoothDeviceInfo.getAddress()) ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }

    private static class Vh {
        TextView title, address;
        ImageView iv;
    }
}
