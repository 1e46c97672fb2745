package com.calrelio.android.sunshine_canteen.accompany;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.calrelio.android.sunshine_canteen.TestApp;
import com.calrelio.android.sunshine_canteen.common.Constants;

import java.time.LocalDate;

/** Steps the meal accompaniment and food sample tests share. */
final class Screens {

    private Screens() {
    }

    /** Taps a screen's save button (past its one-second guard, on the real clock) and waits for the
     * toast it shows. */
    static void save(Activity screen, int button, String toast) throws InterruptedException {
        // Runs before every save, so consecutive saves in one test are at least a second apart. A
        // tap inside the guard would be ignored and the toast never shown.
        TestApp.aSecondLater();
        TestApp.tapForToast(screen.findViewById(button), toast);
    }

    /** Today's recipe of the signed-in user's canteen, with one new dish, as the recipe screens save
     * them; returns the recipe's id. */
    static String todaysRecipe(Activity signedIn, String dish, String remark) {
        // The dish is saved first because the recipe refers to it by the id returned here.
        String dishId = TestApp.call(signedIn, "POST", Constants.API_WORK_SCHOOL_MENU_SAVE,
                "{\"dishesName\":\"" + dish + "\",\"dishesType\":\"18023\"}").getJSONObject("datas").getString("id");
        com.alibaba.fastjson.JSONObject saved = TestApp.call(signedIn, "POST", Constants.RECIPES_SAVE, "{\"adTime\":\""
                + LocalDate.now() + "\",\"mealTimes\":\"18002\",\"smId\":\"" + dishId + "\",\"recipesType\":\"\",\"remark\":\""
                + remark + "\",\"file\":\"\"}");
        String id = saved.getJSONObject("datas").getString("id");
        // The whole response is the failure message, so a refused save shows the server's answer.
        assertNotNull(saved.toString(), id);
        return id;
    }
}
