/*
 * Lists the user's saved measurements page by page and opens HistoryItemDetailActivity for a
 * tapped row. initData sets up the adapter and a hidden "no more" footer and fetches page 0.
 * Scrolling to the bottom while idle requests the next page, at most once every three seconds.
 * getHostoryListDatas sends the request through NetUtils, appends a successful page to the
 * adapter, records its page number in startPage, shows the footer once a page comes back empty,
 * and shows or hides the empty-history layout according to the adapter's row count.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.HostoryListAdapter;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.HostoryListData;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HistoryListActivity extends BaseActivity {
    private static final String TAG = "HistoryListActivity";


    public static final int REQUEST_CODE = 0x00ab;

    @BindView(R.id.no_history_ly)
    RelativeLayout no_history_ly;

    @BindView(R.id.modify_back_bt)
    ImageView back_iv;
    @BindView(R.id.history_lv)
    ListView history_lv;


    /**
     * startPage is the last page loaded successfully, starting at 0; pageSize is the number of
     * rows asked for per request, 10.
     */
    private int startPage, pageSize = 10;


    private HostoryListAdapter adapter;

    /**
     * Time in milliseconds of the last scroll-triggered request. It starts at 0, so the first
     * scroll to the end always loads, and the initial load from initData does not set it.
     */
    private long lastLoadingTime;


    @Override
    protected int loadLayoutById() {
        return R.layout.historylist_ly;
    }

    @Override
    protected void initViews() {
        startPage = 0;
        pageSize = 10;
        history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the "no more" footer has no data item behind it
                if (position >= adapter.getData().size()) {
                    return;
                }
                ULog.i(TAG, "----获取到的数据是---" + String.valueOf(adapter.getData().get(position)));
                Intent deatilIntent = new Intent(HistoryListActivity.this, HistoryItemDetailActivity.class);
                // The row's data object is passed as a Serializable extra under the key that
                // HistoryItemDetailActivity reads back.
                deatilIntent.putExtra(HistoryItemDetailActivity.ITEMDATD, (Serializable) adapter.getData().get(position));
                startActivity(deatilIntent);
            }
        });
    }

    View listFootView;
    TextView noMoreTv;

    @Override
    protected void initData() {
        adapter = new HostoryListAdapter(this);
        history_lv.setAdapter(adapter);
        // The footer reuses the no-history layout with its text changed to the No_more string. It
        // is added hidden and shown only after an empty page, and nothing in this class hides it
        // again.
        listFootView = View.inflate(this, R.layout.no_history, null);
        noMoreTv = listFootView.findViewById(R.id.no_data_tv);
        noMoreTv.setText(R.string.No_more);
        noMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        history_lv.addFooterView(listFootView);
        ViewUtils.hideView(listFootView);
        getHostoryListDatas(startPage, pageSize);
        //滑动加载更多
        history_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 10 rows the count is 11 and the load fires
                // when position 10, the footer, is the last visible one.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if ((System.currentTimeMillis() - lastLoadingTime) > 3000) {
                        ULog.i(TAG, "---------加载更多");
                        lastLoadingTime = System.currentTimeMillis();
                        // startPage advances only when the page arrives, so a page that failed is
                        // asked for again on the following scroll.
                        getHostoryListDatas(startPage + 1, pageSize);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @OnClick({R.id.modify_back_bt})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.modify_back_bt:
                finish();
                break;
        }
    }

    /**
     * 历史记录
     *
     * @param startPage
     * @param pageSize
     */
    public void getHostoryListDatas(int startPage, int pageSize) {
        // With no network the request is skipped before any loading dialog is shown, so there is
        // nothing to dismiss.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        showLoadingDialog(StringUtils.getResStr(R.string.loading));
        Map<String, Serializable> paramMap = new HashMap<>();
        paramMap.put("userId", UserSpUtil.readLong("USER_ID"));
        paramMap.put("startIndex", startPage);//开始加载的页数（第一页为0，第二页为1……以此类推（开始索引是从0开始））
        paramMap.put("pageSize", pageSize);

        NetUtils.getInstance().getsHostoryListData(this, paramMap, new HttpResponse<HostoryListData>() {
            @Override
            public void result(boolean status, String response, HostoryListData result) {
                dissLoadingDialog();
                if (status) {
                    ULog.i(TAG, response);
                    ULog.i(TAG, result.toString());

                    if (result.resultCode == 0 && adapter != null) {
                        // startPage here is the method parameter captured by the callback, so the
                        // field takes the page number that was actually requested. A non-zero
                        // resultCode leaves both the field and the adapter unchanged.
                        HistoryListActivity.this.startPage = startPage;
                        if (result.getResultData() != null && result.getResultData().getData() != null) {
                            adapter.addData(result.getResultData().getData());
                            //本页无数据时显示"没有更多"
                            if (result.getResultData().getData().size() == 0) {
                                ViewUtils.displayView(listFootView);
                            }
                        }
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }
                // Runs after success and failure alike: the empty-history layout shows whenever
                // the adapter holds no rows, for example after the first page fails or returns
                // nothing.
                if (adapter != null)
                    if (adapter.getCount() == 0) {
                        ViewUtils.displayView(no_history_ly);

                    } else {
                        ViewUtils.hideView(no_history_ly);
                    }
            }
        });
    }

}
