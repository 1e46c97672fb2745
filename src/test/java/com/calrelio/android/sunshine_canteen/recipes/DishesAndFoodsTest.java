/*
 * Drives the recipe screens after a sign-in. One test adds a dish, checks its detail, then gives
 * it a formula of a food and an amount and checks that formula's row and detail. The other test
 * saves a food for a tender with its units and batch, then fetches that tender's foods and opens
 * the detail of the first row. Each save is first tried with a field missing, and the refusal is
 * checked through the latest toast text. Lists and look-ups load asynchronously, so the steps wait
 * on TestApp.idleUntil before acting.
 */
package com.calrelio.android.sunshine_canteen.recipes;

import static com.calrelio.android.sunshine_canteen.recipes.Screens.addDish;
import static com.calrelio.android.sunshine_canteen.recipes.Screens.complete;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.calrelio.android.sunshine_canteen.MainActivity;
import com.calrelio.android.sunshine_canteen.R;
import com.calrelio.android.sunshine_canteen.StandInTestBase;
import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.activity.AddFoodActivity;
import com.calrelio.android.sunshine_canteen.activity.AddFormulaActivity;
import com.calrelio.android.sunshine_canteen.activity.DishesMenuDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FoodDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.FormulaActivity;
import com.calrelio.android.sunshine_canteen.activity.FormulaDetailActivity;
import com.calrelio.android.sunshine_canteen.activity.MenuManagerActivity;
import com.calrelio.android.sunshine_canteen.bean.FoodTendringDetailBean;
import com.calrelio.android.sunshine_canteen.common.Constants;
import com.calrelio.android.sunshine_canteen.network.url.URLUtil;
import com.calrelio.android.sunshine_canteen.network.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DishesAndFoodsTest extends StandInTestBase {

    @After
    public void closeScreens() {
        // @After runs this after every test, whether it passed or failed.
        TestApp.stopListening();
    }


    @Test
    public void aDishAndItsFormulaShowInTheirListsAndDetails() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        MenuManagerActivity menus = TestApp.openTile(main, R.id.rv_work_canteen, "菜单管理", MenuManagerActivity.class);
        // addDish saves the dish as type 荤菜 with main ingredients "番茄,鸡蛋", which is why the detail
        // below shows exactly those values.
        View dish = addDish(menus, "番茄炒蛋18");
        DishesMenuDetailActivity detail = TestApp.tapOpen(menus, dish.findViewById(R.id.tv_detail_item), DishesMenuDetailActivity.class);
        assertEquals("番茄,鸡蛋", TestApp.text(detail, R.id.et_main_add));
        assertEquals("荤菜", TestApp.text(detail, R.id.tv_dishes_type_add));

        // The formula screen is opened from the dish's own row.
        FormulaActivity formulas = TestApp.tapOpen(menus, dish.findViewById(R.id.tv_add_formula_item), FormulaActivity.class);
        AddFormulaActivity add = TestApp.tapOpen(formulas, formulas.findViewById(R.id.tv_add_formula), AddFormulaActivity.class);
        AutoCompleteTextView food = add.findViewById(R.id.actv_food_name_add);
        // The food suggestions load asynchronously; complete() below needs the adapter to be
        // present.
        TestApp.idleUntil(() -> food.getAdapter() != null);
        // The first save has no food chosen, so it must be refused with "请选择品名".
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择品名", ShadowToast.getTextOfLatestToast());
        // A food the area gives no unit: the stand-in's refusal shows, and no unit is set.
        complete(food, "青菜");
        // The toast comes from a reply, so the test waits for it instead of asserting at once.
        TestApp.idleUntil(() -> "该食材未配置统一计量单位".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_num_add)).setText("0.25");
        add.findViewById(R.id.tv_save_add).performClick();
        // An amount alone is not enough; with no unit set, the save is refused.
        assertEquals("请选择单位", ShadowToast.getTextOfLatestToast());
        complete(food, "鸡蛋");
        // Picking 鸡蛋 fills the unit from a look-up, so the test waits for "千克" to appear.
        TestApp.idleUntil(() -> "千克".equals(TestApp.text(add, R.id.tv_unit_add)));
        add.findViewById(R.id.tv_save_add).performClick();
        // The screen finishes only after a successful save.
        TestApp.idleUntil(add::isFinishing);
        View formula = TestApp.awaitRow(formulas.findViewById(R.id.rv_list), "鸡蛋");
        FormulaDetailActivity shown = TestApp.tapOpen(formulas, formula.findViewById(R.id.tv_detail_item), FormulaDetailActivity.class);
        assertEquals("千克", TestApp.text(shown, R.id.tv_unit_add));
        // The amount shows as it was typed, "0.25".
        assertEquals("0.25", TestApp.text(shown, R.id.et_num_add));
    }

    @Test
    public void aFoodOfATenderIsSavedWithItsUnitsAndShownInItsDetail() {
        MainActivity main = TestApp.signIn("canteen", "canteen123");
        // The tender screens open it so, for the tender they saved (here 18901).
        AddFoodActivity add = TestApp.open(new Intent(main, AddFoodActivity.class)
                .putExtra("from", "add").putExtra("id", "18901"), AddFoodActivity.class);
        AutoCompleteTextView food = add.findViewById(R.id.actv_food_name_add);
        // The net-unit choices sit in the private list mListNetUnit; TestApp.size reads it, and
        // the picks below need it filled.
        TestApp.idleUntil(() -> food.getAdapter() != null && TestApp.size(add, "mListNetUnit") > 0);
        add.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请选择食品", ShadowToast.getTextOfLatestToast());
        // The name is typed directly instead of being picked from the drop-down.
        food.setText("大米");
        ((EditText) add.findViewById(R.id.et_unit_price_add)).setText("5.5");
        add.findViewById(R.id.tv_save_add).performClick();
        // A price without a quantity unit is refused.
        assertEquals("请选择数量单位", ShadowToast.getTextOfLatestToast());
        TestApp.pick(add.findViewById(R.id.tv_num_unit_add), "袋");
        ((EditText) add.findViewById(R.id.et_net_add)).setText("10");
        TestApp.pick(add.findViewById(R.id.tv_net_unit_add), "千克");
        ((EditText) add.findViewById(R.id.et_batch_add)).setText("B18");
        add.findViewById(R.id.tv_save_add).performClick();
        // The screen finishing means the save was accepted.
        TestApp.idleUntil(add::isFinishing);

        // The tender screens fetch its foods so, and open the detail with the row.
        Map<String, String> query = new HashMap<>();
        query.put("ftiId", "18901");
        // Filters by ftiId, the tender id that the add screen was opened with.
        String answer = TestApp.call(main, "GET", URLUtil.list(Constants.FOOD_TENDERING_DETAIL, query), null).toJSONString();
        Bundle bean = new Bundle();
        // The detail screen reads the row from the Serializable extra "bean"; the first row is
        // taken as the food just saved.
        bean.putSerializable("bean", JsonUtil.toBean(answer, FoodTendringDetailBean.class).getData().get(0));
        FoodDetailActivity detail = TestApp.open(new Intent(main, FoodDetailActivity.class).putExtras(bean), FoodDetailActivity.class);
        assertEquals("大米", TestApp.text(detail, R.id.actv_food_name_add));
        assertEquals("袋", TestApp.text(detail, R.id.tv_num_unit_add));
        assertEquals("千克", TestApp.text(detail, R.id.tv_net_unit_add));
        // The batch typed on the add screen comes back unchanged.
        assertEquals("B18", TestApp.text(detail, R.id.et_batch_add));
    }
}
