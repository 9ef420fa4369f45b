/*
 * Edits a log entry (title, content and an optional image) and stores it with LitePal. initViews
 * sets up the top bar with back and save buttons, reads an optional "model" extra to prefill the
 * form for editing, and registers an image picker whose result previews the chosen image and sets
 * imagePath. save checks both texts with GuessUtils.isHiddenKeyword and rejects blank content. It
 * then updates the existing row by id or inserts a new LogModel, and finishes only after writing.
 * The @BindView fields are filled by LogActivity_ViewBinding before initViews uses them.
 */
package telbetix.youquge.reader.ui.second;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.support.GuessUtils;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.model.LogModel;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.select.mediaplug.MediaItem;
import com.select.mediaplug.PickerMediaContract;
import com.select.mediaplug.PickerMediaOptions;
import com.select.mediaplug.PickerMediaResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class LogActivity extends AdActivity {
    @BindView(telbetix.youquge.reader.R.id.menu_layout)
    QMUITopBarLayout topBar;
    @BindView(androidx.media.R.id.time)
    TextView time;
    @BindView(androidx.appcompat.R.id.add)
    ImageView add;
    @BindView(androidx.media.R.id.title)
    EditText et_title;
    @BindView(com.bytedance.sdk.openadsdk.R.id.content)
    EditText et_content;
    @BindView(R.id.banner)
    FrameLayout bannerView;

    /**
     * Image path that is saved with the entry. It comes from the edited model or the picker and
     * stays null if neither sets it, in which case null is stored.
     */
    private String imagePath;
    private String titleText;
    private String contentText;
    /**
     * Non-null only when the screen was opened with a "model" extra, and that switches save from
     * insert to update.
     */
    private LogModel editingModel;

    /**
     * Registered in initViews, so it exists before the image button's listener can launch it.
     */
    private ActivityResultLauncher<PickerMediaOptions> pickerLauncher;

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        save();
    }

    private void onImagePicked(PickerMediaResult result) {
        // Failed or cancelled picks leave imagePath and the preview unchanged.
        if (result.isSuccess()) {
            List<MediaItem> images = result.getResultData();
            // Only the first returned item is used, and get(0) expects at least one item whenever
            // the result is a success.
            MediaItem image = images.get(0);
            imagePath = image.getPath();
            Glide.with(activity).load(imagePath).into(add);
        }
    }

    private void onAddImageClick(View view) {
        PickerMediaOptions input = new PickerMediaOptions();
        input.onlyImage();
        pickerLauncher.launch(input);
    }

    private void save() {
        titleText = et_title.getText().toString();
        contentText = et_content.getText().toString();

        // The keyword check runs before the empty check, so flagged text is reported even when the
        // content is otherwise valid.
        if (GuessUtils.isHiddenKeyword(titleText) || GuessUtils.isHiddenKeyword(contentText)) {
            showSuccessTip(topBar, "输入有误,敏感词汇");
        } else {
            // Only the content must have non-whitespace text, so an empty title is saved as is.
            if (contentText.trim().isEmpty()) {
                showErrorTip("未输入内容");
            } else {
                // Used only when inserting. An update writes just content, title and img, so an
                // edited entry keeps its stored date.
                Date date = new Date();
                if (editingModel != null) {
                    // 更新现有记录
                    ContentValues values = new ContentValues();
                    values.put("content", contentText);
                    values.put("title", titleText);
                    values.put("img", imagePath);

                    // Updates the row whose id matches the edited model and touches only the three
                    // columns in values.
                    LitePal.update(LogModel.class, values, editingModel.getId());
                } else {
                    // 创建新记录
                    LogModel model = new LogModel();
                    model.setImg(imagePath);
                    model.setDate(date);
                    model.setTitle(titleText);
                    model.setContent(contentText);
                    model.save();
                }

                // The screen closes only after a successful path, so rejected input keeps the user
                // on the form.
                finish();
            }
        }
    }

    /**
     * Opens the editor. Passing null for log reads back as null in initViews and gives create
     * mode.
     */
    public static void start(Context context, LogModel log) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("model", log);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("小说编辑");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.addRightTextButton("保存", R.id.menu_text).setOnClickListener(this::onSaveClick);

        // A missing extra yields null, which keeps create mode and the "小说编辑" title.
        editingModel = (LogModel) getIntent().getSerializableExtra("model");
        if (editingModel != null) {
            topBar.setTitle("修改");

            et_title.setText(editingModel.getTitle());
            et_content.setText(editingModel.getContent());
            imagePath = editingModel.getImg();
            Glide.with(activity).load(imagePath).into(add);
        }

        // The result callback is onImagePicked. Registration sits in initViews because the
        // Activity Result API requires it before the activity is started.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onImagePicked);
        add.setOnClickListener(this::onAddImageClick);

        // The pattern yyyy.MM.dd - HH:mm:ss is used for display only and never saved, since save
        // takes its own Date.
        time.setText(new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss").format(System.currentTimeMillis()));
        loadBanner(bannerView, findViewById(R.id.banner_container));
    }
}
