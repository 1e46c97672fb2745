package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

/**
 * The signed-in user, with the permissions of the account.
 * The screens keep the user's fields in SPUtils and read them back by type: organId and sex as
 * Integer, the ids (id, ocId, a role's id), area and the texts as String.
 */
public class UserInfoBean {

    private UserBean user;
    /**
     * These permissions are objects with a permission field, while UserBean.permissions are plain
     * strings; the two lists are not interchangeable.
     */
    private List<PermissionsBean> permissions;

    public UserBean getUser() {
        return user;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    /**
     * The user. Stored whole as JSON under "operatePermission"; its permissions are plain names.
     */
    public static class UserBean {

        private String id;
        private String nickname;
        private String username;
        private String mobilePhone;
        private String cityCode;
        private String ascriptionType;
        private String headImgPath;
        /**
         * sex and organId are ints and go into SPUtils as Integer, while ocId and id are Strings
         * even though they are ids.
         */
        private int sex;
        private String ocId;
        private int organId;
        private String area;
        private String organName;
        private String ocName;
        private List<SysRolesBean> sysRoles;
        private List<String> permissions;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getAscriptionType() {
            return ascriptionType;
        }

        public String getHeadImgPath() {
            return headImgPath;
        }

        public int getSex() {
            return sex;
        }

        public String getOcId() {
            return ocId;
        }

        public int getOrganId() {
            return organId;
        }

        public String getArea() {
            return area;
        }

        public String getOrganName() {
            return organName;
        }

        public String getOcName() {
            return ocName;
        }

        public List<SysRolesBean> getSysRoles() {
            return sysRoles;
        }

        public List<String> getPermissions() {
            return permissions;
        }

        /**
         * A role; its id is a String and is stored as one.
         */
        public static class SysRolesBean {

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

    public static class PermissionsBean {

        private String permission;

        public String getPermission() {
            return permission;
        }
    }
}
