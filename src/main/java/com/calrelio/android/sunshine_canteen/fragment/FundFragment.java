/*
 * Builds a four-column grid of finance shortcuts from the user's server menu permissions. initData
 * reads the stored access token, starts the menu request, then builds the grid layout and adapter.
 * When the parsed menus arrive, setMenu adds one tile for each matching sub-menu URL to the list
 * the adapter already holds and then attaches the adapter, or shows the no-authority layout when
 * no tile was added. Tapping a tile opens the income or expenditure screen, chosen by the tile's
 * type string.
 */
package com.calrelio.android.sunshine_canteen.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.activity.ExpenditureActivity;
import com.calrelio.android.sunshine_canteen.activity.IncomeActivity;
import com.calrelio.android.sunshine_canteen.adapter.MenuGridAdapter;
import com.calrelio.android.sunshine_canteen.base.BaseFragment;
import com.calrelio.android.sunshine_canteen.bean.MenusBean;
import com.calrelio.android.sunshine_canteen.bean.MenusItemsBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.http.HttpManager;
import com.calrelio.android.sunshine_canteen.network.http.callback.OKHttpCallback;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;
import com.calrelio.android.sunshine_canteen.network.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FundFragment extends BaseFragment {
    @BindView(R.id.rv_fund_canteen)
    RecyclerView mRvFinance;
    @BindView(R.id.rl_have_no_authority_finance)
    RelativeLayout mRlHaveNoAuthorityFinance;

    /**
     * Access token read from shared preferences in initData; it is an empty string when none is
     * stored, and it is sent as-is in the menu request.
     */
    private String mStrToken;

    /**
     * Backing list shared by reference with mAdapter, so tiles added in setMenu show up without
     * handing the adapter a new list.
     */
    List<MenusItemsBean> mMenuList = new ArrayList<>();
    MenuGridAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_fund;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Context context) {
        // The token must be read before getMenus, which puts it into the request parameters.
        mStrToken = String.valueOf(SPUtils.get(context, "access_token", ""));

        getMenus();

        // setMenu attaches mAdapter, which only this method creates, so the adapter must exist by
        // the time the menu response is delivered.
        initFinanceManager();
    }

    private void initFinanceManager() {
        mRvFinance.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new MenuGridAdapter(mMenuList);
        // The type strings matched here are the ones setMenu gives to MenusItemsBean ("income" and
        // "expenditure"); any other type opens nothing.
        mAdapter.setOnItemClickListener(new MenuGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String type) {
                //收入管理
                if ("income".equals(type)) {
                    startActivity(new Intent(mContext, IncomeActivity.class));
                }
                if ("expenditure".equals(type)) {
                    startActivity(new Intent(mContext, ExpenditureActivity.class));
                }
            }
        });
    }


    /**
     * 请求菜单数据
     */
    private void getMenus() {
        showLoading();

        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("access_token", mStrToken);

        // The request URL is built from the menus endpoint plus the token parameter; the body is
        // parsed in parseNetworkResponse and the resulting bean is passed to setMenu.
        HttpManager.getAsync(URLUtil.current(Constants.MENUS, parmas), new OKHttpCallback<MenusBean>() {
            @Override
            public MenusBean parseNetworkResponse(Response response, int id) throws Exception {
                // The loading indicator is hidden before parsing, so it is gone even when parsing
                // throws.
                hideLoading();
                return JsonUtil.toBean(response.body().string(), MenusBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the indicator is hidden; the list stays as it was, and neither
                // the grid nor the no-authority layout changes.
                hideLoading();
            }

            @Override
            public void onResponse(MenusBean response, int id) {
                setMenu(response);
            }
        });


    }

    private void setMenu(MenusBean bean) {
        // Walks each top-level menu and its sub-menus. Only the two finance URLs add an item, and
        // a menu with null sub-menus is skipped. A null bean or getDatas() adds nothing.
        for (int i = 0; bean != null && bean.getDatas() != null && i < bean.getDatas().size(); i++) {
            if (bean.getDatas().get(i).getSubMenus() == null)
                continue;
            for (int j = 0; j < bean.getDatas().get(i).getSubMenus().size(); j++) {
                if ("#!income".equals(bean.getDatas().get(i).getSubMenus().get(j).getUrl()))
                    mMenuList.add(new MenusItemsBean("income", "收入管理", R.mipmap.icon_income));
                if ("#!expenditureInfo".equals(bean.getDatas().get(i).getSubMenus().get(j).getUrl()))
                    mMenuList.add(new MenusItemsBean("expenditure", "支出管理", R.mipmap.icon_exp));
            }
        }

        // The adapter is attached only after the list is filled, so no change notification is
        // needed. Example: one sub-menu with URL "#!income" gives one tile and hides the
        // no-authority layout; no match leaves the list empty and shows it.
        if (mMenuList.size() > 0) {
            mRvFinance.setAdapter(mAdapter);
            mRlHaveNoAuthorityFinance.setVisibility(View.GONE);
        } else
            mRlHaveNoAuthorityFinance.setVisibility(View.VISIBLE);
    }
}
