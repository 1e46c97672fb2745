/*
 * Runs the screen that creates or edits an experience-exchange entry made of a title, content and
 * up to ten pictures. The "from" extra picks the mode. In "change" mode the passed bean fills the
 * fields and the entry's attached picture paths are fetched from the server. Picked photos come
 * back from PhotoSelectorActivity and are compressed and uploaded one at a time. Each returned URL
 * is appended to mPicPathList, which backs a five-column picture grid and is joined into the saved
 * "file" value. On a successful save an EventMessageBean is posted on the default EventBus and the
 * screen closes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicNoCityCodeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.ExperienceExchangeBean;
import com.calrelio.android.sunshine_canteen.bean.RecipesPicBean;
import com.calrelio.android.sunshine_canteen.bean.UploadFileBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.utils.imageutil.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddExperienceExchangeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.statusBarView)
    View statusBar;
    @BindView(R.id.tv_cancel_add)
    TextView mTvCancel;
    @BindView(R.id.tv_save_add)
    TextView mTvSave;
    @BindView(R.id.et_title_add)
    EditText mEtTitle;
    @BindView(R.id.et_content_add)
    EditText mEtContent;
    @BindView(R.id.tv_choose_pic_add)
    TextView mTvChoosePic;
    @BindView(R.id.rv_pic_add)
    RecyclerView mRvPic;

    /**
     * Entry being edited; only set when "from" is "change", and save's update branch mutates and
     * sends this object.
     */
    ExperienceExchangeBean.DataBean mBean;
    private String mStrTitle;
    private String mStrContent;
    /**
     * Picture list joined by listToString at save time and sent as the "file" field.
     */
    private String mStrPicPath;
    private String mStrToken;
    private String mStrFrom;

    /**
     * Cap on total pictures: passed to the selector as "limit" and checked in dealResult against
     * the current list plus the new picks.
     */
    private int mIMaxSelectNum = 10;
    public static final int REQUEST_CODE_PIC = 100;
    /**
     * Target list size for the current upload batch; each failed upload lowers it so the batch can
     * still be seen as finished.
     */
    private int mIPicNum = 0;
    /**
     * Shared by the annex fetch and by uploads, which both append to it.
     */
    List<String> mPicPathList = new ArrayList<>();
    CommonPicNoCityCodeAdapter mPicAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_experience_exchange;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        // Read once here and reused by getPic and uploadFile; save reads the token from SPUtils
        // again when it builds its URL.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        initListener();
        // Extras are expected to carry "from"; a value other than "change" or "add" leaves the
        // title text unchanged.
        Bundle bundle = getIntent().getExtras();
        mStrFrom = bundle.getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改经验交流");
            mBean = (ExperienceExchangeBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加经验交流");
        }
    }

    /**
     * Fills the text fields from the bean, then starts the asynchronous picture fetch for it.
     */
    private void setMsg(ExperienceExchangeBean.DataBean bean) {
        mEtTitle.setText(bean.getTitle());
        mEtContent.setText(bean.getContent());
        getPic(bean);
    }

    private void initListener() {
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvChoosePic.setOnClickListener(this);
    }


    //获取图片
    private void getPic(ExperienceExchangeBean.DataBean bean) {

        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        // The entry id selects which attachments the server returns.
        params.put("eeId", bean.getId() + "");

        HttpManager.getAsync(URLUtil.list(Constants.EXPERIENCE_EXCHANGE_ANNEX, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
                showToast("图片获取失败");
                // A failed fetch closes the screen, so the edit form is not left open without the
                // entry's existing pictures.
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                RecipesPicBean pic_bean = JsonUtil.toBean(response, RecipesPicBean.class);
                // On a non-zero code the grid is never built and no message is shown.
                if (pic_bean.getCode() == 0) {
                    if (pic_bean.getData() != null) {
                        for (int i = 0; i < pic_bean.getData().size(); i++) {
                            mPicPathList.add(pic_bean.getData().get(i).getPath());
                        }
                    }

                    dealPic(mPicAdapter, mRvPic, mPicPathList);
                }


            }
        });
    }

    //处理图片数据
    private void dealPic(CommonPicNoCityCodeAdapter mPicAdapter, RecyclerView mRvPic, List<String> mPicPathList) {

        // Each call wraps the given list in a new adapter; the item-click listener does nothing,
        // and deletes go through removeItem on this adapter.
        CommonPicNoCityCodeAdapter temp_adapter = new CommonPicNoCityCodeAdapter(mPicPathList, this, "");
        temp_adapter.setOnItemClickListener(new CommonPicNoCityCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, List<String> list, int position) {

            }
        });
        mRvPic.setLayoutManager(new GridLayoutManager(this, 5));
        mRvPic.setAdapter(temp_adapter);
        temp_adapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
            @Override
            public void OnDeleteListener(int position) {
                temp_adapter.removeItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
            case R.id.tv_choose_pic_add:
                choosePic(REQUEST_CODE_PIC);
                break;
        }
    }

    /**
     * The title is checked before the content, so when both are empty only the title prompt shows;
     * pictures are optional.
     */
    private void checkInput() {
        mStrTitle = mEtTitle.getText().toString();
        mStrContent = mEtContent.getText().toString();
        mStrPicPath = listToString(mPicPathList);

        if (!TextUtils.isEmpty(mStrTitle)) {
            if (!TextUtils.isEmpty(mStrContent)) {
                save();
            } else {
                showToast("请输入内容");
            }
        } else {
            showToast("请输入标题");
        }
    }

    private void save() {
        showLoading();
        String mJsonBody = "";
        String mStrUrl = "";
        Map<String, Object> mParamsMap = new HashMap<>();
        mParamsMap.put("title", mStrTitle);
        mParamsMap.put("content", mStrContent);
        mParamsMap.put("file", mStrPicPath);

        // The bean is updated in place, so the update request carries all of its other fields
        // unchanged along with the new values.
        if (mStrFrom.equals("change")) {
            mBean.setTitle(mStrTitle);
            mBean.setContent(mStrContent);
            mBean.setFile(mStrPicPath);
        }

        // The map is built in every mode but is only serialized for "add" or "copy"; "change"
        // sends the whole bean instead.
        JSONObject mObject = new JSONObject(mParamsMap);
        if (mStrFrom.equals("add") || mStrFrom.equals("copy")) {
            mJsonBody = mObject.toString();
            mStrUrl = Constants.EXPERIENCE_EXCHANGE_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        } else if (mStrFrom.equals("change")) {
            mJsonBody = JsonUtil.toJson(mBean);
            mStrUrl = Constants.EXPERIENCE_EXCHANGE_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }
        HttpManager.postStringAsync(mStrUrl, mJsonBody, new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoading();
                CommonSaveBean mBean = JsonUtil.toBean(response, CommonSaveBean.class);
                // On code 0 the toast, the event and finish all run. Otherwise the server's
                // message is shown and the screen stays open; a network error only hides the
                // loading view.
                if (mBean.getResp_code() == 0) {
                    showToast("添加成功");
                    EventBus.getDefault().post(new EventMessageBean("添加成功"));
                    finish();
                } else {
                    showToast(mBean.getResp_msg());
                }
            }
        });

    }

    /**
     * The parameter is used as the request code that onActivityResult checks.
     */
    private void choosePic(int resultCode) {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("limit", mIMaxSelectNum);
        startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, reaches dealResult, which skips a null intent.
        if (requestCode == REQUEST_CODE_PIC) {
            dealResult(data, REQUEST_CODE_PIC);
        }
    }

    /**
     * Example: the list holds 7 and 4 are picked, so 11 > 10 and only the limit toast shows with
     * nothing uploaded. With 3 picked, mIPicNum becomes 10 and three uploads start.
     */
    private void dealResult(Intent data, int resultCode) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            List<String> path_url = (List<String>) bundle.getSerializable("photos");
            if (path_url.size() > 0) {
                if (resultCode == REQUEST_CODE_PIC) {
                    mIPicNum = mPicPathList.size() + path_url.size();
                    if (mIPicNum <= mIMaxSelectNum) {
                        for (int i = 0; i < path_url.size(); i++) {
                            uploadFile(path_url.get(i), resultCode);
                        }
                    } else {
                        showToast("最多上传" + mIMaxSelectNum + "张图片");
                    }
                }

            }
        }
    }


    private void uploadFile(String picPath, int resultCode) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("folder", "experienceexchange");
        params.put("flag", "0");
        params.put("access_token", mStrToken);
        // A compressed copy is uploaded, but the file name sent comes from the original path.
        File mFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(new File(picPath));
        HttpManager.postFile(URLUtil.uploadFile(Constants.FILE, params),
                HttpManager.getFileName(picPath),
                mFile,
                new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        showToast("图片上传失败");
                        // Lowering the target lets the batch finish even though this upload never
                        // adds to the list.
                        mIPicNum--;
                        if (mPicPathList.size() == mIPicNum) {
                            dealPic(mPicAdapter, mRvPic, mPicPathList);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        UploadFileBean mBean = JsonUtil.toBean(response, UploadFileBean.class);
                        // Example: target 10 and list 7; one upload fails, so the target drops to
                        // 9, and the other two succeed, bringing the list to 9 and triggering the
                        // rebuild.
                        if (mBean.getCode() == 0) {
                            if (resultCode == REQUEST_CODE_PIC) {
                                mPicPathList.add(mBean.getFileUrl());
                            }
                        } else {
                            showToast("图片上传失败");
                            mIPicNum--;
                        }

                        // The list is rebuilt only after it reaches the count from dealResult, so
                        // every upload in the batch has to answer. A failed upload lowers
                        // mIPicNum, so the grid is still refreshed for that batch.
                        if ((resultCode == REQUEST_CODE_PIC) && (mPicPathList.size() == mIPicNum)) {
                            // Replaces the field adapter; temp_adapter captures this instance so
                            // the delete callback acts on the adapter now shown.
                            mPicAdapter = new CommonPicNoCityCodeAdapter(mPicPathList, AddExperienceExchangeActivity.this, "");
                            mRvPic.setLayoutManager(new GridLayoutManager(AddExperienceExchangeActivity.this, 5));
                            mRvPic.setAdapter(mPicAdapter);
                            mPicAdapter.notifyDataSetChanged();
                            CommonPicNoCityCodeAdapter temp_adapter = mPicAdapter;
                            mPicAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
                                @Override
                                public void OnDeleteListener(int position) {
                                    temp_adapter.removeItem(position);
                                }
                            });
                        }
                    }
                });
    }
}
