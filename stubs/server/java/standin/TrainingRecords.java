/*
 * Stand-in for the app's HTTPS server (stubs/server), part of it: staff training records
 * (api-work/trainingRecords). The generic part (Records) saves, updates and deletes them; a record
 * keeps its trainees' worker ids in parTrPersonName and its pictures in fileUrls, each
 * comma-separated. These are the calls whose answer differs: the list, also filtered by
 * beginTime/endTime on trainingTime, whose rows name their canteen and trainer; one record's
 * trainees (getTrUserRef) and pictures (trainingRecordsAnnex/list).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

final class TrainingRecords {

    private static final String TABLE = "api-work/trainingRecords";

    private TrainingRecords() {
    }

    static void register(Map<String, StandIn.Handler> routes, Store store) {
        routes.put("/" + TABLE + "/list", call -> Records.listed(call, store, TABLE, "trainingTime", record -> {
            record.addProperty("ocName", Records.name(store, "api-work/outsourceCompany", record, "ocId", "name"));
            record.addProperty("trainersName", Records.name(store, "api-work/outsourceCompanyWork", record, "trainers", "name"));
        }));
        routes.put("/" + TABLE + "/getTrUserRef", call -> trainees(call, store));
        routes.put("/api-work/trainingRecordsAnnex/list",
                call -> Records.paths(call, store.find(TABLE, "id", call.param("trId")), "fileUrls"));
    }

    /** {"resp_code":0,"datas":{"parTrPersonName":[{"userId":…}]}}: the workers a record trained. */
    private static void trainees(Call call, Store store) throws Exception {
        JsonObject record = store.find(TABLE, "id", call.param("trId"));
        if (record == null) {
            call.result(1, "记录不存在");
            return;
        }
        JsonObject datas = new JsonObject();
        datas.add("parTrPersonName", Store.array(Records.parts(Store.text(record, "parTrPersonName"), "userId")));
        Records.answer(call, "", datas);
    }
}
