/*
 * Shows one experience-exchange entry passed in through the launching Intent, loads its attached
 * pictures and its replies from the server, and lets the user post a new reply. Startup runs
 * initView first, which reads the token, organ id, city code and ocid from SPUtils and sizes the
 * status-bar spacer. initData then wires the click listener and the reply adapter before reading
 * the "bean" extra. setMsg fills the text views and starts two independent asynchronous GETs, one
 * for pictures and one for replies, each appending into its own list. A successful post clears the
 * input and reloads the reply list from page 1.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.AcReplayAdapter;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicNoCityCodeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.AcReplyBean;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.ExperienceExchangeBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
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

public class ExperienceExchangeDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_title_detail)
    TextView mTvTitleDetail;
    @BindView(R.id.tv_organ_name_detail)
    TextView mTvOrganName;
    @BindView(R.id.tv_crt_user_detail)
    TextView mTvCrtUser;
    @BindView(R.id.tv_crt_time_detail)
    TextView mTvCrtTime;
    @BindView(R.id.tv_content_detail)
    TextView mTvContent;
    @BindView(R.id.rv_pic_detail)
    RecyclerView mRvPic;
    @BindView(R.id.rv_list_replay)
    RecyclerView mRvListReplay;
    @BindView(R.id.et_content_replay)
    EditText mEtReplay;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.scrollable)
    ScrollView mScrollView;

    CommonPicNoCityCodeAdapter mPicAdapter;
    AcReplayAdapter mReplayAdapter;
    /**
     * Entry on display, taken from the "bean" extra in initData; its id is the eeId sent with
     * every request made here.
     */
    ExperienceExchangeBean.DataBean mBean;
    /**
     * Picture paths appended by getPic and handed to the grid adapter built in dealPic.
     */
    List<String> mPicPathList = new ArrayList<>();
    private String mStrOrganId;
    private String mStrCityCode;
    private String mStrToken;
    private String mStrOcId;
    private String mStrReplayContent;
    /**
     * Backing list shared with mReplayAdapter; it is only added to and cleared in place, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<AcReplyBean.DataBean> mReplayBeanList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_experience_exchange_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("交流详情");
        mImgBack.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Makes the spacer view as tall as the status bar height reported by CommonUtils.
        layoutParams.height = CommonUtils.getStatusBarHeight(mContext);
        mScrollView.setVerticalScrollBarEnabled(false);     // 不显示滚动条
        mScrollView.setHorizontalScrollBarEnabled(false);       // 不显示水平滑动的滚动条
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        // organId is read with an int default of -1, so with nothing stored this becomes the
        // string "-1"; the other three default to an empty string.
        mStrOrganId = String.valueOf(SPUtils.get(this, "organId", -1));
        mStrCityCode = String.valueOf(SPUtils.get(this, "cityCode", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        // The adapter must exist before setMsg runs, because the reply callback calls
        // mReplayAdapter.notifyDataSetChanged.
        initListener();
        initAdapter();
        // Precondition: the Intent carries extras with a Serializable
        // ExperienceExchangeBean.DataBean under "bean"; setMsg dereferences it straight away.
        mBean = (ExperienceExchangeBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    private void initListener() {
        mTvAdd.setOnClickListener(this);
    }

    // 赋值
    private void setMsg(ExperienceExchangeBean.DataBean bean) {
        // Each field is shown behind a fixed label; String.format renders a null getter result as
        // the text "null".
        mTvTitleDetail.setText(String.format("标题:%s",bean.getTitle()));
        mTvOrganName.setText(String.format("发表单位:%s", bean.getOrganName()));
        mTvCrtUser.setText(String.format("发表人:%s", bean.getCrtUserName()));
        mTvCrtTime.setText(String.format("发表时间:%s", bean.getCrtTime()));
        mTvContent.setText(String.format("内容:%s", bean.getContent()));
        // Both requests start at once and finish in any order; each one calls showLoading and
        // hideLoading on its own.
        getPic(bean);
        getReplay(bean);
    }

    /**
     * 功能描述：初始化适配器
     */
    private void initAdapter() {
        // 设置recyclerView样式
        final LinearLayoutManager minManager = new LinearLayoutManager(this);
        // The divider follows the vertical orientation of the linear manager and is drawn with
        // divide_gray_ten.
        DividerItemDecoration mDivider = new DividerItemDecoration(this,
                minManager.getOrientation());
        mDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_gray_ten));
        mRvListReplay.addItemDecoration(mDivider);
        mRvListReplay.setLayoutManager(minManager);
        mReplayAdapter = new AcReplayAdapter(mReplayBeanList);
        mRvListReplay.setAdapter(mReplayAdapter);
    }

    /**
     * 功能描述：获取回复列表
     */
    private void getReplay(ExperienceExchangeBean.DataBean bean) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        // Only the first page, of at most 10 replies, is requested; no later pages are fetched
        // here.
        params.put("limit", "10");
        params.put("page", "1");
        params.put("eeId", String.valueOf(bean.getId()));
        HttpManager.getAsync(URLUtil.list(Constants.AC_REPLY,params),
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        hideLoading();
                        AcReplyBean bean = JsonUtil.toBean(s, AcReplyBean.class);
                        // Replies are appended rather than replacing the list, which is why
                        // refresh clears it first; null or empty data leaves the list as it was,
                        // but the adapter is still notified.
                        if (null != bean.getData() && bean.getData().size()>0) {
                            for (int i =0;i<bean.getData().size();i++) {
                                mReplayBeanList.add(bean.getData().get(i));
                            }
                        }
                        mReplayAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 功能描述：获取图片列表
     */
    private void getPic(ExperienceExchangeBean.DataBean bean) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("eeId", String.valueOf(bean.getId()));
        HttpManager.getAsync(URLUtil.list(Constants.EXPERIENCE_EXCHANGE_ANNEX,params),
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        hideLoading();
                        RecipesPicBean bean = JsonUtil.toBean(s, RecipesPicBean.class);
                        // Only a code of 0 fills the list and builds the picture grid; any other
                        // code leaves the grid without an adapter.
                        if (bean.getCode() == 0) {
                            if(null!= bean.getData()){
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    mPicPathList.add(bean.getData().get(i).getPath());
                                }
                            }
                            // The grid is set up only once the picture response arrives; a success
                            // with null data gives it an empty list.
                            dealPic(mPicAdapter,mRvPic,mPicPathList);
                        }
                    }
                });
    }

    /**
     * 功能描述：设置图片展示recyclerView
     */
    private void dealPic(CommonPicNoCityCodeAdapter adapter, RecyclerView recyclerView,
                         final List<String> pathList) {
        // A new adapter is created over pathList on every call, with the mode string "detail".
        final CommonPicNoCityCodeAdapter commonPicNoCityCodeAdapter = new CommonPicNoCityCodeAdapter(pathList, this, "detail");
        commonPicNoCityCodeAdapter.setOnItemClickListener(new
                CommonPicNoCityCodeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, List<String> list, int position) {
                    }
                });
        // Pictures are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,5));
        recyclerView.setAdapter(commonPicNoCityCodeAdapter);
        // A delete callback removes the item at the reported position through the adapter's
        // removeItem.
        commonPicNoCityCodeAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
            // 删除图片
            @Override
            public void OnDeleteListener(int position) {
                // 删除某一项
                commonPicNoCityCodeAdapter.removeItem(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_add is the submit control for a new reply.
            case R.id.tv_add:   // 保存
                checkInput();
                break;
            default:
                break;
        }
    }

    private void checkInput() {
        mStrReplayContent = mEtReplay.getText().toString();
        // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces is still
        // sent.
        if (!TextUtils.isEmpty(mStrReplayContent)) {
            save();
        }else {
            showToast("请输入内容");
        }
    }

    private void save() {
        // POST JSON 字符串
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("eeId", mBean.getId());
        params.put("replyContent", mStrReplayContent);
        String paramsJsonStr = new JSONObject(params).toString();   // 对象直接转成Json字符串
        // The token is read again from SPUtils here instead of using mStrToken.
        HttpManager.postStringAsync(Constants.AC_REPLY_SAVE + "?access_token=" +
                SPUtils.get(mContext,"access_token", ""), paramsJsonStr,
                new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String s, int id) {
                hideLoading();
                CommonSaveBean commonSaveBean = JsonUtil.toBean(s, CommonSaveBean.class);
                // A resp_code of 0 means the save worked; otherwise the server's resp_msg is shown
                // and the typed text stays in place.
                if (commonSaveBean.getResp_code() == 0) {
                    mEtReplay.setText("");
                    refresh();
                } else {
                    showToast(commonSaveBean.getResp_msg());
                }
            }
        });
    }

    private void refresh(){
        // The list is cleared and the view notified before refetching, because getReplay appends
        // and would otherwise show every reply twice.
        mReplayBeanList.clear();
        mReplayAdapter.notifyDataSetChanged();
        getReplay(mBean);
    }
}
