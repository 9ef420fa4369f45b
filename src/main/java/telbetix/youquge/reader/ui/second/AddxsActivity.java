/*
 * Collects a book's name, cover image, intro and category, checks that none is empty, and stores
 * the result as a ZpModel through LitePal. With an "id" extra, the stored record is loaded and its
 * fields prefilled, so saving updates it; without one, a fresh ZpModel is inserted. A cover tap
 * only sets pickRequested and shows an interstitial. onPostLayout later sees the flag, asks for
 * storage permission and launches the image picker, whose callback sets the cover path. All view
 * lookups go through findViewCached.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.support.PermissionHelper;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.model.ZpModel;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.select.mediaplug.PickerMediaContract;
import com.select.mediaplug.PickerMediaOptions;
import com.select.mediaplug.PickerMediaResult;

import java.util.HashMap;

import org.litepal.LitePal;

public final class AddxsActivity extends AdActivity {
    /**
     * Maps view ids to views already found; findViewCached creates it on first use.
     */
    private HashMap viewCache;

    // 1 once the cover button has been tapped
    private int pickRequested = -1;

    /**
     * Set in initViews; the permission callback checks it for null before launching.
     */
    private ActivityResultLauncher<PickerMediaOptions> launcher;

    /**
     * Starts as a new unsaved record and is replaced in initViews when an "id" extra names a
     * stored one.
     */
    private ZpModel model = new ZpModel();

    @Override
    protected int getLayoutId() {
        return 2131427357;
    }

    @Override
    protected void initViews() {
        ((QMUIAlphaImageButton)this.findViewCached(R.id.l)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                pickRequested = 1;
                // Picking does not start here: the picker opens from onPostLayout once the
                // interstitial has closed.
                showInterstitialAd();
            }
        });
        ((QMUIAlphaImageButton)this.findViewCached(R.id.n)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AddxsActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton)this.findViewCached(R.id.m)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Checks run in a fixed order (name, cover, intro, category) and stop at the first
                // empty one with a toast naming it. Only length is tested, so whitespace-only text
                // passes.
                EditText edit1 = (EditText) AddxsActivity.this.findViewCached(R.id.d);
                boolean nameEmpty = (edit1.getText() == null) || (0 == edit1.getText().length());
                if (nameEmpty) {
                    Toast.makeText(AddxsActivity.this, "书籍名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean empty = AddxsActivity.this.getModel().getPath() == null || AddxsActivity.this.getModel().getPath().length() == 0;
                if (empty) {
                    Toast.makeText(AddxsActivity.this, "书籍封面不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                EditText edit2 = (EditText) AddxsActivity.this.findViewCached(R.id.e);
                empty = edit2.getText() == null || 0 == edit2.getText().length();
                if (empty) {
                    Toast.makeText(AddxsActivity.this, "书籍简介不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                EditText edit3 = (EditText) AddxsActivity.this.findViewCached(R.id.f);
                if (edit3.getText() == null || 0 == edit3.getText().length()) {
                    Toast.makeText(AddxsActivity.this, "书籍分类不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Fields are copied only after every check has passed: d becomes the name, f the
                // type and e the janjie.
                ZpModel current = AddxsActivity.this.getModel();
                edit3 = (EditText) AddxsActivity.this.findViewCached(R.id.d);
                current.setName(edit3.getText().toString());
                current = AddxsActivity.this.getModel();
                edit3 = (EditText) AddxsActivity.this.findViewCached(R.id.f);
                current.setType(edit3.getText().toString());
                current = AddxsActivity.this.getModel();
                edit3 = (EditText) AddxsActivity.this.findViewCached(R.id.e);
                current.setJanjie(edit3.getText().toString());
                // LitePal inserts a new record here, or updates the one loaded from the "id"
                // extra.
                AddxsActivity.this.getModel().save();
                AddxsActivity.this.finish();
            }
        });
        // AndroidX requires this registration before the activity is started, so it cannot move
        // into a click handler.
        this.launcher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
            @Override
            public final void onActivityResult(PickerMediaResult it) {
                if (it.isSuccess()) {
                    // The picker is capped at one image, so only the first result is used; it is
                    // shown on the cover button and its path becomes the model's cover.
                    Glide.with(activity).load(it.getResultData().get(0).getPath()).into((QMUIAlphaImageButton)AddxsActivity.this.findViewCached(R.id.l));
                    AddxsActivity.this.getModel().setPath(it.getResultData().get(0).getPath());
                }
            }
        });
        this.showBannerAds((FrameLayout)this.findViewCached(R.id.b), (FrameLayout)this.findViewCached(R.id.c));
        if (this.getIntent().hasExtra("id")) {
            // Replaces the fresh model, so later edits and save() act on the stored record.
            this.model = LitePal.find(ZpModel.class, this.getIntent().getLongExtra("id", 0L));
            ((EditText)this.findViewCached(R.id.d)).setText(this.model.getName());
            ((EditText)this.findViewCached(R.id.f)).setText(this.model.getType());
            ((EditText)this.findViewCached(R.id.e)).setText(this.model.getJanjie());
            Glide.with(this.activity).load(this.model.getPath()).into((QMUIAlphaImageButton)this.findViewCached(R.id.l));
        }

    }

    @Override
    protected void onPostLayout() {
        super.onPostLayout();
        ((QMUIAlphaImageButton)this.findViewCached(R.id.l)).post(new Runnable() {
            @Override
            public final void run() {
                // Only a cover tap sets 1, and it is cleared here, so other layout passes do
                // nothing.
                if (pickRequested == 1) {
                    pickRequested = -1;
                    // The picker is launched only from onGranted, limited to images and to one
                    // item.
                    PermissionHelper.requestPermissions(activity, new PermissionHelper.GrantCallback() {
                        @Override
                        public final void onGranted() {
                            if (launcher != null) {
                                PickerMediaOptions data = new PickerMediaOptions();
                                data.onlyImage();
                                data.setMaxCount(1);
                                launcher.launch(data);
                            }
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                }
            }
        });
    }

    /**
     * Looks each id up once and caches the view. A lookup that finds nothing stores null, so it is
     * retried on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final ZpModel getModel() {
        return this.model;
    }
}
