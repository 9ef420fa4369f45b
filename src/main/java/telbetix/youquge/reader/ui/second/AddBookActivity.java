/*
 * Collects a new book's name, cover image and local file, then stores it as a BookModel. Tapping
 * the cover or the file chooser sets permissionAction. If storage access is already held the tap
 * calls showAd; otherwise a dialog first requests MANAGE_EXTERNAL_STORAGE and calls showAd once it
 * is granted. onDelayedInit then reads permissionAction, requests the permission and opens the
 * media picker or CheckFileActivity. The result callbacks fill book.imagepath and book.path, and
 * the save button checks them.
 */
package telbetix.youquge.reader.ui.second;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.support.PermissionHelper;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.model.BookModel;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.select.mediaplug.MediaItem;
import com.select.mediaplug.PickerMediaContract;
import com.select.mediaplug.PickerMediaOptions;
import com.select.mediaplug.PickerMediaResult;

import com.hjq.permissions.XXPermissions;

import java.util.HashMap;

public final class AddBookActivity extends AdActivity {

    /**
     * A raw map from view id to View, created on first use by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Filled in step by step: imagepath and path come from the result callbacks, and name, num and
     * tatol are set at save time.
     */
    private BookModel book = new BookModel();
    /**
     * Registered in initViews, so it is null before then; the launch code checks for null.
     */
    private ActivityResultLauncher<PickerMediaOptions> mediaPickerLauncher;
    // 0: pick a cover image, 1: pick a local book file, -1: nothing pending
    private int permissionAction = -1;
    private ActivityResultLauncher<Intent> checkFileLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addbook;
    }

    @Override
    protected void initViews() {

        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("添加书籍");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                AddBookActivity.this.finish();
            }
        });
        ((ImageView) findCachedView(R.id.iv_cover)).setOnClickListener((new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // Recorded before the permission check so that onDelayedInit knows to open the
                // image picker.
                permissionAction = 0;
                // Either permission counts as enough here, but only MANAGE_EXTERNAL_STORAGE is
                // requested when it is missing.
                if(XXPermissions.isGranted(
                        context, "android.permission.MANAGE_EXTERNAL_STORAGE"
                ) || XXPermissions.isGranted(
                        context, "android.permission.WRITE_EXTERNAL_STORAGE")){
                    AddBookActivity.this.showAd();
                } else {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setTitle("使用该功能需要以下权限：");
                    builder.setMessage("存储权限/照片权限说明:用于在选取书籍封面场景中读取和写入相册和文件内容");
                    builder.addAction("取消", CoverPermissionCancelListener.INSTANCE);
                    // The grant action requests the permission and dismisses the dialog at once,
                    // whatever the outcome. Cancel only dismisses, leaving permissionAction at 0.
                    builder.addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, (new QMUIDialogAction.ActionListener() {

                        @Override
                        public final void onClick(QMUIDialog dialog, int which) {
                                PermissionHelper.requestPermissions(activity, (new PermissionHelper.GrantCallback() {
                                    @Override
                                    public final void onGranted() {
                                        AddBookActivity.this.showAd();
                                    }
                                }), "android.permission.MANAGE_EXTERNAL_STORAGE");
                                dialog.dismiss();
                            }
                        }));
                    builder.show();
                }
            }
        }));
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why it is done during initViews.
        this.mediaPickerLauncher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult it) {
                if (it.isSuccess()) {
                    // Only the first item is used, which matches the max count of 1 set when the
                    // picker is launched.
                    Glide.with(AddBookActivity.this.activity).load(((MediaItem)it.getResultData().get(0)).getPath()).into((ImageView)findCachedView(R.id.iv_cover));
                    AddBookActivity.this.book.imagepath = ((MediaItem)it.getResultData().get(0)).getPath();
                }

            }
        });
          RecyclerView rv = (RecyclerView)this.findCachedView(R.id.rv);
         rv.setLayoutManager(new GridLayoutManager(this.activity, 4));
         this.checkFileLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
         @Override
         public final void onActivityResult(ActivityResult it) {
         // -1 is Activity.RESULT_OK, so a cancelled chooser leaves the text and book.path
         // unchanged.
         if (it.getResultCode() == -1) {
         TextView tv_choose = (TextView)findCachedView(R.id.tv_choose);
         Intent data = it.getData();
         tv_choose.setText(data != null ? data.getStringExtra("title") : null);
         // With no result Intent, path becomes null, and the save button then rejects the form.
         AddBookActivity.this.book.path = it.getData() != null ? it.getData().getStringExtra("path") : null;
         }

         }
         });
         ((TextView)this.findCachedView(R.id.tv_choose)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
         // Selects the file chooser branch in onDelayedInit; the rest of the flow matches the
         // cover handler.
         permissionAction = 1;
         if(XXPermissions.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE")||
         XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")
         ){
         AddBookActivity.this.showAd();
         } else {
         QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
         builder.setTitle("使用该功能需要以下权限：");
         builder.setMessage("存储权限/照片权限说明:用于在添加本地书籍场景中读取和写入相册和文件内容");
         builder.addAction("取消", LocalPermissionCancelListener.INSTANCE);
         builder.addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
         @Override
         public final void onClick(QMUIDialog dialog, int which) {
         PermissionHelper.requestPermissions(activity, new PermissionHelper.GrantCallback() {
         @Override
         public final void onGranted() {
         AddBookActivity.this.showAd();
         }
         }, "android.permission.MANAGE_EXTERNAL_STORAGE");
         dialog.dismiss();
         }
         });
         builder.show();
         }
         }
         });
         ((QMUIAlphaImageButton)this.findCachedView(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
         // Checks run in order: name, then file, then cover. The first failure shows a toast and
         // stops. For example, a filled name with no file shows "书籍不能为空" and the cover is never
         // checked.
         EditText inputst = (EditText)findCachedView(R.id.inputst);
         CharSequence name = inputst.getText();
         if (name == null || name.length() == 0) {
         Toast toast = Toast.makeText(AddBookActivity.this, "书籍名称不能为空", Toast.LENGTH_SHORT);
         toast.show();
         return;
         }

         CharSequence path = AddBookActivity.this.book.path;
         if (path == null || path.length() == 0) {
         Toast toast = Toast.makeText(AddBookActivity.this, "书籍不能为空", Toast.LENGTH_SHORT);
         toast.show();
         return;
         }

         CharSequence imagepath = AddBookActivity.this.book.imagepath;
         if (imagepath == null || imagepath.length() == 0) {
         Toast toast = Toast.makeText(AddBookActivity.this, "书籍封面不能为空", Toast.LENGTH_SHORT);
         toast.show();
         return;
         }

         // The name is read again as a String for storage, since the earlier check held only a
         // CharSequence.
         AddBookActivity.this.book.name = ((EditText)findCachedView(R.id.inputst)).getText().toString();
         // A new book starts with both counters at 0.
         AddBookActivity.this.book.num = 0;
         AddBookActivity.this.book.tatol = 0;
         // The record is written before finish, so the screen closes only after a save attempt.
         AddBookActivity.this.book.save();
         AddBookActivity.this.finish();
         }
         });
         // Each run of initViews resets the type to this default.
         this.book.type = "玄幻";  //设置默认类型

         showAds((FrameLayout) findCachedView(R.id.bannerView), (FrameLayout) findCachedView(R.id.bannerView2));  //显示广告
    }

    @Override
    protected void onDelayedInit(){
        super.onDelayedInit();
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).post(new Runnable(){
            @Override
            public void run() {
                switch(permissionAction){
                    case 0:
                        PermissionHelper.requestPermissions(activity, new PermissionHelper.GrantCallback() {
                            @Override
                            public final void onGranted() {
                                ActivityResultLauncher it = AddBookActivity.this.mediaPickerLauncher;
                                if (it != null) {
                                    PickerMediaOptions mediaOptions = new PickerMediaOptions();
                                    // Limits the picker to a single image, which is why only item
                                    // 0 is read in the callback.
                                    mediaOptions.onlyImage();
                                    mediaOptions.setMaxCount(1);
                                    it.launch(mediaOptions);
                                }

                            }
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");

                        break;

                    case 1:
                        PermissionHelper.requestPermissions(activity, new PermissionHelper.GrantCallback(){
                            @Override
                            public final void onGranted() {
                                ActivityResultLauncher<Intent> it = AddBookActivity.this.checkFileLauncher;
                                if (it != null) {
                                    it.launch(new Intent(activity, CheckFileActivity.class));
                                }
                            }
                        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                        break;

                }
                // Reset straight after the request is started. The grant callbacks do not read
                // permissionAction, so the reset does not change what they launch.
                permissionAction = -1;  //复位
            }
        }); //获取权限成功后，进行后续操作
    }

    /**
     * Looks up each id with findViewById once and returns the stored View on later calls. A null
     * lookup is stored too, but get then returns null again, so that id is looked up afresh each
     * time.
     */
    public View findCachedView(int id){
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(id);
        if (cachedView == null) {
            View view = this.findViewById(id);
            viewCache.put(id, view);
            return view;
        } else {
            return cachedView;
        }
    }

    public final BookModel getBook() {
        return book;
    }

    public final ActivityResultLauncher<Intent> getCheckFileLauncher() {
        return checkFileLauncher;
    }

    public final int getPermissionAction() {
        return permissionAction;
    }

    /**
     * Lets other code choose which picker the next onDelayedInit run will open.
     */
    public final void setPermissionAction(int permissionAction) {
        this.permissionAction = permissionAction;
    }

}
