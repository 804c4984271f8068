/*
 * Shows the signed-in user's avatar and nickname from the UserInfo passed in the intent, and lets
 * the user change either one. A new avatar passes through a chain of activity results: an album
 * pick or camera photo, then cropping, a local preview, an upload, and finally the profile-edit
 * call with the returned image address. A new nickname comes back from EditNickNameActivity and
 * goes straight to the same edit call. Replies to the upload and the edit both arrive on one
 * Handler, and it is the upload reply that starts the avatar edit.
 */
package com.lannevan.home.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannevan.home.R;
import com.lannevan.home.util.ImagePicker;
import com.lannevan.home.util.PermissionCallback;
import com.lannevan.home.util.PermissionUtils;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.UploadFile;
import com.ixlevan.utils.library.bean.UserInfo;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpMethod;
import com.ixlevan.utils.library.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  个人资料
 */
public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        showUserInfo();

    }

    private void showUserInfo() {
        tvTitle.setText("个人资料");
        // Reads what UserActivity put under "userInfo". When it or its data is null, the views
        // keep their layout defaults, though the title is still set.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo != null && userInfo.getData() != null) {

            Glide.with(this).load(userInfo.getData().getImgurl())
                    .centerCrop()
                    .error(R.mipmap.default_head)
                    .into(imgUser);
            tvNickName.setText(userInfo.getData().getNickname());
        }
    }


    @OnClick({R.id.lin_back, R.id.rel_head, R.id.rel_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_head://更换头像
                choosePhoto();
                break;
            case R.id.rel_name://昵称
                Intent intent = new Intent(this, EditNickNameActivity.class);
                String nickName = tvNickName.getText().toString().trim();
                intent.putExtra("nickname", nickName);
                // Request code 0 is matched by the nickname case in onActivityResult; the name as
                // currently shown is sent under "nickname".
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 选择图片
     */
    private void choosePhoto() {
        // The photo menu opens only after storage and camera permissions are granted; on denial
        // nothing is shown and the tap has no effect.
        PermissionUtils.checkPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted() {

                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo, null);
                // Declared final so the option listeners below can dismiss it.
                final PopupWindow popupWindow = DialogUtils.newPopupWindow(view);
                View decorView = activity.getWindow().getDecorView();
                popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
                VdsAgent.showAtLocation(popupWindow, decorView, Gravity.BOTTOM, 0, 0);

                view.findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each option closes the menu before acting, so it is gone by the time the
                        // picker starts.
                        popupWindow.dismiss();

                        ImagePicker.selectImage(UserInfoActivity.this, 1);
                    }
                });

                view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        ImagePicker.selectImage(UserInfoActivity.this, 2);
                    }
                });

                view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });


            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Sends the picked image straight to cropping; only the presence of data is checked
            // here, not resultCode.
            case ImagePicker.REQUEST_ALBUM://选择图片
                if (data != null) {
                    Uri uri = data.getData();
                    ImagePicker.cropImage(uri, this);
                }
                break;
            case ImagePicker.REQUEST_CAMERA://相机裁剪
                // The photo is read back from ImagePicker.cameraPath, not from data, so a
                // cancelled capture or a missing file skips cropping.
                if (resultCode == Activity.RESULT_OK) {
                    File tempFile = new File(ImagePicker.cameraPath);
                    if (tempFile.isFile()) {
                        Uri uri = Uri.fromFile(tempFile);
                        ImagePicker.cropImage(uri, this);
                    }
                }
                break;
            case ImagePicker.REQUEST_CROP://得到裁剪后的图片
                if (resultCode != Activity.RESULT_OK) break;
                File cropPic = new File(ImagePicker.cropPath);
                // The cropped file is shown at once as a preview, before the upload below has
                // answered; a failed upload leaves the preview in place.
                Glide.with(this).load(Uri.fromFile(cropPic)).into(imgUser);


                // uploadFile takes a list, which here holds just the one cropped file; its reply
                // returns to the handler's upload case.
                List<File> mFiles = new ArrayList<>();
                mFiles.add(cropPic);
                HttpMethod.uploadFile("5", mFiles, handler);//5:用户头像
                break;

            // Case labels must be distinct constants, so none of the ImagePicker request codes is
            // 0, and this case only sees the nickname editor's return.
            case 0://修改昵称
                if (data != null) {
                    // The result key is "nickName" with a capital N, unlike the "nickname" key
                    // used when starting the editor.
                    String nickName = data.getStringExtra("nickName");
                    tvNickName.setText(nickName);
                    // Each edit call passes only the value that changed and null for the other;
                    // the upload path passes the image with a null nickname.
                    updateUserInfo(null, nickName);
                }
                break;
        }
    }


    private void updateUserInfo(String img, String nickName) {
        HttpMethod.editUserInfo(img, nickName, handler);
    }


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 10004:
                    ToastUtils.showToast(msg.obj == null ? "异常错误信息" : msg.obj.toString());
                    break;
                case 10056://图片上传成功返回
                    UploadFile uploadFile = (UploadFile) msg.obj;
                    if (uploadFile != null) {
                        if (uploadFile.isSussess()) {
                            // Only the first returned address is used, and an empty data array
                            // sends no edit request.
                            int index = 0;
                            if (uploadFile.getData().length > index) {
                                updateUserInfo(uploadFile.getData()[index], null);
                            }
                        } else {
                            ToastUtils.showToast(uploadFile.getDesc());
                        }
                    }
                    break;
                case 10063://用户编辑基本信息返回
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if (baseBean != null) {
                        // The server's description is shown for this reply whether or not the edit
                        // succeeded.
                        ToastUtils.showToast(baseBean.getDesc());
                    }
                    break;

            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHandler(handler);
    }
}
