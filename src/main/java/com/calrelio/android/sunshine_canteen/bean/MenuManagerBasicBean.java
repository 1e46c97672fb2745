package com.calrelio.android.sunshine_canteen.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Select options of the dish list screen: the dish types, each an id and a name.
 */
public class MenuManagerBasicBean {

    /**
     * Null if the reply lacks datas, so check it before reaching the list.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {

        /**
         * The screen asks for the elem "self-recipes_list_dishesType", and the reply holds the list
         * under that name, which is no Java name.
         */
        @SerializedName("self-recipes_list_dishesType")
        private List<Selfrecipes_list_dishesTypeBean> selfrecipes_list_dishesType;

        /**
         * Null unless the reply has a key spelled exactly as in the annotation. Renaming the Java
         * field is harmless; changing the annotation string is not.
         */
        public List<Selfrecipes_list_dishesTypeBean> getSelfrecipes_list_dishesType() {
            return selfrecipes_list_dishesType;
        }

        public static class Selfrecipes_list_dishesTypeBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
