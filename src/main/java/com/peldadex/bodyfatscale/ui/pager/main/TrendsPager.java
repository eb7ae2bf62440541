/*
 * Shows body-scale trends (weight, body fat, muscle mass or heart rate) as per-day, per-week or
 * per-month averages in a horizontal RecyclerView, loaded page by page from the server. After
 * initViews sets the defaults, requestDisplayData fetches a page and hands it to displayData,
 * which appends it to the adapter, scrolls, redraws the target-weight line and refreshes the
 * average and change cards. The fields currentDisplayType and currentDisplayTime drive the adapter
 * style, the unit label and the card titles. Three per-period page counters and isLoadingData
 * control paging. Picking a metric only restyles the data already loaded, while picking a period
 * clears the adapter and refetches from page 0.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.TrendHLvAdapter;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.GetAverageResponse;
import com.peldadex.bodyfatscale.ui.activity.HistoryListActivity;
import com.peldadex.bodyfatscale.ui.view.EndlessRecyclerOnScrollListener;
import com.peldadex.bodyfatscale.ui.view.HoriLineView;
import com.peldadex.bodyfatscale.ui.view.combinviews.CombinView1;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for the period RadioGroup and for the four metric image buttons. Both
 * listeners change the same two selector fields, so the adapter style, unit label and cards must
 * be refreshed after either one fires.
 */
public class TrendsPager extends BasePagerMain implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
    private static final String TAG = "TrendsPager";
    /**
     * Pager-side period codes. They are passed to the adapter's setCurrentDisplayTimeType, getAvg
     * and getChange, and requestDisplayData maps them to server codes 1 to 3. Any other value
     * makes requestDisplayData return without sending a request.
     */
    public static final int TIME_DAY = 4;
    public static final int TIME_WEEK = 5;
    public static final int TIME_MONTH = 6;

    /**
     * Metric selectors, kept apart from the period codes. They are passed to the adapter and
     * matched by gnGrSelect, onClick and updateCb1Title1.
     */
    public static final int TYPE_HEART = 0;
    public static final int TYPE_WEIGHT = 1;
    public static final int TYPE_BODYFAT = 2;
    public static final int TYPE_MUSCLE = 3;
    @BindView(R.id.trend_hlv)
    RecyclerView trend_hlv;
    @BindView(R.id.trend_time_right_iv)
    ImageView trend_time_right_iv;
    @BindView(R.id.trend_unit_time_tv)
    TextView trend_unit_time_tv;
    @BindView(R.id.trend_time_left_iv)
    ImageView trend_time_left_iv;
    @BindView(R.id.trend_time_tv)
    TextView trend_time_tv;
    @BindView(R.id.trend_avg_weight_cb1)
    CombinView1 trend_avg_weight_cb1;
    @BindView(R.id.trend_change_weight_cb1)
    CombinView1 trend_change_weight_cb1;
    @BindView(R.id.horlineview)
    HoriLineView horiLineView;
    @BindView(R.id.trend_time_rg)
    RadioGroup trend_time_rg;

    private ImageView gn_rg_weight;
    private ImageView gn_rg_fat;
    private ImageView gn_rg_muscle;
    private ImageView gn_rg_heart;

    /**
     * unit_p1 is the only text disPlayUnit writes to trend_unit_time_tv. Each metric or unit
     * change must reassign it before disPlayUnit is called.
     */
    private String unit_p1;
    private String unit_p2;
    /**
     * Resolved when the pager is constructed, so later kg/lb switches pick between these two
     * cached strings instead of looking them up again.
     */
    private String unitKg = StringUtils.getResStr(R.string.kg);
    private String unitLb = StringUtils.getResStr(R.string.lb);
    /**
     * These card labels stay null until getStrs runs, which is why initViews calls getStrs before
     * anything that reaches updateCb1Title1.
     */
    private String avg_weight_day;
    private String avg_weight_week;
    private String avg_weight_month;
    private String avg_bfp_day;
    private String avg_bfp_week;
    private String avg_bfp_month;
    private String avg_mass_day;
    private String avg_mass_week;
    private String avg_mass_month;
    private String change_weight;
    private String change_bodyfat_percentage;
    private String change_muscle_mass;
    private String avg_hr_day;
    private String avg_hr_week;
    private String avg_hr_month;
    private String change_hr;

    private int currentDisplayTime;
    private int currentDisplayType;
    private TrendHLvAdapter trendHLvAdapter;
    /**
     * Set just before a request is sent and cleared in its callback. While it is true, load-more
     * requests are dropped.
     */
    private boolean isLoadingData;
    private long lastLoadMoreTime;
    /**
     * One page counter per period. Each advances by one per non-empty response, not by the number
     * of items, and its value is sent as startIndex. For example, after two non-empty day pages
     * DAY_START_INDEX is 2, so the next day request sends startIndex 2. All three are reset
     * together.
     */
    private int DAY_START_INDEX;
    private int WEEK_START_INDEX;
    private int MONTH_START_INDEX;

    @BindView(R.id.trends_topright_iv)
    ImageView trends_topright_iv;

    /**
     * Looks the metric buttons up in mRootView, so it must run after the layout is inflated.
     * initViews calls it before gnGrSelect, which dereferences all four.
     */
    private void findGnViews()
    {
        gn_rg_weight = mRootView.findViewById(R.id.gn_rg_weight);
        gn_rg_fat = mRootView.findViewById(R.id.gn_rg_fat);
        gn_rg_muscle = mRootView.findViewById(R.id.gn_rg_muscle);
        gn_rg_heart = mRootView.findViewById(R.id.gn_rg_heart);

        gn_rg_weight.setOnClickListener(this);
        gn_rg_fat.setOnClickListener(this);
        gn_rg_muscle.setOnClickListener(this);
        gn_rg_heart.setOnClickListener(this);
    }

    public TrendsPager(Activity context)
    {
        super(context);
    }

    /**
     * Loads every card label from resources once. updateCb1Title1 then only picks among these
     * fields.
     */
    private void getStrs()
    {
        avg_weight_day = StringUtils.getResStr(R.string.avg_weight_day);
        avg_weight_week = StringUtils.getResStr(R.string.avg_weight_week);
        avg_weight_month = StringUtils.getResStr(R.string.avg_weight_month);
        avg_bfp_day = StringUtils.getResStr(R.string.avg_bfp_day);
        avg_bfp_week = StringUtils.getResStr(R.string.avg_bfp_week);
        avg_bfp_month = StringUtils.getResStr(R.string.avg_bfp_month);
        avg_mass_day = StringUtils.getResStr(R.string.avg_mass_day);
        avg_mass_week = StringUtils.getResStr(R.string.avg_mass_week);
        avg_mass_month = StringUtils.getResStr(R.string.avg_mass_month);
        change_weight = StringUtils.getResStr(R.string.change_weight);
        change_bodyfat_percentage = StringUtils.getResStr(R.string.change_bodyfat_percentage);
        change_muscle_mass = StringUtils.getResStr(R.string.change_muscle_mass);
        avg_hr_day = StringUtils.getResStr(R.string.avg_hr_day);
        avg_hr_week = StringUtils.getResStr(R.string.avg_hr_week);
        avg_hr_month = StringUtils.getResStr(R.string.avg_hr_month);
        change_hr = StringUtils.getResStr(R.string.change_heartRate);
    }

    @Override
    protected int loadLayoutById()
    {
        return R.layout.pager_trends;
    }

    /**
     * The order matters. Labels and buttons come first because gnGrSelect and the cards use them,
     * and the adapter is created before setTrendHLvAdapterDisPlayStyle and requestDisplayData,
     * which both skip their adapter work while it is null.
     */
    @Override
    public void initViews()
    {
        getStrs();
        findGnViews();

        initCharView();
        setListeners();
        // The target line starts visible because weight is the default metric, and onClick hides
        // the line for every other metric.
        horiLineView.setDisplay(true);
        ViewUtils.displayView(horiLineView);
        currentDisplayType = TYPE_WEIGHT;
        currentDisplayTime = TIME_DAY;
        gnGrSelect(currentDisplayType);
        // The initial unit follows the global Constants.isKgUnit flag, matching the default weight
        // metric.
        unit_p1 = Constants.isKgUnit ? StringUtils.getResStr(R.string.kg) : StringUtils.getResStr(R.string.lb);
        unit_p2 = StringUtils.getResStr(R.string.day);
        disPlayUnit();
        // The first request of each period starts at page 0.
        DAY_START_INDEX = 0;
        WEEK_START_INDEX = 0;
        MONTH_START_INDEX = 0;
        setTrendHLvAdapterDisPlayStyle();
        // scroll2end is true so the first page ends scrolled to its newest item. isFrom0 is false
        // because the adapter is still empty, and isLoadingData is still false, so the request is
        // not dropped.
        requestDisplayData(true, false);

        // The top-right icon opens the history list.
        trends_topright_iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openHistoryDatas();
            }
        });
    }

    /**
     * Clears all four buttons, then selects the one that matches index. A value that matches no
     * TYPE_ constant leaves every button unselected, but it is still stored in currentDisplayType.
     */
    private void gnGrSelect(int index)
    {
        currentDisplayType = index;
        ViewUtils.setSelects(false, gn_rg_weight, gn_rg_fat, gn_rg_muscle, gn_rg_heart);
        if (currentDisplayType == TrendsPager.TYPE_WEIGHT)
        {
            ViewUtils.setSelect(gn_rg_weight, true);
        } else if (currentDisplayType == TrendsPager.TYPE_BODYFAT)
        {
            ViewUtils.setSelect(gn_rg_fat, true);
        } else if (currentDisplayType == TrendsPager.TYPE_MUSCLE)
        {
            ViewUtils.setSelect(gn_rg_muscle, true);
        } else if (currentDisplayType == TrendsPager.TYPE_HEART)
        {
            ViewUtils.setSelect(gn_rg_heart, true);
        }
    }

    /**
     * Started through the host activity with HistoryListActivity.REQUEST_CODE, so any result
     * reaches that activity's onActivityResult, not this pager.
     */
    private void openHistoryDatas()
    {
        Intent intent = new Intent(getActivity(), HistoryListActivity.class);
        getActivity().startActivityForResult(intent, HistoryListActivity.REQUEST_CODE);
    }

    private void setListeners()
    {
        trend_time_rg.setOnCheckedChangeListener(this);
        // Load-more is driven by scrolling. The callback only fires requests, and
        // requestDisplayData itself drops overlaps and handles paging.
        trend_hlv.addOnScrollListener(new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore(boolean isSlidingToLeft)
            {
                ULog.e(TAG, "-----onLoadMore() isSlidingToLeft=" + isSlidingToLeft);
                // load the next page only when sliding towards older data
                if (!isSlidingToLeft)
                    requestDisplayData(false, false);
            }
        });
    }

    /**
     * Horizontal layout, so each page the adapter receives extends the chart sideways instead of
     * down.
     */
    private void initCharView()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        trend_hlv.setLayoutManager(linearLayoutManager);
        trendHLvAdapter = new TrendHLvAdapter(getActivity());
        trend_hlv.setAdapter(trendHLvAdapter);
    }

    @Override
    public void initData(Object data)
    {

    }

    /**
     * Called when the weight unit switches. Weight and muscle take the new kg/lb label, body fat
     * takes "%", and heart rate keeps its current label. The target line is redrawn because its
     * text passes through ScaleBaseUtils.adapterDataFloat, so its shown value depends on the unit.
     */
    @Override
    public void switchUnitUpdate()
    {
        updateCb1Title1();
        if (currentDisplayType == TrendsPager.TYPE_WEIGHT || currentDisplayType == TrendsPager.TYPE_MUSCLE)
        {
            unit_p1 = Constants.isKgUnit ? unitKg : unitLb;
        } else if (currentDisplayType == TrendsPager.TYPE_BODYFAT)
        {
            unit_p1 = "%";
        }
        disPlayUnit();
        displayTargetWeightLine();
    }

    /**
     * Maps the checked radio id to a period and its word. An unmatched id leaves the period
     * unchanged, but the adapter style, unit and cards are still refreshed.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.trg_day:
                currentDisplayTime = TrendsPager.TIME_DAY;
                unit_p2 = StringUtils.getResStr(R.string.day);
                break;
            case R.id.trg_week:
                currentDisplayTime = TrendsPager.TIME_WEEK;
                unit_p2 = StringUtils.getResStr(R.string.week);
                break;
            case R.id.trg_month:
                currentDisplayTime = TrendsPager.TIME_MONTH;
                unit_p2 = StringUtils.getResStr(R.string.month);
                break;
        }
        setTrendHLvAdapterDisPlayStyle();
        disPlayUnit();
        updateCb1Title1();
        // Only the period group triggers a refetch. isFrom0 = true resets every page counter,
        // clears the adapter and lets the request through even if an older load is still pending.
        if (trend_time_rg == group)
        {
            ULog.i(TAG, "点击了时间控件Rg");
            requestDisplayData(true, true);
        }
    }

    /**
     * Switching the metric never sends a request. The adapter re-renders its loaded data for the
     * new type, and only weight shows the target-weight line.
     */
    @OnClick({R.id.gn_rg_weight, R.id.gn_rg_fat, R.id.gn_rg_muscle, R.id.gn_rg_heart})
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.gn_rg_weight:
                currentDisplayType = TrendsPager.TYPE_WEIGHT;
                unit_p1 = Constants.isKgUnit ? unitKg : unitLb;
                ViewUtils.displayView(horiLineView);
                // The line may have been hidden by another metric, so it is recomputed against the
                // current data when weight is picked again.
                displayTargetWeightLine();
                break;
            case R.id.gn_rg_fat:
                currentDisplayType = TrendsPager.TYPE_BODYFAT;
                unit_p1 = StringUtils.getResStr(R.string.p);
                ViewUtils.hideView(horiLineView);
                break;
            case R.id.gn_rg_muscle:
                currentDisplayType = TrendsPager.TYPE_MUSCLE;
                unit_p1 = Constants.isKgUnit ? unitKg : unitLb;
                ViewUtils.hideView(horiLineView);
                break;
            case R.id.gn_rg_heart:
                currentDisplayType = TrendsPager.TYPE_HEART;
                unit_p1 = "";
                ViewUtils.hideView(horiLineView);
                break;
        }
        // Re-stores the same type and moves the selected state to the clicked button.
        gnGrSelect(currentDisplayType);
        setTrendHLvAdapterDisPlayStyle();
        disPlayUnit();
        updateCb1Title1();
    }

    /**
     * Fills the average card with label, value and unit, and the change card with label, value and
     * the same unit. The period and metric pick the label fields and the adapter getAvg/getChange
     * arguments. Heart rate values are cast to int, which truncates, so an average of 72.8 shows
     * as "72" with no unit. The other metrics go through NumUtils.numBaoLiuWei with argument 1.
     * Weight and muscle averages also pass through ScaleBaseUtils.adapterDataFloat first.
     */
    private void updateCb1Title1()
    {
        // Empty defaults mean a period or type that matches no case blanks both cards instead of
        // keeping stale text.
        String title11 = "";
        String title21 = "";
        String title12 = "";
        String title22 = "";
        String title13 = "";
        if (currentDisplayTime == TrendsPager.TIME_DAY)
        {
            switch (currentDisplayType)
            {
                case TrendsPager.TYPE_HEART:
                    title11 = avg_hr_day;
                    title21 = change_hr;
                    // With no adapter the value shows as empty text. The adapter is only missing
                    // before initCharView runs.
                    title12 = trendHLvAdapter != null ? (int) trendHLvAdapter.getAvg(TrendsPager.TIME_DAY, TrendsPager.TYPE_HEART) + "" : "";
                    title22 = trendHLvAdapter != null ? (int) trendHLvAdapter.getChange(TrendsPager.TIME_DAY, TrendsPager.TYPE_HEART) + "" : "";
                    title13 = "";
                    break;
                case TrendsPager.TYPE_WEIGHT:
                    title11 = avg_weight_day;
                    title21 = change_weight;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(trendHLvAdapter.getAvg(TrendsPager.TIME_DAY, TrendsPager.TYPE_WEIGHT)), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_DAY, TrendsPager.TYPE_WEIGHT), 1) + "" : "";

                    // The unit follows the global flag at the moment the cards are rebuilt, so
                    // switchUnitUpdate calls this method to relabel them.
                    title13 = Constants.isKgUnit ? unitKg : unitLb;
                    break;
                case TrendsPager.TYPE_BODYFAT:
                    title11 = avg_bfp_day;
                    title21 = change_bodyfat_percentage;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getAvg(TrendsPager.TIME_DAY, TrendsPager.TYPE_BODYFAT), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_DAY, TrendsPager.TYPE_BODYFAT), 1) + "" : "";

                    // Body fat is a percentage in every period, so its unit is fixed at "%".
                    title13 = "%";
                    break;
                case TrendsPager.TYPE_MUSCLE:
                    title11 = avg_mass_day;
                    title21 = StringUtils.getResStr(R.string.change_muscle_mass);
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(trendHLvAdapter.getAvg(TrendsPager.TIME_DAY, TrendsPager.TYPE_MUSCLE)), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_DAY, TrendsPager.TYPE_MUSCLE), 1) + "" : "";

                    title13 = Constants.isKgUnit ? unitKg : unitLb;
                    break;
            }
        } else if (currentDisplayTime == TrendsPager.TIME_WEEK)
        {
            switch (currentDisplayType)
            {
                case TrendsPager.TYPE_HEART:
                    title11 = avg_hr_week;
                    title21 = change_hr;
                    title12 = trendHLvAdapter != null ? (int) trendHLvAdapter.getAvg(TrendsPager.TIME_WEEK, TrendsPager.TYPE_HEART) + "" : "";
                    title22 = trendHLvAdapter != null ? (int) trendHLvAdapter.getChange(TrendsPager.TIME_WEEK, TrendsPager.TYPE_HEART) + "" : "";
                    title13 = "";
                    break;
                case TrendsPager.TYPE_WEIGHT:
                    title11 = avg_weight_week;
                    title21 = change_weight;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(trendHLvAdapter.getAvg(TrendsPager.TIME_WEEK, TrendsPager.TYPE_WEIGHT)), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_WEEK, TrendsPager.TYPE_WEIGHT), 1) + "" : "";

                    title13 = Constants.isKgUnit ? unitKg : unitLb;
                    break;
                case TrendsPager.TYPE_BODYFAT:
                    title11 = avg_bfp_week;
                    title21 = change_bodyfat_percentage;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getAvg(TrendsPager.TIME_WEEK, TrendsPager.TYPE_BODYFAT), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_WEEK, TrendsPager.TYPE_BODYFAT), 1) + "" : "";

                    title13 = "%";
                    break;
                case TrendsPager.TYPE_MUSCLE:
                    title11 = avg_mass_week;
                    title21 = change_muscle_mass;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(trendHLvAdapter.getAvg(TrendsPager.TIME_WEEK, TrendsPager.TYPE_MUSCLE)), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_WEEK, TrendsPager.TYPE_MUSCLE), 1) + "" : "";

                    title13 = Constants.isKgUnit ? unitKg : unitLb;
                    break;
            }
        } else if (currentDisplayTime == TrendsPager.TIME_MONTH)
        {
            switch (currentDisplayType)
            {
                case TrendsPager.TYPE_HEART:
                    title11 = avg_hr_month;
                    title21 = change_hr;

                    title12 = trendHLvAdapter != null ? (int) trendHLvAdapter.getAvg(TrendsPager.TIME_MONTH, TrendsPager.TYPE_HEART) + "" : "";
                    title22 = trendHLvAdapter != null ? (int) trendHLvAdapter.getChange(TrendsPager.TIME_MONTH, TrendsPager.TYPE_HEART) + "" : "";

                    title13 = "";
                    break;
                case TrendsPager.TYPE_WEIGHT:
                    title11 = avg_weight_month;
                    title21 = change_weight;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(trendHLvAdapter.getAvg(TrendsPager.TIME_MONTH, TrendsPager.TYPE_WEIGHT)), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_MONTH, TrendsPager.TYPE_WEIGHT), 1) + "" : "";

                    title13 = Constants.isKgUnit ? unitKg : unitLb;
                    break;
                case TrendsPager.TYPE_BODYFAT:
                    title11 = avg_bfp_month;
                    title21 = change_bodyfat_percentage;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getAvg(TrendsPager.TIME_MONTH, TrendsPager.TYPE_BODYFAT), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_MONTH, TrendsPager.TYPE_BODYFAT), 1) + "" : "";

                    title13 = "%";
                    break;
                case TrendsPager.TYPE_MUSCLE:
                    title11 = avg_mass_month;
                    title21 = change_muscle_mass;
                    title12 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(trendHLvAdapter.getAvg(TrendsPager.TIME_MONTH, TrendsPager.TYPE_MUSCLE)), 1) + "" : "";
                    title22 = trendHLvAdapter != null ? NumUtils.numBaoLiuWei(trendHLvAdapter.getChange(TrendsPager.TIME_MONTH, TrendsPager.TYPE_MUSCLE), 1) + "" : "";

                    title13 = Constants.isKgUnit ? unitKg : unitLb;
                    break;
            }
        }
        // The bound card views may be null if this runs before binding, so each card is written
        // only when present.
        if (trend_avg_weight_cb1 != null)
        {
            trend_avg_weight_cb1.setTitle1(title11);
            trend_avg_weight_cb1.setTitle2(title12);
            trend_avg_weight_cb1.setTitle3(title13);
        }
        if (trend_change_weight_cb1 != null)
        {
            trend_change_weight_cb1.setTitle1(title21);
            trend_change_weight_cb1.setTitle2(title22);
            trend_change_weight_cb1.setTitle3(title13);
        }
    }

    /**
     * Writes only unit_p1. The period word in unit_p2 is not shown here.
     */
    private void disPlayUnit()
    {
        if (trend_unit_time_tv != null)
            trend_unit_time_tv.setText(unit_p1);
    }

    /**
     * scroll2end scrolls to the last item once the page is appended. isFrom0 starts the current
     * period over from page 0. lastLoadMoreTime is stamped before the network check, so it also
     * records attempts that never send a request.
     */
    public void requestDisplayData(boolean scroll2end, boolean isFrom0)
    {
        lastLoadMoreTime = System.currentTimeMillis();
        // Without a network a toast is shown and nothing else changes. Counters, adapter contents
        // and isLoadingData stay as they were.
        if (!NetUtils.available())
        {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        // An overlapping load-more is dropped, not queued, and is lost until the user scrolls
        // again. A period change always goes through, since it starts over from page 0.
        if (isLoadingData && !isFrom0)
        {
            ULog.i(TAG, "正在加载数据，此次请求拒绝掉");
            return;
        }
        // All three counters are reset, not just the current period's, because clearData empties
        // the adapter of every period's items.
        if (isFrom0)
        {
            DAY_START_INDEX = 0;
            WEEK_START_INDEX = 0;
            MONTH_START_INDEX = 0;
            if (trendHLvAdapter != null)
                trendHLvAdapter.clearData();
        }
        ULog.i(TAG, "-------requestDisplayData()------currentDisplayTime = " + currentDisplayTime + "-------currentDisplayType = " + currentDisplayType);
        // server period code: 1 = day, 2 = week, 3 = month
        int whichTime;
        // An unknown period returns here, before isLoadingData is set, so no loading flag is left
        // stuck.
        int start_index;
        if (currentDisplayTime == TIME_DAY)
        {
            whichTime = 1;
            start_index = DAY_START_INDEX;
        } else if (currentDisplayTime == TIME_WEEK)
        {
            whichTime = 2;
            start_index = WEEK_START_INDEX;
        } else if (currentDisplayTime == TIME_MONTH)
        {
            whichTime = 3;
            start_index = MONTH_START_INDEX;
        } else
            return;
        // The flag is set only once a request is certain to be sent, so the returns above never
        // block later loads.
        isLoadingData = true;
        ULog.i(TAG, "-------currentDisplayTime2 = " + currentDisplayTime + "-------currentDisplayType = " + currentDisplayType);
        // The user id comes from shared preferences. Each request asks for up to 100 entries
        // starting at the counter for the chosen period.
        Map<String, Serializable> paramMap = new HashMap();
        paramMap.put("userId", UserSpUtil.readLong("USER_ID"));
        paramMap.put("startIndex", start_index);
        paramMap.put("pageSize", 100);
        // Captured so the callback advances the counter and tags the data with the period that was
        // requested, even if the user switches period before the response arrives.
        final int capturedStartIndex = start_index;
        final int capturedWhichTime = whichTime;
        NetUtils.getInstance().getsAverageData(this, whichTime, paramMap, new HttpResponse<GetAverageResponse>()
        {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, GetAverageResponse getAverageResponse)
            {
                ULog.i(TAG, "---------------start_index=" + capturedStartIndex);
                if (isRequestSuccess)
                {
                    // A result code of 0 is treated as success. Any other code is only logged, and
                    // the counters and adapter stay unchanged.
                    if (getAverageResponse.resultCode == 0)
                    {
                        ULog.i(TAG, "---------------getsAverageData请求成功--------------" + getAverageResponse);
                        if (getAverageResponse.getResultData() != null && getAverageResponse.getResultData().getData() != null && getAverageResponse.getResultData().getData().size() > 0)
                        {
                            ULog.i(TAG, "---------------getsAverageData请求成功--------------"
                                    + "whichTime=" + capturedWhichTime
                                    + "---DAY_START_INDEX=" + DAY_START_INDEX
                                    + "----WEEK_START_INDEX=" + WEEK_START_INDEX
                                    + "----MONTH_START_INDEX=" + MONTH_START_INDEX);
                            if (getAverageResponse.getResultData() != null && getAverageResponse.getResultData().getData() != null && getAverageResponse.getResultData().getData().size() > 0)
                            {
                                // Only the counter of the requested period moves. An empty page
                                // leaves it where it is, so the next scroll asks for the same
                                // startIndex again.
                                if (capturedWhichTime == 1)
                                {
                                    DAY_START_INDEX++;
                                } else if (capturedWhichTime == 2)
                                {
                                    WEEK_START_INDEX++;
                                } else if (capturedWhichTime == 3)
                                {
                                    MONTH_START_INDEX++;
                                }
                            }
                            // The original scroll2end is passed through, so load-more pages
                            // appended while scrolling do not jump the list to its end.
                            displayData(getAverageResponse.getResultData(), capturedWhichTime, scroll2end);
                        }
                    } else ULog.i(TAG, "---------------getsAverageData请求失败-------原因-----" + getAverageResponse.resultMessage);
                } else
                {
                    ULog.i(TAG, "---------------getsAverageData请求失败--------------");
                }
                // Cleared after success, an error code and a failed request alike, so the next
                // scroll or period change is accepted.
                isLoadingData = false;
            }
        });
    }

    /**
     * Pushes the current metric and period into the adapter. Before the adapter exists this does
     * nothing, and initViews calls it again after initCharView.
     */
    private void setTrendHLvAdapterDisPlayStyle()
    {
        if (trendHLvAdapter != null)
        {
            trendHLvAdapter.setCurrentDisplayType(currentDisplayType);
            trendHLvAdapter.setCurrentDisplayTimeType(currentDisplayTime);
        }
    }

    /**
     * Appends the page under its period code, then scrolls to the last index. For example, with
     * 100 items it scrolls to position 99. The target line and cards are recomputed afterwards
     * because both read the adapter's new contents.
     */
    private void displayData(GetAverageResponse.ResultDataBean resultData, int whichTime, boolean scroll2end)
    {
        ULog.i(TAG, "---displayData---A--whichTime = " + whichTime);
        if (resultData != null && trendHLvAdapter != null)
        {
            trendHLvAdapter.addDatas(resultData.getData(), whichTime);
            if (scroll2end)
                ViewUtils.recyclerViewScrollToPosition(trend_hlv, trendHLvAdapter.getItemCount() - 1);
            displayTargetWeightLine();
            updateCb1Title1();
        }
    }

    /**
     * Places the target line at targetWeight / maxWeight of the chart's height range. For example,
     * a stored target of 60 with a maxWeight of 80 gives 0.75. An empty or missing adapter hides
     * the line, and show() is still called in that case.
     */
    public void displayTargetWeightLine()
    {
        ULog.i(TAG, "---displayTargetWeightLine---A");
        if (horiLineView != null)
        {
            ULog.i(TAG, "---displayTargetWeightLine---B");
            if (trendHLvAdapter == null || trendHLvAdapter.getItemCount() == 0)
            {
                horiLineView.setDisplay(false);
            } else
            {
                ULog.i(TAG, "---displayTargetWeightLine---C");
                horiLineView.setDisplay(true);
                float percentage;
                String displayText = "";
                // calculator() is called on the current data before maxWeight is read below.
                trendHLvAdapter.calculator();
                // A maxWeight of 0 or less gives a percentage of 0 and empty text, which also
                // avoids dividing by zero.
                if (trendHLvAdapter.maxWeight <= 0)
                {
                    percentage = 0;
                } else
                {
                    float targetWeight = UserSpUtil.readFloat("TARGET_WEIGHT");
                    percentage = targetWeight / trendHLvAdapter.maxWeight;
                    // The label shows the stored target through ScaleBaseUtils.adapterDataFloat
                    // with NumUtils.numBaoLiuWei argument 1, the same path the weight average card
                    // uses.
                    displayText = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(targetWeight), 1) + "";
                }

                ULog.i(TAG, "---displayTargetWeightLine---D--p=" + percentage + "---displayText=" + displayText);
                horiLineView.setPercentage(percentage);
                // A zero percentage, from an empty maxWeight or a stored target of 0, hides the
                // line even though data exists.
                if (percentage == 0)
                    horiLineView.setDisplay(false);
                horiLineView.setDisplayText(displayText);
            }
            horiLineView.show();
        }
    }
}
