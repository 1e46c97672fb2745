/*
 * Gives every activity of the app one setup and teardown sequence plus shared helpers. onCreate
 * registers the activity with ActivityCollector, initializes Utils and CrashHandler, and registers
 * with EventBus. It then sets the layout from initLayout, makes the status bar transparent, binds
 * ButterKnife, calls initView, creates the loading dialog, calls initData and wires the back
 * image. onDestroy unbinds, removes the activity from ActivityCollector and unregisters it from
 * EventBus. Subclasses supply the three init methods and use the helpers for dialogs, a shared
 * toast, the soft keyboard, list dedupe and joining, and throttled clicks.
 */
package com.calrelio.android.sunshine_canteen.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.network.util.Utils;
import com.calrelio.android.sunshine_canteen.ui.dialog.WeLoading;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

  protected final String TAG = getClass().getSimpleName();
  protected Unbinder mBinder;
  /**
   * Static, so all activities share one toast: it is created with the context of the first
   * activity that shows a message, and later messages replace its text instead of making new
   * toasts.
   */
  private static Toast toast = null;
  private WeLoading weLoading;
  public Context mContext;
  private boolean isShowTitle = true;
  private boolean isShowStatusBar = true;
  private boolean isAllowScreenRoate = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first because the registrations, the loading dialog and the helpers below all use it.
    mContext = this;
    // 记录当前Activity实例到 Activity管理器
    ActivityCollector.addActivity(this);

    // 初始化各种工具方法
    Utils.init(mContext);

    // 防止崩溃全局捕获
    CrashHandler.getInstance().init(mContext);

    // EventBus注册
    EventBus.getDefault().register(mContext);

    // The layout must be in place before ButterKnife binds and before initView or setBack look up
    // views in it.
    setContentView(initLayout());

    CommonUtils.setStatusBarFullTransparent(this);

    // 黄油刀
    mBinder = ButterKnife.bind(this);
    initView();
    // Created after initView, so a showLoading call made from initView goes through showLoading's
    // lazy creation instead.
    weLoading = new WeLoading(mContext);
    initData();

    setBack();
  }

  // EventBus 要求注册的类至少有一个订阅方法
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessageBean msg) {
    msg.getMessage().equals("invalidToken");
  }

  /**
   * 对外提供是否展示/隐藏 MessageDialog
   **/
  AlertDialog mMsgDialog;
  public void showMsgDia(String msg) {
    // Each call builds a new dialog; it is shown first, and its window then receives the
    // attributes and custom layout below.
    mMsgDialog = new AlertDialog.Builder(mContext).create();
    mMsgDialog.setCanceledOnTouchOutside(true);
    mMsgDialog.show();
    Window window = mMsgDialog.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    DisplayMetrics dm = getResources().getDisplayMetrics();// 对话框的宽度

    WindowManager.LayoutParams mParams = window.getAttributes();

    mParams.dimAmount = 0.1f;// 设置黑暗度
    mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度设置为wrap
    // The dialog spans the full display width.
    mParams.width = dm.widthPixels;
    window.setAttributes(mParams);
    window.setGravity(Gravity.CENTER);// 相对于窗口居中
    window.setContentView(R.layout.dialog_common_msg);

    TextView tv_msg = window.findViewById(R.id.tv_content);
    tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
    TextView btnCommit = window.findViewById(R.id.tv_know);
    tv_msg.setText(msg);
    btnCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mMsgDialog.dismiss();
      }
    });
  }

  /**
   * 执行顺序: initLayout、initView、initData
   */
  protected abstract int initLayout();

  protected abstract void initView();

  protected abstract void initData();

  /**
   * 是否在界面显示 Title
   *
   */
  public void setShowTitle(boolean isShowTitle) {
    this.isShowTitle = isShowTitle;
  }

  /**
   * 是否显示 status bar
   *
   */
  public void setShowStatusBar(boolean isShowStatusBar) {
    this.isShowStatusBar = isShowStatusBar;
  }

  /**
   * 是否允许屏幕旋转
   *
   */
  public void setAllowScreenRoate(boolean isAllowScreenRoate) {
    this.isAllowScreenRoate = isAllowScreenRoate;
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
      // Cancellation is turned off so the user cannot close it with back or an outside tap; only
      // hideLoading or onPause dismisses it.
      weLoading.setCanceledOnTouchOutside(false);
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
   *
   */
  public void hideLoading() {
    try {
      // Inside try, so a null dialog or a failing dismiss is logged rather than thrown.
      weLoading.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 选择Activity并跳转
   *
   */
  public void startAct(Class targetAct) {
    startActivity(new Intent(mContext, targetAct));
  }

  public void startAct(Intent intent) {
    startActivity(intent);
  }

  /**
   * 对外提供Toast方法
   *
   */
  public void showToast(final String msg) {
    try {
      if (toast == null) {
        toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
      } else {
        toast.setText(msg);
      }
      // Showing always runs on the UI thread; when the caller is already on it, runOnUiThread runs
      // the action immediately.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          toast.show();
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
      // Fallback that makes and shows the Toast on the UI thread when it cannot be made on the
      // calling thread.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  //闭合软键盘
  public void hideSoftInput() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // The focused view supplies the window token, so nothing happens when no view has focus.
    if (getCurrentFocus() != null && inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
          0);
    }
  }

//打开软键盘
  public void showSoftInput() {
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (getCurrentFocus() != null && inputMethodManager != null) {
      inputMethodManager.showSoftInput(getCurrentFocus(),
          0);
    }
  }

 public void setBack() {
     ImageView iv_back = findViewById(R.id.img_back);
     // Layouts without img_back are skipped.
     if (iv_back != null) {
       // Giving the back image focus keeps other views, such as input fields, from holding focus
       // when the screen opens.
       setEtFocus(iv_back);
      iv_back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
          onBackPressed();
         }
       });
     }
  }

  /**
   * 将直接获取焦点
   *
   */
  public void setEtFocus(View view) {
    // 将直接获取焦点
    view.setFocusable(true);
    // In touch mode, requestFocus only succeeds on views that are focusable in touch mode.
    view.setFocusableInTouchMode(true);
    view.requestFocus();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The loading dialog is closed whenever the activity pauses, so it has to be shown again after
    // resuming if it is still needed.
    if (weLoading != null)
      weLoading.dismiss();
  }

  // list去重方法
  public static List<String> delRepeat(List<String> list) {
    // Keeps the first occurrence of each value in order: [a, b, a, c, b] gives [a, b, c]. A null
    // list throws, and repeated null entries collapse to one.
    List<String> noRepeatList = new ArrayList<String>();
    Iterator<String> iter = list.iterator();
    while (iter.hasNext()) {
      String str = iter.next();
      if (!noRepeatList.contains(str)) {
        noRepeatList.add(str);
      }
    }
    return noRepeatList;
  }

  public static String listToString(List<String> list) {
    String sectionList = "";
    // A null or empty list gives an empty string; [a, b, c] gives "a,b,c", with a comma after
    // every item but the last.
    if (list != null && list.size() > 0) {
      // 以逗号拼接各项
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < list.size(); i++) {
        if (i < list.size() - 1) {
          sb.append(list.get(i) + ",");
        } else {
          sb.append(list.get(i));
        }
        sectionList = sb.toString();
      }
    }
    return sectionList;
  }

  @Override
  protected void onDestroy() {
    mBinder.unbind();
    super.onDestroy();
    ActivityCollector.removeActivity(this);
    if (EventBus.getDefault().isRegistered(mContext)) {
      EventBus.getDefault().unregister(mContext);
    }
  }

  /** 设置单击间隔时间1s============ */
  public abstract class OnSingleClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于1000ms
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click always passes. Example: for clicks at 5000 and 5600 ms, only
     * the first runs; a click at 6000 ms runs again because the gap from the last accepted click
     * is exactly 1000.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
      long currentTime = System.currentTimeMillis();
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
      // Forwards every click with no interval check.
      onMultiClick(v);
    }

    public abstract void onMultiClick(View v);
  }

}
