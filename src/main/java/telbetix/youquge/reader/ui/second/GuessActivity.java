/*
 * Runs a picture quiz in which the user picks one option per image. initViews reads the "type" and
 * "pos" extras and wires the back, previous and next buttons, then setupRecycler installs the
 * option list and calls loadData. loadData picks source rows by type, turns them into GuessModel
 * entries with GuessUtils.buildGuessList, and shows the entry at currentPos. currentPos,
 * lastIndex, guesses and currentGuess are shared by the button, dialog and option handlers. Every
 * move changes currentPos first and then calls showGuess, which reads the list, so guesses must be
 * loaded before any navigation.
 */
package telbetix.youquge.reader.ui.second;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.support.DatabaseHelper;
import telbetix.youquge.reader.support.GuessUtils;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.adapter.GuessAdapter;
import telbetix.youquge.reader.model.DataModel;
import telbetix.youquge.reader.model.GuessAddModel;
import telbetix.youquge.reader.model.GuessModel;
import telbetix.youquge.reader.view.DialogAdd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GuessActivity extends AdActivity {
    /**
     * Index into guesses of the entry on screen; starts at 0. Every decrement or increment is
     * guarded, which keeps it between 0 and lastIndex.
     */
    private int currentPos;
    /**
     * Question kind from the "type" extra, defaulting to -1. Only 0 to 3 match a case in loadData,
     * and any other value adds no row before buildGuessList runs.
     */
    private int type = -1;
    /**
     * Row index from the "pos" extra, defaulting to -1. Types 0 to 2 use it inside their own slice
     * of the stories list, and type 3 ignores it.
     */
    private int checkPos;
    /**
     * Written only by showGuess and read by the option click handler to find the correct option
     * index.
     */
    private GuessModel currentGuess;
    /**
     * Highest valid currentPos, equal to guesses.size() - 1 once loading ends. An empty list gives
     * -1.
     */
    private int lastIndex;
    /**
     * Lazily created map from view id (autoboxed) to the View that findView returns, so each id is
     * searched once.
     */
    private HashMap viewCache;
    private List<GuessModel> guesses = new ArrayList<>();
    private List<DataModel> dataModels = new ArrayList<>();
    private GuessAdapter adapter = new GuessAdapter();

    /**
     * Single holder instance for the static start helper, reached as
     * GuessActivity.Companion.start(...).
     */
    public static final GuessActivity.Companion Companion = new GuessActivity.Companion();

    /**
     * Clears the previous rows and shows a loading tip. The top bar's post queues the work on the
     * main thread, so it runs after the current layout pass.
     */
    private void loadData() {
        this.dataModels.clear();
        Log.d("89757", "initData: " + this.checkPos);
        this.showLoadingTip("问题加载中...");
        ((QMUITopBarLayout) this.findView(R.id.top_bar)).post(new Runnable() {
            @Override
            public final void run() {
                switch (type) {
                    case 0: {
                        ((QMUITopBarLayout) GuessActivity.this.findView(R.id.top_bar)).setTitle("猜剧情");
                        TextView tv2 = (TextView) GuessActivity.this.findView(R.id.tv2);
                        tv2.setText("根据影视图片选择该影视的剧情？");
                        // Type 0 reads from the 50-item window of stories 50 to 99. For example,
                        // checkPos 3 selects story 53, and checkPos must be between 0 and 49.
                        dataModels.add(DatabaseHelper.getStories().subList(50, 100).get(checkPos));
                        break;
                    }
                    case 1: {
                        ((QMUITopBarLayout) GuessActivity.this.findView(R.id.top_bar)).setTitle("猜剧情");
                        TextView tv2 = (TextView) GuessActivity.this.findView(R.id.tv2);
                        tv2.setText("根据影视图片选择该影视的剧情？");
                        // Type 1 reads from the 90-item window of stories 100 to 189. For example,
                        // checkPos 3 selects story 103.
                        dataModels.add(DatabaseHelper.getStories().subList(100, 190).get(checkPos));
                        break;
                    }
                    case 2: {
                        ((QMUITopBarLayout) GuessActivity.this.findView(R.id.top_bar)).setTitle("猜成语");
                        TextView tv2 = (TextView) GuessActivity.this.findView(R.id.tv2);
                        tv2.setText("根据图片猜猜是哪个成语？");
                        // Type 2 indexes the full stories list directly, so checkPos 3 selects
                        // story 3.
                        dataModels.add(DatabaseHelper.getStories().get(checkPos));
                        break;
                    }
                    case 3: {
                        ((QMUITopBarLayout) GuessActivity.this.findView(R.id.top_bar)).setTitle("猜小说");
                        TextView tv2 = (TextView) GuessActivity.this.findView(R.id.tv2);
                        tv2.setText("猜猜图片中小说属于什么类型？");
                        // Novel questions are built from the whole data set
                        dataModels = DatabaseHelper.getStories();
                        break;
                    }
                }

                guesses = GuessUtils.buildGuessList(dataModels, type);
                // For example, 10 built guesses give lastIndex 9, which is where the next button
                // and dialog stop advancing.
                lastIndex = guesses.size() - 1;
                // The posted runnable already runs on the main thread, so runOnUiThread executes
                // this block at once. It hides the tip before the first entry is drawn.
                GuessActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        dismissLoadingDialog();
                        showGuess();
                    }
                });
            }
        });
    }

    /**
     * Sets up the option list and its click rule, and only then starts loading, so options
     * arriving from showGuess land in an adapter that already has a listener.
     */
    private void setupRecycler() {
        RecyclerView list2 = (RecyclerView) this.findView(R.id.list2);
        list2.setLayoutManager(new LinearLayoutManager(this.activity));
        list2 = (RecyclerView) this.findView(R.id.list2);
        list2.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GuessModel guess = currentGuess;
                if (guess != null) {
                    GuessAddModel addModel = guess.mAddGuessModel;
                    // A tap counts as correct only when its position equals the stored answer
                    // index. For example, pos 2 means the third option opens the dialog, and every
                    // other position falls through to the wrong-guess toast.
                    if (addModel != null && addModel.pos == position) {
                        DialogAdd dialog = new DialogAdd(activity);
                        dialog.setOptionListener(new DialogAdd.OptionListener() {
                            @Override
                            public final void onOptionSelected(int option) {
                                Toast toast;
                                // Option 0 closes the screen and option 1 advances like the next
                                // button. Any other value does nothing.
                                switch (option) {
                                    case 0:
                                        GuessActivity.this.finish();
                                        break;
                                    case 1:
                                        // Uses the same end-of-list guard as btn_next, so the
                                        // dialog cannot push currentPos past lastIndex.
                                        if (currentPos == lastIndex) {
                                            toast = Toast.makeText(GuessActivity.this, "已经是最后一个了", Toast.LENGTH_SHORT);
                                            toast.show();
                                        } else {
                                            currentPos++;
                                            showGuess();
                                        }
                                        break;
                                }
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
                Toast wrongToast = Toast.makeText(GuessActivity.this, "您猜错了", Toast.LENGTH_SHORT);
                wrongToast.show();
            }
        });
        // Called last, after the layout manager, adapter and listener are in place.
        this.loadData();
    }

    /**
     * Shows the entry at currentPos. guesses.get throws if the list is empty or the index is out
     * of range, so callers change currentPos only inside the guarded bounds.
     */
    private void showGuess() {
        this.currentGuess = this.guesses.get(this.currentPos);
        RequestManager requestManager = Glide.with(this.activity);
        GuessModel guess = this.currentGuess;
        String image = guess != null ? guess.img : null;
        // Glide loads the entry's img into the rounded image view. A null currentGuess passes a
        // null model to load.
        requestManager.load(image).into((QMUIRadiusImageView2) this.findView(R.id.iv_image));
        // Replaces the whole option list with the current entry's choices, and the position of
        // each choice is what the click handler compares against pos.
        this.adapter.setList(this.guesses.get(this.currentPos).mAddGuessModel.options);
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findView(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GuessActivity.this.finish();
            }
        });
        // Both extras are read before setupRecycler, because loadData's runnable uses type and
        // checkPos.
        this.type = this.getIntent().getIntExtra("type", -1);
        this.checkPos = this.getIntent().getIntExtra("pos", -1);
        ((QMUIAlphaImageButton) this.findView(R.id.btn_prev)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Toast toast;
                // The previous button refuses to go below index 0 and shows a toast instead of
                // moving.
                if (currentPos == 0) {
                    toast = Toast.makeText(GuessActivity.this, "已经是第一个了", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    currentPos--;
                    showGuess();
                }

            }
        });
        ((QMUIAlphaImageButton) this.findView(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Toast toast;
                // The next button refuses to go past lastIndex and shows a toast instead of
                // moving.
                if (currentPos == lastIndex) {
                    toast = Toast.makeText(GuessActivity.this, "已经是最后一个了", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    currentPos++;
                    showGuess();
                }

            }
        });
        this.setupRecycler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guess;
    }

    /**
     * Returns the view for an id, caching each lookup in viewCache. A null result is cached as
     * null, so the next call finds no entry and searches the hierarchy again.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        // Opens the guessing screen for the given question type
        public final void start(Context context, int type) {
            // A null context launches nothing.
            if (context != null) {
                // Starts the screen through Anko with one "type" extra. No "pos" extra is added
                // here, so initViews reads its default for checkPos.
                AnkoInternals.internalStartActivity(context, GuessActivity.class, new Pair[]{TuplesKt.to("type", type)});
            }

        }

        /**
         * Private, so the static Companion field holds the only instance.
         */
        private Companion() {
        }
    }
}
