package com.calrelio.android.sunshine_canteen.bean;

/**
 * Reply of a file upload: code 0 on success, fileUrl where the file now is.
 */
public class UploadFileBean {

    /**
     * There are no setters: both fields come only from the parsed reply.
     */
    private int code;
    private String fileUrl;

    public int getCode() {
        return code;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
