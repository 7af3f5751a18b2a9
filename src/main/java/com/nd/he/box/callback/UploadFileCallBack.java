package com.nd.he.box.callback;

import java.util.List;

public interface UploadFileCallBack {

    void onUploadResult(List<String> paths, String code, String msg);
}
