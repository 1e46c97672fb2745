/*
 * Shows a read-only training record passed in through the intent, filling text fields at once and
 * loading attendees and pictures from the server. initView sets up the header and reads the access
 * token that every request below sends. initData reads the record, then starts two independent
 * asynchronous chains. One fetches the record's user ids and then, using those ids, the outsource
 * company's workers, and writes the matching names. The other lists the attached picture paths and
 * shows them in a five-column grid.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
import com.calrelio.android.sunshine_canteen.bean.TrUserRefBran;
import com.calrelio.android.sunshine_canteen.bean.TrainingRecordsBean;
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
import java.util.Map;

import okhttp3.Call;

public class TrainingRecordDetailActivity extends BaseActivity {
    TextView mTvTitle;
    ImageView mImgBack;
    View statusBar;
    TextView mTvTrainingTime;
    TextView mTvTeainers;
    TextView mTvTrainingPerson;
    EditText mEtTrainingContent;
    EditText mEtExamResults;
    EditText mEtRemark;
    RecyclerView mRvPic;
    /**
     * Holds every worker from the ocId response in response order, so index i lines up with the
     * same worker in that response.
     */
    private List<OcIdBean.DatasBean> mOcIdListBean=new ArrayList<>();
    List<String> mListTraining=new ArrayList<>();
    TrainingRecordsBean.DataBean mBean;
    /**
     * Maps each worker id, as text, to the worker's name.
     */
    Map<String,String> mMapTraining=new HashMap<>();
    List<String > mPicPathList=new ArrayList<>();
    CommonPicAdapter mPicAdapter;
    private String mStrToken;
    private List<String> mNameList = new ArrayList<>();
    private String mStrTrainingPersonIds;
    /**
     * User ids linked to this record, filled by getTrUserRef before getTrainingPersonByOcId reads
     * them.
     */
    private List<String> mTrainingIdList=new ArrayList<>();
    @Override
    protected void initView() {

        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the system status bar height so the header sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // The token is read from shared preferences under "access_token", defaulting to an empty
        // string, and reused by all three requests.
        mStrToken = String.valueOf(SPUtils.get(TrainingRecordDetailActivity.this, "access_token", ""));
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The caller must supply the record as a Serializable extra under the key "bean"; every
        // later step reads its id and ocId.
        mBean = (TrainingRecordsBean.DataBean) bundle.getSerializable("bean");
        // Both this call and setMsg start network requests without waiting, so the attendee text
        // and the picture grid may appear in either order.
        getTrUserRef();
        setMsg(mBean);
    }

    private void getTrUserRef(){
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("access_token", mStrToken);
        parameter.put("trId", mBean.getId());
        // If this request fails nothing happens, and the worker lookup is never made, so the
        // attendee field stays blank.
        HttpManager.getAsync(URLUtil.getTrUserRef(Constants.TRAINING_RECORDS, parameter), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                TrUserRefBran bean = JsonUtil.toBean(response, TrUserRefBran.class);
                // Collects the userId of each person linked to the record.
                for (int i = 0; i<bean.getDatas().getParTrPersonName().size(); i++) {
                    mTrainingIdList.add(bean.getDatas().getParTrPersonName().get(i).getUserId());
                }
                // Chained here so the worker request only runs once all ids are collected.
                getTrainingPersonByOcId();
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
    private void getTrainingPersonByOcId() {
        // The collected ids are joined into the single string sent as workerIds.
        mStrTrainingPersonIds = listToString(mTrainingIdList);
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("access_token", mStrToken);
        parameter.put("ocId",String.valueOf(mBean.getOcId()));
        parameter.put("workerIds",mStrTrainingPersonIds);
        HttpManager.getAsync(URLUtil.getByOcId(Constants.OUTSOURCECOMPANYWORK, parameter), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean bean = JsonUtil.toBean(response, OcIdBean.class);
                for(int i = 0; i < bean.getDatas().size(); i++) {
                    mMapTraining.put(String.valueOf(bean.getDatas().get(i).getId()), bean.getDatas().get(i).getName());
                    mListTraining.add(bean.getDatas().get(i).getName());
                    mOcIdListBean.add(bean.getDatas().get(i));

                    // Ids are compared as strings. For example, with linked ids "3" and "7" and
                    // workers 3, 5 and 7, the names of 3 and 7 are added and entries 0 and 2 are
                    // marked checked. A duplicated linked id would add its name twice.
                    for (int j = 0; j < mTrainingIdList.size(); j++) {
                        if (String.valueOf(bean.getDatas().get(i).getId()).equals(String.valueOf(mTrainingIdList.get(j)))) {
                            mNameList.add(bean.getDatas().get(i).getName());
                            (mOcIdListBean.get(i)).setChecked(true);
                        }
                    }
                }
                // The field is written once, after every worker has been checked.
                mTvTrainingPerson.setText(BaseActivity.listToString(mNameList));
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
    private void setMsg(TrainingRecordsBean.DataBean bean) {
        mTvTrainingTime.setText(bean.getTrainingTime());
        mTvTeainers.setText(bean.getTrainersName());
        mEtTrainingContent.setText(bean.getTrainingContent());
        mEtExamResults.setText(bean.getExamResults());
        mEtRemark.setText(bean.getRemark());
        getPic(bean);
    }
    private void getPic(TrainingRecordsBean.DataBean bean) {
        // The loading indicator is hidden in both callbacks, so it never stays up after the
        // request ends.
        showLoading();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("access_token", mStrToken);
        parameter.put("trId",bean.getId());
        HttpManager.getAsync(URLUtil.list(Constants.TRAINING_RECORDS_ANNEX, parameter), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                RecipesPicBean bean = JsonUtil.toBean(response, RecipesPicBean.class);
                // Only code 0 builds the grid. Any other code leaves the pictures empty.
                if (bean.getCode() == 0) {
                    // A null data list still produces an empty grid.
                    if (bean.getData() != null) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            mPicPathList.add(bean.getData().get(i).getPath());
                        }
                    }
                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }
            }
        });
    }
    private void dealPic(CommonPicAdapter adapter, RecyclerView mRvPic, List<String> picPathList) {
        CommonPicAdapter cadapter = new CommonPicAdapter(picPathList,TrainingRecordDetailActivity.this,"detail");
        cadapter.setOnItemClickListener(new CommonPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<String> picPathList, int position) {
            }
        });
        // Pictures are laid out five per row.
        mRvPic.setLayoutManager(new GridLayoutManager(this, 5));
        mRvPic.setAdapter(cadapter);
        // Deleting removes the picture only from the adapter; nothing is sent to the server.
        cadapter.setmListener(new CommonPicAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                cadapter.removeItem(position);
            }
        });
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_training_record_detail;
    }
}
