/*
 * Lets the user send feedback text with one image: the image is picked and uploaded on its own,
 * and its returned URL is stored in the form list before the form can be submitted. setUp builds
 * that form list once, with token, content, package type, version and image entries, and the
 * submit tap fills in the content from the text box. onActivityResult takes the picked file and
 * starts the upload. onSuccess stores the returned URL after an upload and closes the screen after
 * a successful submit. Picking needs storage read access; when it is missing, MyPopWindow asks for
 * it and onClickListenerBefore then opens the picker.
 */
package com.garvotia.coach.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.coach.R;
import com.garvotia.coach.bean.Rong;
import com.garvotia.coach.bean.TongYong;
import com.garvotia.coach.bean.UploadImg;
import com.garvotia.coach.frame.ApiConfig;
import com.garvotia.coach.frame.BaseMvpActivity;
import com.garvotia.coach.frame.Config;
import com.garvotia.coach.frame.ICommonModel;
import com.garvotia.coach.frame.MyPopWindow;
import com.garvotia.coach.frame.MyToast;
import com.garvotia.coach.frame.Tools;
import com.garvotia.coach.model.TestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈
 */
public class FeedbackActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {
    private ImageView iv_tianjia;
    private EditText tv_jianyi;
    /**
     * Form fields read by position: index 1 is the content and index 4 the image URL, so
     * reordering the adds in setUp would break both submit and upload.
     */
    private List<Rong> list;
    /**
     * Latest picker result; replaced on each pick and passed back to the picker the next time it
     * opens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_tianjia = (ImageView) findViewById(R.id.iv_tianjia);
        tv_jianyi = (EditText) findViewById(R.id.tv_jianyi);
        iv_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(FeedbackActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoActivity(FeedbackActivity.this, selectList);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(FeedbackActivity.this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(FeedbackActivity.this);
                }
            }
        });

        list = new ArrayList<>();
        // The token is read once, when the screen starts, and that value is sent with the form.
        String token = Tools.getInstance().getToken(this);
        list.add(new Rong("token", token));
        list.add(new Rong("content", ""));
        list.add(new Rong("package_type", "android"));
        list.add(new Rong("package_version", Config.version));
        list.add(new Rong("image", ""));
        findViewById(R.id.tv_tijiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(1).setValue(tv_jianyi.getText().toString());
                // Submit needs both text and an uploaded image URL; the list then goes out as
                // request 14, whose reply onSuccess handles.
                if (list.get(1).getValue().length()>0){
                    if (list.get(4).getValue().length()>0){
                        mPresenter.bind(FeedbackActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.userProposal, list);
                    }else{
                        MyToast.showToast("请上传图片");
                    }
                }else{
                    MyToast.showToast("请输入建议");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 188 are handled; a cancelled pick changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.colorPrimary)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Only the first picked item is uploaded; its compressed file is used when a
                    // compressed path exists, otherwise its original path.
                    if (selectList.size() > 0) {
                        File file;
                        if (selectList.get(0).getCompressPath() != null) {
                            file = new File(selectList.get(0).getCompressPath());
                        } else {
                            file = new File(selectList.get(0).getPath());
                        }
                        // A separate local list for the upload request; it shadows the form field,
                        // so the form entries stay unchanged.
                        final List<Rong> list = new ArrayList<>();
                        list.add(new Rong("image", "", file));
                        list.add(new Rong("path", "resort.jpg"));
                        MyToast.showToast("正在上传...");
                        mPresenter.bind(this, new TestModel());
                        mPresenter.getData(ApiConfig.system_uploadImg, list);
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int type, Object succInfo) {
        switch (type) {
            // A code other than 200 keeps the screen open with the server's message, so the user
            // can submit again.
            case ApiConfig.userProposal:
                TongYong tongYong = (TongYong) succInfo;
                if (tongYong.getCode() == 200) {
                    MyToast.showToast("提交成功，感谢您的建议");
                    finish();
                } else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
            case ApiConfig.system_uploadImg:
                UploadImg uploadImg = (UploadImg) succInfo;
                if (uploadImg.getCode() == 200) {
                    Glide.with(this).load(uploadImg.getData().getImage()).into(iv_tianjia);
                    // Overwrites the form's image entry, so a later upload replaces the earlier
                    // URL that submit will send.
                    list.get(4).setValue(uploadImg.getData().getImage());
                } else {
                    MyToast.showToast(uploadImg.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClickListenerBefore(int leixing) {
        // Reached after the permission dialog, and opens the picker just as the granted branch in
        // setUp does.
        Tools.getInstance().PaiZhaoActivity(this, selectList);
    }
}
