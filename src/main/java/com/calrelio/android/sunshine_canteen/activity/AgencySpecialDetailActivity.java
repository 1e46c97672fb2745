/*
 * Shows one record handed over from the list screen as a serialized bean under "bean", filling the
 * name, date, amount, diner count and remark views, and then loads its two photo groups from the
 * server. getPic runs once per annex type, "1" for notice photos and "2" for food photos. Each
 * response fills its own path list and builds its own adapter on a five-column grid. The two
 * requests are independent and may return in either order, since each one touches only the list,
 * adapter and RecyclerView of its own type.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AgencySpecialAnnexBean;
import com.calrelio.android.sunshine_canteen.bean.AgencySpecialBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

//代办专项详情
public class AgencySpecialDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.statusBarView)
    View statusBar;

    @BindView(R.id.et_name_activity_change)
    EditText mEtNameActivity;
    @BindView(R.id.tv_exp_time_change)
    TextView mTvExpTime;
    @BindView(R.id.et_total_money_change)
    EditText mEtTotalMoney;
    @BindView(R.id.et_num_people_change)
    EditText mEtNumPeople;
    @BindView(R.id.et_remark_change)
    EditText mEtRemark;
    @BindView(R.id.tv_notice_pic_change)
    TextView mTvNoticePic;
    @BindView(R.id.rv_notice_change)
    RecyclerView mRvNoticePic;
    @BindView(R.id.tv_food_pic_change)
    TextView mTvFoodPic;
    @BindView(R.id.rv_exp_change)
    RecyclerView mRvFoodPic;

    /**
     * The token stored under access_token, or "" if none is stored. It is sent with both photo
     * requests.
     */
    private String mStrToken;
    AgencySpecialBean.DataBean mBean;
    /**
     * Photo paths for each group. Each list starts empty and is filled by a single getPic
     * response.
     */
    List<String> mNoticePicList = new ArrayList<>();
    List<String> mFoodPicList = new ArrayList<>();
    CommonPicAdapter mNoticeAdapter;
    CommonPicAdapter mFoodAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_agency_special_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // Without extras, no field is filled and no photo request is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBean = (AgencySpecialBean.DataBean) bundle.getSerializable("bean");
            mEtNameActivity.setText(mBean.getAgencyActivityName());
            mTvExpTime.setText(mBean.getAgencyActivityTime());
            // The numeric values are joined to "" so they are set as text.
            mEtTotalMoney.setText("" + mBean.getTotalAmount());
            mEtNumPeople.setText("" + mBean.getDinerCnt());
            mEtRemark.setText(mBean.getRemark());
            // Both photo groups are requested with the same record id and differ only in
            // annexType.
            getPic(mBean.getId(), "1");
            getPic(mBean.getId(), "2");
        }
    }

    /**
     * Builds the query from the token, the record id as asId and the annex type, and passes it
     * with the base constant to URLUtil.getPic. On success it fills the path list for that type
     * and attaches a new adapter to that type's grid.
     */
    private void getPic(String id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", mStrToken);
        map.put("asId", id);
        map.put("annexType", type);
        HttpManager.getAsync(URLUtil.getPic(Constants.AGENCYSPECIAL, map), new OKHttpStringCallback() {
            // A failed request leaves that group's grid without an adapter, so it shows nothing.
            @Override
            public void onError(Call call, Exception e, int requestId) {

            }

            @Override
            public void onResponse(String response, int requestId) {
                AgencySpecialAnnexBean bean = JsonUtil.toBean(response, AgencySpecialAnnexBean.class);
                // A non-zero code or null data returns before any list or adapter is touched.
                if (bean.getCode() == 0) {
                    if (bean.getData() == null)
                        return;
                    if (type.equals("1")) {//通知照片
                        // Paths are appended in the order the server returns them, before the
                        // adapter is built, so the grid shows them all at once.
                        for (AgencySpecialAnnexBean.DataBean dataBean : bean.getData())
                            mNoticePicList.add(dataBean.getPath());
                        mNoticeAdapter = new CommonPicAdapter(mNoticePicList, AgencySpecialDetailActivity.this, "detail");
                        mRvNoticePic.setLayoutManager(new GridLayoutManager(AgencySpecialDetailActivity.this, 5));
                        mRvNoticePic.setAdapter(mNoticeAdapter);
                        // The delete callback removes the photo at that position through the
                        // adapter only. No request is sent to the server.
                        mNoticeAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                mNoticeAdapter.removeItem(position);
                            }
                        });
                        // Tapping a notice photo does nothing.
                        mNoticeAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, List<String> list, int position) {

                            }
                        });
                    } else if (type.equals("2")) {//美食照片
                        for (AgencySpecialAnnexBean.DataBean dataBean : bean.getData())
                            mFoodPicList.add(dataBean.getPath());
                        mFoodAdapter = new CommonPicAdapter(mFoodPicList, AgencySpecialDetailActivity.this, "detail");
                        mRvFoodPic.setLayoutManager(new GridLayoutManager(AgencySpecialDetailActivity.this, 5));
                        mRvFoodPic.setAdapter(mFoodAdapter);
                        mFoodAdapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
                            @Override
                            public void OnDeleteListener(int position) {
                                mFoodAdapter.removeItem(position);
                            }
                        });
                        // Tapping a food photo does nothing.
                        mFoodAdapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, List<String> list, int position) {

                            }
                        });
                    }
                }
            }
        });
    }
}
