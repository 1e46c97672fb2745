/*
 * Shows a form that creates, edits or copies a tableware disinfection record, depending on the
 * "from" extra. On start it loads three option sets over the network: the worker list and the
 * disinfection mode and effect options. Each set fills a list of names for a picker and a map from
 * id to name. Picking a name turns it back into an id through getKeyByValue, and edit and copy
 * fill the text and the ids from a passed bean. Saving checks the required fields, then posts
 * either a JSON map (add, copy) or the updated bean (change); on resp_code 0 it posts an EventBus
 * message and closes.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.CommonSaveBean;
import com.calrelio.android.sunshine_canteen.bean.DisinfectBaseBean;
import com.calrelio.android.sunshine_canteen.bean.DisinfectRecordBean;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.OcIdBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.ui.picker.picker.SinglePicker;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddDisinfectRecordActivity extends BaseActivity implements View.OnClickListener {

    ImageView mImgBack;
    TextView mTvTitle;
    View statusBar;
    EditText mEtTableWareName, mEtNum, mEtDisinMinutes, mEtCorrectionMeasures, mEtRemark;
    TextView mTvDisinMode, mTvDisinEffect, mTvResponsiblePeople, mTvCancel, mTvSave;
    /**
     * Record passed in the extras for change and copy. In change mode save() writes the form
     * values into it and sends the whole bean, so fields the form does not show keep their
     * original values.
     */
    DisinfectRecordBean.DataBean mBean;

    /**
     * The id fields (…Id) are what validation checks and what gets sent to the server; the
     * matching name strings only feed the labels.
     */
    private String mStrToken, mStrOcId, mStrResponsition, mStrResponsitionId, mStrDisinEffect, mStrDisinEffectId;
    private String mStrDisinMode,mStrDisinModeId, mStrDisinMinutes, mStrNum, mStrTablewareName, mStrCorrectionMeasures, mStrRemark,mStrFrom;

    /**
     * Names shown by each picker, in response order. The network callbacks fill them once, and
     * they stay empty until a response arrives.
     */
    List<String> mListResponsition = new ArrayList<>();
    List<String> mListDisinMode = new ArrayList<>();
    List<String> mListDisinEffect =  new ArrayList<>();

    /**
     * Id-to-name maps for the same options, searched by value in getKeyByValue to recover the id
     * of a picked name.
     */
    Map<String,String> mMapResponsition = new HashMap<>();
    Map<String,String> mMapDisinMode = new HashMap<>();
    Map<String,String> mMapDisinEffect = new HashMap<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_add_disinfect_record;
    }

    @Override
    protected void initView() {
        mImgBack.setVisibility(View.VISIBLE);
        // Stretches the status bar placeholder view to the device's status bar height.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);

        // Token and ocid come from shared preferences; getWorker puts these fields into its
        // request, so they must be set before it runs.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
        mStrOcId = String.valueOf(SPUtils.get(this, "ocid", ""));
    }

    @Override
    protected void initData() {
        initListener();

        // Both loads are sent before the mode is read and finish later in their callbacks, so a
        // picker opened early shows whatever its list holds at that moment, possibly nothing.
        getWorker();

        getBasicMsg();



        // The "from" extra selects the mode. Change and copy both fill the form from the
        // serialized bean and add starts blank; here only the title differs between change and
        // copy, while save() chooses the endpoint.
        Bundle bundle = getIntent().getExtras();
        mStrFrom = bundle.getString("from");
        if (mStrFrom.equals("change")) {
            mTvTitle.setText("修改餐具消毒记录");
            mBean = (DisinfectRecordBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        } else if (mStrFrom.equals("add")) {
            mTvTitle.setText("添加餐具消毒记录");
        } else if (mStrFrom.equals("copy")) {
            mTvTitle.setText("一键复制餐具消毒记录");
            mBean = (DisinfectRecordBean.DataBean) bundle.getSerializable("bean");
            setMsg(mBean);
        }
    }

    /**
     * Besides the visible text, sets the mode, effect and responsible-person ids directly, so
     * checkInput passes without re-picking. Count and minutes are ints turned into text by
     * concatenation, e.g. 30 becomes "30".
     */
    private void setMsg(DisinfectRecordBean.DataBean mBean) {
        mEtTableWareName.setText(mBean.getTablewareName());
        mEtNum.setText(mBean.getTablewareCnt()+"");
        mStrDisinModeId = mBean.getDisinMode();
        mTvDisinMode.setText(mBean.getDisinModeText());
        mEtDisinMinutes.setText(mBean.getDisinMinutes()+"");
        mTvDisinEffect.setText(mBean.getDisinEffectText());
        mStrDisinEffectId = mBean.getDisinEffect();
        mTvResponsiblePeople.setText(mBean.getResponsiblePersonName());
        mStrResponsitionId = mBean.getResponsiblePerson();
        mEtCorrectionMeasures.setText(mBean.getCorrectionMeasures());
        mEtRemark.setText(mBean.getRemark());
    }

    private void initListener() {
        mTvDisinMode.setOnClickListener(this);
        mTvDisinEffect.setOnClickListener(this);
        mTvResponsiblePeople.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    /**
     * Requests the workers for the current ocId. Each entry's id, converted to a string, maps to
     * its name, and the names are appended to the picker list in response order; onError does
     * nothing, so a failed request leaves the list empty.
     */
    private void getWorker() {
        Map<String,String> map = new HashMap<>();
        map.put("access_token",mStrToken);
        map.put("ocId",mStrOcId);
        HttpManager.getAsync(URLUtil.getWorker(Constants.OUTSOURCECOMPANYWORK,map), new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                OcIdBean mBean = JsonUtil.toBean(response,OcIdBean.class);

                for (int i=0;i<mBean.getDatas().size();i++) {
                    mMapResponsition.put(mBean.getDatas().get(i).getId()+"",mBean.getDatas().get(i).getName());
                    mListResponsition.add(mBean.getDatas().get(i).getName());
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Asks the select-cache endpoint for two option sets in one call. The body is a JSON array of
     * two objects whose elem names match the response fields read in the callback below.
     */
    private void getBasicMsg() {
        JSONObject mJObj1 = new JSONObject();
        mJObj1.put("key", "t_base_code:14");//消毒方式
        mJObj1.put("elem", "tablewaredisin_disinMode");

        JSONObject mJObj2 = new JSONObject();
        mJObj2.put("key", "t_base_code:15");//消毒效果
        mJObj2.put("elem", "tablewaredisin_disinEffect");

        String params = "[" + mJObj1.toString() + "," + mJObj2.toString() + "]";


        HttpManager.postStringAsync(Constants.USER_CENTER_GETSELECTCACHE + "?access_token=" +
                SPUtils.get(mContext, "access_token", ""), params, new OKHttpStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                DisinfectBaseBean mBean = JsonUtil.toBean(response, DisinfectBaseBean.class);

                // Each set is read only when it is present in the response, so a missing set
                // leaves its own picker empty without affecting the other.
                if (mBean.getDatas().getTablewaredisin_disinMode()!=null){
                    for (int i=0;i<mBean.getDatas().getTablewaredisin_disinMode().size();i++) {
                        mMapDisinMode.put(mBean.getDatas().getTablewaredisin_disinMode().get(i).getId(),mBean.getDatas().getTablewaredisin_disinMode().get(i).getName());
                        mListDisinMode.add(mBean.getDatas().getTablewaredisin_disinMode().get(i).getName());
                    }
                }

                if (mBean.getDatas().getTablewaredisin_disinEffect()!=null) {
                    for (int i=0;i<mBean.getDatas().getTablewaredisin_disinEffect().size();i++) {
                        mMapDisinEffect.put(mBean.getDatas().getTablewaredisin_disinEffect().get(i).getId(),mBean.getDatas().getTablewaredisin_disinEffect().get(i).getName());
                        mListDisinEffect.add(mBean.getDatas().getTablewaredisin_disinEffect().get(i).getName());
                    }
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });



    }

    /**
     * All three show methods build the same single-column picker over the current list contents. A
     * pick stores the name by position, shows it on the label, and looks up its id by name.
     */
    private void showResponsition() {
        SinglePicker<String> picker = new SinglePicker<>(AddDisinfectRecordActivity.this, mListResponsition);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                mStrResponsition = mListResponsition.get(position);
                mTvResponsiblePeople.setText(mStrResponsition);
                mStrResponsitionId = getKeyByValue(mMapResponsition,mStrResponsition);
            }
        });
        picker.show();
    }
    private void showDisinMode() {
        SinglePicker<String> picker = new SinglePicker<>(AddDisinfectRecordActivity.this, mListDisinMode);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                mStrDisinMode = mListDisinMode.get(position);
                mTvDisinMode.setText(mStrDisinMode);
                mStrDisinModeId = getKeyByValue(mMapDisinMode,mStrDisinMode);
            }
        });
        picker.show();
    }
    private void showDisinEffect() {
        SinglePicker<String> picker = new SinglePicker<>(AddDisinfectRecordActivity.this, mListDisinEffect);
        picker.setLineVisible(true);
        picker.setTextSize(14);
        picker.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int position, String item) {
                mStrDisinEffect = mListDisinEffect.get(position);
                mTvDisinEffect.setText(mStrDisinEffect);
                mStrDisinEffectId = getKeyByValue(mMapDisinEffect,mStrDisinEffect);
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View v) {
        // These ids are the ones bound in the view binding; cancel closes the screen without
        // saving.
        switch (v.getId()) {
            case R.id.tv_disin_mode_add:
                showDisinMode();
                break;
            case R.id.tv_disin_effect_add:
                showDisinEffect();
                break;
            case R.id.tv_responsible_people_add:
                showResponsition();
                break;
            case R.id.tv_cancel_add:
                finish();
                break;
            case R.id.tv_save_add:
                checkInput();
                break;
        }
    }

    /**
     * Reads all text fields, then checks the required values in on-screen order and stops at the
     * first missing one with a prompt. Picked fields are checked by id, not by label, so an id
     * filled in by setMsg counts. Correction measures and remark may be empty, and the number
     * fields are only checked for emptiness, not parsed.
     */
    private void checkInput() {
        mStrTablewareName = mEtTableWareName.getText().toString();
        mStrNum = mEtNum.getText().toString();
        mStrDisinMinutes = mEtDisinMinutes.getText().toString();
        mStrCorrectionMeasures = mEtCorrectionMeasures.getText().toString();
        mStrRemark = mEtRemark.getText().toString();

        if (TextUtils.isEmpty(mStrTablewareName)) {
            showToast("请输入餐具名称");
            return;
        }
        if (TextUtils.isEmpty(mStrNum)) {
            showToast("请输入数量");
            return;
        }

        if (TextUtils.isEmpty(mStrDisinModeId)) {
            showToast("请选择消毒方式");
            return;
        }

        if (TextUtils.isEmpty(mStrDisinMinutes)) {
            showToast("请输入消毒时间");
            return;
        }
        if (TextUtils.isEmpty(mStrDisinEffectId)) {
            showToast("请选择消毒效果");
            return;
        }
        if (TextUtils.isEmpty(mStrResponsitionId)) {
            showToast("请选择负责人");
            return;
        }

        save();
    }

    /**
     * Builds the add/copy request body from the form; count and minutes go into it as the raw
     * typed strings.
     */
    private void save() {
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("tablewareName",mStrTablewareName);
        map.put("tablewareCnt",mStrNum);
        map.put("disinMode",mStrDisinModeId);
        map.put("disinMinutes",mStrDisinMinutes);
        map.put("disinEffect",mStrDisinEffectId);
        map.put("responsiblePerson",mStrResponsitionId);
        map.put("correctionMeasures",mStrCorrectionMeasures);
        map.put("remark",mStrRemark);

        // In change mode the values are written back into the passed bean. Integer.parseInt throws
        // NumberFormatException for text that is not a whole number within int range, e.g. "2.5".
        if (mStrFrom.equals("change")){
            mBean.setTablewareName(mStrTablewareName);
            mBean.setTablewareCnt(Integer.parseInt(mStrNum));
            mBean.setDisinMode(mStrDisinModeId);
            mBean.setDisinMinutes(Integer.parseInt(mStrDisinMinutes));
            mBean.setDisinEffect(mStrDisinEffectId);
            mBean.setResponsiblePerson(mStrResponsitionId);
            mBean.setCorrectionMeasures(mStrCorrectionMeasures);
            mBean.setRemark(mStrRemark);
        }

        JSONObject mJsonObject = new JSONObject(map);
        String params = "";
        String url = "";
        // Add and copy both post the map to the save endpoint, so a copy becomes a new record;
        // change posts the whole updated bean to the update endpoint.
        if (mStrFrom.equals("add") || mStrFrom.equals("copy")){
            params = mJsonObject.toString();
            url = Constants.TABLEWARE_DISIN_SAVE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
        }else if (mStrFrom.equals("change")){
            url = Constants.TABLEWARE_DISIN_UPDATE + "?access_token=" + SPUtils.get(mContext, "access_token", "");
            params = JsonUtil.toJson(mBean);

        }



        // The loading indicator is hidden on both outcomes. On resp_code 0 an EventBus message is
        // posted for listeners and the screen closes; otherwise the server's message is shown and
        // the form stays open for another try.
        HttpManager.postStringAsync(url, params, new OKHttpStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoading();
                        CommonSaveBean bean = JsonUtil.toBean(response, CommonSaveBean.class);
                        if (bean.getResp_code() == 0) {
                            showToast("添加成功");
                            EventBus.getDefault().post(new EventMessageBean("添加成功"));
                            finish();
                        } else {
                            showToast(bean.getResp_msg());
                        }

                    }

                });
    }

    /**
     * Scans every entry for one whose value equals the given name and returns its key. Returns an
     * empty string when nothing matches, which checkInput treats as not selected. When two entries
     * share a name, the later match in HashMap iteration order wins, and that order is not
     * defined.
     */
    private String getKeyByValue(Map<String, String> map, String value) {
        String key = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
            }
        }
        return key;
    }

}
