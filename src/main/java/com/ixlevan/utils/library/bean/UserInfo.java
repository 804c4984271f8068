package com.ixlevan.utils.library.bean;

import java.io.Serializable;

/**
 * Login and profile reply. token is sent with later calls; data is the user.
 */
public class UserInfo extends BaseBean {

    private String token = "";
    private UserBean data;

    public String getToken() {
        return token;
    }

    public UserBean getData() {
        return data;
    }

    /**
     * The user: id, mobile, third-party open ids, first-login flag (0 = first), avatar and nickname.
     */
    public static class UserBean implements Serializable {

        private int userId;
        private String mobile = "";
        private String openid = "";
        private String qqopenid = "";
        private int firstlogin;
        private String imgurl = "";
        private String nickname = "";

        public int getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOpenid() {
            return openid;
        }

        public String getQqopenid() {
            return qqopenid;
        }

        public int getFirstlogin() {
            return firstlogin;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
