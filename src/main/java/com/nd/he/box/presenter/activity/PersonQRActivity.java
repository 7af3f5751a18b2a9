package com.nd.he.box.presenter.activity;

import android.graphics.Bitmap;

import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.PersonQrActDelegate;

public class PersonQRActivity extends BaseActivity<PersonQrActDelegate> {

    @Override
    protected Class<PersonQrActDelegate> getDelegateClass() {
        return PersonQrActDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.my_card);

        UserEntity user = SharedPreUtil.getUser();
        if (null != user) {
            // The link targets PersonalFragmentOld with the user's id, e.g. id 42 ends the URI
            // with &id=42.
            Bitmap bitmap = new QREncode.Builder(this)
                    .setMargin(0)
                    .setParsedResultType(ParsedResultType.URI)
                    .setContents("inbox://com.nd.he.box/user?className=PersonalFragmentOld&id=" + user.getId())
                    .setSize(500)
                    .build()
                    .encodeAsBitmap();
            viewDelegate.showUserQr(user, bitmap);
        }


    }

}
