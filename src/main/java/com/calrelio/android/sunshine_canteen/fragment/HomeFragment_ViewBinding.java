/*
 * Assigns HomeFragment's ten view fields from the inflated layout by view id, and nulls them all
 * on unbind. The constructor fills every field at once, so the fragment can use them only after
 * binding. Because unbind clears the stored target, each binding can be released only once.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.view.MarqueeTextView;
import com.calrelio.android.sunshine_canteen.view.MyBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null on the first unbind; that null is how a repeated unbind
   * is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The status bar view is looked up without a class, so any view type with this id is accepted;
    // every other lookup must match the class passed in.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBar'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBanner'", MyBanner.class);
    target.mRvInstitution = Utils.findRequiredViewAsType(source, R.id.rv_home_institution, "field 'mRvInstitution'", RecyclerView.class);
    target.mRlInstitutionMore = Utils.findRequiredViewAsType(source, R.id.rl_more_institution, "field 'mRlInstitutionMore'", RelativeLayout.class);
    target.mTvInstutionMore = Utils.findRequiredViewAsType(source, R.id.tv_institution_more_home, "field 'mTvInstutionMore'", TextView.class);
    target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.rv_home_function, "field 'mRvFunction'", RecyclerView.class);
    target.mTvOranName = Utils.findRequiredViewAsType(source, R.id.tv_name_orgn, "field 'mTvOranName'", TextView.class);
    // Both info texts use the project's MarqueeTextView, so the layout entries for these ids must
    // be of that class.
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", MarqueeTextView.class);
    target.mLlComplaint = Utils.findRequiredViewAsType(source, R.id.ll_complaint, "field 'mLlComplaint'", LinearLayout.class);
    target.mTvComplaitnInfo = Utils.findRequiredViewAsType(source, R.id.tv_complaint_info, "field 'mTvComplaitnInfo'", MarqueeTextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbind may be called once; any later call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the fragment is null, so code that runs after unbind must not
    // touch them.
    target.statusBar = null;
    target.mBanner = null;
    target.mRvInstitution = null;
    target.mRlInstitutionMore = null;
    target.mTvInstutionMore = null;
    target.mRvFunction = null;
    target.mTvOranName = null;
    target.mTvInfo = null;
    target.mLlComplaint = null;
    target.mTvComplaitnInfo = null;
  }
}
