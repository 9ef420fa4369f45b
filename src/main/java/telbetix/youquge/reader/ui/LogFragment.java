/*
 * Builds the writing tab: three buttons, a list of sample essays, the user's works, and the stored
 * writings. The works list is kept beside worksAdapter's rows, and both are reloaded together in
 * onResume, so a click position in the adapter indexes the same work in works. A long tap on a
 * work opens a chapter menu built from ZjModel rows. Choosing a chapter, or adding one that is
 * saved first, opens EditActivity with the chapter's id.
 */
package telbetix.youquge.reader.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.ad.AdFragment;
import telbetix.youquge.reader.adapter.BtnAdapter;
import telbetix.youquge.reader.adapter.LogAdapter;
import telbetix.youquge.reader.model.BtnModel;
import telbetix.youquge.reader.model.LogModel;
import telbetix.youquge.reader.model.ZjModel;
import telbetix.youquge.reader.model.ZpModel;
import telbetix.youquge.reader.support.GuessUtils;
import telbetix.youquge.reader.ui.second.AddxsActivity;
import telbetix.youquge.reader.ui.second.CopyActivity;
import telbetix.youquge.reader.ui.second.EditActivity;
import telbetix.youquge.reader.ui.second.GuessActivity;
import telbetix.youquge.reader.ui.second.LogActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * The 写作 tab: new writing, new work and the guessing game; the three sample essays; the user's
 * works (a tap edits one, a long tap lists its chapters); the writings.
 */
public class LogFragment extends AdFragment {
    private final LogAdapter logAdapter = new LogAdapter();
    private final BtnAdapter worksAdapter = new BtnAdapter(new ArrayList<>());
    /**
     * Must stay in step with worksAdapter's rows, since click handlers look up works by adapter
     * position.
     */
    private List<ZpModel> works = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        view.findViewById(R.id.btn_new_log).setOnClickListener(v -> LogActivity.start(context, null));
        view.findViewById(R.id.btn_new_work).setOnClickListener(v -> startActivity(new Intent(context, AddxsActivity.class)));
        // 3 is passed to GuessActivity.start as it stands.
        view.findViewById(R.id.btn_guess).setOnClickListener(v -> GuessActivity.Companion.start(context, 3));

        BtnAdapter sampleAdapter = new BtnAdapter(BtnModel.getData());
        sampleAdapter.setOnItemClickListener((adapter, v, position) -> CopyActivity.start(context, position));
        setupList(view, R.id.rv_sample).setAdapter(sampleAdapter);

        // The lambda reads the field when it runs, so it sees the list loaded by the latest
        // onResume.
        worksAdapter.setOnItemClickListener((adapter, v, position) -> {
            Intent intent = new Intent(context, AddxsActivity.class);
            intent.putExtra("id", works.get(position).getId());
            startActivity(intent);
        });
        worksAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            showChapters(works.get(position));
            return true;
        });
        setupList(view, R.id.rv_works).setAdapter(worksAdapter);

        logAdapter.setOnItemClickListener((adapter, v, position) -> LogActivity.start(context, logAdapter.getItem(position)));
        setupList(view, R.id.rv).setAdapter(logAdapter);
    }

    /**
     * Gives each list a vertical LinearLayoutManager and returns it so the caller can attach an
     * adapter.
     */
    private RecyclerView setupList(View view, int id) {
        RecyclerView rv = view.findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return rv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigned before the rows are built, so works and the adapter rows are filled from the
        // same query.
        works = LitePal.findAll(ZpModel.class);
        List<BtnModel> rows = new ArrayList<>();
        for (ZpModel work : works) {
            rows.add(new BtnModel(work.getName(), work.getType(), work.getPath()));
        }
        worksAdapter.setList(rows);
        logAdapter.setList(LitePal.findAll(LogModel.class));
    }

    /**
     * Lists the work's chapters and an entry that adds the next one; either opens EditActivity.
     */
    private void showChapters(ZpModel work) {
        // Chapters are filtered by the work's id and sorted by zjnum, so menu index i is the i-th
        // chapter.
        List<ZjModel> chapters = LitePal.where("zpid = ?", String.valueOf(work.getId())).order("zjnum").find(ZjModel.class);
        // One extra slot for the add entry; with two chapters, items has length 3 and index 2 is
        // "添加新章节".
        String[] items = new String[chapters.size() + 1];
        for (int i = 0; i < chapters.size(); i++) {
            items[i] = "第" + GuessUtils.toChineseNumber(chapters.get(i).getZjnum()) + "章 " + chapters.get(i).getZjname();
        }
        items[chapters.size()] = "添加新章节";
        new QMUIDialog.MenuDialogBuilder(activity).addItems(items, (dialog, which) -> {
            dialog.dismiss();
            ZjModel chapter;
            // Any index past the chapters can only be the add entry.
            if (which < chapters.size()) {
                chapter = chapters.get(which);
            } else {
                // A new chapter is numbered one past the count, so two chapters give number 3,
                // which assumes the numbers run 1 to n without gaps.
                chapter = new ZjModel("", chapters.size() + 1);
                chapter.setZpid(work.getId());
                // Saving first gives the chapter an id to pass to EditActivity.
                chapter.save();
            }
            Intent intent = new Intent(context, EditActivity.class);
            intent.putExtra("id", chapter.getId());
            startActivity(intent);
        }).show();
    }
}
