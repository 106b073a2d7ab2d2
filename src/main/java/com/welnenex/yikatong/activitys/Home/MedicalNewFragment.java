/*
 * Shows a paged list of hospitals grouped by region, with pull-to-refresh and load-more. onRefresh
 * clears the rows, resets page to 1 and calls requestHospitals, while onLoadMore only increments
 * page first. requestHospitals enqueues one call for the current page and hands its reply to
 * onHospitalsLoaded, which appends rows to listItems, the list the adapter holds, and notifies the
 * adapter. The latest call is kept in pendingRequest so that onDestroy can cancel it. Tapping a
 * row only shows a coming-soon toast.
 */
package com.welnenex.yikatong.activitys.Home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.welnenex.yikatong.R;
import com.welnenex.yikatong.adapter.MedicalListAdapter;
import com.welnenex.yikatong.baseaction.BaseFragment;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.HospitalAdressBean;
import com.welnenex.yikatong.bean.HospitalInfoBean;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.ListLoadUtil;
import com.welnenex.yikatong.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;

public class MedicalNewFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    MedicalListAdapter adapter;
    /**
     * Holds String region titles mixed with HospitalInfoBean rows; the adapter holds this same
     * instance, so it is cleared and appended in place, then followed by notifyDataSetChanged, and
     * never replaced.
     */
    private List<Object> listItems = new ArrayList<>();
    /**
     * Receives every region bean loaded so far and is emptied on refresh; nothing here reads it
     * back.
     */
    private List<HospitalAdressBean> regions = new ArrayList<>();
    /**
     * page is 1-based and is read by requestHospitals when the call is built; every request asks
     * for 10 entries.
     */
    private int page = 1, pageSize = 10;
    /**
     * Each request overwrites this, so only the most recent call can be cancelled.
     */
    private Call<BaseResponse<List<HospitalAdressBean>>> pendingRequest;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_new_two, container, false);
        // Must run before initViews, which uses the bound listView and swipeToLoadLayout.
        ButterKnife.bind(this, view);
        initViews();
        setupItemClickListener();
        return view;
    }

    private void initViews() {
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Created before onRefresh below, because onRefresh calls notifyDataSetChanged on it.
        adapter = new MedicalListAdapter(listItems, context);
        listView.setAdapter(adapter);
        ListLoadUtil.attach(swipeToLoadLayout, listView);
        listView.setDivider(null);
        // Starts the first load for page 1 as soon as the view is built.
        onRefresh();
    }

    private void setupItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.showToast(context, "此服务即将上线，敬请期待!");
            }
        });
    }

    private void requestHospitals() {
        showLoading();
        // The swipe layout's load-more and refresh states are reset when the call is sent, not
        // when it returns.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        pendingRequest = ApiClient.getInstance().getHospitals(page, pageSize);
        pendingRequest.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse<List<HospitalAdressBean>>>() {
            @Override
            public void onResult(boolean success, BaseResponse<List<HospitalAdressBean>> response, String message)
                    throws JSONException {
                onHospitalsLoaded(success, response, message);
            }
        }));
    }

    /**
     * hideLoading runs even when isAlive() is false. On failure, page is stepped back: if page 3
     * fails, page becomes 2, and the next onLoadMore asks for 3 again. A failure on page 1 keeps
     * page at 1.
     */
    final void onHospitalsLoaded(boolean success, BaseResponse response, String message) throws JSONException {
        hideLoading();
        if (!isAlive()) {
            return;
        }
        if (!success) {
            // A failed page is asked for again by the next load-more.
            if (page > 1) page--;
            showError(message);
            return;
        }
        // Null or empty data returns without touching the rows or page, so the next load-more
        // moves on to the following page number.
        if (response.getData() == null || ((List<HospitalAdressBean>) response.getData()).size() == 0) {
            return;
        }
        if (response.getData() != null) {
            List<HospitalAdressBean> list = (List<HospitalAdressBean>) response.getData();
            regions.addAll(list);
            // each region contributes its title row followed by its hospitals
            for (HospitalAdressBean bean : list) {
                String title = bean.getRegionName();
                listItems.add(title);
                ArrayList<HospitalInfoBean> beens = bean.getHospitalInfos();
                // Example: region A with hospitals h1 and h2, then region B with h3, appends the
                // rows [A, h1, h2, B, h3].
                listItems.addAll(beens);
            }
            adapter.notifyDataSetChanged();
        } else {
            showError(message);
        }
    }


    @Override
    public void onLoadMore() {
        // Incremented before the call, so requestHospitals sends the new page number.
        page++;
        requestHospitals();
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared and the adapter notified before the reply arrives; page must be
        // reset before requestHospitals reads it.
        regions.clear();
        listItems.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        requestHospitals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last call started; a reply that still arrives is dropped by the
        // isAlive() check in onHospitalsLoaded.
        cancelRequest();
    }

    /**
     * Acts only when a request was started and isExecuted() holds on it.
     */
    private void cancelRequest() {
        if (pendingRequest != null && pendingRequest.isExecuted()) {
            pendingRequest.cancel();
        }
    }

}
