/*
 * Gives fragments a context from onAttach, a loading dialog built lazily and reused across
 * showLoading calls, and an error toast.
 */
package com.welnenex.yikatong.baseaction;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;

import com.welnenex.yikatong.util.ToastUtil;

public class BaseFragment extends Fragment {

    protected Context context;
    private ProgressDialog loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public boolean isAlive() {
        // True only while the fragment is added to an activity that isn't finishing; check it
        // before touching views from a late reply.
        return getActivity() != null && isAdded() && !getActivity().isFinishing();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(context);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void showError(String message) {
        ToastUtil.showToast(context, message);
    }
}
