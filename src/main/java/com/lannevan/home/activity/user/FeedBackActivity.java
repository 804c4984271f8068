/*
 * Collects a feedback report: a problem type picked in FeedbackAdapter, a text description and up
 * to three images from the camera or SelectImgActivity. Without images, submit sends the report at
 * once. With images, each file is first compressed and sent with HttpApi.uploadFiles. A 10056
 * reply appends the returned paths to uploadedImages and then calls submitFeedback, and a
 * successful 10065 reply closes the screen. Camera captures and removals also update the selection
 * flags in the shared static ImageSelector.imageList.
 */
package com.lannevan.home.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lannevan.home.R;
import com.lannevan.home.adapter.user.FeedBackImgAdapter;
import com.lannevan.home.adapter.user.FeedbackAdapter;
import com.lannevan.home.util.ImagePicker;
import com.lannevan.home.util.photo.ImageItem;
import com.lannevan.home.util.photo.ImageSelector;
import com.lannevan.home.util.photo.SelectImgActivity;
import com.ixlevan.utils.library.base.BaseActivity;
import com.ixlevan.utils.library.bean.BaseBean;
import com.ixlevan.utils.library.bean.UploadFile;
import com.ixlevan.utils.library.common.DialogUtils;
import com.ixlevan.utils.library.common.ImageUtils;
import com.ixlevan.utils.library.common.SpUtils;
import com.ixlevan.utils.library.common.ToastUtils;
import com.ixlevan.utils.library.network.HttpApi;
import com.ixlevan.utils.library.view.MeasureListView;
import com.ixlevan.utils.library.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.listView)
    MeasureListView listView;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.gridView)
    MyGridView gridView;

    /**
     * Its selected field holds the chosen problem type; while it is empty, submitting is blocked.
     */
    private FeedbackAdapter feedbackAdapter;

    private FeedBackImgAdapter imgAdapter;
    /**
     * The attached images in display order. The grid cell at index size() acts as the add button.
     */
    private List<ImageItem> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("意见反馈");

        feedbackAdapter = new FeedbackAdapter(this);
        listView.setAdapter(feedbackAdapter);

        // Clearing the shared static list drops selection state left from an earlier use, so this
        // screen starts with nothing selected.
        ImageSelector.imageList.clear();//清空图片选择状态
        imgAdapter = new FeedBackImgAdapter(this, selectedImages);
        gridView.setAdapter(imgAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell just past the last image responds; taps on the images themselves
                // do nothing here. With three images attached, that cell shows the limit toast
                // instead of the dialog.
                if (position == selectedImages.size()) {
                    if (selectedImages.size() == 3) {
                        ToastUtils.showToast("最多只能选择三张图片");
                    } else {
                        //从相机或相册选择图片
                        showPhotoDialog();
                    }
                }
            }
        });
    }

    @OnClick({R.id.lin_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_submit:
                // The checks run in order: type, then description, then images. The description
                // check uses the untrimmed text, so spaces alone pass it, while submitFeedback
                // sends the trimmed text.
                if (TextUtils.isEmpty(feedbackAdapter.selected)) {
                    ToastUtils.showToast("请选择您遇到的问题类型");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.showToast("请输入您的描述");
                    return;
                }
                if (selectedImages.size() == 0) {
                    submitFeedback();
                } else {
                    DialogUtils.showLoading(this, "提交中...");
                    // The Runnable is posted to uploadHandler after showLoading. It runs on that
                    // Handler's thread 100 ms later and does the compression there.
                    uploadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<File> files = new ArrayList<>();
                            for (int i = 0; i < selectedImages.size(); i++) {
                                File file = new File(selectedImages.get(i).getImagePath());
                                // If any selected path is no longer a regular file, the whole
                                // submit is dropped: the dialog is hidden, nothing is sent and no
                                // toast is shown.
                                if (!file.isFile()) {
                                    DialogUtils.hideLoading();
                                    return;
                                }
                                // The compressed copies are uploaded instead of the originals, in
                                // the same order as selectedImages.
                                String newPath = ImageUtils.compress(file);
                                files.add(new File(newPath));
                            }
                            //上传
                            uploadedImages.setLength(0);
                            // uploadedImages was emptied just before this call, so a resubmit does
                            // not reuse paths from an earlier upload. The reply arrives as 10056
                            // on uploadHandler.
                            HttpApi.uploadFiles("5", files, uploadHandler);
                        }
                    }, 100);
                }
                break;
        }
    }

    private void showPhotoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        final PopupWindow popupWindow = DialogUtils.newPopupWindow(view);
        // The popup is anchored to the bottom of the window's decor view.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        view.findViewById(R.id.tv_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // onActivityResult reads the captured file from ImagePicker.photoPath under the
                // ImagePicker.REQUEST_CAMERA case.
                ImagePicker.takePhoto(FeedBackActivity.this, 1);
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(FeedBackActivity.this, SelectImgActivity.class);
                // Request code 2 matches case 2 in onActivityResult, which reads the "imgList"
                // JSON extra.
                startActivityForResult(intent, 2);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ImagePicker.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The three-image limit is checked only when the add cell is tapped, not here.
                    // A missing file is ignored.
                    File file = new File(ImagePicker.photoPath);
                    if (file.isFile()) {
                        ImageItem item = new ImageItem();
                        item.setImagePath(file.getPath());
                        item.setSelected(true);
                        selectedImages.add(item);
                        // The new item goes to the front of the shared list, already marked
                        // selected.
                        ImageSelector.imageList.add(0, item);
                        // The adapter is rebuilt rather than notified. The same pattern follows
                        // every change to selectedImages.
                        imgAdapter = new FeedBackImgAdapter(this, selectedImages);
                        gridView.setAdapter(imgAdapter);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    String imgList = data.getStringExtra("imgList");
                    if (!TextUtils.isEmpty(imgList)) {
                        // The picker's JSON replaces the whole list with a new object, so camera
                        // images added earlier stay only if the returned list contains them.
                        selectedImages = SpUtils.gson.fromJson(imgList,
                                new TypeToken<List<ImageItem>>() {
                                }.getType());
                        imgAdapter = new FeedBackImgAdapter(this, selectedImages);
                        gridView.setAdapter(imgAdapter);
                    }
                }
                break;
        }
    }

    public void removeImage(int position) {
        // position indexes selectedImages; an out-of-range value makes List.get throw.
        ImageItem item = selectedImages.get(position);
        //更新选择状态
        int size = ImageSelector.imageList.size();
        // Entries are matched by path string. Only the first shared entry with that path is
        // unselected.
        for (int i = 0; i < size; i++) {
            if (ImageSelector.imageList.get(i).getImagePath().equals(item.getImagePath())) {
                ImageSelector.imageList.get(i).setSelected(false);
                break;
            }
        }
        selectedImages.remove(item);
        imgAdapter = new FeedBackImgAdapter(this, selectedImages);
        gridView.setAdapter(imgAdapter);
    }

    /**
     * Paths returned by uploads, each followed by a comma; for example, returned paths a and b
     * give "a,b,". The text is sent to addFeedback exactly as it is.
     */
    private StringBuffer uploadedImages = new StringBuffer();
    private Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10056:
                    UploadFile uploadFile = (UploadFile) msg.obj;
                    if (uploadFile != null) {
                        if (uploadFile.isSussess()) {
                            // Every entry of the returned array is appended before a single
                            // submitFeedback call.
                            for (int i = 0; i < uploadFile.getData().length; i++) {
                                uploadedImages.append(uploadFile.getData()[i] + ",");
                            }
                            submitFeedback();
                        } else {
                            // The dialog is hidden only on failure. On success it stays up, and
                            // submitFeedback shows it again.
                            DialogUtils.hideLoading();
                            ToastUtils.showToast(uploadFile.getDesc());
                        }
                    }
                    break;
                case 10065:
                    DialogUtils.hideLoading();
                    BaseBean bean = (BaseBean) msg.obj;
                    if (bean != null) {
                        if (bean.isSussess()) {
                            // The server's description is shown as a toast whether or not the
                            // submit succeeded; success also closes the screen.
                            finish();
                        }
                        ToastUtils.showToast(bean.getDesc());
                    }
                    break;
            }
            return false;
        }
    });

    private void submitFeedback() {
        // The image list sent is whatever uploadedImages holds. On a first submit without images
        // it is empty. After an upload it holds the paths from the 10056 reply.
        DialogUtils.showLoading(this, "提交中...");
        //提交意见反馈
        HttpApi.addFeedback(etContent.getText().toString().trim(),
                feedbackAdapter.selected, uploadedImages.toString(), uploadHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploadHandler, which also runs the delayed compression Runnable, is passed to
        // BaseActivity's removeHandler.
        removeHandler(uploadHandler);
    }
}
