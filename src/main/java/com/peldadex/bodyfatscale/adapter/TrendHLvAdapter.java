/*
 * Keeps three lists of averaged scale readings (by day, week and month) and shows one of them as
 * rows, each row drawing a LineView sized by one field of its record divided by a scaled maximum.
 * addDatas merges new records into one list, then calculator recomputes the four maxima from the
 * list currently on screen and the view is refreshed. The time type picks the list and the display
 * type picks the field. setCurrentDisplayTimeType only stores the value, so the maxima stay those
 * of the previous list until calculator runs. getAvg and getChange read the last one or two
 * records of any list for summary figures.
 */
package com.peldadex.bodyfatscale.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.moudules.https.response.GetAverageResponse;
import com.peldadex.bodyfatscale.ui.pager.main.TrendsPager;
import com.peldadex.bodyfatscale.ui.view.LineView;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrendHLvAdapter extends RecyclerView.Adapter<TrendHLvAdapter.ViewHolder> {
    private Context mContext;
    private List<GetAverageResponse.ResultDataBean.DataBean> dayDatas;
    private List<GetAverageResponse.ResultDataBean.DataBean> weekDatas;
    private List<GetAverageResponse.ResultDataBean.DataBean> monthDatas;
    /**
     * Largest value of each field in the displayed list, times 1.2; onBindViewHolder divides by
     * them, and 0 means there was nothing to measure.
     */
    public float maxWeight;
    public float maxAR;
    public float maxMQ;
    public float maxHR;

    /**
     * Both selectors start on weight and the day list, and they must hold TrendsPager constants,
     * since every branch below compares against those.
     */
    private int currentDisplayType = TrendsPager.TYPE_WEIGHT;
    private int currentDisplayTimeType = TrendsPager.TIME_DAY;//默认显示日曲线

    /**
     * Only the lists are emptied; the maxima and the rows on screen keep their old values until
     * calculator and a refresh follow.
     */
    public void clearData() {
        if (dayDatas != null) {
            dayDatas.clear();
        }
        if (weekDatas != null) {
            weekDatas.clear();
        }
        if (monthDatas != null) {
            monthDatas.clear();
        }
    }

    public TrendHLvAdapter(Context context) {
        // initList must run before calculator: with three empty lists calculator finds nothing and
        // sets every maximum to 0.
        mContext = context;
        initList();
        calculator();
    }

    public void setCurrentDisplayTimeType(int currentDisplayTimeType) {
        this.currentDisplayTimeType = currentDisplayTimeType;
    }

    public void setCurrentDisplayType(int currentDisplayType) {
        // Recomputing here is not strictly needed, because calculator fills all four maxima
        // whatever the type, but the refresh is what redraws the rows with the new field.
        this.currentDisplayType = currentDisplayType;
        calculator();
        notifyDataSetChanged();
    }

    private void initList() {
        if (dayDatas == null) {
            dayDatas = new ArrayList<>();
        }
        if (weekDatas == null) {
            weekDatas = new ArrayList<>();
        }
        if (monthDatas == null) {
            monthDatas = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout parameters from the XML are not
        // applied by a parent.
        View view = View.inflate(mContext, R.layout.trendhlv_item_ly, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // These defaults are what gets drawn when the list is null, the type is unknown or the
        // lookup throws, so a row always binds.
        float linePer = 0;
        String time = "";
        try {
            List<GetAverageResponse.ResultDataBean.DataBean> dataTemp = getDisplayDatas();
            if (dataTemp != null) {
                // Worked example: weights 50 and 60 give maxWeight 72, so those rows get 50/72 ≈
                // 0.69 and 60/72 ≈ 0.83; the 1.2 headroom keeps positive values below 1.
                if (currentDisplayType == TrendsPager.TYPE_WEIGHT) {
                    if (maxWeight == 0) {
                        linePer = 0;
                    } else {
                        linePer = dataTemp.get(position).getAvgWeight() / maxWeight;
                    }
                } else if (currentDisplayType == TrendsPager.TYPE_BODYFAT) {
                    if (maxAR == 0) {
                        linePer = 0;
                    } else {
                        linePer = dataTemp.get(position).getAvgAR() / maxAR;
                    }
                } else if (currentDisplayType == TrendsPager.TYPE_MUSCLE) {
                    if (maxMQ == 0) {
                        linePer = 0;
                    } else {
                        linePer = dataTemp.get(position).getAvgMQ() / maxMQ;
                    }
                } else if (currentDisplayType == TrendsPager.TYPE_HEART) {
                    if (maxHR == 0) {
                        linePer = 0;
                    } else {
                        linePer = dataTemp.get(position).getAvgHR() / maxHR;
                    }
                }

                // The label comes from the record's days string, formatted by a different
                // ScaleBaseUtils helper for each time type; an unknown type leaves it empty.
                if (currentDisplayTimeType == TrendsPager.TIME_DAY) {
                    time = ScaleBaseUtils.timeFatmat(dataTemp.get(position).getDays(), 1);
                } else if (currentDisplayTimeType == TrendsPager.TIME_WEEK) {
                    time = ScaleBaseUtils.intNumFatmat7(dataTemp.get(position).getDays());
                } else if (currentDisplayTimeType == TrendsPager.TIME_MONTH) {
                    time = ScaleBaseUtils.monthFatmat(dataTemp.get(position).getDays());
                }
            }

        } catch (Exception e) {
            // Any failure, such as a position beyond the list after it was cleared, is only
            // printed and the row falls back to the defaults above.
            e.printStackTrace();
        }
        holder.lineView.setValues(linePer, time, 1);

    }

    @Override
    public int getItemCount() {

        // The row count follows the current time type, so changing it without a refresh leaves the
        // RecyclerView out of step with getDisplayDatas.
        int num = 0;
        if (currentDisplayTimeType == TrendsPager.TIME_DAY) {
            if (dayDatas != null) {
                num = dayDatas.size();
            }
        } else if (currentDisplayTimeType == TrendsPager.TIME_WEEK) {
            if (weekDatas != null) {
                num = weekDatas.size();
            }
        } else if (currentDisplayTimeType == TrendsPager.TIME_MONTH) {
            if (monthDatas != null) {
                num = monthDatas.size();
            }
        }
        return num;
    }


    /**
     * An unknown time type yields null, which callers treat as no data rather than an error.
     */
    private List<GetAverageResponse.ResultDataBean.DataBean> getDisplayDatas() {
        List<GetAverageResponse.ResultDataBean.DataBean> datas = null;

        if (currentDisplayTimeType == TrendsPager.TIME_DAY) {
            datas = dayDatas;
        } else if (currentDisplayTimeType == TrendsPager.TIME_WEEK) {
            datas = weekDatas;
        } else if (currentDisplayTimeType == TrendsPager.TIME_MONTH) {
            datas = monthDatas;
        }
        return datas;
    }


    public void addDatas(List<GetAverageResponse.ResultDataBean.DataBean> data, int whichTime) {
        // Here the lists are chosen by the literals 1, 2 and 3, not by the TrendsPager constants;
        // any other value adds nothing but still recomputes and refreshes.
        if (whichTime == 1) {
            addDatas2(dayDatas, data);
        } else if (whichTime == 2) {
            addDatas2(weekDatas, data);
        } else if (whichTime == 3) {
            addDatas2(monthDatas, data);
        }
        // calculator works on the displayed list, so adding to a hidden list leaves the maxima
        // unchanged.
        calculator();
        notifyDataSetChanged();
    }

    private void addDatas2(List<GetAverageResponse.ResultDataBean.DataBean> bigList, List<GetAverageResponse.ResultDataBean.DataBean> subList) {
        // Worked example: bigList [d3, d4] and subList [d1, d2, d3] give [d1, d2, d3, d4]; d3 is
        // dropped as already present and the rest keep their order at the front.
        if (bigList != null && subList != null && subList.size() != 0) {
            List<GetAverageResponse.ResultDataBean.DataBean> resultList = new ArrayList<>();
            for (GetAverageResponse.ResultDataBean.DataBean subBean : subList) {
                // Entries are checked only against bigList, so two entries in subList with the
                // same days are both added.
                boolean isContain = isContain(bigList, subBean);
                if (!isContain) {
                    resultList.add(subBean);
                }
            }
            bigList.addAll(0, resultList);
        }
    }

    /**
     * Whether bigList already holds an entry with the same days as subBean.
     */
    private boolean isContain(List<GetAverageResponse.ResultDataBean.DataBean> bigList, GetAverageResponse.ResultDataBean.DataBean subBean) {
        for (GetAverageResponse.ResultDataBean.DataBean bigBean : bigList) {
            // TextUtils.equals counts two null days as equal, so a second record with null days is
            // treated as already present.
            if (TextUtils.equals(bigBean.getDays(), subBean.getDays())) {
                return true;
            }
        }
        return false;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private LineView lineView;

        ViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.trendhlv_item_lineview);
        }
    }

    /**
     * Reads the last entry of the chosen list. An empty list, unknown time code or unknown display
     * type gives 0.
     */
    public float getAvg(int timeType, int displayType) {
        float avg = 0;
        // The time type is passed in, not taken from the current selection, so any list can be
        // read whatever is on screen.
        List<GetAverageResponse.ResultDataBean.DataBean> data = getDataByTimeType(timeType);
        if (data != null && data.size() != 0) {
            if (TrendsPager.TYPE_WEIGHT == displayType) {
                avg = data.get(data.size() - 1).getAvgWeight();
            } else if (TrendsPager.TYPE_BODYFAT == displayType) {
                avg = data.get(data.size() - 1).getAvgAR();
            } else if (TrendsPager.TYPE_MUSCLE == displayType) {
                avg = data.get(data.size() - 1).getAvgMQ();
            } else if (displayType == TrendsPager.TYPE_HEART) {
                avg = data.get(data.size() - 1).getAvgHR();
            }
        }
        return avg;
    }

    /**
     * Absolute difference between the last two entries, so the sign of the change is lost. Fewer
     * than two entries gives 0. Only weight and muscle go through ScaleBaseUtils.adapterDataFloat;
     * AR and HR are no weights.
     */
    public float getChange(int timeType, int displayType) {
        float change = 0;
        List<GetAverageResponse.ResultDataBean.DataBean> data = getDataByTimeType(timeType);
        // The inner size check repeats this one; only lists of two or more records reach the
        // subtraction.
        if (data != null && data.size() != 0 && data.size() != 1) {
            if (data.size() > 1) {
                if (TrendsPager.TYPE_WEIGHT == displayType) {
                    // Both values are converted and passed through NumUtils.numBaoLiuWei with 1
                    // before subtracting, so the difference is taken between the processed values,
                    // not the raw ones.
                    float last = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(data.get(data.size() - 1).getAvgWeight()), 1);
                    float previous = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(data.get(data.size() - 2).getAvgWeight()), 1);
                    change = Math.abs(last - previous);
                } else if (TrendsPager.TYPE_BODYFAT == displayType) {
                    // The same rounding step is applied here, but on the raw AR values.
                    float last = NumUtils.numBaoLiuWei(data.get(data.size() - 1).getAvgAR(), 1);
                    float previous = NumUtils.numBaoLiuWei(data.get(data.size() - 2).getAvgAR(), 1);
                    change = Math.abs(last - previous);
                } else if (TrendsPager.TYPE_MUSCLE == displayType) {
                    float last = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(data.get(data.size() - 1).getAvgMQ()), 1);
                    float previous = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(data.get(data.size() - 2).getAvgMQ()), 1);
                    change = Math.abs(last - previous);
                } else if (displayType == TrendsPager.TYPE_HEART) {
                    // HR follows the same path as AR, with no conversion before rounding.
                    float last = NumUtils.numBaoLiuWei(data.get(data.size() - 1).getAvgHR(), 1);
                    float previous = NumUtils.numBaoLiuWei(data.get(data.size() - 2).getAvgHR(), 1);
                    change = Math.abs(last - previous);
                }
            }
        }
        return change;
    }

    private List<GetAverageResponse.ResultDataBean.DataBean> getDataByTimeType(int timeType) {
        List<GetAverageResponse.ResultDataBean.DataBean> data = null;
        if (timeType == TrendsPager.TIME_DAY) {
            data = dayDatas;
        } else if (timeType == TrendsPager.TIME_WEEK) {
            data = weekDatas;
        } else if (timeType == TrendsPager.TIME_MONTH) {
            data = monthDatas;
        }
        return data;
    }

    public void calculator() {
        List<GetAverageResponse.ResultDataBean.DataBean> datas = getDisplayDatas();
        if (datas != null && datas.size() != 0) {
            // A single record is its own maximum for every field, so Collections.max is skipped.
            if (datas.size() == 1) {
                maxWeight = datas.get(0).getAvgWeight();
                maxAR = datas.get(0).getAvgAR();
                maxMQ = datas.get(0).getAvgMQ();
                maxHR = datas.get(0).getAvgHR();
            } else {
                // These locals share the field names, which is why the results below are written
                // through this.
                GetAverageResponse.ResultDataBean.DataBean maxWeight = Collections.max(datas, new Comparator<GetAverageResponse.ResultDataBean.DataBean>() {
                    @Override
                    public int compare(GetAverageResponse.ResultDataBean.DataBean o1, GetAverageResponse.ResultDataBean.DataBean o2) {
                        // Ties compare as 0, so when two records share the top value either one
                        // may be returned; both give the same maximum.
                        return o1.getAvgWeight() < o2.getAvgWeight() ? -1 : (o1.getAvgWeight() > o2.getAvgWeight() ? 1 : 0);
                    }
                });
                GetAverageResponse.ResultDataBean.DataBean maxAR = Collections.max(datas, new Comparator<GetAverageResponse.ResultDataBean.DataBean>() {
                    @Override
                    public int compare(GetAverageResponse.ResultDataBean.DataBean o1, GetAverageResponse.ResultDataBean.DataBean o2) {
                        return o1.getAvgAR() < o2.getAvgAR() ? -1 : (o1.getAvgAR() > o2.getAvgAR() ? 1 : 0);
                    }
                });
                GetAverageResponse.ResultDataBean.DataBean maxMQ = Collections.max(datas, new Comparator<GetAverageResponse.ResultDataBean.DataBean>() {
                    @Override
                    public int compare(GetAverageResponse.ResultDataBean.DataBean o1, GetAverageResponse.ResultDataBean.DataBean o2) {
                        return o1.getAvgMQ() < o2.getAvgMQ() ? -1 : (o1.getAvgMQ() > o2.getAvgMQ() ? 1 : 0);
                    }
                });
                GetAverageResponse.ResultDataBean.DataBean maxHR = Collections.max(datas, new Comparator<GetAverageResponse.ResultDataBean.DataBean>() {
                    @Override
                    public int compare(GetAverageResponse.ResultDataBean.DataBean o1, GetAverageResponse.ResultDataBean.DataBean o2) {
                        return o1.getAvgHR() < o2.getAvgHR() ? -1 : (o1.getAvgHR() > o2.getAvgHR() ? 1 : 0);
                    }
                });
                // Each maximum is taken on its own field, so the four can come from different
                // records.
                this.maxWeight = maxWeight.getAvgWeight();
                this.maxAR = maxAR.getAvgAR();
                this.maxMQ = maxMQ.getAvgMQ();
                this.maxHR = maxHR.getAvgHR();
            }

        } else {
            // 0 times 1.2 stays 0, which is the value the zero checks in onBindViewHolder test for
            // to avoid dividing by zero.
            maxWeight = 0;
            maxAR = 0;
            maxMQ = 0;
            maxHR = 0;
        }
        // leave 20% headroom above the largest value
        maxWeight = (float) (maxWeight * 1.2);
        // The scaling runs after every path above, so every maximum, including one from a single
        // record, gets the same headroom.
        maxAR = (float) (maxAR * 1.2);
        maxMQ = (float) (maxMQ * 1.2);
        maxHR = (float) (maxHR * 1.2);
    }

}
