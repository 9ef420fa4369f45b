/*
 * Edits one stored chapter, a ZjModel loaded by the "id" extra, showing its name and content in
 * two fields and its number as a Chinese heading. Tapping save only shows an interstitial. The
 * actual write happens in onPostLayout, which copies both fields into the model, saves it through
 * LitePal and closes the screen.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.support.GuessUtils;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.model.ZjModel;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIVerticalTextView;

import java.util.HashMap;

import org.litepal.LitePal;

public final class EditActivity extends AdActivity {
    private HashMap viewCache;

    private ZjModel model;

    @Override
    protected int getLayoutId() {
        return 2131427362;
    }

    @Override
    protected void initViews() {
        ((QMUIAlphaImageButton)this.findViewCached(R.id.n)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditActivity.this.finish();
            }
        });
        ((QMUIVerticalTextView)this.findViewCached(R.id.o)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showInterstitialAd();
            }
        });
        // Without an "id" extra the lookup uses 0. When no record matches, model stays null, and
        // every later use checks for that.
        this.model = LitePal.find(ZjModel.class, this.getIntent().getLongExtra("id", 0L));
        EditText edit1 = (EditText)this.findViewCached(R.id.d);
        ZjModel current = this.model;
        edit1.setText(current != null ? current.getZjname() : null);
        edit1 = (EditText)this.findViewCached(R.id.e);
        current = this.model;
        edit1.setText(current != null ? current.getZjcontent() : null);
        TextView tvtitle = (TextView)this.findViewCached(R.id.t);
        // The chapter number, converted by toChineseNumber, is placed between 第 and 章. With a null
        // model the appended value is null, and the heading reads 第null章.
        StringBuilder title = (new StringBuilder()).append('第');
        current = this.model;
        tvtitle.setText(title.append(current != null ? GuessUtils.toChineseNumber(current.getZjnum()) : null).append('章').toString());
        this.showBannerAds((FrameLayout)this.findViewCached(R.id.b), (FrameLayout)this.findViewCached(R.id.c));
    }

    @Override
    protected void onPostLayout() {
        // This runs once the save tap's interstitial is closed: the chapter is saved and the
        // screen closes.
        super.onPostLayout();
        ((QMUIVerticalTextView)this.findViewCached(R.id.o)).post(new Runnable() {
            @Override
            public final void run() {
                // No pending flag is checked, so every onPostLayout call saves and closes the
                // screen. Each step checks model for null, and the toast is shown even when
                // nothing was saved.
                ZjModel current = EditActivity.this.getModel();
                if (current != null) {
                    EditText edit1 = (EditText)EditActivity.this.findViewCached(R.id.d);
                    current.setZjname(edit1.getText().toString());
                }

                current = EditActivity.this.getModel();
                if (current != null) {
                    EditText edit2 = (EditText)EditActivity.this.findViewCached(R.id.e);
                    current.setZjcontent(edit2.getText().toString());
                }

                current = EditActivity.this.getModel();
                if (current != null) {
                    // LitePal updates the loaded row in place.
                    current.save();
                }

                Toast.makeText(EditActivity.this, "保存成功", Toast.LENGTH_SHORT).show();

                EditActivity.this.finish();
            }
        });
    }
    /**
     * Caches each view by id on first lookup; ids that find nothing are looked up again on each
     * call.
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

    public final ZjModel getModel() {
        return this.model;
    }
}
