/*
 * Adapter for the measurement history list, where each row shows a time, a date, the weight in the
 * current unit and the fat percentage. updateView compares the first 10 characters of each entry's
 * testDate with its neighbours. That comparison chooses rounded or square backgrounds and shows or
 * hides the top view and separator, so adjacent same-day entries join into one card. This grouping
 * only works when same-day entries sit next to each other in the list. Data comes in through
 * setData or addData, and both refresh the list.
 */
package com.peldadex.bodyfatscale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.https.response.HostoryListData;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史数据列表
 */
public class HostoryListAdapter extends BaseAdapter {

    private Context mContext;

    public HostoryListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null until setData or addData runs; getCount then returns 0.
     */
    private List<HostoryListData.ResultDataBean.DataBean> data;

    public List<HostoryListData.ResultDataBean.DataBean> getData() {
        return data;
    }

    public void setData(List<HostoryListData.ResultDataBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<HostoryListData.ResultDataBean.DataBean> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Unit labels are resolved once when the adapter is built; numFat compares its unit with
     * unitLb to pick pound formatting.
     */
    private String unitKg = StringUtils.getResStr(R.string.kg);
    private String unitLb = StringUtils.getResStr(R.string.lb);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Vh vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.hostory_item, null);
            vh = new Vh();
            vh.topView = convertView.findViewById(R.id.hostory_item_top_v);
            vh.hostory_item_line_v = convertView.findViewById(R.id.hostory_item_line_v);
            vh.linearLayout = convertView.findViewById(R.id.hostory_item_ll);
            vh.hostory_item_time_tv = convertView.findViewById(R.id.hostory_item_time_tv);
            vh.hostory_item_data_tv = convertView.findViewById(R.id.hostory_item_data_tv);
            vh.hostory_item_weight2_tv = convertView.findViewById(R.id.hostory_item_weight2_tv);
            vh.hostory_item_bodyfat_per2_tv = convertView.findViewById(R.id.hostory_item_bodyfat_per2_tv);
            convertView.setTag(vh);
        } else {
            vh = (Vh) convertView.getTag();
        }


        // Constants.isKgUnit is read on every getView, so a unit change shows up whenever the list
        // redraws.
        String unit;
        if (Constants.isKgUnit) {
            unit = unitKg;
        } else {
            unit = unitLb;
        }
        // The mode 2 string goes to the time view and the mode 0 string to the date view. Time
        // labels longer than 6 characters use text size 15 instead of 20 so they fit.
        String time = ScaleBaseUtils.timeFatmat(data.get(position).getTestDate(), 2);
        if (!TextUtils.isEmpty(time)) {
            if (time.length() > 6) {
                vh.hostory_item_time_tv.setTextSize(15);
            } else {
                vh.hostory_item_time_tv.setTextSize(20);
            }
        }
        vh.hostory_item_time_tv.setText(time);
        vh.hostory_item_data_tv.setText(ScaleBaseUtils.timeFatmat(data.get(position).getTestDate(), 0));

        // Weight passes through adapterDataFloat and then numBaoLiuWei with 1 before display; fat
        // skips the adapter step.
        float weight = (float) data.get(position).getWeight();
        weight = ScaleBaseUtils.adapterDataFloat(weight);
        weight = NumUtils.numBaoLiuWei(weight, 1);
        vh.hostory_item_weight2_tv.setText(numFat(weight, unit));

        float fat = (float) data.get(position).getAdiposeRate();
        fat = NumUtils.numBaoLiuWei(fat, 1);

        vh.hostory_item_bodyfat_per2_tv.setText(numFat2(fat, "%"));

        updateView(vh.linearLayout, vh.topView, vh.hostory_item_line_v, position);

        return convertView;
    }

    /**
     * Values of 0 or below show "--". Pound values go through unitDisplay2; otherwise the value is
     * joined to the label, e.g. 69.3 with the kg label gives "69.3" followed by that label.
     */
    private String numFat(float data, String unit) {
        if (data <= 0) {
            return "--";
        }
        if (TextUtils.equals(unit, unitLb)) {
            return ScaleBaseUtils.unitDisplay2(data + "", unitLb);
        }
        return data + unit;
    }

    /**
     * Same "--" rule for 0 or below; 22.1 gives "22.1%", or "%22.1" when the locale string is
     * "iw".
     */
    private String numFat2(float data, String unit) {
        if (data <= 0) {
            return "--";
        }
        // 希伯来语时单位放在数值前面
        if (TextUtils.equals(AppUtils.getLocalStr(), "iw")) {
            return unit + data;
        }
        return data + unit;
    }

    private class Vh {
        View topView;
        View hostory_item_line_v;
        LinearLayout linearLayout;
        TextView hostory_item_time_tv, hostory_item_data_tv, hostory_item_weight2_tv, hostory_item_bodyfat_per2_tv;
    }


    /**
     * Uses the neighbour dates to pick the background and to show or hide topView and bottomView.
     * The resulting shape tells whether the row starts, continues, ends or stands alone in its
     * day's group.
     */
    private void updateView(LinearLayout linearLayout, View topView, View bottomView, int position) {
        if (null == data || data.get(position) == null) {
            return;
        }
        String currentTime = null;
        String lastTime = null;
        String nextTime = null;
        // At position 0, get(-1) throws and lastTime stays null, while currentTime is already set.
        // A testDate shorter than 10 characters throws at substring and leaves currentTime null,
        // which makes the row a standalone card.
        try {
            String t = data.get(position).getTestDate();
            currentTime = t.substring(0, 10);
            HostoryListData.ResultDataBean.DataBean lastDataBean = data.get(position - 1);
            lastTime = lastDataBean.getTestDate().substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At the last position, get(position + 1) throws and nextTime stays null, so the row
        // closes its group.
        try {
            HostoryListData.ResultDataBean.DataBean nextDataBean = data.get(position + 1);
            nextTime = nextDataBean.getTestDate().substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Later blocks override earlier ones. Same date before and after gives sp_white, same
        // before only gives lb6_rb6, same after only gives lt6_rt6, and neither gives all6.
        if (currentTime != null && TextUtils.equals(lastTime, currentTime)) {
            ViewUtils.goneView(topView);
            linearLayout.setBackgroundResource(R.drawable.sp_white_lb6_rb6);
        } else {
            ViewUtils.displayView(topView);
            linearLayout.setBackgroundResource(R.drawable.sp_white_all6);
        }

        if (currentTime != null && TextUtils.equals(currentTime, nextTime)) {
            ViewUtils.displayView(bottomView);
            linearLayout.setBackgroundResource(R.drawable.sp_white_lt6_rt6);
        } else {
            ViewUtils.goneView(bottomView);
            linearLayout.setBackgroundResource(R.drawable.sp_white_all6);
        }

        if (currentTime != null && TextUtils.equals(currentTime, nextTime) && TextUtils.equals(lastTime, currentTime)) {
            linearLayout.setBackgroundResource(R.drawable.sp_white);
        }
        // Needed because the second block resets the background to all6 when the next date
        // differs, undoing the first block's lb6_rb6.
        if (currentTime != null && TextUtils.equals(lastTime, currentTime) && !TextUtils.equals(currentTime, nextTime)) {
            linearLayout.setBackgroundResource(R.drawable.sp_white_lb6_rb6);
        }
    }
}
