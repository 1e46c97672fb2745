/*
 * Gives the app's fragments a shared creation sequence and the same helpers as the activity base.
 * onAttach stores the context. onCreateView then inflates initLayout, binds ButterKnife to the
 * view, calls initView, creates the loading dialog, initializes Utils, calls initData and
 * initializes CrashHandler before returning the view. The loading dialog is closed on pause, and
 * the binding is released in onDestroy.
 */
package com.calrelio.android.sunshine_canteen.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrelio.android.sunshine_canteen.network.util.Utils;
import com.calrelio.android.sunshine_canteen.ui.dialog.WeLoading;

public abstract class BaseFragment extends Fragment {

  protected final String TAG = getClass().getSimpleName();
  protected Unbinder mBinder;
  public WeLoading weLoading;
  public Context mContext;

  /**
   * Static, so all fragments share one toast, separate from the one in the activity base.
   */
  private static Toast toast = null;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // onAttach runs before onCreateView, so the context is ready for the dialog, Utils and
    // initData.
    mContext = context;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's container adds the returned view.
    View view = inflater.inflate(initLayout(), container, false);
    mBinder = ButterKnife.bind(this,view);
    initView(view);

    weLoading = new WeLoading(mContext);
    // 初始化各种工具方法
    Utils.init(mContext);
    initData(mContext);
    CrashHandler.getInstance().init(mContext);
    return view;
  }


  protected abstract int initLayout();

  protected abstract void initView(View view);

  protected abstract void initData(Context mContext);

  /**
   * 对外提供toast
   *
   */
  public void showToast(final String msg) {
    try {
      if (toast == null) {
        toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
      } else {
        toast.setText(msg);
      }
      // Shown directly rather than posted, so callers must be on the main thread unless they rely
      // on the fallback below, which shows it on the main thread.
      toast.show();
    } catch (Exception e) {
      e.printStackTrace();
      // Posting through a main-looper handler runs the fallback on the main thread, since a
      // fragment has no runOnUiThread.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
      });
    }

  }

  /**
   * 显示Loading
   *
   */
  public void showLoading(String msg) {
    try {
      if (weLoading == null) {
        weLoading = new WeLoading(mContext);
      }

      weLoading.setMessage(msg);
      weLoading.show();
      weLoading.setCanceledOnTouchOutside(false);
      // Not cancelable, so only hideLoading or onPause closes it.
      weLoading.setCancelable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 显示Loading
   *
   */
  public void showLoading() {
    showLoading("加载中");
  }

  /**
   * 隐藏等待
   */
  public void hideLoading() {
    try {
      // A null or failing dialog is logged, not thrown.
      weLoading.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (weLoading != null)
      weLoading.dismiss();
  }

  @Override
  public void onDestroy() {
    // Releases the binding made in onCreateView before the fragment is destroyed.
    mBinder.unbind();
    super.onDestroy();
  }

  /** 设置单击间隔时间1s============ */
  public abstract class OnSingleClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于1000ms
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
      long currentTime = System.currentTimeMillis();
      // Example: for clicks at 5000 and 5600 ms, only the first runs; the gap must reach 1000 ms
      // from the last accepted click.
      if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
        lastClickTime = currentTime;
        onSingleClick(v);
      }
    }

    public abstract void onSingleClick(View v);
  }

  public abstract class OnMultiClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Every click is forwarded without throttling.
      onMultiClick(v);
    }

    public abstract void onMultiClick(View v);
  }

}
