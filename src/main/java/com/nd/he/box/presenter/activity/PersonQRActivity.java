package com.nd.he.box.presenter.activity;

import android.graphics.Bitmap;

import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.d.f;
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
    protected void initData() {
        super.initData();
        delegate.setTitleRes(R.string.my_card);

        UserEntity user = SharedPreUtil.getUserEntity();
        if (null != user) {
            Bitmap bitmap = new f.a_2(this)
                    .c(0)
                    .a(ParsedResultType.URI)
                    .a("inbox://com.nd.he.box/user?className=PersonalFragmentOld&id=" + user.getId())
                    .b((int) (500))
                    .p()
                    .a();
            delegate.showUserQr(user, bitmap);
        }


    }

}
