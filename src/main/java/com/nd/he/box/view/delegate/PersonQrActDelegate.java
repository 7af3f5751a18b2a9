package com.nd.he.box.view.delegate;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.QRCodeUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.widget.CustomImageView;

/**
 * 个人二维码分享
 */
public class PersonQrActDelegate extends HeaderDelegate {
    // 二维码
    private ImageView qrImage;
    // 用户头像
    private CustomImageView userIcon;
    // 用户名
    private TextView userNameText;
    //用户性别
    private ImageView sexIcon;
    //二维码上的logo
    private ImageView qrLogo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_qr;
    }

    @Override
    public void initViews() {
        super.initViews();
        qrImage = (ImageView) findView(R.id.civ_qr);
        userIcon = (CustomImageView) findView(R.id.civ_user_icon);
        userNameText = (TextView) findView(R.id.tv_user_name);
        sexIcon = (ImageView) findView(R.id.civ_user_sex);
        qrLogo = (ImageView) findView(R.id.civ_qr_userlogo);
    }

    /**
     * 显示二维码
     * @param qrpath
     */
    public void showQrCode(String qrpath){
        UserEntity user = SharedPreUtil.getUser();
        if(null != user){
            // The file path is a plain concatenation: qrpath "/x/qr/" and id 15 give
            // "/x/qr/15.png", so qrpath must end with a separator.
            String name = qrpath+user.getId()+".png";
            //二维码跳转链接
            if (QRCodeUtil.encodeQrCodeToFile("inbox://com.nd.he.box/user?className=PersonalFragmentOld&id="+user.getId(), 200, 200, null, name)) {
                // The QR image is loaded only when encodeQrCodeToFile returns true; on failure the
                // image view keeps what it had.
                ImageUtil.loadImage(getActivity(), name,qrImage, 0);
            }
            // 用户性别
            if (user.getSex() == 0){
                // A sex of 0 shows the female icon, and every other value shows the male icon.
                sexIcon.setImageResource(R.drawable.avatar_female);
            }else {
                sexIcon.setImageResource(R.drawable.avatar_male);
            }
            //用户昵称
            userNameText.setText(user.getName());
            //用户头像
            ImageUtil.loadImage(getActivity(), user.getAvatar(), userIcon);
            // The same avatar goes into both the user icon and the logo over the QR code.
            ImageUtil.loadImage(getActivity(),user.getAvatar(),qrLogo);
        }

    }

    /**
     *  展示用户二维码
     * @param user
     * @param bitmap
     */
    public void showUserQr(UserEntity user,Bitmap bitmap) {
        // The bitmap is set as given; user must not be null, since its fields are read right
        // after.
        qrImage.setImageBitmap(bitmap);
        // 用户性别
        if (user.getSex() == 0){
            sexIcon.setImageResource(R.drawable.avatar_female);
        }else {
            // Same sex rule as in showQrCode: 0 shows the female icon, and anything else shows the
            // male icon.
            sexIcon.setImageResource(R.drawable.avatar_male);
        }
        //用户昵称
        userNameText.setText(user.getName());
        //用户头像
        ImageUtil.loadImage(getActivity(), user.getAvatar(), userIcon);
        ImageUtil.loadImage(getActivity(),user.getAvatar(),qrLogo);
    }
}
