/*
 * Lets the user pick where a profile picture comes from and starts the matching system screen
 * through the owning UserInfoActivity. The camera entry creates a temporary JPEG in the app's
 * external pictures folder and wraps it in a URI suited to the Android version. It passes that URI
 * to the activity and starts the camera with request code 2. The gallery entry starts an image
 * picker with request code 1. Both results return to the activity, and the dialog closes after
 * either choice.
 */
package ylts.listen.host.com.ui.mine.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.ui.mine.UserInfoActivity;

public class CamerChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Typed as UserInfoActivity because setUri is called on it before the camera starts.
     */
    private UserInfoActivity activity;
    private TextView tvPhoto, tvCamera;

    public CamerChooseDialog(BaseActivity activity) {
        super(activity, R.style.CustomDialog);
        // The caller must pass a UserInfoActivity; any other BaseActivity makes this cast throw
        // ClassCastException.
        this.activity = (UserInfoActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camer_choose);
        initView();
    }

    private void initView(){
        tvPhoto = findViewById(R.id.tv_photo);
        tvCamera = findViewById(R.id.tv_camera);
        tvPhoto.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final File outputImage;
        Uri imageUri = null;
        switch (v.getId()){
            case R.id.tv_camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                try {
                    // createTempFile puts a unique random part between the prefix and the suffix,
                    // so each tap makes a new file rather than reusing the previous one.
                    outputImage = File.createTempFile("touxiang", ".jpg", file);
                    // From Android 7.0 on, file URIs must be shared through a FileProvider
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The authority must match a FileProvider the app declares, and the file
                        // must lie under one of its configured paths, or getUriForFile throws
                        // IllegalArgumentException; the grant flags let the camera app read and
                        // write this content URI.
                        imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), "ylts.listen.host.com.fileprovider", outputImage);
                    } else {
                        imageUri = Uri.fromFile(outputImage);
                    }

                    // Stored before launch so the activity knows where the picture was written
                    // when the request-code-2 result returns.
                    activity.setUri(imageUri);
                    // The camera app writes the picture to this location
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    activity.startActivityForResult(intent, 2);

                } catch (IOException e) {
                    // If the temp file cannot be created, no camera is launched, but the dialog
                    // still closes below.
                    e.printStackTrace();
                }
                dismiss();
                break;

            case R.id.tv_photo:
                Intent intentPhoto = new Intent(Intent.ACTION_PICK);
                intentPhoto.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intentPhoto.setType("image/*");
                // Request code 1 tells the gallery result apart from the camera's code 2 in the
                // activity's result handling.
                activity.startActivityForResult(intentPhoto, 1);
                dismiss();
                break;

             default:break;
        }
    }
}
