/*
 * Shows one dish-menu entry as a detail screen and then loads its pictures into a five-column
 * grid. initData takes the entry from the launching intent and setMsg copies its fields into the
 * form. getPic then sends the entry's id and the stored access token in an asynchronous request.
 * Only a response with code 0 and non-null data fills mPicPathList and attaches a new adapter to
 * mRvPic. The token read in initView must be in place before getPic runs.
 */
package com.calrelio.android.sunshine_canteen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.adapter.CommonPicNoCityCodeAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseActivity;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerAgnnexBean;
import com.calrelio.android.sunshine_canteen.bean.MenuManagerBean;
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

import butterknife.BindView;
import okhttp3.Call;

public class DishesMenuDetailActivity extends BaseActivity {
    /**
     * Picture paths from the server, appended in response order and handed to the adapter.
     */
    List<String> mPicPathList = new ArrayList<>();
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_dishes_type_add)
    TextView mTvDishesType;
    @BindView(R.id.et_dishes_name_add)
    EditText mEtDishesName;
    @BindView(R.id.et_main_add)
    EditText mEtMain;
    @BindView(R.id.et_excipients_add)
    EditText mEtExcipients;
    @BindView(R.id.et_cook_method_add)
    EditText mEtCookMethod;
    @BindView(R.id.et_introduce_add)
    EditText mEtIntroduce;
    @BindView(R.id.et_remaker_add)
    EditText mEtRemark;
    @BindView(R.id.rv_pic_add)
    RecyclerView mRvPic;
    @BindView(R.id.statusBarView)
    View statusBar;
    /**
     * Access token read from shared preferences in initView and sent with the picture request.
     */
    private String mStrToken;
    CommonPicNoCityCodeAdapter mPicAdapter;
    /**
     * The menu entry received through the intent, whose id keys the picture request.
     */
    MenuManagerBean.DataBean mBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_dishes_menu_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("详情");
        mImgBack.setVisibility(View.VISIBLE);
        // Sizes the spacer view to the system status bar height so the title bar sits below it.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        // Falls back to an empty string when no token is stored, and getPic sends whatever this
        // holds.
        mStrToken = String.valueOf(SPUtils.get(this, "access_token", ""));
    }

    @Override
    protected void initData() {
        // The launching intent must carry a serialized MenuManagerBean.DataBean under the key
        // "bean", and there is no fallback when it is absent.
        mBean = (MenuManagerBean.DataBean) getIntent().getExtras().getSerializable("bean");
        setMsg(mBean);
    }

    /**
     * Copies the entry's fields into the form, and nothing in this class reads the edit texts
     * back, so the screen works as a display.
     */
    private void setMsg(MenuManagerBean.DataBean bean) {
        mTvDishesType.setText(bean.getDishesTypeText());
        mEtDishesName.setText(bean.getDishesName());
        mEtMain.setText(bean.getMainMaterial());
        mEtExcipients.setText(bean.getAccessories());
        mEtCookMethod.setText(bean.getCookingMethods());
        mEtIntroduce.setText(bean.getNutritionIntroduction());
        mEtRemark.setText(bean.getRemark());
        // Picture loading starts only after the text fields are filled, and it completes later
        // through the callback.
        getPic(bean.getId());
    }

    private void getPic(String smId) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", mStrToken);
        param.put("smId", smId);
        // The token and smId map goes to URLUtil.getPic together with the school-menu API constant
        // to build the request URL.
        HttpManager.getAsync(URLUtil.getPic(Constants.API_WORK_SCHOOL_MENU, param), new OKHttpStringCallback() {
            // Request failures are ignored here, so the picture grid stays unset.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                MenuManagerAgnnexBean bean = JsonUtil.toBean(response, MenuManagerAgnnexBean.class);
                // Unless the code is 0 and data is non-null, the grid never gets a layout manager
                // or an adapter.
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // Each annex's path is appended in order, so for example seven annexes fill
                    // the grid as one row of five and one row of two.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        mPicPathList.add(bean.getData().get(i).getPath());
                    }
                    mPicAdapter = new CommonPicNoCityCodeAdapter(mPicPathList, DishesMenuDetailActivity.this, "detail");
                    mRvPic.setLayoutManager(new GridLayoutManager(DishesMenuDetailActivity.this, 5));
                    mRvPic.setAdapter(mPicAdapter);
                    // Copied into a local variable so the anonymous listener below can use the
                    // adapter that was just created.
                    CommonPicNoCityCodeAdapter tempAdapter = mPicAdapter;
                    mPicAdapter.setmListener(new CommonPicNoCityCodeAdapter.OnDeleteListener() {
                        @Override
                        public void OnDeleteListener(int position) {
                            // Removes the picture at the tapped position from that adapter.
                            tempAdapter.removeItem(position);
                        }
                    });
                    mPicAdapter.setOnItemClickListener(new CommonPicNoCityCodeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, List<String> list, int position) {
                        }
                    });
                }
            }
        });
    }

}
