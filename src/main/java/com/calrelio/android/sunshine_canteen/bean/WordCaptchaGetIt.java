/*
 * Mutable holder for a repCode string, an untyped repMsg, a success flag and one nested
 * RepDataBean. RepDataBean keeps captcha-related values, among them a secretKey, a token, a Base64
 * image string, a result flag and a wordList, with many other fields typed Object. All methods are
 * direct getters and setters with no logic, so no call order is needed; unset references read as
 * null and booleans as false.
 */
package com.calrelio.android.sunshine_canteen.bean;

import java.util.List;

public class WordCaptchaGetIt {

    private String repCode;
    /**
     * repMsg is typed Object, so it may hold a String, null or any other type, and callers must
     * check it before treating it as text.
     */
    private Object repMsg;
    private RepDataBean repData;
    /**
     * success is stored apart from repCode; nothing here derives one from the other, so they can
     * disagree.
     */
    private boolean success;

    public String getRepCode() {
        return repCode;
    }

    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public Object getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(Object repMsg) {
        this.repMsg = repMsg;
    }

    public RepDataBean getRepData() {
        return repData;
    }

    public void setRepData(RepDataBean repData) {
        this.repData = repData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so a RepDataBean carries no reference to the outer WordCaptchaGetIt.
     */
    public static class RepDataBean {

        private Object captchaId;
        private Object projectCode;
        private Object captchaType;
        private Object captchaOriginalPath;
        private Object captchaFontType;
        private Object captchaFontSize;
        /**
         * secretKey and token are plain Strings, returned unchanged by their getters.
         */
        private String secretKey;
        /**
         * originalImageBase64 stays in its encoded text form; turning it into image bytes is left
         * to the caller.
         */
        private String originalImageBase64;
        private Object point;
        /**
         * Unlike originalImageBase64, jigsawImageBase64 is typed Object, so it needs a cast before
         * it can be used as a string.
         */
        private Object jigsawImageBase64;
        private Object pointList;
        private Object pointJson;
        private String token;
        /**
         * result defaults to false, so a RepDataBean whose result was never set reads as false; it
         * is separate from the outer success flag.
         */
        private boolean result;
        /**
         * captchaVerification, clientUid, ts and browserInfo are Object fields that accept any
         * type and are stored without conversion.
         */
        private Object captchaVerification;
        private Object clientUid;
        private Object ts;
        private Object browserInfo;
        /**
         * getWordList returns the same List that setWordList stored, null until set, with the size
         * and order the caller supplied.
         */
        private List<String> wordList;

        public Object getCaptchaId() {
            return captchaId;
        }

        public void setCaptchaId(Object captchaId) {
            this.captchaId = captchaId;
        }

        public Object getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(Object projectCode) {
            this.projectCode = projectCode;
        }

        public Object getCaptchaType() {
            return captchaType;
        }

        public void setCaptchaType(Object captchaType) {
            this.captchaType = captchaType;
        }

        public Object getCaptchaOriginalPath() {
            return captchaOriginalPath;
        }

        public void setCaptchaOriginalPath(Object captchaOriginalPath) {
            this.captchaOriginalPath = captchaOriginalPath;
        }

        public Object getCaptchaFontType() {
            return captchaFontType;
        }

        public void setCaptchaFontType(Object captchaFontType) {
            this.captchaFontType = captchaFontType;
        }

        public Object getCaptchaFontSize() {
            return captchaFontSize;
        }

        public void setCaptchaFontSize(Object captchaFontSize) {
            this.captchaFontSize = captchaFontSize;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getOriginalImageBase64() {
            return originalImageBase64;
        }

        public void setOriginalImageBase64(String originalImageBase64) {
            this.originalImageBase64 = originalImageBase64;
        }

        public Object getPoint() {
            return point;
        }

        public void setPoint(Object point) {
            this.point = point;
        }

        public Object getJigsawImageBase64() {
            return jigsawImageBase64;
        }

        public void setJigsawImageBase64(Object jigsawImageBase64) {
            this.jigsawImageBase64 = jigsawImageBase64;
        }

        public Object getPointList() {
            return pointList;
        }

        public void setPointList(Object pointList) {
            this.pointList = pointList;
        }

        public Object getPointJson() {
            return pointJson;
        }

        public void setPointJson(Object pointJson) {
            this.pointJson = pointJson;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public Object getCaptchaVerification() {
            return captchaVerification;
        }

        public void setCaptchaVerification(Object captchaVerification) {
            this.captchaVerification = captchaVerification;
        }

        public Object getClientUid() {
            return clientUid;
        }

        public void setClientUid(Object clientUid) {
            this.clientUid = clientUid;
        }

        public Object getTs() {
            return ts;
        }

        public void setTs(Object ts) {
            this.ts = ts;
        }

        public Object getBrowserInfo() {
            return browserInfo;
        }

        public void setBrowserInfo(Object browserInfo) {
            this.browserInfo = browserInfo;
        }

        public List<String> getWordList() {
            return wordList;
        }

        public void setWordList(List<String> wordList) {
            this.wordList = wordList;
        }
    }
}
