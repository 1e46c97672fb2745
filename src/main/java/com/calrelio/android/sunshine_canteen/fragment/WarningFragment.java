/*
 * Shows a two-column grid of warning categories, each with a pending count, limited to the
 * categories whose submenu URLs appear in the user's menu, and opens that category's screen on
 * tap. initData reads the token, area and organ id from shared preferences, builds the adapter,
 * then calls getMenus. The menu result is passed to getCount, whose count response is merged with
 * it in setMenu, so the two requests always run in that order. mMenuList is shared with the
 * adapter and rebuilt on each pass. A "refreashNum" EventBus message reruns the whole chain, and
 * onDestroy removes the registration.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.activity.ArtificialWarningActivity;
import com.calrelio.android.sunshine_canteen.activity.AveragePriceWarningSupervisionActivity;
import com.calrelio.android.sunshine_canteen.activity.BuyWarningActivity;
import com.calrelio.android.sunshine_canteen.activity.CareWarningActivity;
import com.calrelio.android.sunshine_canteen.activity.ExpiredWarningActivity;
import com.calrelio.android.sunshine_canteen.activity.MoneyWarningActivity;
import com.calrelio.android.sunshine_canteen.activity.RepairWarningActivity;
import com.calrelio.android.sunshine_canteen.activity.TodoWarningActivity;
import com.calrelio.android.sunshine_canteen.adapter.WarningListAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseFragment;
import com.calrelio.android.sunshine_canteen.bean.EventMessageBean;
import com.calrelio.android.sunshine_canteen.bean.MenusBean;
import com.calrelio.android.sunshine_canteen.bean.WarningListBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpStringCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;
import com.calrelio.android.sunshine_canteen.utils.CommonUtils;
import com.calrelio.android.sunshine_canteen.view.GridLayoutItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningFragment extends BaseFragment {

    /**
     * This field and the three below are filled by WarningFragment_ViewBinding from the inflated
     * layout and set back to null when it unbinds.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.statusBarView)
    View statusBar;

    @BindView(R.id.rv_warning_fragment)
    RecyclerView mRvList;

    /**
     * Made visible when the count request fails or when no submenu URL matched, and hidden once
     * the list has entries.
     */
    @BindView(R.id.rl_have_no_authority)
    RelativeLayout mRlHaveNoAuthority;

    /**
     * The same list object is handed to the adapter, so getCount's clear and setMenu's appends
     * change what the grid shows without a new adapter.
     */
    List<WarningListBean> mMenuList = new ArrayList<>();
    WarningListAdapter mAdapter;

    /**
     * These request parameters are read once in initData and are not read again when a refresh
     * event arrives.
     */
    private String mStrToken = "";
    private String mStrCityCode = "";
    private String mStrArea = "";
    private String mStrOrganId= "";

    @Override
    protected int initLayout() {
        return R.layout.fragment_warning;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Context mContext) {
        // onDestroy undoes this registration, so onEvent is only delivered between the two calls.
        EventBus.getDefault().register(this);
        mTvTitle.setText("预警");
        // Gives the spacer view the status bar's height, as reported by CommonUtils.
        statusBar.getLayoutParams().height = CommonUtils.getStatusBarHeight(mContext);
        mStrToken = String.valueOf(SPUtils.get(mContext, "access_token", ""));
        mStrCityCode = String.valueOf(SPUtils.get(mContext, "cityCode",""));
        mStrArea = String.valueOf(SPUtils.get(mContext,"area",""));
        // organId is read with an integer default, so when nothing is stored String.valueOf turns
        // it into "-1" and that text is sent as the organId parameter.
        mStrOrganId = String.valueOf(SPUtils.get(mContext,"organId",-1));

        // The adapter has to exist before getMenus runs, because getCount calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        getMenus();
    }

    /**
     * Delivered on the main thread, which getMenus needs for showLoading and for the view changes
     * that follow; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean event) {
        if (event.getMessage().equals("refreashNum")) {
            getMenus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from being called for an instance that initData never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initAdapter() {
        // Two columns per row, with item_divider_grid drawn between cells by
        // GridLayoutItemDecoration.
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvList.addItemDecoration(new GridLayoutItemDecoration(mContext,R.drawable.item_divider_grid));

        mAdapter = new WarningListAdapter(mMenuList,mContext);
        mAdapter.setOnItemClickListener(new WarningListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String name) {
                // Dispatch is by the label text set in setMenu, so each string here must match its
                // counterpart there exactly; a name with no match does nothing.
                if (name.equals("均价预警处理")) {
                    startActivity(new Intent(mContext, AveragePriceWarningSupervisionActivity.class));
                } else if (name.equals("菜金占比预警处理")) {
                    startActivity(new Intent(mContext, MoneyWarningActivity.class));
                } else if (name.equals("人工占比预警处理")) {
                    startActivity(new Intent(mContext, ArtificialWarningActivity.class));
                } else if (name.equals("看护费占比预警处理")) {
                    startActivity(new Intent(mContext, CareWarningActivity.class));
                } else if (name.equals("购置占比预警处理")) {
                    startActivity(new Intent(mContext, BuyWarningActivity.class));
                } else if (name.equals("维修占比预警处理")) {
                    startActivity(new Intent(mContext, RepairWarningActivity.class));
                } else if (name.equals("食品过期预警处理")) {
                    startActivity(new Intent(mContext, ExpiredWarningActivity.class));
                } else if (name.equals("代办预警处理")) {
                    startActivity(new Intent(mContext, TodoWarningActivity.class));
                }
            }

        });
    }

    /**
     * Fetches the user's menu tree with the access token. The loading indicator is hidden on both
     * the parse and error paths, and only a parsed response goes on to getCount.
     */
    private void getMenus() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        HttpManager.getAsync(URLUtil.current(Constants.MENUS, params), new OKHttpCallback<MenusBean>() {
            @Override
            public MenusBean parseNetworkResponse(Response response, int id) throws Exception {
                // Hides the indicator as soon as a response arrives, before the body is read and
                // turned into a MenusBean by JsonUtil.
                hideLoading();
                String resp = response.body().string();
                MenusBean responseBean = JsonUtil.toBean(resp, MenusBean.class);
                return responseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoading();
            }

            @Override
            public void onResponse(MenusBean response, int id) {
                // The menu bean is passed along rather than stored, so each getCount call works
                // with the menu from its own request.
                getCount(response);
            }
        });
    }

    /**
     * Requests the per-category counts for the stored area and organ id, with status fixed to "1",
     * and builds the list in setMenu when the body is non-empty.
     */
    private void getCount(MenusBean menusBean) {
        // Emptying the list and notifying before the request means old entries disappear at once
        // and setMenu starts from an empty list.
        mMenuList.clear();
        mAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", mStrToken);
        params.put("area", mStrArea);
        params.put("organId", mStrOrganId);
        params.put("status","1");

        HttpManager.getAsync(URLUtil.getWarningCountByOrganId(Constants.API_SUPERVISE_EARLYWARNINGPLATFORM, params), new OKHttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed count request shows the same panel as missing permissions, and the list
                // stays empty after the clear above.
                mRlHaveNoAuthority.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body leaves the list cleared and the panel's visibility as it was.
                if (!TextUtils.isEmpty(response)) {
                    setMenu(menusBean,response);
                }
            }
        });
    }

    /**
     * Reads eight counts from responseString, then walks every submenu of every menu entry and
     * adds one item for each recognised URL. List order follows the menu order, not the order of
     * the checks, and a URL that appears twice yields two items.
     */
    private void setMenu(MenusBean response,String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // All eight keys are read before the loop. If any key is missing or not an integer,
            // the catch below is reached with the list still empty and the panel unchanged. For
            // example, "aaa":"3" gives avgPriceCount 3; getString also returns the text of a
            // numeric JSON value, which parseInt then reads.
            int avgPriceCount = Integer.parseInt(jsonObject.getString("aaa"));
            int moneyCount = Integer.parseInt(jsonObject.getString("bbb"));
            int artificialCount = Integer.parseInt(jsonObject.getString("ccc"));
            int careCount = Integer.parseInt(jsonObject.getString("ddd"));
            int buyCount = Integer.parseInt(jsonObject.getString("eee"));
            int repairCount = Integer.parseInt(jsonObject.getString("fff"));
            int expiredCount = Integer.parseInt(jsonObject.getString("ggg"));
            int todoCount = Integer.parseInt(jsonObject.getString("hhh"));

            // A null response or null datas list ends the loop at once, which leaves the list
            // empty and shows the panel.
            for (int i = 0; response != null && response.getDatas() != null && i < response.getDatas().size(); i ++) {
                if (response.getDatas().get(i).getSubMenus() != null) {
                    for (int j = 0; j < response.getDatas().get(i).getSubMenus().size(); j++) {
                        // The eight URL constants are all different, so each submenu adds at most
                        // one item.
                        if ("#!avgPriceWarningProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("均价预警处理", avgPriceCount, R.mipmap.icon_avgprice));
                        }

                        if ("#!expWarningFoodProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("菜金占比预警处理", moneyCount, R.mipmap.icon_money));
                        }

                        if ("#!expWarningArtificialProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("人工占比预警处理", artificialCount, R.mipmap.icon_artificial));
                        }

                        if ("#!expWarningNursingProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("看护费占比预警处理", careCount, R.mipmap.icon_care));
                        }

                        if ("#!expWarningPurchaseProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("购置占比预警处理", buyCount, R.mipmap.icon_buy));
                        }

                        if ("#!expWarningMaintenanceProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("维修占比预警处理", repairCount, R.mipmap.icon_repair));
                        }

                        if ("#!stockOverdueWarningProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("食品过期预警处理", expiredCount, R.mipmap.icon_expired));
                        }

                        if ("#!agencyWarningProcess".equals(response.getDatas().get(i).getSubMenus().get(j).getUrl())) {
                            mMenuList.add(new WarningListBean("代办预警处理", todoCount, R.mipmap.icon_todo));
                        }
                    }
                }
            }

            // The adapter is attached only when at least one item was added; it is attached again
            // on every refresh that produces items.
            if (mMenuList.size()>0){
                mRvList.setAdapter(mAdapter);
                mRlHaveNoAuthority.setVisibility(View.GONE);
            } else {
                mRlHaveNoAuthority.setVisibility(View.VISIBLE);
            }
        } catch (JSONException | NumberFormatException e) {
            // JSON and number parse failures are only logged.
            e.printStackTrace();
        }
    }
}
